package ui.views.floorplan;

import ui.data.common.GuardedWrapper;

/**
 * Iterates over a NetBundleList; the list is passed to the guarded base along with the iterator
 * pointer.
 */
public class NetBundleIter extends GuardedWrapper {
	
	public NetBundleIter(long cPtr, NetBundleList p){
		super(cPtr, p);
	}
	
	@Override
	public void deleteCObject(){
		// Frees only the native iterator, not the list it walks.
		netdraweri.delete_NetBundleIter(m_cPtr);
	}
	
	// End constructors / initializers

	// Public informational methods and functions
	
	public NetBundle next() {
		// The returned bundle is a thin wrapper and does not own its native object.
		return new NetBundle(netdraweri.NetBundleIter_next(m_cPtr));
	}
	
	public boolean hasNext() {
		return netdraweri.NetBundleIter_hasNext(m_cPtr);
	}
	
	// End public informational methods and functions
}
