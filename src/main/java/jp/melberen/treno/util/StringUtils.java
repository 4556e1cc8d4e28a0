package jp.melberen.treno.util;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Null and "" both count as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Lowers the first letter: "TypeBindContains" gives "typeBindContains".
     */
    public static String decapitalize(String text) {
        if (isEmpty(text)) {
            return text;
        }
        return Character.toLowerCase(text.charAt(0)) + text.substring(1);
    }
}
