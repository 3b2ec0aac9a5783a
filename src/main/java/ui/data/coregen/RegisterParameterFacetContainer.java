/*
 * Adds a native-backed instance constructor on top of RegisterParameterFacetEnumContainer, whose
 * lookups are all static and inherited unchanged.
 */
package ui.data.coregen;

/**
 * This enum-container contains enums of type 'RegisterParameterFacet'
 */
public class RegisterParameterFacetContainer extends RegisterParameterFacetEnumContainer {
	private transient long swigCPtr;

	public RegisterParameterFacetContainer(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.RegisterParameterFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(RegisterParameterFacetContainer obj) {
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

	/**
	 * The new native object is marked as owned, which sends a later delete() down its throwing
	 * branch instead of zeroing the handle.
	 */
	public RegisterParameterFacetContainer() {
		this(packagerEngine.new_RegisterParameterFacetContainer(), true);
	}

}
