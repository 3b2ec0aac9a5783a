/*
 * Wraps a native soft memory controller reached through the pointer m_cPtr inherited from
 * HardwareCsMc, and forwards each query to static native functions in lthwdatai. The margin-mode
 * checks all funnel into hasMarginMode(isRead, isSimple). The calibration getters return nothing;
 * instead they fill IntVector objects the caller supplies, through the vectors' native pointers.
 * The Selectable and TclObject methods give the object its selection type, a name taken from the
 * display name, and a Tcl value filled in by native code.
 */
package ui.data.labtools.softmc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.IntVector;
import ui.data.labtools.HardwareCsMc;
import ui.data.labtools.lthwdatai;

public class HardwareSoftMc 
extends HardwareCsMc 
implements Selectable, TclObject {

	public HardwareSoftMc(long cPtr) {
		super(cPtr);
	}
	
	public String getMemIntfName() {
		return lthwdatai.HWSoftMC_getMemIntfName(m_cPtr);
	}
	
	public String getCellName() {
		return lthwdatai.HWSoftMC_getCellName(m_cPtr);
	}
	
	/**
	 * Both calls pass isRead false, so this tests the simple write mode and then the full one,
	 * giving the same answer as hasWriteMarginMode().
	 */
	public boolean hasMarginMode() {
		return  hasMarginMode(false /*read*/, true /*simple*/) ||
				hasMarginMode(false /*read*/, false /*simple*/);
	}
	
	public boolean hasMarginMode(boolean isRead, boolean isSimple) {
		return lthwdatai.HWSoftMC_hasMarginMode(m_cPtr, isRead, isSimple);
	}
	
	public boolean hasWriteMarginMode() {
		return (hasWriteMarginMode(true) || hasWriteMarginMode(false));
	}
	
	public boolean hasWriteMarginMode(boolean isSimple) {
		return (hasMarginMode(false, isSimple));
	}
	
	public boolean hasReadMarginMode() {
		return (hasReadMarginMode(true) || hasReadMarginMode(false));
	}
	
	public boolean hasReadMarginMode(boolean isSimple) {
		return (hasMarginMode(true, isSimple));
	}
	
	/**
	 * Results go into the three caller-owned vectors, which native code fills through their C
	 * pointers. If any one vector is null, the method returns without filling any of them.
	 */
	public void getReadCalMargins(boolean isSimple, boolean isRising, IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap) {
		if ((svLeft == null) || (svRight == null) || (svCenter == null)) {
			return;
		}
		
		lthwdatai.HWSoftMC_getReadCalMargins(m_cPtr, isSimple, isRising, svLeft.getCPtr(), svRight.getCPtr(), svCenter.getCPtr(), isTap);
	}
	
	public void getWriteCalMargins(boolean isSimple, IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap) {
		if ((svLeft == null) || (svRight == null) || (svCenter == null)) {
			return;
		}
		
		lthwdatai.HWSoftMC_getWriteCalMargins(m_cPtr, isSimple, svLeft.getCPtr(), svRight.getCPtr(), svCenter.getCPtr(), isTap);
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_SOFTMC;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getTypeName();
	}

	@Override
	public TclAny getTclAny() {
		// A new TclAny is created on each call, and native code writes into it through its
		// pointer.
		TclAny tclAny = new TclAny();
		lthwdatai.getTclAnyForHWSoftMC(m_cPtr, tclAny.getCPtr());
		return tclAny;
	}

	@Override
	public String getName() {
		return getDisplayName();
	}

	@Override
	public String toString() {
		return getName();
	}

}
