/*
 * Owns a list of HAPWRAnalysisItem handles kept behind hapwrutilsi, with append, size, clear and
 * createIter. The public constructor creates and owns the list, and delete or finalize frees it at
 * most once.
 */
package ui.data.power;

public class ItemVector {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected ItemVector(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(ItemVector obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_ItemVector(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public ItemVector() {
	    this(hapwrutilsi.new_ItemVector(), true);
	  }
	
	  /**
	   * Only the item's handle is forwarded, 0 for a null item; ownership flags on the item
	   * wrapper are not touched.
	   */
	  public void push_back(HAPWRAnalysisItem obj) {
	    hapwrutilsi.ItemVector_push_back(swigCPtr, HAPWRAnalysisItem.getCPtr(obj));
	  }
	  
	
	  public int size() {
	    return hapwrutilsi.ItemVector_size(swigCPtr);
	  }
	  
	
	  public void clear() {
	    hapwrutilsi.ItemVector_clear(swigCPtr);
	  }
	  
	
	  /**
	   * The iterator is non-owning, so its delete never calls delete_ItemIter; a zero handle
	   * returns null.
	   */
	  public ItemIter createIter() {
	    long cPtr =  hapwrutilsi.ItemVector_createIter(swigCPtr);
	    return (cPtr == 0) ? null : new ItemIter(cPtr, false);
	  }
	  
	}
