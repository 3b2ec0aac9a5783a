/*
 * Exposes one native memory controller object to Java by passing the stored pointer m_cPtr to a
 * static lthwdatai function in each getter. The stack and device accessors wrap the returned
 * native pointer in a new Java wrapper only when it is nonzero, and return null otherwise.
 * Configuration data is read as parallel keys and values: call getConfigInfoSize, then fetch the
 * key and the value with the same index, from 0 to size minus one. The display name feeds getName,
 * getSelectableName and toString, so all three show the same text.
 */
package ui.data.labtools.hbm;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.lthwdatai;

/** Wrapper of the class HWHBMMc in C++ side.  */
public class HardwareHbmMc extends ThinWrapper implements Selectable, TclObject {

    public HardwareHbmMc(long cPtr) {
	super(cPtr);
    }

    public String getSelectableName(Object context) {
	return getName();
    }
    
    private String getHbmMcName() {
	return lthwdatai.HWHBMMC_getDisplayName(m_cPtr);
    }

    public HardwareCssHbm getHbmStack() {
	long cPtr = lthwdatai.HWHBMMC_getHBMStack(m_cPtr);
	// A zero pointer means there is no stack, so null is returned instead of a wrapper around
	// address zero.
	if (cPtr != 0)
	    return new HardwareCssHbm(cPtr);
	return null;
    }

    public String getCalStatus() {
	return lthwdatai.HWHBMMC_getCalStatus(m_cPtr);
    }

    public String getPowerMode() {
	return lthwdatai.HWHBMMC_getPowerMode(m_cPtr);
    }

    public String getMCLocation() {
	return lthwdatai.HWHBMMC_getMCLocation(m_cPtr);
    }

    public HardwareDevice getDevice() {
	long cPtr = lthwdatai.HWHBMMC_getDevice(m_cPtr);
	return cPtr != 0 ? new HardwareDevice(cPtr) : null;
    }

    public int getConfigInfoSize() {
	return lthwdatai.HWHBMMC_getConfigInfoSize(m_cPtr);
    }

    public String getConfigInfoKey(int index) {
	return lthwdatai.HWHBMMC_getConfigInfoKey(m_cPtr, index);
    }

    public String getConfigInfoValue(int index) {
	return lthwdatai.HWHBMMC_getConfigInfoValue(m_cPtr, index);
    }


    // == Selectable Interface method ==============================================
    public SelectableType getObjectType() {
	return RDISelectableType.HW_HBM_MC;
    }

    public String getTypeName() {
	return getObjectType().getName();
    }

    public String getInfo(boolean html) {
	return null;
    }

    public TclAny getTclAny() {
	// A new TclAny is created on the Java side and the native call fills it in place, so both
	// native pointers must be valid at this point.
	TclAny tclAny = new TclAny();
	lthwdatai.getTclAnyForHWHBMMC(getCPtr(), tclAny.getCPtr());
	return tclAny;
    }
    // ==============================================================================

    // == Local Interface method ===================================================
    public String getName() {
	return getHbmMcName();
    }
    // ==============================================================================

    public String toString() {
	return getName();
    }
}
