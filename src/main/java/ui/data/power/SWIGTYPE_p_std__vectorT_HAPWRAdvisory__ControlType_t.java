/*
 * Opaque typed holder for a native pointer; the futureUse flag is ignored, the no-argument
 * constructor stores 0, and getCPtr returns 0 for null.
 */
package ui.data.power;

public class SWIGTYPE_p_std__vectorT_HAPWRAdvisory__ControlType_t {
	private transient long swigCPtr;

	protected SWIGTYPE_p_std__vectorT_HAPWRAdvisory__ControlType_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_std__vectorT_HAPWRAdvisory__ControlType_t() {
		swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_std__vectorT_HAPWRAdvisory__ControlType_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
