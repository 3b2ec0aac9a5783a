/*
 * Holds a handle to a native register parameter facet; delete zeroes a non-owned handle, but for
 * an owned one clears ownership and throws UnsupportedOperationException, then defers to Facet.
 */
package ui.data.coregen;

public class RegisterParameterFacet extends Facet {
	private transient long swigCPtr;

	public RegisterParameterFacet(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.RegisterParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(RegisterParameterFacet obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
		super.delete();
	}

}
