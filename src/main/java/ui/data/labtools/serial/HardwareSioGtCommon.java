/*
 * Wraps a native GT common object and gives its name, handle, parameters, a formatted status, a
 * PLL iterator and links to its GT group and IBERT. Upward links are looked up natively again on
 * each call, and parameter reads fall back to an empty string.
 */
package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.labtools.ltsiodatai;
import ui.utils.Strings;

public class HardwareSioGtCommon extends HardwareSioObject implements Selectable, TclObject {
	public HardwareSioGtCommon(long p) {
		super(ltsiodatai.HWSioGtCommon_SWIGUpcast(p));
		// m_cPtr keeps the raw pointer for the HWSioGtCommon_ calls; the superclass gets the
		// upcast one.
		m_cPtr = p;
	}
	
    public String getName() {
        return ltsiodatai.HWSioGtCommon_getDisplayName(m_cPtr);
    }
    
    public String getHandle() {
        return ltsiodatai.HWSioGtCommon_getHandle(m_cPtr);
    }

    public String getSelectableName(Object context) {
        return getName();
    }
    
    public SelectableType getObjectType() {
    	return RDISelectableType.HW_SIO_GT_COMMON;
    }

    public String getTypeName() {
        return getObjectType().getName();
    }
    
    public String getInfo(boolean html) {
        return getTypeName();
    }
    
    
    public String toString() {
        return getName();
    }

    public TclAny getTclAny() {
        TclAny result = new TclAny();
        ltsiodatai.getTclAnyForHWGTCommon(getCPtr(), result.getCPtr());
        return result;
    }
    
    public HardwareSioGtGroup getGtGroup() {
    		// Returns a new wrapper, or null when the native call returns 0.
    		long grpPtr = ltsiodatai.HWSioGtCommon_getGTGroup(m_cPtr);
    		return grpPtr != 0 ? new HardwareSioGtGroup(grpPtr) : null;
    }
    
    public HardwareIbert getHardwareIbert() {
        HardwareSioGtGroup  grp = this.getGtGroup();
        // Null when no group is found.
        return (grp != null ? grp.getHardwareIbert() : null);
    }

    public boolean paramExists (String name) {
        return ltsiodatai.HWSioGtCommon_paramExists(m_cPtr, name);
    }
    public String getParam(String param) {
        // The name must pass Strings.isValid and exist natively; otherwise "" is returned without
        // a native read.
        if (Strings.isValid(param) && Strings.isValid(param) && paramExists(param))
            return ltsiodatai.HWSioGtCommon_getParam(m_cPtr, param);
        else
            return "";
    }

    public String getStatus() {
        // The raw status is lowercased before Strings.capitalizeEachWord formats it; a missing
        // status parameter passes "" through both steps.
        return Strings.capitalizeEachWord(getParam(getPropertyStatus()).toLowerCase());
    }
    
    public HardwareSioPllIter createPllIter() { 
    	return new HardwareSioPllIter(ltsiodatai.HWSioGtCommon_createPLLIter(m_cPtr), null); 
    }

    
    public String getPropertyStatus() {
    		return ltsiodatai.HWSioGtCommon_getPropertyGTCommonStatus(m_cPtr); 
    }
	
	private long m_cPtr;
}
