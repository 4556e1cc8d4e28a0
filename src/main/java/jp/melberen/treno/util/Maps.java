/*
 * Static factory for an empty insertion-ordered map; the class is not instantiable.
 */
package jp.melberen.treno.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class Maps {

    private Maps() {
    }

    public static <K, V> Map<K, V> newLinkedHashMap() {
        return new LinkedHashMap<K, V>();
    }
}
