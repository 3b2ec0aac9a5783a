/*
 * Holds the named GeneratorFacet constants EXISTENCE, NAME, DISPLAY_NAME, DESCRIPTION, GROUP and
 * CLASS, which are read and replaced through static packagerEngine accessors. Unlike its
 * superclasses, this class frees its object in delete through delete_GeneratorFacets, and finalize
 * calls delete. Getters wrap the handle in a new non-owning GeneratorFacet, or return null for
 * zero.
 */
package ui.data.coregen;

public class GeneratorFacets extends GeneratorFacetContainer {
	private transient long swigCPtr;

	public GeneratorFacets(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.GeneratorFacets_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(GeneratorFacets obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Order matters: swigCMemOwn is cleared before super.delete. GeneratorFacetContainer.delete
	 * and GeneratorFacetEnumContainer.delete then see a non-owning object, so they zero their
	 * handles and do not throw.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				packagerEngine.delete_GeneratorFacets(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Creates an owning instance that delete can free without reaching the exceptions in the
	 * superclass delete methods.
	 */
	public GeneratorFacets() {
		this(packagerEngine.new_GeneratorFacets(), true);
	}

	/**
	 * A null value is sent as handle 0, because getCPtr maps null to 0.
	 */
	public static void setEXISTENCE(GeneratorFacet value) {
		packagerEngine.set_GeneratorFacets_EXISTENCE(GeneratorFacet.getCPtr(value));
	}

	public static GeneratorFacet getEXISTENCE() {
		long cPtr = packagerEngine.get_GeneratorFacets_EXISTENCE();
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

	public static void setNAME(GeneratorFacet value) {
		packagerEngine.set_GeneratorFacets_NAME(GeneratorFacet.getCPtr(value));
	}

	public static GeneratorFacet getNAME() {
		long cPtr = packagerEngine.get_GeneratorFacets_NAME();
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

	public static void setDISPLAY_NAME(GeneratorFacet value) {
		packagerEngine.set_GeneratorFacets_DISPLAY_NAME(GeneratorFacet.getCPtr(value));
	}

	public static GeneratorFacet getDISPLAY_NAME() {
		long cPtr = packagerEngine.get_GeneratorFacets_DISPLAY_NAME();
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

	public static void setDESCRIPTION(GeneratorFacet value) {
		packagerEngine.set_GeneratorFacets_DESCRIPTION(GeneratorFacet.getCPtr(value));
	}

	public static GeneratorFacet getDESCRIPTION() {
		long cPtr = packagerEngine.get_GeneratorFacets_DESCRIPTION();
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

	public static void setGROUP(GeneratorFacet value) {
		packagerEngine.set_GeneratorFacets_GROUP(GeneratorFacet.getCPtr(value));
	}

	public static GeneratorFacet getGROUP() {
		long cPtr = packagerEngine.get_GeneratorFacets_GROUP();
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

	public static void setCLASS(GeneratorFacet value) {
		packagerEngine.set_GeneratorFacets_CLASS(GeneratorFacet.getCPtr(value));
	}

	public static GeneratorFacet getCLASS() {
		long cPtr = packagerEngine.get_GeneratorFacets_CLASS();
		return (cPtr == 0) ? null : new GeneratorFacet(cPtr, false);
	}

}
