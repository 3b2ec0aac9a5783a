/*
 * Wraps a generic native hardware object and maps known hardware selections to their native
 * pointers.
 */
package ui.data.labtools;

import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;

public class HardwareObject extends ThinWrapper implements TclObject {

	public HardwareObject(long cPtr) {
		super(cPtr);
	}

	/**
	 * Checks for a server, target, XSDB core and device in turn and returns that wrapper's
	 * pointer; any other selection, including null, gives 0.
	 */
	public static long getHardwareCptr(Selectable sel) {
		if (sel instanceof HardwareServer) {
			return ((HardwareServer) sel).getCPtr();
		} else if (sel instanceof HardwareTarget) {
			return ((HardwareTarget) sel).getCPtr();
		} else if (sel instanceof HardwareXsdbCore) {
			return ((HardwareXsdbCore) sel).getCPtr();
		} else if (sel instanceof HardwareDevice) {
			return ((HardwareDevice) sel).getCPtr();
		}

		return 0;
	}
	
	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// Uses the device Tcl conversion for every hardware object.
		lthwdatai.getTclAnyForHWDevice(getCPtr(), any.getCPtr());
		return any;
	}

}
