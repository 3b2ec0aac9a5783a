/*
 * Walks key/value entries whose keys are SWIGTYPE_p_HDLHTerminal handles and whose values are
 * floats. hasNext tests for more entries, next advances, and getKey and getVal read the current
 * entry. Only the iterator wrapper holds state here; each call goes straight to hapwrutilsi.
 */
package ui.data.power;

public class IOBitPowerMapIter {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected IOBitPowerMapIter(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(IOBitPowerMapIter obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_IOBitPowerMapIter(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  
	  /**
	   * Returns nothing, unlike the list iterators; read the entry with getKey and getVal.
	   */
	  public void next() {
	    hapwrutilsi.IOBitPowerMapIter_next(swigCPtr);
	  }
	  
	
	  public boolean hasNext() {
	    return hapwrutilsi.IOBitPowerMapIter_hasNext(swigCPtr);
	  }
	  
	
	  /**
	   * The key wrapper is non-owning, and handle 0 becomes null.
	   */
	  public  SWIGTYPE_p_HDLHTerminal getKey() {
	    long cPtr =  hapwrutilsi.IOBitPowerMapIter_getKey(swigCPtr);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHTerminal(cPtr, false);
	  }
	  
	
	  /**
	   * The float comes straight from hapwrutilsi with no Java-side conversion.
	   */
	  public float getVal() {
	    return hapwrutilsi.IOBitPowerMapIter_getVal(swigCPtr);
	  }
	  
	}
