package ui.views.floorplan;

import ui.data.Floorplan;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNetSet;
import ui.data.common.Wrapper;

public class NetCollector extends Wrapper {
	
	public NetCollector(Floorplan floorplan){
		// Owned wrapper; deleteCObject frees the native collector.
		super(netdraweri.new_HANDNetCollector(floorplan.getCPtr()), true);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_HANDNetCollector(m_cPtr);
	}
	
	// End constructors / initializers
	
	// Public modification methods and functions
	 
	public void getAllIONets(AHNetSet netSet){
		// Fills the caller's set in place; nothing is returned.
		netdraweri.HANDNetCollector_getAllIONets(m_cPtr, netSet.getCPtr());
	} 
	
	// optMaxFanOutLimit is passed to the native collector as the maximum fanout of the nets to traverse
	public void getAllNetsForAHInst(AHInstance ahInstance, int optMaxFanOutLimit, AHNetSet netSet){
		netdraweri.HANDNetCollector_getAllNetsForAHInst(m_cPtr, ahInstance.getAbstrCPtr(), optMaxFanOutLimit, netSet.getCPtr());
	}
	
	/**
	 * Results go into the hash, keyed by net, with one NetStarList for each key; the two flags are
	 * passed unchanged to the native side.
	 */
	public void getNetStars(AHNetSet netSet, NetStarListHash netStarListHash, boolean locsAreRendered, boolean allInstancesArePlaced){
		netdraweri.HANDNetCollector_getNetStars(m_cPtr, netSet.getCPtr(), netStarListHash.getCPtr(), locsAreRendered, allInstancesArePlaced);
	}
	// End public modification methods and functions
}
