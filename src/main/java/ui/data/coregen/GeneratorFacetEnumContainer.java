/*
 * Base of the generator facet containers, giving static lookup of GeneratorFacet values by index
 * or by string key, and their count through size. Both lookups return null when packagerEngine
 * yields a zero handle, and otherwise a wrapper that does not own its object.
 */
package ui.data.coregen;

public class GeneratorFacetEnumContainer {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public GeneratorFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeneratorFacetEnumContainer obj) {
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

	public static GeneratorFacet get(long index) {
		long cPtr = packagerEngine.GeneratorFacetEnumContainer_get(index);
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

	/**
	 * caseInsensitive is passed unchanged to the packagerEngine lookup.
	 */
	public static GeneratorFacet find(String key, boolean caseInsensitive) {
		long cPtr = packagerEngine.GeneratorFacetEnumContainer_find(key, caseInsensitive);
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

	public static long size() {
		return packagerEngine.GeneratorFacetEnumContainer_size();
	}

}
