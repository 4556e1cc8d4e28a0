/*
 * Holds one instance per direction type class, found by the exact class a Direction names. Keys
 * come from getClass(), so a subclass instance is not found under its parent's class.
 */
package jp.melberen.treno.result.type;

import java.util.Collection;
import java.util.Map;

import jp.melberen.treno.util.Maps;

/**
 * Registered direction types, keyed by their class.
 */
public class DirectionTypes {

    private final Map<Class<?>, DirectionType> typeMap = Maps.newLinkedHashMap();

    public DirectionTypes(Collection<DirectionType> directionTypes) {
        for (DirectionType directionType : directionTypes) {
            register(directionType);
        }
    }

    public void register(DirectionType directionType) {
        // Unlike ActionDescriptors.put, a later instance of the same class replaces the earlier
        // one here.
        this.typeMap.put(directionType.getClass(), directionType);
    }

    public int size() {
        return this.typeMap.size();
    }

    /**
     * The registered instance of the type class, or null.
     */
    public DirectionType getDirectionType(Class<? extends DirectionType> type) {
        return this.typeMap.get(type);
    }
}
