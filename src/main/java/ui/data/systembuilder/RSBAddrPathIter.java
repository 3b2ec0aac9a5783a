/*
 * Iterates a native address-path collection and wraps each native element handle in a new
 * RSBAddrPathMaster rather than an RSBAddrPath. The owner given at construction is the wrapper
 * that created the iterator.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBAddrPathIter extends GuardedIterWrapper<RSBAddrPathMaster>
    {
        public RSBAddrPathIter(long cPtr, Wrapper owner)
        {
            super(cPtr, owner);
        }
        
        @Override
        public void deleteCObject()
        {
            rsbi.delete_RSBAddrPathIter(m_cPtr);
        }

        @Override
        public boolean hasNext()
        {
            return rsbi.RSBAddrPathIter_hasNext(m_cPtr);
        }
        
        @Override
        public RSBAddrPathMaster next()
        {
            return new RSBAddrPathMaster(rsbi.RSBAddrPathIter_next(m_cPtr));
        }
        
        @Override
        public void remove()
        {
        }
    }
