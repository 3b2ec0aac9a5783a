/*
 * Wraps a native set of offset/range objects and can copy its contents into a Java list. toList
 * creates an iterator and returns an empty list if none is available. Otherwise it collects every
 * non-null element in iteration order.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBAddrOffsetRangeSet extends CollectionWrapper<RSBAddrOffsetRange>
    {   
        /**
         * own selects whether this wrapper is responsible for the native set; RSBAddrPath passes
         * false for the aperture sets it reads.
         */
        public RSBAddrOffsetRangeSet(long cPtr, boolean own)
        {
            super(cPtr, own);
        }
        
        public RSBAddrOffsetRangeSet()
        {
            super(rsbi.new_RSBAddrOffsetRangeSet(), true);
        }
        
        @Override
        public void deleteCObject()
        {
            rsbi.delete_RSBAddrOffsetRangeSet(m_cPtr);
        }

        public int size()
        {
            return rsbi.RSBAddrOffsetRangeSet_size(m_cPtr);
        }
        
        @Override
        public RSBAddrOffsetRangeIter createIter()
        {
            long cPtr = rsbi.RSBAddrOffsetRangeSet_createIter(m_cPtr);
            if (cPtr == 0)
                return null;
            return new RSBAddrOffsetRangeIter(cPtr, this);
        }
        
        public void insert(RSBAddrOffsetRange item)
        {
            rsbi.RSBAddrOffsetRangeSet_insert(m_cPtr, item.getCPtr());
        }
        
        public ArrayList<RSBAddrOffsetRange> toList()
        {
            ArrayList<RSBAddrOffsetRange> addrApertures = new ArrayList<>();
            
            RSBAddrOffsetRangeIter iter = createIter();
            // A null iterator is treated like an empty set, so callers get an empty list, never
            // null.
            if (iter == null)
                return addrApertures;
            while (iter.hasNext())
            {
                RSBAddrOffsetRange addrAperture = iter.next();
                // next() always constructs a new wrapper, so in practice this check never skips an
                // element.
                if (addrAperture == null)
                    continue;
                addrApertures.add(addrAperture);
            }
            
            return addrApertures;
        }
    }
