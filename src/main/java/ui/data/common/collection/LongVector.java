/*
 * Wraps a native long vector through m_cPtr, sending push, size and iterator creation to types.
 * contains, contentEquals and getAllLongs are Java loops over LongIter. Constructors adopt an
 * existing handle or allocate a new owned vector, optionally filled from a collection, an array or
 * ThinWrapper values.
 */
package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.common.ThinWrapper;
import ui.data.common.Wrapper;
import ui.data.common.types;

public class LongVector extends Wrapper implements Iterable<Long>
{
	// wrapper methods
	//////////////////
	
	public LongVector(long cPtr, boolean cMemOwn) {
		super(cPtr, cMemOwn);		
	}	

	public LongVector(long cPtr) {
		super(cPtr, false);
	}

	public LongVector() {
		super(types.new_LongVector(), true);		
	}
	
	public LongVector(Collection<Long> longCollection) {
		this();
		for (Long val : longCollection) {
			pushBack(val);
		}
	}
	
	public LongVector(long[] longs) {
		this();
		for (long l : longs) {
			pushBack(l);
		}
	}
	
	public LongVector(ArrayList<ThinWrapper> selectables) {
		this();
		for (ThinWrapper sel : selectables) {
			// Each ThinWrapper contributes the long returned by its getCPtr.
			pushBack(sel.getCPtr());
		}
	}
	
	@Override
	public void deleteCObject() {
		types.delete_LongVector(m_cPtr);
	}
	
	// container methods
	////////////////////

	@Override
	public Iterator<Long> iterator() {
		return createIter();
	}
	
	//! factory method for Long_iterator
	public LongIter createIter() { 
		long cPtr = types.LongVector_createIter(m_cPtr);
		// A zero native handle yields null instead of an iterator, which getAllLongs turns into an
		// empty list.
		return cPtr == 0 ? null : new LongIter(cPtr, this);
	}
	
	//! adds an element to the collection
	public void pushBack(long val) {
		types.LongVector_push_back(m_cPtr, val);
	}
	
	//! returns the number of elements in collection
	public int size() { return types.LongVector_size(m_cPtr); }	
	
	public boolean contains(long val) {
		LongIter it = createIter();
		while (it.hasNext()) {
			long i = it.next();
			if (i == val) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean contentEquals(LongVector v1, LongVector v2) {
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;
		int size = v1.size();
		if (size != v2.size())
			return false;
		
		LongIter itr1 = v1.createIter();
		LongIter itr2 = v2.createIter();
		while (itr1.hasNext()) {
			Long b1 = itr1.next();
			Long b2 = itr2.next();
			// Long.equals compares values, so equal numbers match even when boxing produces
			// distinct objects.
			if (!b1.equals(b2))
				return false;
		}
		return true;
	}
	
	private static LongVector createVector(Collection<Long> longs) {
		// An empty collection yields null rather than an empty vector.
		if (longs.isEmpty()) {
			return null;
		}
		LongVector lv = new LongVector();
		for (Long l : longs) {
			lv.pushBack(l);
		}
		return lv;
	}
	
	public ArrayList<Long> getAllLongs() {
		LongIter iter = createIter();
		if (iter == null) {
			return new ArrayList<Long>();
		}
		// Reads exactly size() elements with next and never calls hasNext; for example, a size of
		// 2 makes two next calls and a two-element list.
		int length = size();		
		ArrayList<Long> longs = new ArrayList<Long>(length);
		for (int ii=0;ii < length; ++ii) {
			longs.add(iter.next());
		}
		return longs;
	}
}
