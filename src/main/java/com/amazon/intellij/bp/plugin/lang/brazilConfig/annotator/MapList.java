/*
 * A subclass decides the key through extractKey; add appends the value to its key's list, creating
 * the list on first use, and entrySet exposes the live grouping in the order keys were first seen.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.annotator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups values by the key extracted from each of them, keeping the insertion order.
 */
public abstract class MapList<K, V> {
    private final Map<K, List<V>> map = new LinkedHashMap<K, List<V>>();

    protected abstract K extractKey(V value);

    public void add(V value) {
        K key = extractKey(value);
        List<V> values = map.get(key);
        // The first value for a key creates its list; later values with an equal key join the same
        // list, so duplicates are kept.
        if (values == null) {
            values = new ArrayList<V>();
            map.put(key, values);
        }
        values.add(value);
    }

    public Set<Map.Entry<K, List<V>>> entrySet() {
        return map.entrySet();
    }
}
