/*
 * Keeps the ints in the first m_size slots of a backing array that may be larger. add doubles the
 * array when it is full, while get, contains and toArray look only at those m_size slots, and
 * clear just resets the count.
 */
package ui.utils.collection;

import java.util.Arrays;

/**
 * A growing list of ints kept in an int array (no boxing).
 */
public class HIntArrayList {

    private int[] m_data;
    private int m_size;

    public HIntArrayList() {
        this(10);
    }

    public HIntArrayList(int capacity) {
        // The array holds at least one slot so that doubling in add always grows it, e.g. a
        // capacity of 0 gives 1 slot, then 2, then 4.
        m_data = new int[Math.max(1, capacity)];
    }

    /** A list holding the values. */
    public HIntArrayList(int[] values) {
        // A copy of the values with at least one slot, so an empty input still leaves room for add
        // to double.
        m_data = Arrays.copyOf(values, Math.max(1, values.length));
        m_size = values.length;
    }

    public void add(int value) {
        if (m_size == m_data.length) {
            // Doubles the capacity, e.g. 10 slots become 20 and then 40, so appending stays cheap
            // on average.
            m_data = Arrays.copyOf(m_data, m_data.length * 2);
        }
        m_data[m_size++] = value;
    }

    public void add(Integer value) {
        add(value.intValue());
    }

    public int get(int index) {
        if (index < 0 || index >= m_size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + m_size);
        }
        return m_data[index];
    }

    public boolean contains(int value) {
        for (int i = 0; i < m_size; i++) {
            if (m_data[i] == value) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return m_size;
    }

    public boolean isEmpty() {
        return m_size == 0;
    }

    public void clear() {
        // The old values remain in the array but can no longer be read, since every read stops at
        // m_size.
        m_size = 0;
    }

    /** The values, in a new array of the list's size. */
    public int[] toArray() {
        return Arrays.copyOf(m_data, m_size);
    }
}
