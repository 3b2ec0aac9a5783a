/*
 * Wraps a native GT channel and gives its name, handle, parameters and status, plus links up the
 * hierarchy to its GT group, IBERT, target and server. Each upward link re-queries the native side
 * and builds new wrappers. A missing group makes all of these links null and makes isGTM false.
 * Parameter reads check existence first, so a missing parameter comes back as an empty string.
 */
package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.ltsiodatai;

public class HardwareSioGt extends HardwareSioObject implements Selectable, TclObject {
	public HardwareSioGt(long p) {
		super(ltsiodatai.HWSioGt_SWIGUpcast(p));
		// m_cPtr keeps the raw pointer for the HWSioGt_ calls, while the superclass receives the
		// upcast one.
		m_cPtr = p;
	}
	
    public String getName() {
        return ltsiodatai.HWSioGt_getDisplayName(m_cPtr);
    }
    
    public String getHandle() {
        return ltsiodatai.HWSioGt_getHandle(m_cPtr);
    }

    public String getSelectableName(Object context) {
        return getName();
    }
    
    public SelectableType getObjectType() {
    	return RDISelectableType.HW_SIO_GT;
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
        ltsiodatai.getTclAnyForHWGT(getCPtr(), result.getCPtr());
        return result;
    }
    
    /**
     * Returns a new wrapper, or null when the native call returns 0.
     */
    public HardwareSioGtGroup getGtGroup() {
    		long grpPtr = ltsiodatai.HWSioGt_getGTGroup(m_cPtr);
    		return grpPtr != 0 ? new HardwareSioGtGroup(grpPtr) : null;
    }
    
    public HardwareIbert getHardwareIbert() {
        HardwareSioGtGroup  grp = this.getGtGroup();
        return (grp != null ? grp.getHardwareIbert() : null);
    }
    
    public String getParam(String param) {
        // Checking existence first means an absent parameter returns "" and never reaches the
        // native getter.
        if (ltsiodatai.HWSioGt_paramExists(m_cPtr, param))
            return ltsiodatai.HWSioGt_getParam(m_cPtr, param);
        else
            return "";
    }

    public String getStatus() {
        // The name of the status parameter comes from the native side, and its value is then read
        // through getParam, so a missing status gives "".
        return getParam(getPropertyStatus());
    }
    
    public boolean isGTM(){
        HardwareIbert ibert = this.getHardwareIbert();

        // No group, or a group without an IBERT, yields false.
        if (ibert == null)
            return false;
      
        // HardwareIbert.isGTM runs this same validity check again before its native call.
        if (HardwareSioManager.isValidIbert(ibert)) {
            return ibert.isGTM();
        }
        else {
            return false;
        }
    }
    public HardwareSioPllIter createPllIter() { 
    	// The PLL iterator is created with no owner wrapper.
    	return new HardwareSioPllIter(ltsiodatai.HWSioGt_createPLLIter(m_cPtr), null); 
    }

	public HardwareServer getServer()	{
		  HardwareSioGtGroup gtGroup = this.getGtGroup();
		  return gtGroup != null ? gtGroup.getServer() : null; 
	}
	
    public HardwareTarget getTarget()	{
    	HardwareSioGtGroup gtGroup = this.getGtGroup();
    	return gtGroup != null ? gtGroup.getTarget() : null; 
    }
    
    
    public String getPropertyStatus() {
    	return ltsiodatai.HWSioGt_getPropertyGTStatus(m_cPtr); 
    }
    
    public boolean isFECEnabled(){
        return ltsiodatai.HWSioGt_isFECEnabled(m_cPtr);
    }

	
	private long m_cPtr;
}
