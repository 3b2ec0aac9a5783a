/*
 * Walks a native sequence of designs, wrapping each handle from next in a new RSBDesign; remove
 * does nothing, and deleteCObject frees the native iterator.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBDesignIter extends GuardedIterWrapper<RSBDesign> {
	public RSBDesignIter(long cPtr, Wrapper owner) {super(cPtr, owner);}
	
	@Override
	public void deleteCObject() { rsbi.delete_RSBDesignIter(m_cPtr); }
	
	@Override
	public boolean hasNext() { return rsbi.RSBDesignIter_hasNext(m_cPtr); }
	@Override
	public RSBDesign next() { return new RSBDesign(rsbi.RSBDesignIter_next(m_cPtr)); }
	@Override
	public void remove() {}
}
