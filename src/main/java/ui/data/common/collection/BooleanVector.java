/*
 * Wraps a native boolean vector through the handle m_cPtr, forwarding push, size and iterator
 * creation to static calls on types. The scanning helpers contains, contentEquals and
 * getAllBooleans are Java loops over BooleanIter. Being Iterable, the vector gives each for-each
 * loop a fresh native iterator.
 */
package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class BooleanVector extends Wrapper implements Iterable<Boolean>
{
	// wrapper methods
	//////////////////
	
	public BooleanVector(long cPtr, boolean cMemOwn) {
		super(cPtr, cMemOwn);		
	}	

	public BooleanVector(long cPtr) {
		// Adopts an existing handle with the ownership flag set to false.
		super(cPtr, false);
	}

	public BooleanVector() {
		super(types.new_BooleanVector(), true);		
	}
	
	public BooleanVector(Collection<Boolean> boolCollection) {
		this();
		for (Boolean val : boolCollection) {
			// Appended in the collection's iteration order; a null element throws
			// NullPointerException when unboxed for pushBack(boolean).
			pushBack(val);
		}
	}

	@Override
	public void deleteCObject() {
		types.delete_BooleanVector(m_cPtr);
	}
	
	// container methods
	////////////////////

	@Override
	public Iterator<Boolean> iterator() {
		return createIter();
	}
	
	//! factory method for Bool_iterator
	public BooleanIter createIter() { 
		long cPtr = types.BooleanVector_createIter(m_cPtr);
		return new BooleanIter(cPtr, this);
	}

	
	//! adds an element to the collection
	public void pushBack(boolean val) {
		types.BooleanVector_push_back(m_cPtr, val);
	}
	
	//! returns the number of elements in collection
	public int size() { return types.BooleanVector_size(m_cPtr); }	
	
	public boolean contains(boolean val) {
		BooleanIter it = createIter();
		while (it.hasNext()) {
			boolean i = it.next();
			if (i == val) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean contentEquals(BooleanVector v1, BooleanVector v2) {
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;
		int size = v1.size();
		if (size != v2.size())
			return false;
		
		// After the identity, null and size checks, both iterators advance in lockstep, so only
		// itr1's hasNext is tested; an empty pair returns true.
		BooleanIter itr1 = v1.createIter();
		BooleanIter itr2 = v2.createIter();
		while (itr1.hasNext()) {
			Boolean b1 = itr1.next();
			Boolean b2 = itr2.next();
			if (!b1.equals(b2))
				return false;
		}
		return true;
	}
	
	public ArrayList<Boolean> getAllBooleans() {
		BooleanIter iter = createIter();
		if (iter == null) {
			return new ArrayList<Boolean>();
		}
		ArrayList<Boolean> boolA = new ArrayList<Boolean>(1);
		while (iter.hasNext()) {
			Boolean b = iter.next();
			// Null elements are skipped rather than added, so the result can be shorter than
			// size().
			if (b == null) continue;
			boolA.add(b);
		}
		return boolA;
	}
}
