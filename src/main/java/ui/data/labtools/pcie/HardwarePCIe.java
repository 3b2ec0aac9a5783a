/*
 * Wraps a native PCIe debug core object, held as a pointer, and forwards each query to the
 * lthwdatai native bridge. The handle string serves as the name, the selectable name and the
 * toString text. Target and device lookups build new Java wrappers from the pointers that come
 * back, or return null when the bridge returns zero. The Tcl view is made by allocating an empty
 * TclAny and letting the bridge fill it from this object's pointer.
 */
package ui.data.labtools.pcie;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.lthwdatai;

public class HardwarePCIe extends ThinWrapper implements Selectable, TclObject {

	public static final String TYPE = "PCIe Debug";
	
    public HardwarePCIe(long cPtr) {
        super(cPtr);
    }

	public String getHandle() {
		return lthwdatai.HWPCIe_getHandle(m_cPtr);
	}
	
	public HardwareTarget getTarget() {
		 long cPtr = lthwdatai.HWPCIe_getTarget(m_cPtr);
		 // A zero pointer means there is no target, so null is returned. A new wrapper is built on
		 // every call, so two calls give two distinct Java objects.
		 return ((cPtr != 0) ? (new HardwareTarget(cPtr)) : null);
	}
	
	public HardwareDevice getDevice() {
		long cPtr = lthwdatai.HWPCIe_getDevice(m_cPtr);
		return ((cPtr != 0) ? (new HardwareDevice(cPtr)) : null);
	}

	public String getGtLaneResetStatus() {
		// Always returns the fixed text "Complete" without asking the native side.
		return "Complete";
	}

    // =========== Methods inherited from the Selectable interface
    @Override public String getName() { return getHandle(); }
	public String getSelectableName(Object contextObj) { return getName(); }
	@Override public SelectableType getObjectType() { return RDISelectableType.HW_PCIE; }
	@Override public String getTypeName() { return getObjectType().getName(); }
	@Override public String getInfo(boolean html) { return getTypeName(); }

   // =========== Methods inherited from Object
	@Override public String toString() { return getName(); }
	
   // =========== Methods inherited from the TclObject interface
    /**
     * Returns a TclAny instance containing this HardwarePCIe object.
     * 
     * @return The TclAny object containing this HardwarePCIe object.
     */
	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// The bridge fills the TclAny in place, so it has to be allocated before this call.
		lthwdatai.getTclAnyForHWPCIe(getCPtr(), any.getCPtr());
		return any;
	}

}
