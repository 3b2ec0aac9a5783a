/*
 * Steps through a native vector of interface options, the kind returned for current values and IP
 * options, wrapping each native element as an RSBBITabInterfaceAttr.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsb.rsbenginei;

public class RSBBITabInterfaceAttrIter extends GuardedIterWrapper<RSBBITabInterfaceAttr>
{
	public RSBBITabInterfaceAttrIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject()
	{
		rsbenginei.delete_RSBBITabInterfaceAttrIter(m_cPtr);
	}

	@Override
	public boolean hasNext()
	{
		return rsbenginei.RSBBITabInterfaceAttrIter_hasNext(m_cPtr);
	}

	@Override
	public RSBBITabInterfaceAttr next()
	{
		
		// Each call advances the native cursor and builds a new wrapper.
		return new RSBBITabInterfaceAttr(rsbenginei.RSBBITabInterfaceAttrIter_next(m_cPtr));
	}

	@Override
	public void remove() {

	}
}
