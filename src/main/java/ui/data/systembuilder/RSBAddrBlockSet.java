package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * Set of blocks; the no-argument constructor creates a native set that this wrapper owns.
 */
public class RSBAddrBlockSet extends CollectionWrapper<RSBAddrBlock> {

	public RSBAddrBlockSet(long cPtr, boolean own) {
		super(cPtr, own);
	}

	public RSBAddrBlockSet() {
		super(rsbi.new_RSBAddrBlkSet(), true);
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrBlkSet(m_cPtr);

	}

	/**
	 * @return the number of element in the set.
	 */
	public int size() {
		return rsbi.RSBAddrBlkSet_size(m_cPtr);
	}

	/**
	 * @return create the iterator that can iterate the set.
	 */
	@Override
	public RSBAddrBlockIter createIter() {
		long cPtr = rsbi.RSBAddrBlkSet_createIter(m_cPtr);
        // A zero pointer means no iterator could be made, so callers must check for null before
        // iterating.
        if (cPtr == 0) return null;
		return new RSBAddrBlockIter(cPtr, this);
	}

	/**
	 * insert an element into thet set
	 * @param item RSBAddrBlock to insert.
	 */
	public void insert(RSBAddrBlock item) {
		// The item must not be null; unlike the vector's pushBack there is no check here.
		rsbi.RSBAddrBlkSet_insert(m_cPtr, item.getCPtr());
	}

}
