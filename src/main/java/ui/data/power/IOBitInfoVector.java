/*
 * Owns a list of HAPWRAnalysisIOBitInfo handles kept behind hapwrutilsi. The list supports append,
 * size, clear and iteration through createIter. The public constructor creates and owns the list,
 * and delete or finalize frees it once.
 */
package ui.data.power;

public class IOBitInfoVector {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected IOBitInfoVector(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(IOBitInfoVector obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_IOBitInfoVector(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public IOBitInfoVector() {
	    this(hapwrutilsi.new_IOBitInfoVector(), true);
	  }
	
	  /**
	   * Only the item's handle is passed, 0 for a null item; the item wrapper's swigCMemOwn is
	   * left unchanged.
	   */
	  public void push_back(HAPWRAnalysisIOBitInfo obj) {
	    hapwrutilsi.IOBitInfoVector_push_back(swigCPtr, HAPWRAnalysisIOBitInfo.getCPtr(obj));
	  }
	  
	
	  public int size() {
	    return hapwrutilsi.IOBitInfoVector_size(swigCPtr);
	  }
	  
	
	  public void clear() {
	    hapwrutilsi.IOBitInfoVector_clear(swigCPtr);
	  }
	  
	
	  /**
	   * The iterator is created non-owning, so its delete only zeroes its handle and never calls
	   * delete_IOBitInfoIter; a zero handle gives null.
	   */
	  public IOBitInfoIter createIter() {
	    long cPtr =  hapwrutilsi.IOBitInfoVector_createIter(swigCPtr);
	    return (cPtr == 0) ? null : new IOBitInfoIter(cPtr, false);
	  }
	  
	}
