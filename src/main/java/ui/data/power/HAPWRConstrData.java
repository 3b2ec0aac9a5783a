/*
 * Wraps a handle to a constraint-data object that has no public constructor and no finalizer, and
 * exposes three int constants read from hapwrutilsi at class initialization.
 */
package ui.data.power;

public class HAPWRConstrData {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected HAPWRConstrData(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(HAPWRConstrData obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  /**
	   * An owned handle cannot be freed here: the flag is cleared and the exception is thrown
	   * before the handle is zeroed, so a second call only zeroes it.
	   */
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        throw new UnsupportedOperationException("C++ destructor does not have public access");
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  
	  public static final int NONE = hapwrutilsi.get_HAPWRConstrData_NONE();
	  public static final int Deassert = hapwrutilsi.get_HAPWRConstrData_Deassert();
	  public static final int DoNotDeassert = hapwrutilsi.get_HAPWRConstrData_DoNotDeassert();
	
	}
