/*
 * Wraps a native power analysis item: its power, name, group data, column strings, and fresh
 * iterators over row items and source types. getObject maps the item's native object to a UI
 * Selectable, picking the Java class from getCastType and resolving terminals and bus terminals
 * through the design's signal tree.
 */
package ui.data.power;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBusTerminal;
import ui.data.common.HFolder;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.noc.NocTrafficPath;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.project.Design;

public class PowerItem extends ThinWrapper {

	public PowerItem(long cPtr) {
		super(cPtr);
	}

	public StringVector getColumnValues() {
		long vector = hapwrutilsi.HAPWRAnalysisItem_getColValues(m_cPtr);
		return new StringVector(vector, false);
	}

	/**
	 * Each call builds a new native iterator over the row vector, so every call starts a fresh
	 * pass.
	 */
	public PowerItemVectorIter getRowValues() {
		long vector = hapwrutilsi.HAPWRAnalysisItem_getRowValues(m_cPtr);
		long iter = hapwrutilsi.ItemVector_createIter(vector);
		return new PowerItemVectorIter(iter);
	}

	public PowerSrcVectorIter getSourceTypes() {
		long vector = hapwrutilsi.HAPWRAnalysisItem_getSourceTypes(m_cPtr);
		long iter = hapwrutilsi.SourceTypeVector_createIter(vector);
		return new PowerSrcVectorIter(iter);
	}

	public PowerApi.XPowerObjType getCastType() {
		return PowerApi.XPowerObjType.getType(hapwrutilsi.HAPWRAnalysisItem_getCastType(m_cPtr));
	}

	public Selectable getObject(Design design) {
		// Built first, which calls getCastType, so every failure below throws this same message,
		// such as "[PowerItem.getObject] can not cast to TERMINAL", with any cause dropped.
		IllegalStateException exception = new IllegalStateException(
				"[PowerItem.getObject] can not cast to " + getCastType().name());
		long ptr = hapwrutilsi.HAPWRAnalysisItem_getObj(m_cPtr);
		// A zero handle returns null before the group check, so even a group item needs a nonzero
		// object.
		if (ptr == 0) {
			return null;
		}

		// Group items become a folder named by getGroupName; the handle is not wrapped.
		if (isGroupItem()) {
			return new HFolder(RDISelectableType.NONE, getGroupName());
		}

		PowerApi.XPowerObjType type = getCastType();
		if (type == PowerApi.XPowerObjType.NET) {
			try {
				return new Net(ptr);
			} catch (Exception e) {
				throw exception;
			}
		} else if (type == PowerApi.XPowerObjType.TERMINAL) {
			try {
				Terminal bit = new Terminal(ptr);
				// A terminal is returned as its Signal; a missing signal or a null design ends in
				// the shared exception.
				Signal signal = design.getSignalTree().getSignal(bit);
				if (signal == null) {
					throw exception;
				}
				return signal;
			} catch (Exception ee) {
				throw exception;
			}
		} else if (type == PowerApi.XPowerObjType.BUS_TERMINAL) {
			try {
				AHBusTerminal bus = new AHBusTerminal(ptr);
				SignalBus signalBus = design.getSignalTree().getBus(bus.getName());
				if (signalBus == null) {
					throw exception;
				}
				return signalBus;
			} catch (Exception ee) {
				throw exception;
			}
		} else if (type == PowerApi.XPowerObjType.INSTANCE) {
			try {
				return new Instance(ptr);
			} catch (Exception e) {
				throw exception;
			}
		} else if (type == PowerApi.XPowerObjType.NOC_DATAPATH) {
			try {
				return new NocTrafficPath(ptr);
			} catch (Exception e) {
				throw exception;
			}
		}

		throw exception;
	}

	public float getPower() {
		return hapwrutilsi.HAPWRAnalysisItem_getPower(m_cPtr);
	}

	public String getName() {
		return hapwrutilsi.HAPWRAnalysisItem_getName(m_cPtr);
	}

	public boolean isGroupItem() {
		return hapwrutilsi.HAPWRAnalysisItem_isGroupItem(m_cPtr);
	}

	public String getGroupName() {
		return hapwrutilsi.HAPWRAnalysisItem_getGroupName(m_cPtr);
	}
}
