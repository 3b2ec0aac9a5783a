package ui.views.floorplan;

import ui.data.ahier.AHNetSet;
import ui.data.common.ThinWrapper;
import ui.data.device.view.floorplan.pblock.Pblock;

//A collection of ahnet objects (i.e. a list of nets).
public class NetBundle extends ThinWrapper {
	
	public NetBundle(long cPtr){
		super(cPtr);
	}
	
	public AHNetSet getNetSet(){
		// The set is wrapped with ownership false, so the native set stays with the bundle and is
		// not freed by this wrapper.
		return new AHNetSet(netdraweri.HANDNetBundle_getNetSet(m_cPtr), false);
	}

	// Public informational methods and functions
	
	public Pblock getPblock1() {
		// Each call builds a new wrapper around the native Pblock pointer.
		return new Pblock(netdraweri.HANDNetBundle_getPBlock1(m_cPtr));
	}
	
	public Pblock getPblock2() {
		return new Pblock(netdraweri.HANDNetBundle_getPBlock2(m_cPtr));
	}
		
	// End public informational methods and functions
}
