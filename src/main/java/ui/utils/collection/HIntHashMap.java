package ui.utils.collection;

import java.util.HashMap;

/**
 * A map from int keys to objects.
 */
public class HIntHashMap {

    private final HashMap<Integer, Object> m_map;

    public HIntHashMap(int capacity) {
        // Sized so that the given number of entries fits under HashMap's 0.75 load factor without
        // rehashing, e.g. 100 gives 134; the minimum is 16.
        m_map = new HashMap<Integer, Object>(Math.max(16, capacity * 4 / 3 + 1));
    }

    public Object put(int key, Object value) {
        return m_map.put(key, value);
    }

    /** The value of the key, or null. */
    public Object get(int key) {
        return m_map.get(key);
    }

    public void clear() {
        m_map.clear();
    }
}
