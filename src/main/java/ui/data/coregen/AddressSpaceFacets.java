package ui.data.coregen;

/**
 * Static accessors for the address-space facet instances; same null and ownership rules as the
 * block-parameter facets.
 */
public class AddressSpaceFacets {
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public AddressSpaceFacets(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(AddressSpaceFacets obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * An owning wrapper throws here, since the native destructor is not reachable; non-owning ones
     * are only cleared.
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

    /** Sets the static AddressSpaceFacets_ENABLEMENT_DEPENDENCY instance of the AddressSpaceFacet object that
         should be used when accessing the value of the corresponding EnablementDependency facet. */
    public static void setENABLEMENT_DEPENDENCY(AddressSpaceFacet value) {
        // A null value stores address 0, so getENABLEMENT_DEPENDENCY() then returns null.
        packagerEngine.set_AddressSpaceFacets_ENABLEMENT_DEPENDENCY(AddressSpaceFacet.getCPtr(value));
    }

    /** Get the AddressSpaceFacet instance for EnablementDependency facet or null if it doesn't exist */
    public static AddressSpaceFacet getENABLEMENT_DEPENDENCY() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_ENABLEMENT_DEPENDENCY();
        // Each call builds a new non-owning wrapper, so compare results by getCPtr rather than by
        // reference.
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Sets the static AddressSpaceFacets_ENABLEMENT_PRESENCE instance of the AddressSpaceFacet object that
         should be used when accessing the value of the corresponding EnablementPresence facet. */
    public static void setENABLEMENT_PRESENCE(AddressSpaceFacet value) {
        // Passing null clears this facet slot on the native side.
        packagerEngine.set_AddressSpaceFacets_ENABLEMENT_PRESENCE(AddressSpaceFacet.getCPtr(value));
    }

    /** Get the AddressSpaceFacet instance for EnablementPresence facet or null if it doesn't exist */
    public static AddressSpaceFacet getENABLEMENT_PRESENCE() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_ENABLEMENT_PRESENCE();
        // Non-owning wrapper around the shared native instance; 0 maps to null.
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Sets the static AddressSpaceFacets_ENABLEMENT_RESOLVE_TYPE instance of the AddressSpaceFacet object that
         should be used when accessing the value of the corresponding EnablementResolveType facet. */
    public static void setENABLEMENT_RESOLVE_TYPE(AddressSpaceFacet value) {
        // Passing null clears this facet slot on the native side.
        packagerEngine.set_AddressSpaceFacets_ENABLEMENT_RESOLVE_TYPE(AddressSpaceFacet.getCPtr(value));
    }

    /** Get the AddressSpaceFacet instance for EnablementResolveType facet or null if it doesn't exist */
    public static AddressSpaceFacet getENABLEMENT_RESOLVE_TYPE() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_ENABLEMENT_RESOLVE_TYPE();
        // Non-owning wrapper around the shared native instance; 0 maps to null.
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Sets the static AddressSpaceFacets_ENABLEMENT_VALUE instance of the AddressSpaceFacet object that
         should be used when accessing the value of the corresponding EnablementValue facet. */
    public static void setENABLEMENT_VALUE(AddressSpaceFacet value) {
        // Passing null clears this facet slot on the native side.
        packagerEngine.set_AddressSpaceFacets_ENABLEMENT_VALUE(AddressSpaceFacet.getCPtr(value));
    }

    /** Get the AddressSpaceFacet instance for EnablementValue facet or null if it doesn't exist */
    public static AddressSpaceFacet getENABLEMENT_VALUE() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_ENABLEMENT_VALUE();
        // Non-owning wrapper around the shared native instance; 0 maps to null.
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Sets the static AddressSpaceFacets_CLASS instance of the AddressSpaceFacet object that
         should be used when accessing the value of the corresponding Class facet. */
    public static void setCLASS(AddressSpaceFacet value) {
        // Passing null clears this facet slot on the native side.
        packagerEngine.set_AddressSpaceFacets_CLASS(AddressSpaceFacet.getCPtr(value));
    }

    /** Get the AddressSpaceFacet instance for Class facet or null if it doesn't exist */
    public static AddressSpaceFacet getCLASS() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_CLASS();
        // Non-owning wrapper around the shared native instance; 0 maps to null.
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for RangeFormat facet or null if it doesn't exist */
    public static AddressSpaceFacet getRANGE_FORMAT() {
    	// This facet and those that follow have no setter and can only be read from Java.
    	long cPtr = packagerEngine.get_AddressSpaceFacets_RANGE_FORMAT();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for RangeBitStringLength facet or null if it doesn't exist */
    public static AddressSpaceFacet getRANGE_BIT_STRING_LENGTH() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_RANGE_BIT_STRING_LENGTH();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for RangeResolveType facet or null if it doesn't exist */
    public static AddressSpaceFacet getRANGE_RESOLVE_TYPE() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_RANGE_RESOLVE_TYPE();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for RangeMinimum facet or null if it doesn't exist */
    public static AddressSpaceFacet getRANGE_MINIMUM() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_RANGE_MINIMUM();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for RangeMaximum facet or null if it doesn't exist */
    public static AddressSpaceFacet getRANGE_MAXIMUM() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_RANGE_MAXIMUM();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for WidthFormat facet or null if it doesn't exist */
    public static AddressSpaceFacet getWIDTH_FORMAT() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_WIDTH_FORMAT();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for WidthBitStringLength facet or null if it doesn't exist */
    public static AddressSpaceFacet getWIDTH_BIT_STRING_LENGTH() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_WIDTH_BIT_STRING_LENGTH();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for WidthResolveType facet or null if it doesn't exist */
    public static AddressSpaceFacet getWIDTH_RESOLVE_TYPE() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_WIDTH_RESOLVE_TYPE();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for WidthDependency facet or null if it doesn't exist */
    public static AddressSpaceFacet getWIDTH_DEPENDENCY() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_WIDTH_DEPENDENCY();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for AddressUnitBits facet or null if it doesn't exist */
    public static AddressSpaceFacet getADDRESS_UNIT_BITS() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_ADDRESS_UNIT_BITS();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for LocalMemoryMapName facet or null if it doesn't exist */
    public static AddressSpaceFacet getLOCAL_MEMORY_MAP_NAME() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_LOCAL_MEMORY_MAP_NAME();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for LocalMemoryMapDisplayName facet or null if it doesn't exist */
    public static AddressSpaceFacet getLOCAL_MEMORY_MAP_DISPLAY_NAME() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_LOCAL_MEMORY_MAP_DISPLAY_NAME();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


    /** Get the AddressSpaceFacet instance for LocalMemoryMapDescription facet or null if it doesn't exist */
    public static AddressSpaceFacet getLOCAL_MEMORY_MAP_DESCRIPTION() {
    	long cPtr = packagerEngine.get_AddressSpaceFacets_LOCAL_MEMORY_MAP_DESCRIPTION();
        return (cPtr == 0) ? null : new AddressSpaceFacet(cPtr, false);
    }


}
