/*
 * Holds an opaque native FPGA options handle; the constructor ignores its boolean, getCPtr maps
 * null to 0, and nothing is freed.
 */
package ui.data.mig7series;

public class SWIGTYPE_p_FPGAOptions {
	private transient long swigCPtr;
	  protected SWIGTYPE_p_FPGAOptions(long cPtr, boolean futureUse) {
	    swigCPtr = cPtr;
	  }
	 
	  protected SWIGTYPE_p_FPGAOptions() {
	    swigCPtr = 0;
	  }
	 
	  protected static long getCPtr(SWIGTYPE_p_FPGAOptions obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
}
