/*
 * Keeps a native HDLHTerminal pointer opaquely; the boolean constructor flag is ignored and
 * getCPtr maps null to 0.
 */
package ui.data.power;

public class SWIGTYPE_p_HDLHTerminal {
	private transient long swigCPtr;

	protected SWIGTYPE_p_HDLHTerminal(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
		swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_HDLHTerminal() {
		swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_HDLHTerminal obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
