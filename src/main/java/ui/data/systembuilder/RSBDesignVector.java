/*
 * Holds a native vector of designs. The no-argument constructor allocates one and marks it owned,
 * while size and pushBack forward to native calls. createIter returns null when no native iterator
 * is produced, and otherwise an iterator owned by this vector.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBDesignVector extends CollectionWrapper<RSBDesign> {
	public RSBDesignVector(long cPtr, boolean own) {super(cPtr, own);}
	public RSBDesignVector() {super(rsbi.new_RSBDesignVector(), true);}
	
	@Override
	public void deleteCObject() { rsbi.delete_RSBDesignVector(m_cPtr); }
	
	public int size() { return rsbi.RSBDesignVector_size(m_cPtr); }
	
	@Override
	public RSBDesignIter createIter() { 
		long cPtr = rsbi.RSBDesignVector_createIter(m_cPtr);
		if (cPtr == 0) return null;
		
		return new RSBDesignIter(cPtr, this);	
	}
	public void pushBack(RSBDesign item) { 
		rsbi.RSBDesignVector_push_back(m_cPtr, item.getAbstrCPtr()); 
	}
}
