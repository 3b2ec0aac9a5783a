/*
 * Instantiable container over GeneratorFacetEnumContainer. Its no-argument constructor creates a
 * new packagerEngine object and marks this wrapper as its owner.
 */
package ui.data.coregen;

public class GeneratorFacetContainer extends GeneratorFacetEnumContainer {
	private transient long swigCPtr;

	public GeneratorFacetContainer(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.GeneratorFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeneratorFacetContainer obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * For an owned instance, such as one built by the no-argument constructor, delete throws after
	 * clearing swigCMemOwn. A second call then only zeroes the handles.
	 */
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

	public GeneratorFacetContainer() {
		this(packagerEngine.new_GeneratorFacetContainer(), true);
	}

}
