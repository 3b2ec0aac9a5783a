/*
 * Wraps a native int vector through m_cPtr, sending push, size, clear, iterator creation and
 * deletion to types. contains, contentEquals, getAllInts and toList are Java loops over IntIter.
 * Being Iterable, the vector gives each for-each loop a fresh native iterator.
 */
package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class IntVector extends Wrapper implements Iterable<Integer>
{
	// wrapper methods
	//////////////////
	
	public IntVector(long cPtr, boolean cMemOwn) {
		super(cPtr, cMemOwn);		
	}	

	public IntVector(long cPtr) {
		super(cPtr, false);
	}

	public IntVector() {
		super(types.new_IntVector(), true);		
	}
	
	public IntVector(Collection<Integer> intCollection) {
		this();
		for (Integer val : intCollection) {
			// Appended in iteration order; a null element throws NullPointerException when unboxed
			// for pushBack(int).
			pushBack(val);
		}
	}
	
	public IntVector(int[] ints) {
		this();
		for (int i : ints) {
			pushBack(i);
		}
	}
	
	public static boolean contentEquals(IntVector v1, IntVector v2) {
		if (v1 == v2) 
			return true;
		if (v1 == null || v2 == null)
			return false;
		if (v1.size() != v2.size())
			return false;
		// The sizes already match here, so both iterators advance in lockstep and only itr1's
		// hasNext is checked; Integer.equals compares values.
		IntIter itr1 = v1.createIter();
		IntIter itr2 = v2.createIter();
		while (itr1.hasNext()) {
			Integer f1 = itr1.next();
			Integer f2 = itr2.next();
			if (!f1.equals(f2))
				return false;
		}
		return true;
	}

	@Override
	public void deleteCObject() {
		types.delete_IntVector(m_cPtr);
	}
	
	// container methods
	////////////////////

	@Override
	public Iterator<Integer> iterator() {
		return createIter();
	}
	
	//! factory method for int_iterator
	public IntIter createIter() { 
		long cPtr = types.IntVector_createIter(m_cPtr);
		return new IntIter(cPtr, this);
	}
	
	//! adds an element to the collection
	public void pushBack(int val) {
		types.IntVector_push_back(m_cPtr, val);
	}
	
	public int size() { return types.IntVector_size(m_cPtr); }
	
	public boolean isEmpty() {
		return types.IntVector_size(m_cPtr)==0;
	}
	
	public void clear() { types.IntVector_clear(m_cPtr); }
	
	public boolean contains(int val) {
		IntIter it = createIter();
		while (it.hasNext()) {
			int i = it.next();
			if (i == val) {
				return true;
			}
		}
		return false;
	}
	
	public ArrayList<Integer> getAllInts() {
		IntIter iter = createIter();
		if (iter == null) {
			return new ArrayList<Integer>();
		}
		// Reads exactly size() elements with next and never calls hasNext; for a size of 3, the
		// loop makes three next calls.
		int length = size();		
		ArrayList<Integer> ints = new ArrayList<Integer>(length);
		for (int ii=0;ii < length; ++ii) {
			ints.add(iter.next());
		}
		return ints;
	}
	
	public List<Integer> toList() {
		// This loop is bounded by hasNext rather than by size(); size() only presets the capacity.
		List<Integer> list = new ArrayList<Integer>(size());
		IntIter iter = createIter();
		if (iter == null) {
			return new ArrayList<Integer>();
		}
		while (iter.hasNext()) {
			list.add(iter.next());
		}
		return list;
	}	
}
