/*
 * Wraps a native pointer as an opaque typed value with no methods of its own; getCPtr unwraps it,
 * mapping a null wrapper to 0.
 */
package ui.data.power;

public class SWIGTYPE_p_std__vectorT_HDLHNet_const_p_t {
	private transient long swigCPtr;

	protected SWIGTYPE_p_std__vectorT_HDLHNet_const_p_t(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_std__vectorT_HDLHNet_const_p_t() {
        swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_std__vectorT_HDLHNet_const_p_t obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	}
}
