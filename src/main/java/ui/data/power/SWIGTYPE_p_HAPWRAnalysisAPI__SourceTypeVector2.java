/*
 * Opaque typed holder for a native pointer; the boolean constructor argument is ignored, the
 * no-argument constructor stores 0, and getCPtr maps null to 0.
 */
package ui.data.power;

public class SWIGTYPE_p_HAPWRAnalysisAPI__SourceTypeVector2 {
	private transient long swigCPtr;

	protected SWIGTYPE_p_HAPWRAnalysisAPI__SourceTypeVector2(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
		swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_HAPWRAnalysisAPI__SourceTypeVector2() {
		swigCPtr = 0;
	}

	protected static long getCPtr(SWIGTYPE_p_HAPWRAnalysisAPI__SourceTypeVector2 obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
