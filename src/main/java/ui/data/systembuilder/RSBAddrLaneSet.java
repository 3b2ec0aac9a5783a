package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * Wrapper for all the member function of the address lane Set
 *
 */
public class RSBAddrLaneSet extends CollectionWrapper<RSBAddrLane> {

	/**
	 * Set of address lanes; ownership follows the own flag.
	 */
	public RSBAddrLaneSet(long cPtr, boolean own) {
		super(cPtr, own);
	}

	public RSBAddrLaneSet() {
		super(rsbi.new_RSBAddrLaneSet(), true);
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrLaneSet( m_cPtr );
	}

	/**
	 * @return the number of element in the set.
	 */
	public int size() {
		return rsbi.RSBAddrLaneSet_size(m_cPtr);
	}

	/**
	 * @return create the iterator that can iterate the set.
	 */
	@Override
	public RSBAddrLaneIter createIter() {
		long cPtr = rsbi.RSBAddrLaneSet_createIter( m_cPtr );
        // Callers get null instead of an iterator when the native call returns zero.
        if( cPtr == 0 ) return null;
		return new RSBAddrLaneIter( cPtr, this );
	}

}
