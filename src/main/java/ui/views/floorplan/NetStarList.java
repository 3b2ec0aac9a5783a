package ui.views.floorplan;

import ui.data.common.Wrapper;

public class NetStarList extends Wrapper {
	
	/**
	 * Pass false for lists owned elsewhere, such as the values held inside a NetStarListHash.
	 */
	public NetStarList(long cPtr, boolean memOwn){
		super(cPtr, memOwn);
	}
	
	public NetStarList(){
		super(netdraweri.new_HANDNetStarList(), true);
	}
	
	/**
	 * Gives the number of stars held in the native list.
	 */
	public int getCount() {
		return netdraweri.HANDNetStarList_netStarCount(m_cPtr);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_HANDNetStarList(m_cPtr);
	}
	
	// End constructors / initializers

	// Public informational methods and functions
	
	public NetStarIter createIter() {
		return new NetStarIter(netdraweri.HANDNetStarList_createNetStarIter(m_cPtr), this);
	}
	
	// End public informational methods and functions
}
