/*
 * Holds a native ItemVector pointer as an opaque typed value; getCPtr yields it, or 0 for a null
 * wrapper.
 */
package ui.data.power;

public class SWIGTYPE_p_ItemVector {
	private transient long swigCPtr;

	protected SWIGTYPE_p_ItemVector(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
		swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_ItemVector() {
		swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_ItemVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
