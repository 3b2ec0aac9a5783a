/*
 * Wraps a native vector of board components: allocation, size, push-back and iterators owned by
 * this vector.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsb.rsbenginei;

public class RSBBITabComponentVector extends CollectionWrapper<RSBBITabComponent> {
	public RSBBITabComponentVector(long cPtr, boolean own) {
		super(cPtr, own);
	}

	/**
	 * Allocates a fresh native vector and passes true as own; wrapping a vector already held by
	 * the engine goes through the two-argument form instead.
	 */
	public RSBBITabComponentVector() {
		super(rsbenginei.new_RSBBITabComponentVector(), true);
	}

	@Override
	public void deleteCObject() {
		rsbenginei.delete_RSBBITabComponentVector(m_cPtr);
	}

	public int size() {
		return rsbenginei.RSBBITabComponentVector_size(m_cPtr);
	}

	@Override
	public RSBBITabComponentIter createIter() {
		long cPtr = rsbenginei.RSBBITabComponentVector_createIter(m_cPtr);
		if (cPtr == 0) return null;
		return new RSBBITabComponentIter(cPtr, this);
	}

	public void pushBack(RSBBITabComponent item) {
		rsbenginei.RSBBITabComponentVector_push_back(m_cPtr, item.getCPtr());		
	}
}
