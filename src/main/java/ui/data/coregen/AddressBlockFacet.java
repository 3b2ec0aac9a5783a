/*
 * Wraps a native address-block facet, giving Facet the pointer converted by
 * AddressBlockFacet_SWIGUpcast while keeping its own.
 */
package ui.data.coregen;

// ---- AddressBlockFacet   ------

public class AddressBlockFacet extends Facet {
	private transient long            swigCPtr;
	/// constructor
	public AddressBlockFacet(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.AddressBlockFacet_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}
	/// get pointer to c++ instance
	public static long getCPtr(AddressBlockFacet obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	/// delete function
	@Override
	public synchronized void delete() {
		// Owned instances throw before super.delete runs; unowned ones zero this pointer and then
		// release the superclass part.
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
