/*
 * Wraps a native design-generation object behind a long handle: the public constructor builds it
 * from a data manager's handle and marks it as owned, and Generate and loadProjectFile forward
 * that handle to native calls.
 */
package ui.data.mig7series;

public class DesignGeneration {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	protected DesignGeneration(long cPtr, boolean cMemoryOwn) {
	  swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(DesignGeneration obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	/**
	 * On an owned object, delete clears ownership and then throws, leaving the handle set; a
	 * second call finds ownership off and zeroes the handle.
	 */
	public synchronized void delete() {
	  if (swigCPtr != 0) {
	    if (swigCMemOwn) {
		  swigCMemOwn = false;
		  throw new UnsupportedOperationException("C++ destructor does not have public access");
	    }
	    swigCPtr = 0;
	  }
	}
	
	public DesignGeneration(Mig7SeriesDataMgr migDataMgr) {
	    this(mig7enginei.new_DesignGeneration(Mig7SeriesDataMgr.getCPtr(migDataMgr)), true);
	  }
	
	public void Generate() {
	     mig7enginei.DesignGeneration_Generate(swigCPtr);
	   }
	
	
	public boolean loadProjectFile(String projectFileName) {
	    return mig7enginei.DesignGeneration_loadProjectFile(swigCPtr, projectFileName);
	  }
	
	
}
