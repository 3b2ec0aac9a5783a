/*
 * Wraps a native IBERT object and exposes its names, refresh rate, properties and the hardware
 * hierarchy around it. The constructor hands the SWIG-upcast pointer to HardwareSioObject and
 * keeps the raw pointer in m_cPtr for every HWIbert_ call. Device, target and GT-group iterators
 * are fetched on demand as fresh wrappers, and getServer reaches the server through the target. A
 * static switch suspends or resumes serial updates for all instances at once.
 */
package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.ltsiodatai;

/**
 * Class HardwareIbert.
 * Wraps a native IBERT object.
 */
public class HardwareIbert extends HardwareSioObject implements Selectable, TclObject {
	/**
	 * Refresh period in milliseconds: 1 * 1000 = 1000 ms.
	 */
	public static final long DEFAULT_REFRESH_RATE = 1*1000; // 1 sec.
	/**
	 * Raw native pointer for IBERT-specific calls; the superclass holds the upcast one.
	 */
	private long m_cPtr;

	public HardwareIbert(long p) {
		super(ltsiodatai.HWIbert_SWIGUpcast(p));
		m_cPtr = p;
	}
	
    public String getName() {
	    String handle = ltsiodatai.HWIbert_getHandle(m_cPtr);
	    // Keeps the text after the last '/'. A handle "a/b/c" gives "c". A handle with no '/'
	    // gives lastIndexOf -1, so the start index is 0 and the whole handle is returned.
	    return handle.substring((handle.lastIndexOf('/')+1), handle.length());
    }
    
    public String getDisplayName() {
        return ltsiodatai.HWIbert_getDisplayName(m_cPtr);
    }
    
    public String getCellName() {
        return ltsiodatai.HWIbert_getCellName(m_cPtr);
    }
    
    public String getHandle() {
        return ltsiodatai.HWIbert_getHandle(m_cPtr);
    }

    public String getSelectableName(Object context) {
        return getName();
    }
    
    public SelectableType getObjectType() {
    	return RDISelectableType.HW_IBERT;
    }

    public String getTypeName() {
        return getObjectType().getName();
    }
    
    public String getInfo(boolean html) {
        return getTypeName();
    }
    
    public long getRefreshRateMillSec() { 
        return ltsiodatai.HWIbert_getRefreshRateMillSec(m_cPtr);
    }
    
    public void setRefreshRate(long aRefreshRateMillSec) {            
        // Sends the rate as a decimal string through the generic property setter, with listener
        // notification on; 500 ms becomes "500".
        this.setProperty("CORE_REFRESH_RATE_MS", Long.toString(aRefreshRateMillSec), true);
    }
    
    public void setProperty(String sProperty, String value, boolean notifyEventListeners) {            
        ltsiodatai.HWIbert_setProperty(m_cPtr, sProperty, value, notifyEventListeners);
    }

    @Override
    public String toString() {
        return getName();
    }

    public TclAny getTclAny() {
        TclAny result = new TclAny();
        ltsiodatai.getTclAnyForHWIBERT(getCPtr(), result.getCPtr());
        return result;
    }
    
    public HardwareSioGtGroupIter createHardwareSioGtGroupIter() {
        long ptr = ltsiodatai.HWIbert_createGTGroupIter(m_cPtr);
        // The iterator is created with no owner wrapper.
        return new HardwareSioGtGroupIter(ptr, null);
    }
    
    public HardwareDevice getDevice() {
        long device = ltsiodatai.HWIbert_getDevice(m_cPtr);
        if (device != 0) {
        	return new HardwareDevice(device);
        } 
        else {
        	return null;
        }
    }

    public HardwareTarget getTarget() {
    	long mTarget = ltsiodatai.HWIbert_getTarget(m_cPtr);
    	if (mTarget != 0) {
    		return new HardwareTarget(mTarget);
    	} 
    	
    	return null;

    }

    public HardwareServer getServer() {
        // When the target exists, getTarget runs twice, and each run makes a new native lookup and
        // a new target wrapper.
        return getTarget() != null ?  getTarget().getServer() : null;
    }
    
    /* Suspends (true) or resumes (false) serial updates globally. */
    public static void setSuspendSerialUpdate(boolean enable) {
        // true suspends and false resumes; the setting is global, not tied to this instance.
        if (enable) {
            ltsiodatai.HWIbert_disableSerialUpdate();
        } else {
            ltsiodatai.HWIbert_enableSerialUpdate();
        }
    }
    
    public boolean isGTM() {
        // Returns false without a native call when HardwareSioManager does not accept this IBERT
        // as valid.
        if (!HardwareSioManager.isValidIbert(this)) return false;
        return ltsiodatai.HWIbert_isGTM(m_cPtr);
    }
}
