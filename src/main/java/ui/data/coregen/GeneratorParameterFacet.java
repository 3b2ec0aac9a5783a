/*
 * Facet subtype for generator parameters. It holds its own packagerEngine handle while Facet gets
 * the converted one from GeneratorParameterFacet_SWIGUpcast.
 */
package ui.data.coregen;

public class GeneratorParameterFacet extends Facet {
	private transient long swigCPtr;

	public GeneratorParameterFacet(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.GeneratorParameterFacet_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeneratorParameterFacet obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * An owning instance throws here, so swigCPtr stays set and super.delete is not reached.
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
