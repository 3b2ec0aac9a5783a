package ui.views.floorplan;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.device.view.floorplan.pblock.Pblock;

//Generates NetBundles for the Pblocks of a Floorplan.
public class NetBundler extends Wrapper {
	
	public NetBundler(Floorplan f){
		// The native bundler is built from the floorplan's pointer and owned by this wrapper.
		super(netdraweri.new_HANDNetBundler(f.getCPtr()), true);
	}
	
	@Override
	public void deleteCObject(){
		netdraweri.delete_HANDNetBundler(m_cPtr);
	}
	
	// End constructors / initializers

	// Public informational methods and functions
	
	// Fills netBundleList with the NetBundles connected to this Pblock
	public void getBundles(Pblock pb, NetBundleList netBundleList){
		// Results are written into the caller's list rather than returned; the caller keeps
		// ownership of that list.
		netdraweri.HANDNetBundler_getBundles(m_cPtr, pb.getCPtr(), netBundleList.getCPtr());
	}
	
	//Limits the size of the nets traversed while collecting NetBundles
	public void setMaxNumNetPins(int pinLimit){
		// The value goes to the native max net size setting, under a pin-count name.
		netdraweri.HANDNetBundler_setMaxNetSizeToTraverse(m_cPtr, pinLimit);
	}
	
	// End public informational methods and functions
}
