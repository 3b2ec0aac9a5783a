package ui.views.floorplan;

import ui.data.common.GuardedWrapper;

/**
 * Iterates over a NetSegmentList, which is passed to the guarded base.
 */
public class NetSegmentIter extends GuardedWrapper {
	
	public NetSegmentIter(long cPtr, NetSegmentList p){
		super(cPtr, p);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_NetSegIter(m_cPtr);
	}
	
	// End constructors / initializers

	// Public informational methods and functions
	
	public NetSegment next() {
		// Each call advances the native iterator and wraps the segment's pointer.
		return new NetSegment(netdraweri.NetSegIter_next(m_cPtr));
	}
	
	public boolean hasNext() {
		return netdraweri.NetSegIter_hasNext(m_cPtr);
	}
	
	// End public informational methods and functions
}
