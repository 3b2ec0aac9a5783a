/*
 * Wraps a native set of address networks. One constructor adopts an existing handle with a
 * caller-chosen ownership flag, and the other creates a new native set that it owns. createIter
 * returns an iterator whose owner is this set, or null when the native side gives no iterator.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBAddrNetworkSet extends CollectionWrapper<RSBAddrNetwork>
    {   
        public RSBAddrNetworkSet(long cPtr, boolean own)
        {
            super(cPtr, own);
        }
        
        public RSBAddrNetworkSet()
        {
            super(rsbi.new_RSBAddrNetworkSet(), true);
        }
        
        @Override
        public void deleteCObject()
        {
            rsbi.delete_RSBAddrNetworkSet(m_cPtr);
        }

        public int size()
        {
            return rsbi.RSBAddrNetworkSet_size(m_cPtr);
        }
        
        @Override
        public RSBAddrNetworkIter createIter()
        {
            long cPtr = rsbi.RSBAddrNetworkSet_createIter(m_cPtr);
            if (cPtr == 0)
                return null;
            return new RSBAddrNetworkIter(cPtr, this);
        }
        
        public void insert(RSBAddrNetwork item)
        {
            rsbi.RSBAddrNetworkSet_insert(m_cPtr, item.getCPtr());
        }
    }
