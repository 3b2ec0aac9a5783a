/*
 * Instantiable container over GeneratorParameterFacetEnumContainer. Its no-argument constructor
 * makes a new packagerEngine object owned by this wrapper.
 */
package ui.data.coregen;

public class GeneratorParameterFacetContainer extends GeneratorParameterFacetEnumContainer {
	private transient long swigCPtr;

	public GeneratorParameterFacetContainer(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.GeneratorParameterFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeneratorParameterFacetContainer obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * For an owned instance, such as one built by the no-argument constructor, delete throws
	 * UnsupportedOperationException after clearing swigCMemOwn. A second call then only zeroes
	 * both handles.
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

	public GeneratorParameterFacetContainer() {
		this(packagerEngine.new_GeneratorParameterFacetContainer(), true);
	}

}
