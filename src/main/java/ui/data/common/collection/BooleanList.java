/*
 * Wraps a native boolean list reached only through the handle m_cPtr. Every operation forwards to
 * a static call on types, and reading goes through a BooleanIter from createIter, which toArray
 * drains into a primitive array.
 */
package ui.data.common.collection;

import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class BooleanList extends Wrapper {
	// Wrapper members
	//////////////////
	
	public BooleanList(long cPtr, boolean memoryOwn) {
		super(cPtr, memoryOwn);		
	}
	
	public BooleanList () {
		super(types.new_BooleanList(), true);
	}
	
	public BooleanList (Collection booleans) {
		this();
		Iterator it = booleans.iterator();
		while (it.hasNext()) {
			// Elements are passed one by one in the collection's iteration order; a non-Boolean
			// element throws ClassCastException at this cast.
			push_front((Boolean) it.next());
		}
	}	

	@Override
	public void deleteCObject() {
		types.delete_BooleanList(m_cPtr);
	}
	
	// collection members
	/////////////////////
	
	//! factory method for Bool_iterator
	public BooleanIter createIter() { 
		long cPtr = types.BooleanList_createIter(m_cPtr);
		return new BooleanIter(cPtr, this);
	}
	
	public void push_front(Boolean i) {
		types.BooleanList_push_front(m_cPtr, i);
	}

	public int size() {
		return types.BooleanList_size(m_cPtr);
	}

	public boolean[] toArray() {
		boolean[] array = new boolean[size()];
		int i=0;
		BooleanIter itr = createIter();
		while (itr.hasNext()) {
			// The array length comes from size() taken before iterating, so the iterator must not
			// yield more elements than size() reported.
			array[i++] = itr.nextBoolean();
		}
		return array;
	}
}
