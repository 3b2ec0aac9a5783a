/*
 * Wraps a native vector of component modes: the engine allocates it, reports its size, accepts
 * pushed elements and hands out iterators tied to this vector as owner.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsb.rsbenginei;

public class RSBBITabComponentModeVector extends CollectionWrapper<RSBBITabComponentMode> {
	public RSBBITabComponentModeVector(long cPtr, boolean own) {
		super(cPtr, own);
	}

	public RSBBITabComponentModeVector() {
		super(rsbenginei.new_RSBBITabComponentModeVector(), true);
	}

	@Override
	public void deleteCObject() {
		rsbenginei.delete_RSBBITabComponentModeVector(m_cPtr);
	}

	public int size() {
		return rsbenginei.RSBBITabComponentModeVector_size(m_cPtr);
	}

	@Override
	public RSBBITabComponentModeIter createIter() {
		long cPtr = rsbenginei.RSBBITabComponentModeVector_createIter(m_cPtr);
		// A zero pointer from the engine yields null rather than an iterator, so callers must
		// check before use.
		if (cPtr == 0) return null;
		return new RSBBITabComponentModeIter(cPtr, this);
	}

	public void pushBack(RSBBITabComponentMode item) {
		rsbenginei.RSBBITabComponentModeVector_push_back(m_cPtr, item.getCPtr());		
	}
}
