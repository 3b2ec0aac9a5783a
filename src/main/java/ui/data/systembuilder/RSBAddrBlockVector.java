package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * Vector of blocks; the no-argument constructor creates a native vector that this wrapper owns.
 */
public class RSBAddrBlockVector extends CollectionWrapper<RSBAddrBlock> {

	public RSBAddrBlockVector(long cPtr, boolean own) {
		super(cPtr, own);
	}

	public RSBAddrBlockVector() {
		super(rsbi.new_RSBAddrBlkVector(), true);
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrBlkVector(m_cPtr);

	}

	/**
	 * @return the number of element in the vector.
	 */
	public int size() {
		return rsbi.RSBAddrBlkVector_size(m_cPtr);
	}

	/**
	 * @return create the iterator that can iterate the vector.
	 */
	@Override
	public RSBAddrBlockIter createIter() {
		long cPtr = rsbi.RSBAddrBlkVector_createIter(m_cPtr);
        // Returns null rather than an iterator when the native call yields a zero pointer.
        if (cPtr == 0) return null;
		return new RSBAddrBlockIter(cPtr, this);
	}

	/**
	 * pushback to end element into the vector
	 * @param blkTxnRow item to pushback to the vector
	 */
	public void pushBack(RSBAddrBlock blkTxnRow) {
        // A null block is skipped, so the vector is left unchanged.
        if (blkTxnRow == null) return;
		rsbi.RSBAddrBlkVector_push_back(m_cPtr, blkTxnRow.getCPtr());
	}

}
