/*
 * Wraps a native set of address spaces. The handle constructor lets the caller state ownership,
 * while the no-argument one creates a new native set and owns it; createIter returns null for a
 * zero iterator handle and otherwise passes this set as the iterator's owner.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBAddrSpaceSet extends CollectionWrapper<RSBAddrSpace> {

    public RSBAddrSpaceSet( long cPtr, boolean own ) {
        super( cPtr, own);
    }
    
    public RSBAddrSpaceSet() {
        super( rsbi.new_RSBAddrSpaceSet(), true );
    }
    
    @Override
    public void deleteCObject() {
        rsbi.delete_RSBAddrSpaceSet(m_cPtr);
    }
    
    public int size() {
        return rsbi.RSBAddrSpaceSet_size( m_cPtr );
    }
    
    @Override
    public RSBAddrSpaceIter createIter() {
        long cPtr = rsbi.RSBAddrSpaceSet_createIter( m_cPtr );
        return cPtr == 0 ? null : new RSBAddrSpaceIter( cPtr, this );
    }
    
    public void insert( RSBAddrSpace item ) {
        rsbi.RSBAddrSpaceSet_insert( m_cPtr, item.getCPtr() );
    }
    
}
