package jp.melberen.treno.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jp.melberen.treno.metadata.ActionDescriptor;

/**
 * Reflection helpers. The silent ones give null or false where the reflective call fails.
 */
public class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * An exception that the action throws comes out as the cause of the InvocationTargetException
     * thrown here.
     */
    public static Object invokeMethod(Object target, ActionDescriptor.ActionMethod actionMethod, Object... args)
            throws Exception {
        Method method = target.getClass().getMethod(actionMethod.getMethodName(), actionMethod.getArgumentTypes());
        return method.invoke(target, args);
    }

    public static Object invokeMethodSilently(Object target, String methodName, Class<?>[] argTypes, Object... args) {
        try {
            return target.getClass().getMethod(methodName, argTypes).invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T getInstanceSilently(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the field declared on the instance's class, private ones too.
     */
    public static boolean setValueToField(String fieldName, int modifier, Object instance, Object value) {
        try {
            Field field = instance.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Object getValueViaField(String fieldName, int modifier, Object instance) {
        try {
            Field field = instance.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(instance);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The annotation on the index-th parameter of the method, or null.
     */
    public static <T extends Annotation> T getMethodParameterAnnotation(Method method, Class<T> annotationClass, int index) {
        for (Annotation annotation : method.getParameterAnnotations()[index]) {
            if (annotationClass.isInstance(annotation)) {
                return annotationClass.cast(annotation);
            }
        }
        return null;
    }

    /**
     * True for a class that implements the interface directly or through its parents, and for the
     * interface itself.
     */
    public static boolean isImplements(Class<?> clazz, Class<?> interfaceClass) {
        return interfaceClass.isAssignableFrom(clazz);
    }

    public static boolean annotateWith(Class<? extends Annotation> annotationClass, Class<?> clazz) {
        return clazz.isAnnotationPresent(annotationClass);
    }
}
