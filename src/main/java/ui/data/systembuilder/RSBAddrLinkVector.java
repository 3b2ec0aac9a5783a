package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * Vector of address links; the no-argument constructor creates a vector that this wrapper owns.
 */
public class RSBAddrLinkVector extends CollectionWrapper<RSBAddrLink> {

	public RSBAddrLinkVector(long cPtr, boolean own) {
		super(cPtr, own);
	}

	public RSBAddrLinkVector() {
		super(rsbi.new_RSBAddrLinkVec(), true);
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrLinkVec(m_cPtr);

	}

	/**
	 * @return the number of element in the vector.
	 */
	public int size() {
		return rsbi.RSBAddrLinkVec_size(m_cPtr);
	}

	/**
	 * @return create the iterator that can iterate the vector.
	 */
	@Override
	public RSBAddrLinkIter createIter() {
		long cPtr = rsbi.RSBAddrLinkVec_createIter(m_cPtr);
        // A zero pointer from the native call gives null instead of an iterator.
        if (cPtr == 0) return null;
		return new RSBAddrLinkIter(cPtr, this);
	}

	/**
	 * pushback to end element into the vector
	 * @param link item to pushback to the vector
	 */
	public void pushBack(RSBAddrLink link) {
		// The link must not be null; there is no null check here.
		rsbi.RSBAddrLinkVec_push_back(m_cPtr, link.getCPtr());
	}

}
