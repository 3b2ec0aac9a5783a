/*
 * Holds an opaque native string-vector handle; the constructor ignores its flag, so passing true
 * or false changes nothing, and getCPtr maps null to 0.
 */
package ui.data.mig7series;

public class SWIGTYPE_p_HSTStringVector {
	private transient long swigCPtr;
	   protected SWIGTYPE_p_HSTStringVector(long cPtr, boolean futureUse) {
	     swigCPtr = cPtr;
	   }
	  
	   protected SWIGTYPE_p_HSTStringVector() {
	     swigCPtr = 0;
	   }
	  
	   protected static long getCPtr(SWIGTYPE_p_HSTStringVector obj) {
	     return (obj == null) ? 0 : obj.swigCPtr;
	   }
}
