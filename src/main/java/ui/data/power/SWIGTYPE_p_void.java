/*
 * Opaque holder for a native pointer typed as void; getCPtr returns it, or 0 when given null.
 */
package ui.data.power;

public class SWIGTYPE_p_void {
	private transient long swigCPtr;

	protected SWIGTYPE_p_void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
		swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_void() {
		swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_void obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
