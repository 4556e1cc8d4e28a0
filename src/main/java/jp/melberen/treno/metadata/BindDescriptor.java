package jp.melberen.treno.metadata;

import java.io.Serializable;

import jp.melberen.treno.context.ParameterConverter;

/**
 * Describes one bind of a value to the action. Its fields are filled by the factory in this
 * package.
 */
public class BindDescriptor implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    protected String name;
    protected Class<?> parameterType;
    protected BindElementType bindElementType;
    protected Scope scope;
    protected String format;
    /** A class bind sets no converter, so it keeps this one. */
    protected Class<? extends ParameterConverter> converterType = ParameterConverter.AutoParameterConverter.class;

    public String getName() { return name; }
    public Class<?> getParameterType() { return parameterType; }
    public BindElementType getBindElementType() { return bindElementType; }
    public Scope getScope() { return scope; }
    public String getFormat() { return format; }
    public Class<? extends ParameterConverter> getConverterType() { return converterType; }

    public boolean bindTypeIs(BindElementType.BindType bindType) {
        return getBindElementType().getType() == bindType;
    }

    /**
     * The element that the value is bound to.
     */
    public interface BindElementType extends Serializable {

        BindType getType();

        enum BindType {
            PARAMETER, METHOD, FIELD, TYPE
        }

        /** A parameter of the action method, by index. */
        class ParameterBindElement implements BindElementType {
            private static final long serialVersionUID = 1L;
            private final int index;

            public ParameterBindElement(int index) { this.index = index; }
            public BindType getType() { return BindType.PARAMETER; }
        }

        /** A method of the action, by name. */
        class MethodBindElement implements BindElementType {
            private static final long serialVersionUID = 1L;
            private final String methodName;

            public MethodBindElement(String methodName) { this.methodName = methodName; }
            public BindType getType() { return BindType.METHOD; }
            public String getMethodName() { return methodName; }
        }

        /** A field of the action, by name. */
        class FieldBindElement implements BindElementType {
            private static final long serialVersionUID = 1L;
            private final int modifier;
            private final String fieldName;

            public FieldBindElement(int modifier, String fieldName) {
                this.modifier = modifier;
                this.fieldName = fieldName;
            }
            public BindType getType() { return BindType.FIELD; }
            public int getModefier() { return modifier; }
            public String getFieldName() { return fieldName; }
        }

        /** The whole action, by its class. */
        class TypeBindElement implements BindElementType {
            private static final long serialVersionUID = 1L;
            private final Class<?> type;

            public TypeBindElement(Class<?> type) { this.type = type; }
            public BindType getType() { return BindType.TYPE; }
        }
    }
}
