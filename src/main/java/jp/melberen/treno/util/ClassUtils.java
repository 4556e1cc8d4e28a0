package jp.melberen.treno.util;

import java.lang.reflect.Method;

/**
 * Class helpers; the silent ones give null where the reflective call fails.
 */
public class ClassUtils {

    private ClassUtils() {
    }

    /**
     * Loads the class through the context class loader, without initializing it. A null name
     * throws NullPointerException.
     */
    public static Class<?> forNameSilentry(String className) {
        try {
            return Class.forName(className, false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static Object newInstanceSilentry(String className, Object[] args) {
        Class<?> clazz = forNameSilentry(className);
        return clazz == null ? null : newInstanceSilentry(clazz, args);
    }

    /**
     * Calls the public constructor whose parameter types are the classes of args; null args call
     * the default one.
     */
    public static <T> T newInstanceSilentry(Class<T> clazz, Object[] args) {
        Object[] values = args == null ? new Object[0] : args;
        Class<?>[] types = new Class<?>[values.length];
        for (int i = 0; i < values.length; i++) {
            types[i] = values[i].getClass();
        }
        try {
            return clazz.getConstructor(types).newInstance(values);
        } catch (Exception e) {
            return null;
        }
    }

    public static Method getReadMethodSilentry(Class<?> clazz, String propertyName) {
        return getMethodSilentry(clazz, "get" + capitalize(propertyName));
    }

    public static Method getWriteMethodSilentry(Class<?> clazz, Class<?> propertyType, String propertyName) {
        return getMethodSilentry(clazz, "set" + capitalize(propertyName), propertyType);
    }

    private static Method getMethodSilentry(Class<?> clazz, String methodName, Class<?>... argTypes) {
        try {
            return clazz.getMethod(methodName, argTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String capitalize(String propertyName) {
        return Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
    }
}
