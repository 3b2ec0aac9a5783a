/*
 * Native list of net segments that NetTracer fills. count and size both report the native segment
 * count, and getAllNetSegments copies the entries into Java objects through an iterator.
 */
package ui.views.floorplan;

import java.util.ArrayList;

import ui.data.common.Wrapper;

public class NetSegmentList extends Wrapper {
	
	/**
	 * memOwn is passed to Wrapper. The no-argument constructor passes true because it creates the
	 * native list itself.
	 */
	public NetSegmentList(long cPtr, boolean memOwn){
		super(cPtr, memOwn);
	}	
	
	public NetSegmentList(){
		super(netdraweri.new_HANDNetSegList(), true);
	}
		
	public int count(){
		return netdraweri.HANDNetSegList_netSegCount(m_cPtr);
	}
	
	public int size() {
		return count();
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_HANDNetSegList(m_cPtr);
	}

	public NetSegmentIter createIter() {
		return new NetSegmentIter(netdraweri.HANDNetSegList_createNetSegIter(m_cPtr), this);
	}
		
	// End constructors / initializers

	// Public informational methods and functions
	public ArrayList<NetSegment> getAllNetSegments() {
		int size = this.size();
		// An empty list returns early without creating a native iterator.
		if(size == 0) {
			return new ArrayList<NetSegment>();
		}
		NetSegmentIter iter = this.createIter();
		ArrayList<NetSegment> netSegments = new ArrayList<NetSegment>(size);
		// Calls next exactly count times without checking hasNext, which relies on the count
		// matching the number of items the iterator yields.
		for(int ii = 0; ii < size; ++ii) {
			netSegments.add(iter.next());
		}

		return netSegments;
	}
	
	// End public informational methods and functions
}
