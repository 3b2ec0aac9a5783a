/*
 * Wraps a handle to a counts object and reads per-category integer counts from it, such as LUTs,
 * FFs, BRAMs and DSPs, with one hapwrutilsi call per getter. The public constructor creates a new
 * object and owns it. delete or finalize frees it once.
 */
package ui.data.power;

public class HAPWRBelCount {
	  /**
	   * Handle passed to every getter; delete sets it to 0.
	   */
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected HAPWRBelCount(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  /**
	   * A null wrapper maps to handle 0.
	   */
	  protected static long getCPtr(HAPWRBelCount obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * Synchronized and guarded by the zero check, so only the first call on an owned handle
	   * reaches delete_HAPWRBelCount; later calls, and calls on borrowed handles, only zero it.
	   */
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_HAPWRBelCount(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public HAPWRBelCount() {
	    this(hapwrutilsi.new_HAPWRBelCount(), true);
	  }
	
	  /**
	   * Nothing is cached in Java, so each getter makes a fresh hapwrutilsi call on the current
	   * handle.
	   */
	  public int getLUTs() {
	    return hapwrutilsi.HAPWRBelCount_getLUTs(swigCPtr);
	  }
	  
	
	  public int getFFs() {
	    return hapwrutilsi.HAPWRBelCount_getFFs(swigCPtr);
	  }
	  
	
	  public int getSRLs() {
	    return hapwrutilsi.HAPWRBelCount_getSRLs(swigCPtr);
	  }
	  
	
	  public int getRAMs() {
	    return hapwrutilsi.HAPWRBelCount_getRAMs(swigCPtr);
	  }
	  
	
	  public int getROMs() {
	    return hapwrutilsi.HAPWRBelCount_getROMs(swigCPtr);
	  }
	  
	
	  public int getBRAMs() {
	    return hapwrutilsi.HAPWRBelCount_getBRAMs(swigCPtr);
	  }
	  
	
	  public int getDSPs() {
	    return hapwrutilsi.HAPWRBelCount_getDSPs(swigCPtr);
	  }
	  
	
	  public int getGTs() {
	    return hapwrutilsi.HAPWRBelCount_getGTs(swigCPtr);
	  }
	  
	
	  public int getCARRY4s() {
	    return hapwrutilsi.HAPWRBelCount_getCARRY4s(swigCPtr);
	  }
	  
	
	  public int getSMUXs() {
	    return hapwrutilsi.HAPWRBelCount_getSMUXs(swigCPtr);
	  }
	  
	
	  public int getMCBs() {
	    return hapwrutilsi.HAPWRBelCount_getMCBs(swigCPtr);
	  }
	  
	
	  public int getPCIEs() {
	    return hapwrutilsi.HAPWRBelCount_getPCIEs(swigCPtr);
	  }
	  
	
	  public int getTEMACs() {
	    return hapwrutilsi.HAPWRBelCount_getTEMACs(swigCPtr);
	  }

	}
