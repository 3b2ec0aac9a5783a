package ui.data.coregen;

/**
 * Java view of a native facet table; every accessor here is static, so instances carry only a
 * native address and an ownership flag.
 */
public class AddressBlockParameterFacets {
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    /**
     * Wraps an existing native address; cMemoryOwn decides whether delete() may try to free it.
     */
    public AddressBlockParameterFacets(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Yields 0 for a null wrapper, so passing null down to the native side means "no object".
     */
    public static long getCPtr(AddressBlockParameterFacets obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Clears the pointer only for non-owning wrappers; an owning one throws, because the native
     * destructor cannot be called from here.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // The flag is dropped before throwing, so a second delete() skips the throw and
                // just zeroes the pointer.
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
    }

    /** Sets the static AddressBlockParameterFacets_ENABLEMENT_DEPENDENCY instance of the AddressBlockParameterFacet object that
         should be used when accessing the value of the corresponding EnablementDependency facet. */
    public static void setENABLEMENT_DEPENDENCY(AddressBlockParameterFacet value) {
        // A null value stores address 0, which later makes getENABLEMENT_DEPENDENCY() return null.
        packagerEngine.set_AddressBlockParameterFacets_ENABLEMENT_DEPENDENCY(AddressBlockParameterFacet.getCPtr(value));
    }

    /** Get the AddressBlockParameterFacet instance for EnablementDependency facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getENABLEMENT_DEPENDENCY() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_ENABLEMENT_DEPENDENCY();
        // The returned wrapper does not own the native facet, so dropping or deleting it never
        // frees the shared static instance.
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Sets the static AddressBlockParameterFacets_ENABLEMENT_PRESENCE instance of the AddressBlockParameterFacet object that
         should be used when accessing the value of the corresponding EnablementPresence facet. */
    public static void setENABLEMENT_PRESENCE(AddressBlockParameterFacet value) {
        // A null value stores address 0, so the matching getter then returns null.
        packagerEngine.set_AddressBlockParameterFacets_ENABLEMENT_PRESENCE(AddressBlockParameterFacet.getCPtr(value));
    }

    /** Get the AddressBlockParameterFacet instance for EnablementPresence facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getENABLEMENT_PRESENCE() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_ENABLEMENT_PRESENCE();
        // Non-owning wrapper; a fresh Java object is built on each call, so compare results by
        // getCPtr rather than by reference.
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Sets the static AddressBlockParameterFacets_ENABLEMENT_RESOLVE_TYPE instance of the AddressBlockParameterFacet object that
         should be used when accessing the value of the corresponding EnablementResolveType facet. */
    public static void setENABLEMENT_RESOLVE_TYPE(AddressBlockParameterFacet value) {
        // Passing null clears this facet slot on the native side.
        packagerEngine.set_AddressBlockParameterFacets_ENABLEMENT_RESOLVE_TYPE(AddressBlockParameterFacet.getCPtr(value));
    }

    /** Get the AddressBlockParameterFacet instance for EnablementResolveType facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getENABLEMENT_RESOLVE_TYPE() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_ENABLEMENT_RESOLVE_TYPE();
        // Non-owning wrapper around the shared native instance; 0 maps to null.
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Sets the static AddressBlockParameterFacets_ENABLEMENT_VALUE instance of the AddressBlockParameterFacet object that
         should be used when accessing the value of the corresponding EnablementValue facet. */
    public static void setENABLEMENT_VALUE(AddressBlockParameterFacet value) {
        // Passing null clears this facet slot on the native side.
        packagerEngine.set_AddressBlockParameterFacets_ENABLEMENT_VALUE(AddressBlockParameterFacet.getCPtr(value));
    }

    /** Get the AddressBlockParameterFacet instance for EnablementValue facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getENABLEMENT_VALUE() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_ENABLEMENT_VALUE();
        // Non-owning wrapper around the shared native instance; 0 maps to null.
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Sets the static AddressBlockParameterFacets_CLASS instance of the AddressBlockParameterFacet object that
         should be used when accessing the value of the corresponding Class facet. */
    public static void setCLASS(AddressBlockParameterFacet value) {
        // Passing null clears this facet slot on the native side.
        packagerEngine.set_AddressBlockParameterFacets_CLASS(AddressBlockParameterFacet.getCPtr(value));
    }

    /** Get the AddressBlockParameterFacet instance for Class facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getCLASS() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_CLASS();
        // Non-owning wrapper around the shared native instance; 0 maps to null.
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueDependency facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_DEPENDENCY() {
    	// Read-only from Java: no setter is defined for this facet, nor for any getter that
    	// follows.
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_DEPENDENCY();
        // Same rule as the getters above: 0 maps to null and the wrapper never owns the facet.
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueFormat facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_FORMAT() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_FORMAT();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueResolveType facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_RESOLVE_TYPE() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_RESOLVE_TYPE();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for EnablementTclExpr facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getENABLEMENT_TCL_EXPR() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_ENABLEMENT_TCL_EXPR();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueTclExpr facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_TCL_EXPR() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_TCL_EXPR();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for EnablementTclExprArguments facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueTclExprArguments facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for IpxactId facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getIPXACT_ID() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_IPXACT_ID();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ConfigGroups facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getCONFIG_GROUPS() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_CONFIG_GROUPS();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueBitStringLength facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_BIT_STRING_LENGTH() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_BIT_STRING_LENGTH();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueValidationList facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_VALIDATION_LIST() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_VALIDATION_LIST();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueValidationPairs facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_VALIDATION_PAIRS() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_VALIDATION_PAIRS();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueValidationRangeMaximum facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_VALIDATION_RANGE_MAXIMUM() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueValidationRangeMinimum facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_VALIDATION_RANGE_MINIMUM() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ValueValidationType facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getVALUE_VALIDATION_TYPE() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_VALUE_VALIDATION_TYPE();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for Order facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getORDER() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_ORDER();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


    /** Get the AddressBlockParameterFacet instance for ParameterTypes facet or null if it doesn't exist */
    public static AddressBlockParameterFacet getPARAMETER_TYPES() {
    	long cPtr = packagerEngine.get_AddressBlockParameterFacets_PARAMETER_TYPES();
        return (cPtr == 0) ? null : new AddressBlockParameterFacet(cPtr, false);
    }


}
