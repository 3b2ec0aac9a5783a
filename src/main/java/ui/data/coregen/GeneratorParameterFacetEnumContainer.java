/*
 * Base of the parameter facet containers, offering static lookup of GeneratorParameterFacet values
 * by index or key, and a static size. It declares swigCMemOwn, which its subclasses share. Lookups
 * return null for a zero handle, and otherwise a wrapper that does not own its object.
 */
package ui.data.coregen;

public class GeneratorParameterFacetEnumContainer {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public GeneratorParameterFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeneratorParameterFacetEnumContainer obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Has no path that frees anything: an owning instance throws, and a non-owning one only clears
	 * swigCPtr.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}

	public static GeneratorParameterFacet get(long index) {
		long cPtr = packagerEngine.GeneratorParameterFacetEnumContainer_get(index);
		return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
	}

	public static GeneratorParameterFacet find(String key, boolean caseInsensitive) {
		long cPtr = packagerEngine.GeneratorParameterFacetEnumContainer_find(key, caseInsensitive);
		return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
	}

	public static long size() {
		return packagerEngine.GeneratorParameterFacetEnumContainer_size();
	}

}
