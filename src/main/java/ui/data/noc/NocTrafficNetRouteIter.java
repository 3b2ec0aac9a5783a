/*
 * Walks a native map from traffic nets to routes. Here next only advances and returns nothing, so
 * the current entry is read through getKey and getValue, and hasNext reports whether entries
 * remain.
 */
package ui.data.noc;

import ui.data.common.GuardedWrapper;
import ui.data.nocutils.nocutilsi;

public class NocTrafficNetRouteIter extends GuardedWrapper
{
	/**
	 * No owning iterable is passed to the guard.
	 */
	public NocTrafficNetRouteIter(long cPtr) { super(cPtr, null); }
	
	@Override
	public void deleteCObject()
	{
		nocutilsi.delete_NocTrafficNetRouteIter(this.m_cPtr);
	}
	
	public boolean hasNext()
	{
		return nocutilsi.NocTrafficNetRouteIter_hasNext(this.m_cPtr);
	}
	
	public void next()
	{
		nocutilsi.NocTrafficNetRouteIter_next(this.m_cPtr);
	}
	
	public NocTrafficNet getKey()
	{
		return new NocTrafficNet(nocutilsi.NocTrafficNetRouteIter_getKey(this.m_cPtr));
	}
	
	public NocRoute getValue()
	{
		return new NocRoute(nocutilsi.NocTrafficNetRouteIter_getVal(this.m_cPtr));
	}
}
