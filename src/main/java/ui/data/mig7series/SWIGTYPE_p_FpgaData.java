/*
 * Holds an opaque native FPGA data handle with no methods of its own; the ownership argument is
 * unused, and null maps to 0.
 */
package ui.data.mig7series;

public class SWIGTYPE_p_FpgaData {
	private transient long swigCPtr;
	  protected SWIGTYPE_p_FpgaData(long cPtr, boolean futureUse) {
	    swigCPtr = cPtr;
	  }
	 
	  protected SWIGTYPE_p_FpgaData() {
	    swigCPtr = 0;
	  }
	 
	  protected static long getCPtr(SWIGTYPE_p_FpgaData obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
}
