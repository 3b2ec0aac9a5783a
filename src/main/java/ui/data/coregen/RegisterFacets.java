/*
 * Gives static access to a fixed set of native RegisterFacet values, each read or written through
 * its own packagerEngine call. Every getter wraps the returned handle in a new non-owning
 * RegisterFacet, or yields null for handle 0, so two calls never return the same Java object and
 * == between their results is false. Five values also have setters, which pass the given facet's
 * handle; the other eighteen can only be read from Java. Instances carry a handle of their own
 * that none of the static members use.
 */
package ui.data.coregen;

public class RegisterFacets {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public RegisterFacets(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(RegisterFacets obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * With an owned handle, delete clears ownership and throws UnsupportedOperationException,
	 * leaving swigCPtr unchanged; otherwise the handle is set to 0.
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

	/**
	 * A null value is sent as handle 0 through RegisterFacet.getCPtr.
	 */
	public static void setENABLEMENT_DEPENDENCY(RegisterFacet value) {
		packagerEngine.set_RegisterFacets_ENABLEMENT_DEPENDENCY(RegisterFacet.getCPtr(value));
	}

	/**
	 * The wrapper does not own the native facet, so deleting it only zeroes its Java handle.
	 */
	public static RegisterFacet getENABLEMENT_DEPENDENCY() {
		long cPtr = packagerEngine.get_RegisterFacets_ENABLEMENT_DEPENDENCY();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static void setENABLEMENT_PRESENCE(RegisterFacet value) {
		packagerEngine.set_RegisterFacets_ENABLEMENT_PRESENCE(RegisterFacet.getCPtr(value));
	}

	public static RegisterFacet getENABLEMENT_PRESENCE() {
		long cPtr = packagerEngine.get_RegisterFacets_ENABLEMENT_PRESENCE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * Same pattern as the other enablement setters: only the facet's handle crosses to the native
	 * side.
	 */
	public static void setENABLEMENT_RESOLVE_TYPE(RegisterFacet value) {
		packagerEngine.set_RegisterFacets_ENABLEMENT_RESOLVE_TYPE(RegisterFacet.getCPtr(value));
	}

	public static RegisterFacet getENABLEMENT_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_RegisterFacets_ENABLEMENT_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static void setENABLEMENT_VALUE(RegisterFacet value) {
		packagerEngine.set_RegisterFacets_ENABLEMENT_VALUE(RegisterFacet.getCPtr(value));
	}

	public static RegisterFacet getENABLEMENT_VALUE() {
		long cPtr = packagerEngine.get_RegisterFacets_ENABLEMENT_VALUE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * CLASS is the last value with a setter; each getter after it has no matching setter.
	 */
	public static void setCLASS(RegisterFacet value) {
		packagerEngine.set_RegisterFacets_CLASS(RegisterFacet.getCPtr(value));
	}

	public static RegisterFacet getCLASS() {
		long cPtr = packagerEngine.get_RegisterFacets_CLASS();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * Read-only from Java from here on; DIM, like the rest, is returned as a new non-owning
	 * wrapper.
	 */
	public static RegisterFacet getDIM() {
		long cPtr = packagerEngine.get_RegisterFacets_DIM();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getTYPE_IDENTIFIER() {
		long cPtr = packagerEngine.get_RegisterFacets_TYPE_IDENTIFIER();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * The SIZE_ getters cover format, bit-string length, resolve type and dependency; the
	 * RESET_VALUE_ and RESET_MASK_ groups below repeat these four suffixes in the same order.
	 */
	public static RegisterFacet getSIZE_FORMAT() {
		long cPtr = packagerEngine.get_RegisterFacets_SIZE_FORMAT();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getSIZE_BIT_STRING_LENGTH() {
		long cPtr = packagerEngine.get_RegisterFacets_SIZE_BIT_STRING_LENGTH();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getSIZE_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_RegisterFacets_SIZE_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getSIZE_DEPENDENCY() {
		long cPtr = packagerEngine.get_RegisterFacets_SIZE_DEPENDENCY();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * As with every getter here, a native result of 0 becomes null rather than a wrapper around
	 * handle 0.
	 */
	public static RegisterFacet getIS_VOLATILE() {
		long cPtr = packagerEngine.get_RegisterFacets_IS_VOLATILE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getACCESS() {
		long cPtr = packagerEngine.get_RegisterFacets_ACCESS();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * Bare RESET_VALUE, read on its own before its four suffixed variants.
	 */
	public static RegisterFacet getRESET_VALUE() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_VALUE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getRESET_VALUE_FORMAT() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_VALUE_FORMAT();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getRESET_VALUE_BIT_STRING_LENGTH() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_VALUE_BIT_STRING_LENGTH();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getRESET_VALUE_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_VALUE_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getRESET_VALUE_DEPENDENCY() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_VALUE_DEPENDENCY();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * Bare RESET_MASK, followed by the same four suffixed variants as RESET_VALUE.
	 */
	public static RegisterFacet getRESET_MASK() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_MASK();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getRESET_MASK_FORMAT() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_MASK_FORMAT();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getRESET_MASK_BIT_STRING_LENGTH() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_MASK_BIT_STRING_LENGTH();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	public static RegisterFacet getRESET_MASK_RESOLVE_TYPE() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_MASK_RESOLVE_TYPE();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

	/**
	 * Last of the eighteen read-only values.
	 */
	public static RegisterFacet getRESET_MASK_DEPENDENCY() {
		long cPtr = packagerEngine.get_RegisterFacets_RESET_MASK_DEPENDENCY();
		return (cPtr == 0) ? null : new RegisterFacet(cPtr, false);
	}

}
