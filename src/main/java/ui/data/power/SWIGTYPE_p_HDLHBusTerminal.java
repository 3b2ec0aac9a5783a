/*
 * Holds a native HDLHBusTerminal pointer opaquely, with no release logic; getCPtr returns it, or 0
 * for null.
 */
package ui.data.power;

public class SWIGTYPE_p_HDLHBusTerminal {
	private transient long swigCPtr;

	protected SWIGTYPE_p_HDLHBusTerminal(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
		swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_HDLHBusTerminal() {
		swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_HDLHBusTerminal obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
