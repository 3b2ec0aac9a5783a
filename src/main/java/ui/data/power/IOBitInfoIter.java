/*
 * Steps through HAPWRAnalysisIOBitInfo items: hasNext asks hapwrutilsi whether more remain, and
 * next returns the item as a borrowed wrapper.
 */
package ui.data.power;

public class IOBitInfoIter {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected IOBitInfoIter(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(IOBitInfoIter obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_IOBitInfoIter(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  
	  /**
	   * The wrapper is created non-owning, so deleting it never frees the item; a zero handle
	   * comes back as null.
	   */
	  public HAPWRAnalysisIOBitInfo next() {
	    long cPtr =  hapwrutilsi.IOBitInfoIter_next(swigCPtr);
	    return (cPtr == 0) ? null : new HAPWRAnalysisIOBitInfo(cPtr, false);
	  }
	  
	
	  public boolean hasNext() {
	    return hapwrutilsi.IOBitInfoIter_hasNext(swigCPtr);
	  }
	
	}
