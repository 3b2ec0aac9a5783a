/*
 * Read-only view of a native net star: how many instances and inst-terms it holds, iterators over
 * each, and an optional terminal.
 */
package ui.views.floorplan;

import ui.data.common.ThinWrapper;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstTermIter;
import ui.data.netlist.collection.InstanceIter;

public class NetStar extends ThinWrapper {
	
	public NetStar(long cPtr){
		super(cPtr);
	}
	
	
	// End constructors / initializers

	// Public informational methods and functions
	
	public int instanceCount() {
		return netdraweri.HANDNetStar_instCount(m_cPtr);
	}

	public int instTermCount() {
		return netdraweri.HANDNetStar_instTermCount(m_cPtr);
	}

	public InstanceIter createInstanceIter() {
		return new InstanceIter(netdraweri.HANDNetStar_createInstIter(m_cPtr));
	}

	public InstTermIter createInstTermIter() {
		// Unlike the list iterators in this package, this passes null as the second argument
		// instead of a parent object.
		return new InstTermIter(netdraweri.HANDNetStar_createInstTermIter(m_cPtr), null);
	}

	public Terminal getTerm(){
		long cPtr = netdraweri.HANDNetStar_getTerm(m_cPtr);
		// A zero pointer means the star has no terminal, so the method returns null instead of
		// wrapping it.
		if(cPtr == 0) {
			return null;
		}
		return new Terminal(cPtr);
	}
	
	// End public informational methods and functions
}
