/*
 * Wraps a handle to an analysis-view object and reads its column headings, row values, column edit
 * flags and column data types through hapwrutilsi calls. The public constructor creates a new
 * object and owns it. delete, or finalize at garbage collection, frees it at most once.
 */
package ui.data.power;

public class HAPWRAnalysisView {
	  /**
	   * Handle passed to every hapwrutilsi call; 0 means released or never set.
	   */
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected HAPWRAnalysisView(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(HAPWRAnalysisView obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * Clearing swigCMemOwn before the free and zeroing the handle after it make repeat calls
	   * no-ops; a borrowed handle is zeroed but not freed.
	   */
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_HAPWRAnalysisView(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public HAPWRAnalysisView() {
	    this(hapwrutilsi.new_HAPWRAnalysisView(), true);
	  }
	
	  /**
	   * Each call returns a new wrapper that owns the returned handle.
	   */
	  public  SWIGTYPE_p_StringVector getColHeadings() {
	    return   new  SWIGTYPE_p_StringVector(hapwrutilsi.HAPWRAnalysisView_getColHeadings(swigCPtr), true);
	  }
	  
	
	  public  SWIGTYPE_p_ItemVector getRowValues() {
	    return   new  SWIGTYPE_p_ItemVector(hapwrutilsi.HAPWRAnalysisView_getRowValues(swigCPtr), true);
	  }
	  
	
	  public  SWIGTYPE_p_BooleanVector getColEdit() {
	    return   new  SWIGTYPE_p_BooleanVector(hapwrutilsi.HAPWRAnalysisView_getColEdit(swigCPtr), true);
	  }
	  
	
	  public  TypeVector getColDataTypes() {
	    return   new  TypeVector(hapwrutilsi.HAPWRAnalysisView_getColDataTypes(swigCPtr), true);
	  }
	  
	  
	  /**
	   * Read from hapwrutilsi once at class initialization, so these are not compile-time
	   * constants.
	   */
	  public static final int DT_STRING = hapwrutilsi.get_HAPWRAnalysisView_DT_STRING();
	  public static final int DT_INTEGER = hapwrutilsi.get_HAPWRAnalysisView_DT_INTEGER();
	  public static final int DT_FLOAT = hapwrutilsi.get_HAPWRAnalysisView_DT_FLOAT();
	
	}
