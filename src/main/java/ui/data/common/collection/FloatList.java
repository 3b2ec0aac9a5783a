/*
 * Thin wrapper over a native float list. Construction, pushFront, size, iterator creation and
 * deletion each forward straight to the matching types call with m_cPtr, and createIter passes
 * this list as the iterator's owner.
 */
package ui.data.common.collection;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class FloatList extends Wrapper {
	public FloatList(long cPtr, boolean cMemOwn) {
		super(cPtr, cMemOwn);		
	}
	
	public FloatList() {
		super(types.new_FloatList(), true);		
	}

	/* (non-Javadoc)
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		types.delete_FloatList(m_cPtr);
	}
	
	public void pushFront(float val) {
		types.FloatList_push_front(m_cPtr, val);
	}
	
	//! return the number of elements in the list
	public int size() { return types.FloatList_size(m_cPtr); }
	
	public FloatIter createIter() { 
		long cPtr = types.FloatList_createIter(m_cPtr);
		return new FloatIter(cPtr, this);
	}
}
