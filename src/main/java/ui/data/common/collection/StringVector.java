package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

/**
 * Thin Wrapper to C++ StringVector class.
 *
 */
@SuppressWarnings("rawtypes")
public class StringVector extends Wrapper
                          implements Iterable<String> {

    /**
     * Constructor.
     * @param cPointer Pointer to C++ object.
     * @param cMemoryOwn Memory Ownership.
     */
    public StringVector(final long cPointer, final boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }

    /**
     * Constructor. Set memory ownership to false.
     * @param cPointer Pointer to C++ object.
     */
    public StringVector(final long cPointer) {
        // A non-owning wrapper; the native vector is not freed by this object.
        super(cPointer, false);
    }

    /**
     * Constructor.
     */
    public StringVector() {
        this(types.new_StringVector(), true);
    }

    /**
     * Constructor.
     * @param c Initialization collection.
     */
    public StringVector(final Collection<String> c) {
        this();
        if (!HCollectionUtils.isValid(c)) {
            return;
        }

        for (String s : c) {
            pushBack(s);
        }
    }

    /**
     * Constructor.
     * @param strings Initialization collection.
     */
    public StringVector(final String[] strings) {
        this();
        if (!HCollectionUtils.isValid(strings)) {
            return;
        }

        for (String s : strings) {
            pushBack(s);
        }
    }

    /**
     * @{inheritDoc.
     */
    @Override
    public void deleteCObject() {
        types.delete_StringVector(m_cPtr);
    }


    /**
     * Get the iterator.
     * @return Iterator
     */
    @Override
    public Iterator<String> iterator() {
        return createIter();
    }


    /**
     * Create the iterator
     * @return StringIter
     */
    public StringIter createIter() {
        final long cPtr = types.StringVector_createIter(m_cPtr);
        if (cPtr == 0) {
            // May return null, but most callers below dereference the result without checking.
            return null;
        }
        return new StringIter(cPtr, this);
    }

    /**
     * Adds the given string to the end of the vector.
     * @param s
     */
    public void pushBack(final String s) {
        if (Strings.isNull(s)) {
            return;
        }
        // Nulls are skipped so the native side never receives one.
        types.StringVector_push_back(m_cPtr, s);
    }

    /**
     * First element.
     * @return The first element of the vector.
     */
    public String front() {
        StringIter it = createIter();
        // Calls next with no hasNext check; the result on an empty vector depends on the native
        // iterator.
        return it.next();
    }

    /**
     * Get vector size
     * @return The size
     */
    public int size() {
        return types.StringVector_size(m_cPtr);
    }

    /**
     * Clear.
     */
    public void clear() {
        types.StringVector_clear(m_cPtr);
    }

    /**
     * Is empty ?
     * @return true if empty
     */
    public boolean isEmpty() {
        // Uses the native size directly, the same test as size() == 0.
        return types.StringVector_size(m_cPtr) == 0;
    }

    /**
     * Convert data to array.
     * @return The array containing the data (can be null).
     */
    public String[] toArray() {
        if (isEmpty()) {
            // Empty gives null, not a zero-length array.
            return null;
        }

        final String[] arr = new String[size()];
        final StringIter iter = createIter();
        int index = 0;
        while ( iter.hasNext()) {
            arr[index++] = iter.next();
        }

        return arr;
    }

    /**
     * Convert data to list.
     * @return The list containing the data.
     */
    public ArrayList<String> toList() {
        final ArrayList<String> list = new ArrayList<>(size());
        final StringIter iter = createIter();
        while ( iter.hasNext()) {
            list.add(iter.next());
        }
        return list;
    }

    /**
     * Append the string vector into the input StringBuilder.
     * @param builder The StringBuilder where the vector is appended.
     */
    public void fillStringBuilder(final StringBuilder builder) {
        StringIter iter = createIter();
        while ( iter.hasNext()) {
            // Elements are joined with no separator.
            builder.append(iter.next());
        }
    }

    /**
     * Fill the specified ArrayList with the data.
     * @param list The ArrayList to fill.
     */
    public void fillArrayList(final ArrayList<String> list) {
        StringIter iter = createIter();
        while ( iter.hasNext()) {
            list.add(iter.next());
        }
    }

    /**
     * Fill the specified HashSet with the data.
     * @param list The HashSet to fill.
     */
    public void fillHashSet(final HashSet<String> list) {
        StringIter iter = createIter();
        while ( iter.hasNext()) {
            list.add(iter.next());
        }
    }

    /**
     * Dump the data into console.
     */
    public void dump() {
        StringIter iter = createIter();
        while ( iter.hasNext()) {
            HSystem.out(iter.next());
        }
    }

    /**
     * toString
     * @return String
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        fillStringBuilder(sb);
        return sb.toString();
    }

    /**
     * Get all strings
     * @return ArrayList
     */
    public ArrayList<String> getAllStrings() {
        final StringIter iter = this.createIter();
        if (iter == null) {
            return new ArrayList<>();
        }

        final int length = this.size();
        final ArrayList<String> strings = new ArrayList<>(length);
        // Reads exactly size() elements rather than testing hasNext.
        for (int ii = 0; ii < length; ++ii) {
            strings.add(iter.next());
        }
        return strings;
    }

    /**
     * Get first string
     * @return String
     */
    public String getFirstString() {
        final StringIter iter = this.createIter();
        if (iter == null || !iter.hasNext()) {
            // Returns "" when there is no iterator or no element.
            return "";
        }
        return iter.next();
    }

}
