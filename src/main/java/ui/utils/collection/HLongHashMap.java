package ui.utils.collection;

import java.util.HashMap;

/**
 * A map from long keys (such as native object pointers) to Integer values.
 */
public class HLongHashMap {

    private final HashMap<Long, Integer> m_map;

    public HLongHashMap(int capacity) {
        // Sized as in HIntHashMap: 100 gives 134, minimum 16.
        m_map = new HashMap<Long, Integer>(Math.max(16, capacity * 4 / 3 + 1));
    }

    public Integer put(long key, Integer value) {
        return m_map.put(key, value);
    }

    /** The value of the key, or null. */
    public Integer get(long key) {
        // Null means either that the key is missing or that it maps to null; containsKey tells the
        // two apart.
        return m_map.get(key);
    }

    public boolean containsKey(long key) {
        return m_map.containsKey(key);
    }

    public boolean isEmpty() {
        return m_map.isEmpty();
    }

    public void clear() {
        m_map.clear();
    }
}
