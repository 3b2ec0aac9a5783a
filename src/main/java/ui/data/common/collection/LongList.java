/*
 * Wraps a native long list through m_cPtr. Creation, pushFront and deletion forward to types,
 * while contains, size and toArray are Java loops over LongIter instances from createIter, each
 * call starting a fresh iteration.
 */
package ui.data.common.collection;

import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class LongList extends Wrapper {
	// Wrapper methods
	//////////////////
	
	public LongList(long cPtr, boolean memoryOwn) {
		super(cPtr, memoryOwn);		
	}
	
	public LongList () {
		super(types.new_LongList(), true);
	}
	
	public LongList (Collection longs) {
		this();
		Iterator it = longs.iterator();
		while (it.hasNext()) {
			// A non-Long element throws ClassCastException at this cast.
			pushFront((Long) it.next());
		}
	}	

	@Override
	public void deleteCObject() {
		types.delete_LongList(m_cPtr);
	}
	
	// collection methods
	/////////////////////
	
	//! factory method for Long_iterator
	public LongIter createIter() { 
		long cPtr = types.LongList_createIter(m_cPtr);
		return new LongIter(cPtr, this);
	}
	
	public void pushFront(Long i) {
		types.LongList_push_front(m_cPtr, i);
	}
	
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

	//! iterates over all children to count them!
	public int size() {
		// Counting walks every element, so size costs one native next call per element, and
		// toArray walks the list twice.
		int size = 0;
		LongIter it = createIter();
		while (it.hasNext()) {
			it.next();
			size++;
		}		
		return size;
	}

	/**
	 * Has package access, so only classes in this package can call it.
	 */
	long[] toArray() {
		long[] array = new long[size()];
		int i=0;
		LongIter itr = createIter();
		while (itr.hasNext()) {
			array[i++] = itr.next();
		}
		return array;
	}
}
