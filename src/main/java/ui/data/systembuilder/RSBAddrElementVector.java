package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * Vector of address elements; the no-argument constructor creates an owned native vector.
 */
public class RSBAddrElementVector extends CollectionWrapper<RSBAddrElement> {

	public RSBAddrElementVector( long cPtr, boolean own ) {
		super( cPtr, own );
	}

	public RSBAddrElementVector( ) {
		super( rsbi.new_RSBAddrElemVec(), true );
	}

	@Override
	public void deleteCObject() {
		rsbi.delete_RSBAddrElemVec( m_cPtr );
	}

	/**
	 * @return the number of element in the vector.
	 */
	public int size() {
		return rsbi.RSBAddrElemVec_size( m_cPtr );
	}

	/**
	 * @return create the iterator that can iterate the vector.
	 */
	@Override
	public RSBAddrElementIter createIter() {
		long cPtr = rsbi.RSBAddrElemVec_createIter( m_cPtr );
        // A zero pointer from the native call gives null instead of an iterator.
        if( cPtr == 0L ) return null;
		return new RSBAddrElementIter( cPtr, this );
	}

	/**
	 * pushback to end element into the vector
	 * @param elem item to pushback to the vector
	 */
	public void pushBack( RSBAddrElement elem ) {
		// Pushes the abstract element pointer, not the derived one; elem must not be null.
		rsbi.RSBAddrElemVec_push_back(m_cPtr, elem.getAbstrCPtr() );
	}

}
