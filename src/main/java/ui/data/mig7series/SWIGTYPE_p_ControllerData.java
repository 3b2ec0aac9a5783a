/*
 * Holds an opaque native controller handle; the constructor ignores its boolean argument, and
 * without a delete method nothing is freed from here.
 */
package ui.data.mig7series;

public class SWIGTYPE_p_ControllerData {
	private transient long swigCPtr;
	  protected SWIGTYPE_p_ControllerData(long cPtr, boolean futureUse) {
	    swigCPtr = cPtr;
	  }
	 
	  protected SWIGTYPE_p_ControllerData() {
	    swigCPtr = 0;
	  }
	 
	  protected static long getCPtr(SWIGTYPE_p_ControllerData obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
}
