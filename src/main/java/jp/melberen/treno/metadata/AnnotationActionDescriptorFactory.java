/*
 * Reads InvokeActions on a class and InvokeAction on its declared methods, and turns each
 * annotated method into an ActionDescriptor holding the method's class, name and parameter types,
 * a MappedPath, bind descriptors and result descriptors. Bind descriptors are gathered by the
 * nested bind factory from BindValue on the class, on getter methods, on fields and on the action
 * method's parameters, in that order. Result descriptors come from the nested result factory, one
 * per Direction. Neither nested factory keeps per-call state, so one instance can process many
 * classes.
 */
package jp.melberen.treno.metadata;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.util.Assertion;
import jp.melberen.treno.util.Maps;
import jp.melberen.treno.util.ReflectionUtils;
import jp.melberen.treno.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ActionDescriptor} factory by annotation.
 * This will find action in class. (use {@link InvokeActions} on the class and {@link InvokeAction} on its methods)
 */
public class AnnotationActionDescriptorFactory implements ActionDescriptorFactory {
    /** logger */
    private static final Logger log = LoggerFactory.getLogger(AnnotationActionDescriptorFactory.class);

    /** bind descriptor factory */
    private final BindDescriptorFactory bindFactory = new AnnotationBindDescriptorFactory();

    /** result descriptor factory */
    private final ResultDescriptorFactory resultFactory = new AnnotationResultDescriptorFactory();

