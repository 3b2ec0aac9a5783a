/*
 * Iterates a native offset/range collection and wraps each native element handle in a new
 * RSBAddrOffsetRange. The owner passed to the constructor is the collection that created the
 * iterator; both RSBAddrOffsetRangeSet and RSBAddrOffsetRangeVector pass themselves.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBAddrOffsetRangeIter extends GuardedIterWrapper<RSBAddrOffsetRange>
    {
        public RSBAddrOffsetRangeIter(long cPtr, Wrapper owner)
        {
            super(cPtr, owner);
        }
        
        @Override
        public void deleteCObject()
        {
            rsbi.delete_RSBAddrOffsetRangeIter(m_cPtr);
        }

        @Override
        public boolean hasNext()
        {
            return rsbi.RSBAddrOffsetRangeIter_hasNext(m_cPtr);
        }
        
        @Override
        public RSBAddrOffsetRange next()
        {
            return new RSBAddrOffsetRange(rsbi.RSBAddrOffsetRangeIter_next(m_cPtr));
        }
        
        @Override
        public void remove()
        {
        }
    }
