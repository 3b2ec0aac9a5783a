// Stand-in for the outside graph library: a value per graph item (a map, a function or both).
package com.yworks.yfiles.layout;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Stand-in ItemMapping. */
public class ItemMapping<K, V> {
    private Map<K, V> m_map = new HashMap<>();
    private Function<K, V> m_function;

    /** The mapping's own map, to put values in. */
    public Mapper<K, V> getMapper() {
        return new Mapper<>(m_map);
    }

    public void setMap(Map<K, V> map) {
        m_map = map != null ? map : new HashMap<>();
    }

    public void setFunction(Function<K, V> function) {
        m_function = function;
    }

    /** The value for item: from the map, else from the function, else null. */
    public V get(K item) {
        V v = m_map.get(item);
        return v != null || m_function == null ? v : m_function.apply(item);
    }

    /** Puts and reads values of an item mapping. */
    public static class Mapper<K, V> {
        private final Map<K, V> m_map;

        Mapper(Map<K, V> map) {
            m_map = map;
        }

        public void setValue(K item, V value) {
            m_map.put(item, value);
        }

        public V getValue(K item) {
            return m_map.get(item);
        }
    }
}
