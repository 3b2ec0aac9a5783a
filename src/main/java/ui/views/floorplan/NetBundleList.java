package ui.views.floorplan;

import ui.data.common.Wrapper;

//A collection of NetBundle objects (i.e. a list of NetBundles). 
//This object may be used as an output parameter of a NetBundler
public class NetBundleList extends Wrapper {
	
	public NetBundleList(){
		// Created with ownership true, so deleteCObject frees the native list.
		super(netdraweri.new_HANDNetBundleList(), true);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_HANDNetBundleList(m_cPtr);
	}
	
	// End constructors / initializers

	// Public informational methods and functions
	
	public int netBundleCount(){
		return netdraweri.HANDNetBundleList_netBundleCount(m_cPtr);
	}
	
	/**
	 * The iterator is guarded by this list, which is passed to it as the parent.
	 */
	public NetBundleIter createNetBundleIter() {
		return new NetBundleIter(netdraweri.HANDNetBundleList_createNetBundleIter(m_cPtr), this);
	}
	
	// End public informational methods and functions
}
