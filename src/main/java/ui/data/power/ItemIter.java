/*
 * Steps through HAPWRAnalysisItem entries with hasNext and next. Every item comes back as a
 * borrowed wrapper built around the handle from hapwrutilsi.
 */
package ui.data.power;

public class ItemIter {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected ItemIter(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(ItemIter obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_ItemIter(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  
	  /**
	   * Created with ownership false, so deleting the returned wrapper leaves the item alive;
	   * handle 0 yields null.
	   */
	  public HAPWRAnalysisItem next() {
	    long cPtr =  hapwrutilsi.ItemIter_next(swigCPtr);
	    return (cPtr == 0) ? null : new HAPWRAnalysisItem(cPtr, false);
	  }
	  
	
	  public boolean hasNext() {
	    return hapwrutilsi.ItemIter_hasNext(swigCPtr);
	  }
	  
	}
