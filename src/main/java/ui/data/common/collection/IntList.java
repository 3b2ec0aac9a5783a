/*
 * Wraps a native int list through m_cPtr. Creation, pushFront and deletion forward to types, while
 * contains, size and toArray are Java loops over IntIter instances from createIter, each call
 * starting a fresh iteration.
 */
package ui.data.common.collection;

import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class IntList extends Wrapper {
	// Wrapper methods
	//////////////////
	
	public IntList(long cPtr, boolean memoryOwn) {
		super(cPtr, memoryOwn);		
	}
	
	public IntList () {
		super(types.new_IntList(), true);
	}
	
	public IntList (Collection ints) {
		this();
		Iterator it = ints.iterator();
		while (it.hasNext()) {
			// A non-Integer element throws ClassCastException at this cast.
			pushFront((Integer) it.next());
		}
	}	

	@Override
	public void deleteCObject() {
		types.delete_IntList(m_cPtr);
	}
	
	// collection methods
	/////////////////////
	
	//! factory method for Int_iterator
	public IntIter createIter() { 
		long cPtr = types.IntList_createIter(m_cPtr);
		return new IntIter(cPtr, this);
	}
	
	public void pushFront(Integer i) {
		types.IntList_push_front(m_cPtr, i);
	}
	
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

	//! iterates over all children to count them!
	public int size() {
		// Counting walks every element, so size costs one native next call per element, and
		// toArray walks the list twice: once here and once to copy.
		int size = 0;
		IntIter it = createIter();
		while (it.hasNext()) {
			it.next();
			size++;
		}		
		return size;
	}

	int[] toArray() {
		int[] array = new int[size()];
		int i=0;
		IntIter itr = createIter();
		while (itr.hasNext()) {
			array[i++] = itr.next();
		}
		return array;
	}
}
