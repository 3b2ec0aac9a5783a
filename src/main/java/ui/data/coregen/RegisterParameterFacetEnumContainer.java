/*
 * Looks up native RegisterParameterFacet values statically: by position through get, by name
 * through find, with size returning the native count as a long to match get's index type. Each
 * lookup returns a new non-owning wrapper, or null for handle 0. Instance handles serve only
 * ownership and delete.
 */
package ui.data.coregen;

public class RegisterParameterFacetEnumContainer {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public RegisterParameterFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(RegisterParameterFacetEnumContainer obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}

	public static RegisterParameterFacet get(long index) {
		long cPtr = packagerEngine.RegisterParameterFacetEnumContainer_get(index);
		return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
	}

	/**
	 * caseInsensitive is passed through as given, and a native result of 0 becomes null.
	 */
	public static RegisterParameterFacet find(String name, boolean caseInsensitive) {
		long cPtr = packagerEngine.RegisterParameterFacetEnumContainer_find(name, caseInsensitive);
		return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
	}

	public static long size() {
		return packagerEngine.RegisterParameterFacetEnumContainer_size();
	}

}
