package ui.views.floorplan;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.ahier.AHNet;
import ui.data.common.Wrapper;
import ui.data.netlist.collection.InstTermVector;

public class NetDrawer extends Wrapper {
	
	public NetDrawer(Floorplan floorplan){
		super(netdraweri.new_HANDNetDrawer(floorplan.getCPtr()), true);
	}
	
	/**
	 * Left empty on purpose, so the native drawer is freed only by cleanup().
	 */
	@Override
	public void deleteCObject() {
		// Clean up call must be made to delete the pointer
	}
	
	/**
	 * Safe to call more than once: the pointer is zeroed after the delete, and the check skips a
	 * second delete.
	 */
	public void cleanup() {
		if(m_cPtr != 0) {
			netdraweri.delete_HANDNetDrawer(m_cPtr);
			m_cPtr = 0;
		}
	}
	
	// End constructors / initializers
	
	// Public modification methods and functions
	 
	public void getNetStars(AHNet net, NetStarList nsList, boolean locsAreRendered, boolean allInstancesArePlaced){
		netdraweri.HANDNetDrawer_getNetStars(m_cPtr, net.getAbstrCPtr(), nsList.getCPtr(), locsAreRendered, allInstancesArePlaced);
	} 
	
	// End public modification methods and functions

	// Public informational methods and functions
	
	public static void traceNet(Netlist netlist, AHNet net, InstTermVector pinVec) {
		// A null netlist or net leaves pinVec unchanged, so flatPinCount then returns 0.
		if(netlist == null || net == null) {
			return;
		}
		netdraweri.HANDNetUtils_traceNet__SWIG_0(netlist.getCPtr(), net.getAbstrCPtr(), pinVec.getCPtr());
	}
	
	/**
	 * Builds a temporary vector, counts the traced pins, and frees the vector before returning.
	 */
	public static int flatPinCount(Netlist nl, AHNet net) {
		InstTermVector pinVec = new InstTermVector();
		traceNet(nl, net, pinVec);
		int val = pinVec.size();
		pinVec.deleteCObject();
		return val;
	}
	
	// End public informational methods and functions
}
