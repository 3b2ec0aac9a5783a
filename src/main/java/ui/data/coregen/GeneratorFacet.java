/*
 * Facet subtype reached through packagerEngine. It keeps its own handle while Facet receives the
 * upcast one.
 */
package ui.data.coregen;

public class GeneratorFacet extends Facet {
	private transient long swigCPtr;

	public GeneratorFacet(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.GeneratorFacet_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeneratorFacet obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * An owning instance throws here instead of freeing, leaving swigCPtr set and skipping
	 * super.delete.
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

}
