/*
 * Static accessors for a fixed set of native facets, each read through a packagerEngine getter and
 * wrapped as a new AddressBlockFacet with cMemoryOwn false, or returned as null when the native
 * pointer is zero. The five ENABLEMENT and CLASS facets also have setters that pass the wrapper's
 * pointer back to native code; all the others can only be read. Instances hold just a pointer and
 * an ownership flag; the accessors are static and need no instance.
 */
package ui.data.coregen;

///  collection of all AddressBlock specific Facets
public class AddressBlockFacets {
	/**
	 * Native address of a facets object; zero once released.
	 */
	private transient long            swigCPtr;
	/**
	 * Set from the constructor; when true, delete throws instead of releasing.
	 */
	protected transient boolean       swigCMemOwn;
	/// constructor
	public AddressBlockFacets(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	/// get pointer to c++ instance
	public static long getCPtr(AddressBlockFacets obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	/// delete function
	public synchronized void delete() {
		// With ownership set, the flag is cleared before the throw, so a repeated call zeroes the
		// pointer instead of throwing again.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}
	/**
	 * A null value sends pointer 0, because AddressBlockFacet.getCPtr maps null to 0.
	 */
	public static void setENABLEMENT_DEPENDENCY(AddressBlockFacet value) {
		packagerEngine.set_AddressBlockFacets_ENABLEMENT_DEPENDENCY(AddressBlockFacet.getCPtr(value));
	}

	/**
	 * Every call builds a fresh wrapper, so two results for the same facet are different Java
	 * objects; compare them with AddressBlockFacet.getCPtr rather than ==.
	 */
	public static AddressBlockFacet getENABLEMENT_DEPENDENCY() {
		long cPtr = packagerEngine.get_AddressBlockFacets_ENABLEMENT_DEPENDENCY();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static void setENABLEMENT_PRESENCE(AddressBlockFacet value) {
		packagerEngine.set_AddressBlockFacets_ENABLEMENT_PRESENCE(AddressBlockFacet.getCPtr(value));
	}

	public static AddressBlockFacet getENABLEMENT_PRESENCE() {
		long cPtr = packagerEngine.get_AddressBlockFacets_ENABLEMENT_PRESENCE();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static void setENABLEMENT_RESOLVE_TYPE(AddressBlockFacet value) {
		packagerEngine.set_AddressBlockFacets_ENABLEMENT_RESOLVE_TYPE(AddressBlockFacet.getCPtr(value));
	}

	public static AddressBlockFacet getENABLEMENT_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_AddressBlockFacets_ENABLEMENT_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static void setENABLEMENT_VALUE(AddressBlockFacet value) {
		packagerEngine.set_AddressBlockFacets_ENABLEMENT_VALUE(AddressBlockFacet.getCPtr(value));
	}

	public static AddressBlockFacet getENABLEMENT_VALUE() {
		long cPtr = packagerEngine.get_AddressBlockFacets_ENABLEMENT_VALUE();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	/**
	 * Last of the five writable facets; the getters from here on have no matching setter.
	 */
	public static void setCLASS(AddressBlockFacet value) {
		packagerEngine.set_AddressBlockFacets_CLASS(AddressBlockFacet.getCPtr(value));
	}

	public static AddressBlockFacet getCLASS() {
		long cPtr = packagerEngine.get_AddressBlockFacets_CLASS();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	/**
	 * Read-only from here: there is no Java setter for this or any later facet.
	 */
	public static AddressBlockFacet getBASE_ADDRESS_FORMAT() {
		long cPtr = packagerEngine.get_AddressBlockFacets_BASE_ADDRESS_FORMAT();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getBASE_ADDRESS_BIT_STRING_LENGTH() {
		long cPtr = packagerEngine.get_AddressBlockFacets_BASE_ADDRESS_BIT_STRING_LENGTH();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getBASE_ADDRESS_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_AddressBlockFacets_BASE_ADDRESS_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getBASE_ADDRESS_DEPENDENCY() {
		long cPtr = packagerEngine.get_AddressBlockFacets_BASE_ADDRESS_DEPENDENCY();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	/**
	 * Same zero-to-null mapping as every getter here; a missing native facet shows up only as
	 * null.
	 */
	public static AddressBlockFacet getRANGE_FORMAT() {
		long cPtr = packagerEngine.get_AddressBlockFacets_RANGE_FORMAT();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getRANGE_BIT_STRING_LENGTH() {
		long cPtr = packagerEngine.get_AddressBlockFacets_RANGE_BIT_STRING_LENGTH();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getRANGE_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_AddressBlockFacets_RANGE_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getRANGE_MINIMUM() {
		long cPtr = packagerEngine.get_AddressBlockFacets_RANGE_MINIMUM();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getRANGE_MAXIMUM() {
		long cPtr = packagerEngine.get_AddressBlockFacets_RANGE_MAXIMUM();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	/**
	 * A new non-owning wrapper is created on each call, so holding the result does not pin the
	 * native facet.
	 */
	public static AddressBlockFacet getWIDTH() {
		long cPtr = packagerEngine.get_AddressBlockFacets_WIDTH();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getWIDTH_FORMAT() {
		long cPtr = packagerEngine.get_AddressBlockFacets_WIDTH_FORMAT();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getWIDTH_BIT_STRING_LENGTH() {
		long cPtr = packagerEngine.get_AddressBlockFacets_WIDTH_BIT_STRING_LENGTH();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getWIDTH_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_AddressBlockFacets_WIDTH_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getWIDTH_DEPENDENCY() {
		long cPtr = packagerEngine.get_AddressBlockFacets_WIDTH_DEPENDENCY();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	public static AddressBlockFacet getUSAGE() {
		long cPtr = packagerEngine.get_AddressBlockFacets_USAGE();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

	/**
	 * Wrappers returned here are unowned, so their delete takes the branch that zeroes the pointer
	 * and does not throw.
	 */
	public static AddressBlockFacet getACCESS() {
		long cPtr = packagerEngine.get_AddressBlockFacets_ACCESS();
		return (cPtr == 0) ? null : new AddressBlockFacet(cPtr, false);
	}

}
