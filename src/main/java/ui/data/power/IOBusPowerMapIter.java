/*
 * Walks key/value entries whose keys are SWIGTYPE_p_HDLHBusTerminal handles and whose values are
 * floats. next only advances, hasNext checks for more, and getKey and getVal read where the
 * iterator stands. Each call forwards the handle to hapwrutilsi.
 */
package ui.data.power;

public class IOBusPowerMapIter {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected IOBusPowerMapIter(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(IOBusPowerMapIter obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_IOBusPowerMapIter(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  
	  /**
	   * Advances without returning anything; the entry is read afterwards through getKey and
	   * getVal.
	   */
	  public void next() {
	    hapwrutilsi.IOBusPowerMapIter_next(swigCPtr);
	  }
	  
	
	  public boolean hasNext() {
	    return hapwrutilsi.IOBusPowerMapIter_hasNext(swigCPtr);
	  }
	  
	
	  /**
	   * Returns a borrowed key wrapper, or null when hapwrutilsi gives handle 0.
	   */
	  public  SWIGTYPE_p_HDLHBusTerminal getKey() {
	    long cPtr =  hapwrutilsi.IOBusPowerMapIter_getKey(swigCPtr);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHBusTerminal(cPtr, false);
	  }
	  
	
	  /**
	   * Passes the float from hapwrutilsi through unchanged.
	   */
	  public float getVal() {
	    return hapwrutilsi.IOBusPowerMapIter_getVal(swigCPtr);
	  }
	  
	}
