package ui.views.floorplan;

import ui.data.common.GuardedWrapper;

/**
 * Iterates over a NetStarList, which is passed to the guarded base.
 */
public class NetStarIter extends GuardedWrapper {
	
	public NetStarIter(long cPtr, NetStarList p){
		super(cPtr, p);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_NetStarIter(m_cPtr);
	}
	
	// End constructors / initializers

	// Public informational methods and functions
	
	public NetStar next() {
		// The returned star is a thin wrapper and does not own its native object.
		return new NetStar(netdraweri.NetStarIter_next(m_cPtr));
	}
	
	public boolean hasNext() {
		return netdraweri.NetStarIter_hasNext(m_cPtr);
	}
	
	// End public informational methods and functions
}
