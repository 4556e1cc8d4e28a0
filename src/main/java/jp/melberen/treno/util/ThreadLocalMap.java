package jp.melberen.treno.util;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map with thread local for thread safe...
 *
 * @param <K> key
 */
public final class ThreadLocalMap<K, V> extends InheritableThreadLocal<Map<K, V>> implements Map<K, V> {

    /**
     * Each thread gets its own map on first access. Child threads inherit a copy of the parent's
     * map, so no two threads share one.
     */
    @Override
    protected Map<K, V> initialValue() {
        return Maps.newLinkedHashMap();
    }

    @Override
    protected Map<K, V> childValue(Map<K, V> parentValue) {
        return new LinkedHashMap<K, V>(parentValue);
    }

    @Override
    public void clear() {
        // Empties this thread's map but keeps it bound to the thread, so pooled threads see any
        // entries left uncleared.
        super.get().clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return super.get().containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return super.get().containsValue(value);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // Returned views are backed by the calling thread's map only.
        return super.get().entrySet();
    }

    @Override
    public V get(Object key) {
        return super.get().get(key);
    }

    @Override
    public boolean isEmpty() {
        return super.get().isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return super.get().keySet();
    }

    @Override
    public V put(K key, V value) {
        return super.get().put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.get().putAll(map);
    }

    @Override
    public V remove(Object key) {
        return super.get().remove(key);
    }

    @Override
    public int size() {
        return super.get().size();
    }

    @Override
    public Collection<V> values() {
        return super.get().values();
    }
}
