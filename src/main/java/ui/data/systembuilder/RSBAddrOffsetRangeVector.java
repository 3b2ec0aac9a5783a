/*
 * Wraps a native vector of offset/range objects; add appends items and reading back goes through
 * the iterator type shared with the set wrapper. toList collects each element the iterator yields
 * into a new Java list. It returns an empty list when no iterator is created.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBAddrOffsetRangeVector extends CollectionWrapper<RSBAddrOffsetRange>
    {
        public RSBAddrOffsetRangeVector(long cPtr, boolean own)
        {
            super(cPtr, own);
        }
        
        public RSBAddrOffsetRangeVector()
        {
            super(rsbi.new_RSBAddrOffsetRangeVector(), true);
        }
        
        @Override
        public void deleteCObject()
        {
            rsbi.delete_RSBAddrOffsetRangeVector(m_cPtr);
        }
        
        public int size()
        {
            return rsbi.RSBAddrOffsetRangeVector_size(m_cPtr);
        }
        
        @Override
        public RSBAddrOffsetRangeIter createIter()
        {
            long cPtr = rsbi.RSBAddrOffsetRangeVector_createIter(m_cPtr);
            if (cPtr == 0)
                return null;
            return new RSBAddrOffsetRangeIter(cPtr, this);
        }
        
        /**
         * Appends to the end of the native vector, passing only the item's native handle.
         */
        public void add(RSBAddrOffsetRange item)
        {
            rsbi.RSBAddrOffsetRangeVector_push_back(m_cPtr, item.getCPtr());
        }
        
        public ArrayList<RSBAddrOffsetRange> toList()
        {
            ArrayList<RSBAddrOffsetRange> list = new ArrayList<>();
            RSBAddrOffsetRangeIter it = createIter();
            if (it == null)
                return list;
            // There is no null check here, unlike the set's toList; next() always builds a new
            // wrapper, so no null is added.
            while (it.hasNext())
            {
                RSBAddrOffsetRange net = it.next();
                list.add(net);
            }
            
            return list;
        }
    }
