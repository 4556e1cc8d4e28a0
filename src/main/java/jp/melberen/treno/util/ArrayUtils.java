/*
 * Small array helpers, in which a null array counts as empty and empty() returns a new zero-length
 * array.
 */
package jp.melberen.treno.util;

public class ArrayUtils {

    public static Object[] empty() {
        return new Object[0];
    }

    public static <T> boolean isNotEmpty(final T... anArray) {
        return anArray != null && anArray.length != 0;
    }

    public static <T> boolean isEmpty(final T... anArray) {
        return !isNotEmpty(anArray);
    }
}
