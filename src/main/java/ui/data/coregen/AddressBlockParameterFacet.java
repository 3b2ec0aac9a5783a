/*
 * Wraps a native address-block parameter facet, giving Facet the upcast pointer and keeping its
 * own.
 */
package ui.data.coregen;

// ---- AddressBlockParameterFacet   ------

public class AddressBlockParameterFacet extends Facet {
	private transient long            swigCPtr;
	/// constructor
	public AddressBlockParameterFacet(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.AddressBlockParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}
	/// get pointer to c++ instance
	public static long getCPtr(AddressBlockParameterFacet obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	/// delete function
	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				// Ownership is dropped before the throw, so this pointer stays set and
				// super.delete is skipped on this call.
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
		super.delete();
	}
	
}
