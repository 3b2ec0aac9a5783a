package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/**
 * Wrapper for all the member function of the address lane Iterator
 *
 */
public class RSBAddrLaneIter extends GuardedIterWrapper<RSBAddrLane> {

	/**
	 * Iterates lanes; each next() wraps a new RSBAddrLane around the returned pointer.
	 */
	public RSBAddrLaneIter( long cPtr, Wrapper owner ) {
		super( cPtr, owner );
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrLaneIter( m_cPtr );
	}

	@Override
	public boolean hasNext() {
		return rsbi.RSBAddrLaneIter_hasNext(m_cPtr);
	}

	@Override
	public RSBAddrLane next() {
		return new RSBAddrLane( rsbi.RSBAddrLaneIter_next(m_cPtr) );
	}

	/**
	 * Removal is not supported, and the call does nothing.
	 */
	@Override
	public void remove() {
		// do nothing

	}

}
