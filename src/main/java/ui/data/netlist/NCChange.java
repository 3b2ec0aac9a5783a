/*
 * Exposes a limited set of native netlist-editing operations by passing each call, with the held
 * native changer pointer, to the nlchgi bindings. The create methods turn a null parent instance
 * into pointer 0. They turn a zero native result into null and wrap any other result in a
 * Cellview, Instance, Net or Terminal. The remove, bus-create and connect methods return the
 * native boolean as-is. undoAll and redoAll forward only the changer pointer.
 */
package ui.data.netlist;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusTerminal;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.netlist.collection.InstTermVector;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.NetVector;
import ui.data.netlist.collection.TerminalVector;

/**
 * Wrapper around a Netlist changer (nchg::NCChange) and implements
 * a limited API
 */
public class NCChange extends ThinWrapper {

	/**
	 * Wraps an existing native changer pointer without allocating a new one.
	 */
	public NCChange(long cPtr) {
		super(cPtr);
	}

	public NCChange(Netlist netlist) {
		// Allocates a new native changer for the given netlist; the netlist must be non-null
		// because its pointer is read here.
		m_cPtr = nlchgi.new_NCChange(netlist.getCPtr());
	}

	public void undoAll() {
		nlchgi.NCChange_undoAll(m_cPtr);
	}

	public void redoAll() {
		nlchgi.NCChange_redoAll(m_cPtr);
	}

	public Cellview createBlackBoxCellview(
			String libName, 
			String cellName, 
			String viewName,
			String fileName) {
		long retPtr = nlchgi.NCChange_createBlackBoxCellView(
				m_cPtr, libName, cellName, viewName, fileName);
		// A zero pointer from the native call means no cellview was created, and the caller sees
		// null.
		if (retPtr == 0) {
			return null;
		}
		return new Cellview(retPtr);
	}

	public Instance createInstance(
			Cellview masterCV, 
			Instance parentInst, 
			String newInstName) {
		long retPtr;
		// A null parent is passed as pointer 0; masterCV is dereferenced in both branches, so it
		// must be non-null.
		if (parentInst != null) {
			retPtr = nlchgi.NCChange_createInstance(
					m_cPtr, masterCV.getCPtr(), parentInst.getCPtr(), 
					newInstName);
		} else {
			retPtr = nlchgi.NCChange_createInstance(
					m_cPtr, masterCV.getCPtr(), 0, newInstName);
		}
		if (retPtr == 0) {
			return null;
		}
		return new Instance(retPtr);
	}

    public boolean removeInstance(InstanceVector rmInsts) {
		// The whole vector goes to native code in one call, and the single boolean covers the
		// batch.
		return nlchgi.NCChange_removeInstance(m_cPtr, rmInsts.getCPtr());
	}

	public Net createNet(Instance parentInst, String newNetName) {
		long retPtr;
		if (parentInst != null) {
			retPtr = nlchgi.NCChange_createNet(
					m_cPtr, parentInst.getCPtr(), newNetName);
		} else {
			retPtr = nlchgi.NCChange_createNet(m_cPtr, 0, newNetName);
		}
		if (retPtr == 0) {
			return null;
		}
		return new Net(retPtr);
	}

	public boolean createBusNet(Instance parentInst, StringVector newNetNames, 
	        int fromIndex, int toIndex) {
		// Names and the fromIndex/toIndex range go to native code with no range check in Java;
		// newNetNames must be non-null in both branches.
		if (parentInst != null) {
			return nlchgi.NCChange_createBusNet(
	            m_cPtr, parentInst.getCPtr(), newNetNames.getCPtr(), fromIndex, toIndex);
		} else {
			return nlchgi.NCChange_createBusNet(
	            m_cPtr, 0, newNetNames.getCPtr(), fromIndex, toIndex);
		}
	}
	
	public boolean removeNet(NetVector rmNets) {
		return nlchgi.NCChange_removeNet(m_cPtr, rmNets.getCPtr());
	}
	
	public boolean removeBusNet(AHBus busNet) {
		return nlchgi.NCChange_removeBusNet(m_cPtr, busNet.getCPtr());
	}

	public Terminal createTerminal(
			Instance parentInst, int direction, String newTerminalName) {
		long retPtr;
		// direction is forwarded as a raw int; a null parent again becomes pointer 0.
		if (parentInst != null) {
			retPtr = nlchgi.NCChange_createTerminal(
					m_cPtr, parentInst.getCPtr(), direction, newTerminalName);
		} else {
			retPtr = nlchgi.NCChange_createTerminal(
					m_cPtr, 0, direction, newTerminalName);
		}
		if (retPtr == 0) {
			return null;
		}
		return new Terminal(retPtr);
	}
	
	public boolean createBusTerminal(Instance parentInst, StringVector newTerminalNames, 
			int direction, 
	        int fromIndex, int toIndex) {
		// Same null-parent handling as createBusNet, with the direction inserted before the name
		// vector.
		if (parentInst != null) {
			return nlchgi.NCChange_createBusTerminal(
	            m_cPtr, parentInst.getCPtr(), direction, newTerminalNames.getCPtr(), fromIndex, toIndex);
		} else {
			return nlchgi.NCChange_createBusTerminal(
					m_cPtr, 0, direction, newTerminalNames.getCPtr(), fromIndex, toIndex);
		}
	}

	public boolean removeTerminal(TerminalVector rmTerminals) {
		return nlchgi.NCChange_removeTerminal(m_cPtr, rmTerminals.getCPtr());
	}
	
	public boolean removeBusTerminal(AHBusTerminal busTerm) {
		return nlchgi.NCChange_removeBusTerminal(m_cPtr, busTerm.getCPtr());
	}

	public boolean connectNet(Net net, InstTermVector instTerms, TerminalVector terms) {
		// The net and both vectors are all dereferenced, so each must be non-null even when only
		// one kind of pin is meant.
		return nlchgi.NCChange_connectNet( 
				m_cPtr, net.getCPtr(), instTerms.getCPtr(), terms.getCPtr());
	}

	public boolean disconnectNet(Net net, InstTermVector instTerms, TerminalVector terms) {
		return nlchgi.NCChange_disconnectNet(
				m_cPtr, net.getCPtr(), instTerms.getCPtr(), terms.getCPtr());
	}
}
