package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import ui.data.common.ThinWrapper;
import ui.data.common.types;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;

/**
 * Thin Wrapper to C++ StdStringVector class.
 */
@SuppressWarnings("rawtypes")
public class StdStringVector extends ThinWrapper implements Iterable<String> {

	/**
	 * Constructor.
	 */
	public StdStringVector() {
		this(types.new_StdStringVector__SWIG_0());
	}

	/**
	 * Constructor used by SWIG.
	 * @param cPtr Pointer to C++ object.
	 */
	public StdStringVector(final long cPtr) {
		super(cPtr);
	}

	/**
	 * Constructor.
	 * @param cPointer Pointer to C++ object.
	 * @param cMemoryOwn Memory Ownership.
	 */
	public StdStringVector(final long cPointer, final boolean cMemoryOwn) {
		// The ownership flag is ignored here; ThinWrapper receives only the pointer.
		super(cPointer);
	}

	/**
	 * Constructor.
	 * @param c Initialization collection.
	 */
	public StdStringVector(final Collection<String> c) {
		// Null or invalid input leaves an empty native vector rather than failing.
		this();
		if (!HCollectionUtils.isValid(c)) {
			return;
		}

		for (String s : c) {
			// pushBack drops null strings, so the size can be smaller than the input collection.
			pushBack(s);
		}
	}

	/**
	 * Constructor.
	 * @param strings Initialization collection.
	 */
	public StdStringVector(final String[] strings) {
		// Same as the collection constructor: null or invalid arrays give an empty vector and null
		// entries are skipped.
		this();
		if (!HCollectionUtils.isValid(strings)) {
			return;
		}

		for (String s : strings) {
			pushBack(s);
		}
	}

	/**
	 * Get specified element
	 * @param index the element index.
	 * @return Specified element
	 */
	public String get(int index) {
		return types.StdStringVector_get(this.m_cPtr, index);
	}

	/**
	 * Get the size
	 * @return The size
	 */
	public int size() {
		// The native size is narrowed to int, so very large vectors would wrap.
		return (int)types.StdStringVector_size(this.m_cPtr);
	}

	/**
	 * Clear.
	 */
	public void clear() {
		types.StdStringVector_clear(this.m_cPtr);
	}

	/**
	 * Is empty
	 * @return true if empty
	 */
	public boolean isEmpty() {
		return types.StdStringVector_isEmpty(this.m_cPtr);
	}

	/**
	 * Get the front
	 * @return The front element
	 */
	public String front() {
		Iterator<String> it = iterator();
		if (it.hasNext()) {
			return it.next();
		}
		// Returns null on an empty vector, unlike getFirstString which returns "".
		return null;
	}

	/**
	 * Adds the given string to the end of the vector.
	 * @param s
	 */
	public void pushBack(final String s) {
		// Nulls are silently skipped so the native side never receives a null string.
		if (Strings.isNull(s)) {
			return;
		}
		types.StdStringVector_add(this.m_cPtr, s);
	}

	@Override
	public Iterator<String> iterator() {
		// Index-based iterator that re-reads size() on every hasNext, so growth or clearing during
		// a loop is seen at once.
		return new Iterator<String>() {
			private int m_index = 0;
			@Override
			public boolean hasNext() {
				return m_index < size();
			}

			@Override
			public String next() {
				// Past the end this forwards an out-of-range index straight to the native get.
				return get(m_index++);
			}
		};
	}

	/**
	 * Convert data to array.
	 * @return The array containing the data (can be null).
	 */
	public String[] toArray() {
		// Empty gives null, not a zero-length array; callers must check.
		if (isEmpty()) {
			return null;
		}

		final String[] arr = new String[size()];
		final Iterator<String> iter = iterator();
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
		// Unlike toArray, an empty vector gives an empty list here.
		final ArrayList<String> list = new ArrayList<>(size());
		final Iterator<String> iter = iterator();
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
		Iterator<String> iter = iterator();
		while ( iter.hasNext()) {
			// Elements are appended with no separator, so "a","b" becomes "ab".
			builder.append(iter.next());
		}
	}

	/**
	 * Fill the specified ArrayList with the data.
	 * @param list The ArrayList to fill.
	 */
	public void fillArrayList(final ArrayList<String> list) {
		Iterator<String> iter = iterator();
		while ( iter.hasNext()) {
			list.add(iter.next());
		}
	}

	/**
	 * Fill the specified HashSet with the data.
	 * @param list The HashSet to fill.
	 */
	public void fillHashSet(final HashSet<String> list) {
		Iterator<String> iter = iterator();
		while ( iter.hasNext()) {
			list.add(iter.next());
		}
	}

	/**
	 * Dump the data into console.
	 */
	public void dump() {
		Iterator<String> iter = iterator();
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
		final Iterator<String> iter = this.iterator();
		// iterator() never returns null here, so this branch is never taken.
		if (iter == null) {
			return new ArrayList<>();
		}

		final int length = this.size();
		final ArrayList<String> strings = new ArrayList<>(length);
		// Reads exactly size() elements, fixed before the loop starts.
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
		final Iterator<String> iter = this.iterator();
		if (iter == null || !iter.hasNext()) {
			// Returns "" on empty, never null.
			return "";
		}
		return iter.next();
	}

}
