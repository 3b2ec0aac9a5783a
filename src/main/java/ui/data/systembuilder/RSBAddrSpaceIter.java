/*
 * Iterates native address space collections: hasNext and next query the native iterator, next
 * wraps each returned handle in a new RSBAddrSpace, deleteCObject frees the iterator, and remove
 * does nothing.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBAddrSpaceIter extends GuardedIterWrapper<RSBAddrSpace> {

    public RSBAddrSpaceIter( long cPtr, Wrapper owner ) {
        super( cPtr, owner);
    }
    
    @Override
    public void deleteCObject() {
        rsbi.delete_RSBAddrSpaceIter(m_cPtr);
    }
    
    @Override
    public boolean hasNext() {
        return rsbi.RSBAddrSpaceIter_hasNext( m_cPtr );
    }
    
    @Override
    public RSBAddrSpace next() {
        return new RSBAddrSpace( rsbi.RSBAddrSpaceIter_next( m_cPtr ));
    }
    
    @Override
    public void remove() {
        return;
    }
    
}
