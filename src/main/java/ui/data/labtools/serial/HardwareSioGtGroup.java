/*
 * Wraps a native GT group, which sits between an IBERT and its GT channels and GT commons. It
 * creates iterators over both kinds of child and reaches the IBERT, target and server through the
 * native group-to-IBERT link. Every call builds fresh wrappers.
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

public class HardwareSioGtGroup extends HardwareSioObject implements Selectable, TclObject {
	private long m_cPtr;

	public HardwareSioGtGroup(long ptr) {
		super(ltsiodatai.HWSioGtGroup_SWIGUpcast(ptr));
                // m_cPtr keeps the raw pointer for the HWSioGtGroup_ calls; the superclass gets
                // the upcast one.
                m_cPtr = ptr;
	}
	
	public String getName() {
		return ltsiodatai.HWSioGtGroup_getDisplayName(m_cPtr);
	}
    
    public String getHandle() {
		return ltsiodatai.HWSioGtGroup_getHandle(m_cPtr);
	}

    public String getSelectableName(Object context) {
        return getName();
    }
    
    public SelectableType getObjectType() {
    	return RDISelectableType.HW_SIO_GT_GROUP;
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
        ltsiodatai.getTclAnyForHWGTGroup(getCPtr(), result.getCPtr());
        return result;
    }

    /**
     * Both child iterators are created with no owner wrapper.
     */
    public HardwareSioGtCommonIter createHardwareSioGtCommonIter()
      { return new HardwareSioGtCommonIter(ltsiodatai.HWSioGtGroup_createGTCommonIter(m_cPtr), null); }
    
    public HardwareSioGtIter createHardwareSioGtIter()
    	{ return new HardwareSioGtIter(ltsiodatai.HWSioGtGroup_createGTIter(m_cPtr), null); }

	/**
	 * Builds a new HardwareIbert from the native pointer on every call; getServer and getTarget
	 * below each call it twice when they follow the link.
	 */
	public HardwareIbert getHardwareIbert()
		{ return new HardwareIbert(ltsiodatai.HWSioGtGroup_getIBERT(m_cPtr)); }
    public HardwareServer getServer()	{
		  return getHardwareIbert() != null ?  getHardwareIbert().getServer() : null; 
	}

    public HardwareTarget getTarget()	{
	  return getHardwareIbert() != null ?  getHardwareIbert().getTarget() : null; 
    }
    
    public boolean isGTM(){
        HardwareIbert ibert = this.getHardwareIbert();
        if (ibert == null)
            return false;
        // HardwareIbert.isGTM checks the IBERT's validity itself before asking the native side.
        return ibert.isGTM();
    }
}
