/*
 * Carries a native pointer as an opaque typed value that it never frees; the boolean constructor
 * argument is unused, and getCPtr returns 0 for a null wrapper.
 */
package ui.data.power;

public class SWIGTYPE_p_std__vectorT_std__pairT_HDLHNet_const_p_double_t_t {
	private transient long swigCPtr;

	protected SWIGTYPE_p_std__vectorT_std__pairT_HDLHNet_const_p_double_t_t(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_std__vectorT_std__pairT_HDLHNet_const_p_double_t_t() {
        swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_std__vectorT_std__pairT_HDLHNet_const_p_double_t_t obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	}
}
