/*
 * Wraps a native vector of address spaces. The handle constructor lets the caller state ownership,
 * the no-argument one creates and owns a new native vector, and pushBack appends by handle;
 * createIter returns null for a zero handle and otherwise passes this vector as the iterator's
 * owner.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBAddrSpaceVector extends CollectionWrapper<RSBAddrSpace> {

    public RSBAddrSpaceVector( long cPtr, boolean own ) {
        super( cPtr, own);
    }
    
    public RSBAddrSpaceVector() {
        super( rsbi.new_RSBAddrSpaceVec(), true );
    }
    
    @Override
    public void deleteCObject() {
        rsbi.delete_RSBAddrSpaceVec(m_cPtr);
    }
    
    public int size() {
        return rsbi.RSBAddrSpaceVec_size( m_cPtr );
    }
    
    @Override
    public RSBAddrSpaceIter createIter() {
        long cPtr = rsbi.RSBAddrSpaceVec_createIter( m_cPtr );
        return cPtr == 0 ? null : new RSBAddrSpaceIter( cPtr, this );
    }
    
    public void pushBack( RSBAddrSpace item ) {
        rsbi.RSBAddrSpaceVec_push_back( m_cPtr, item.getCPtr() );
    }
    
}