    /**
     * Id under which this factory is known as a UniqueAddon.
     */
    public String getUniqueId() {
        return "annotation";
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    public Collection<ActionDescriptor> createActionDescriptors(Class<?> clazz) {
        // Checks the class with Assertion.notNull before any reflection is done on it.
        Assertion.notNull(clazz, "ActionClass");
        InvokeActions actions;
        // Only classes carrying InvokeActions are scanned; otherwise the miss is logged at debug
        // and an immutable empty list is returned, so callers get no descriptors rather than null.
        if ((actions = findAction(clazz)) != null) {
            return findActionDescriptors(clazz, actions);
        }
        log.debug(String.format("action not found at class %s", clazz));
        return Collections.emptyList();
    }

    private List<ActionDescriptor> findActionDescriptors(Class<?>clazz, InvokeActions actions) {
        // getDeclaredMethods covers only methods declared on this class, not inherited ones, and
        // in no fixed order, so the order of the returned descriptors is not guaranteed.
        final Method[] methods = clazz.getDeclaredMethods();
        List<ActionDescriptor> result = new ArrayList<ActionDescriptor>();
        for (Method method : methods) {
            // 1. find annotation
            InvokeAction action = method.getAnnotation(InvokeAction.class);
            // Methods without InvokeAction are skipped, and each annotated method yields exactly
            // one descriptor.
            if (action != null) {
                result.add(createActionDescriptor(clazz, method, actions, action));
            }
        }
        return result;
    }

    /**
     * Assembles one descriptor: the class-level value and the method's path go into MappedPath,
     * the method is recorded by class, name and parameter types instead of the Method object, and
     * the nested factories add binds and results.
     */
    private ActionDescriptor createActionDescriptor(Class<?> clazz, Method method, InvokeActions actions, InvokeAction action) {
        // 2. create mappedPath
        MappedPath mappedPath = new MappedPath(actions.value(), action.path());

        // 3. create action method
        ActionDescriptor.ActionMethod actionMethod = new ActionDescriptor.ActionMethod();
        actionMethod.actionClass = clazz;
        // Parameter types are kept beside the name, so overloaded methods with the same name
        // remain distinguishable.
        actionMethod.argumentTypes = method.getParameterTypes();
        actionMethod.methodName = method.getName();

        // 4. action descriptor
        ActionDescriptor actionDesc = new ActionDescriptor();
        actionDesc.actionMethod = actionMethod;

        // Bind descriptors depend on the whole class as well as this method, so they are rebuilt
        // for every action method of the class.
        actionDesc.bindDescriptors = this.bindFactory.createBindDescriptors(clazz, method);
        actionDesc.mappedPath = mappedPath;
        // Result descriptors are taken only from this method's own InvokeAction directions.
        actionDesc.resultDescriptors = this.resultFactory.createResultDescriptors(clazz, action);

        log.info(String.format("action created on %s", mappedPath.getPath()));

        return actionDesc;
    }

    /**
     * Reads InvokeActions from the class itself; null means the class is not an action class.
     */
    private InvokeActions findAction(Class<?> clazz) {
        return clazz.getAnnotation(InvokeActions.class);
    }

    /**
     * Builds the bind descriptors of one action method by scanning, in order, the class
     * annotation, annotated getters, annotated fields and the annotated parameters of that method.
     */
    public static class AnnotationBindDescriptorFactory implements BindDescriptorFactory {
        public BindDescriptors createBindDescriptors(Class<?> actionClass, Method actionMethod) {
            BindDescriptors bindDescriptors = new BindDescriptors();

            // check class annotation({@link BindValue})
            bindDescriptors.put(createClassBindDescriptor(actionClass));
            // check method annotation({@link BindValue})
            bindDescriptors.putAll(createMethodBindDescriptors(actionClass));
            // check field annotation({@link BindValue})
            bindDescriptors.putAll(createFieldBindDescriptors(actionClass));

            // check action parameter({@link BindValue})
            int length = actionMethod.getParameterTypes().length;
            // One put per parameter index; createParameterBindDescriptor returns null for a
            // parameter without BindValue, and that null is handed to put as it is.
            for (int i = 0;i < length; i++) {
                bindDescriptors.put(createParameterBindDescriptor(actionMethod, i));
            }

            return bindDescriptors;
        }

        /**
         * Describes the class itself as a bind target when it carries BindValue; when
         * StringUtils.isEmpty holds for the value, the name falls back to StringUtils.decapitalize
         * of the simple name. Returns null without the annotation.
         */
        private BindDescriptor createClassBindDescriptor(Class<?> actionClass) {
            BindValue classBind = actionClass.getAnnotation(BindValue.class);
            if (classBind != null) {
                BindDescriptor bindDesc = new BindDescriptor();
                String name = classBind.value();
                if (StringUtils.isEmpty(name)) {
                    name = StringUtils.decapitalize(actionClass.getSimpleName());
                }
                bindDesc.name = name;
                bindDesc.bindElementType = new BindDescriptor.BindElementType.TypeBindElement(actionClass);
                bindDesc.parameterType = actionClass;
                bindDesc.scope = classBind.scope();
                return bindDesc;
            }
            return null;
        }

        /**
         * Collects one descriptor per declared field carrying BindValue; an empty value falls back
         * to the field name, and the element records the field's modifiers and name, with the
         * field's type as parameter type.
         */
        private Collection<BindDescriptor> createFieldBindDescriptors(Class<?> actionClass) {
            List<BindDescriptor> bindDescriptors = new ArrayList<BindDescriptor>();
            for (Field field : actionClass.getDeclaredFields()) {
                field.setAccessible(true);
                BindValue bind = field.getAnnotation(BindValue.class);
                if (bind != null) {
                    BindDescriptor bindDesc = new BindDescriptor();
                    String name = bind.value();
                    if (StringUtils.isEmpty(name)) {
                        name = field.getName();
                    }
                    bindDesc.name = name;
                    bindDesc.bindElementType = new BindDescriptor.BindElementType.FieldBindElement(field.getModifiers(), field.getName());
                    bindDesc.parameterType = field.getType();
                    bindDesc.scope = bind.scope();
                    bindDesc.format = bind.format();
                    bindDesc.converterType = bind.converter();
                    bindDescriptors.add(bindDesc);
                }
            }
            return bindDescriptors;
        }

        /**
         * Only declared methods whose names start with get count as getters, and a getter also
         * marked InvokeAction is excluded, so action methods never become bind values here; the
         * parameter type is the getter's return type.
         */
        private Collection<BindDescriptor> createMethodBindDescriptors(Class<?> actionClass) {
            List<BindDescriptor> bindDescriptors = new ArrayList<BindDescriptor>();
            for (Method method : actionClass.getDeclaredMethods()) {
                if (method.getName().startsWith("get")) {
                    BindValue bind = method.getAnnotation(BindValue.class);
                    if (bind != null && method.getAnnotation(InvokeAction.class) == null) {
                        BindDescriptor bindDesc = new BindDescriptor();
                        String name = bind.value();
                        if (StringUtils.isEmpty(name)) {
                            name = removeGet(method.getName());
                        }
                        bindDesc.name = name;
                        bindDesc.bindElementType = new BindDescriptor.BindElementType.MethodBindElement(method.getName());
                        bindDesc.parameterType = method.getReturnType();
                        bindDesc.scope = bind.scope();
                        bindDesc.format = bind.format();
                        bindDesc.converterType = bind.converter();
                        bindDescriptors.add(bindDesc);
                    }
                }
            }
            return bindDescriptors;
        }

        /**
         * Strips the get prefix and lowercases the whole remainder, not only its first letter:
         * getUserName gives username, and getId gives id.
         */
        private String removeGet(String methodName) {
            if (methodName.startsWith("get")) {
                // Lowercasing uses the root locale, so the derived name is the same on every JVM.
                return methodName.substring(3, methodName.length()).toLowerCase(Locale.ROOT);
            }
            return methodName;
        }

        /**
         * Unlike the other sources, the name comes from the annotation value with no fallback, and
         * a primitive parameter type is replaced by its wrapper, so an int parameter is described
         * as Integer; returns null when parameter n has no BindValue.
         */
        private BindDescriptor createParameterBindDescriptor(Method method, int n) {
            BindValue bind = ReflectionUtils.getMethodParameterAnnotation(method, BindValue.class, n);
            if (bind != null) {
                BindDescriptor bindDesc = new BindDescriptor();
                bindDesc.bindElementType = new BindDescriptor.BindElementType.ParameterBindElement(n);
                bindDesc.name = bind.value();
                bindDesc.scope = bind.scope();
                Class<?> type = method.getParameterTypes()[n];
                if (type.isPrimitive()) {
                    // wrap primitive type
                    bindDesc.parameterType = wrapPrimitive(type);
                } else {
                    bindDesc.parameterType = type;
                }
                bindDesc.format = bind.format();
                bindDesc.converterType = bind.converter();
                return bindDesc;
            }
            return null;
        }

        /**
         * Maps each of eight primitive types to its wrapper class and is filled once by the static
         * block when the class is initialized.
         */
        private static final Map<Class<?>, Class<?>> primitiveWrapMap = Maps.newLinkedHashMap();
        static {
            primitiveWrapMap.put(boolean.class, Boolean.class);
            primitiveWrapMap.put(byte.class, Byte.class);
            primitiveWrapMap.put(char.class, Character.class);
            primitiveWrapMap.put(short.class, Short.class);
            primitiveWrapMap.put(float.class, Float.class);
            primitiveWrapMap.put(double.class, Double.class);
            primitiveWrapMap.put(int.class, Integer.class);
            primitiveWrapMap.put(long.class, Long.class);
        }

        /**
         * Returns the wrapper found in the map, or the type unchanged when it has no entry.
         */
        private Class<?> wrapPrimitive(Class<?> type) {
            Class<?> result;
            if ((result = primitiveWrapMap.get(type)) != null) {
                return result;
            }
            return type;
        }
    }

    /**
     * Makes one ResultDescriptor per Direction of the InvokeAction, copying its type, to and when;
     * only the action annotation is read.
     */
    public static class AnnotationResultDescriptorFactory implements ResultDescriptorFactory {

        public ResultDescriptors createResultDescriptors(Class<?> actionClass, InvokeAction action) {
            ResultDescriptors resultDescs = new ResultDescriptors();
            Direction[] results = action.directions();
            for (Direction result : results) {
                ResultDescriptor resultDesc = new ResultDescriptor();
                resultDesc.resultType = result.type();
                resultDesc.to = result.to();
                resultDesc.when = result.when();
                // Directions that share a when value overwrite each other in ResultDescriptors, so
                // the last one listed wins.
                resultDescs.put(resultDesc);
            }
            return resultDescs;
        }
    }

}
