package ui.data.coregen;

/**
 * Every method here is native, so the shared library that implements them must be loaded before
 * the first call. Otherwise the JVM throws UnsatisfiedLinkError at that call, not when the class
 * loads. Renaming the class, its package or any method changes the native symbol the JVM looks up,
 * so each change must be matched on the native side.
 */
public class packagerEngine {
    /**
     * Each facet getter returns an opaque long produced by native code. Java must never do
     * arithmetic on it or build one by hand; the only valid use is passing it back into these
     * natives, such as the FacetCmds calls below.
     */
    public static final native long get_AddressBlockParameterFacets_VALUE_RESOLVE_TYPE();
    public static final native long get_AddressBlockParameterFacets_ENABLEMENT_TCL_EXPR();
    public static final native long get_AddressBlockParameterFacets_VALUE_TCL_EXPR();
    public static final native long get_AddressBlockParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressBlockParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressBlockParameterFacets_IPXACT_ID();
    public static final native long get_AddressBlockParameterFacets_CONFIG_GROUPS();
    public static final native long get_AddressBlockParameterFacets_VALUE_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_LIST();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_PAIRS();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    public static final native long get_AddressBlockParameterFacets_VALUE_VALIDATION_TYPE();
    public static final native long get_AddressBlockParameterFacets_ORDER();
    public static final native long get_AddressBlockParameterFacets_PARAMETER_TYPES();
    /**
     * A set_/get_ pair shares one native slot, so a value stored here is what the matching getter
     * returns later. Facets that have only a getter cannot be reassigned from Java.
     */
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_PRESENCE();
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_AddressSpaceParameterFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_VALUE();
    public static final native void set_AddressSpaceParameterFacets_CLASS(long value);
    public static final native long get_AddressSpaceParameterFacets_CLASS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_DEPENDENCY();
    public static final native long get_AddressSpaceParameterFacets_VALUE_RESOLVE_TYPE();
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_TCL_EXPR();
    public static final native long get_AddressSpaceParameterFacets_VALUE_TCL_EXPR();
    public static final native long get_AddressSpaceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    public static final native long get_AddressSpaceParameterFacets_IPXACT_ID();
    public static final native long get_AddressSpaceParameterFacets_CONFIG_GROUPS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_BIT_STRING_LENGTH();
    public static final native long get_AddressSpaceParameterFacets_VALUE_FORMAT();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_LIST();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_PAIRS();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    public static final native long get_AddressSpaceParameterFacets_VALUE_VALIDATION_TYPE();
    public static final native void set_SegmentFacets_CLASS(long value);
    public static final native long get_SegmentFacets_CLASS();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_FORMAT();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_BIT_STRING_LENGTH();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_RESOLVE_TYPE();
    public static final native long get_SegmentFacets_ADDRESS_OFFSET_DEPENDENCY();
    public static final native long get_SegmentFacets_RANGE_FORMAT();
    public static final native long get_SegmentFacets_RANGE_BIT_STRING_LENGTH();
    public static final native long get_SegmentFacets_RANGE_RESOLVE_TYPE();
    public static final native long get_SegmentFacets_RANGE_DEPENDENCY();
    public static final native void set_ParameterDefinitionFacets_DESCRIPTION(long value);
    public static final native long get_ParameterDefinitionFacets_DESCRIPTION();
    public static final native long get_ParameterDefinitionFacets_SCOPE_BUS_TYPE_VLNV();
    public static final native long get_ParameterDefinitionFacets_SCOPE_BUS_TYPE_MODE();
    public static final native void set_ParameterAbstractionFacets_DISPLAY_NAME(long value);
    public static final native long get_ParameterAbstractionFacets_DISPLAY_NAME();
    public static final native long get_ParameterAbstractionFacets_ORDER();
    public static final native long get_ParameterAbstractionFacets_IPXACT_ID();
    public static final native long get_ParameterAbstractionFacets_VALUE_DEPENDENCY();
    public static final native long get_ParameterAbstractionFacets_VALUE_BIT_STRING_LENGTH();
    public static final native long get_ParameterAbstractionFacets_VALUE_VALIDATION_PAIRS();
    /**
     * Java does not manage whatever this returned handle refers to, so the garbage collector never
     * releases it. Pass each handle to the matching delete_ exactly once, and stop using it
     * afterwards.
     */
    public static final native long new_ParameterAbstractionMapFacets();
    /**
     * The argument must be a handle returned by new_ParameterAbstractionMapFacets. Passing any
     * other long, or the same handle twice, hands native code a value it did not issue for this
     * call.
     */
    public static final native void delete_ParameterAbstractionMapFacets(long obj);
    public static final native void set_ParameterAbstractionMapFacets_EXISTENCE(long value);
    public static final native long get_ParameterAbstractionMapFacets_EXISTENCE();
    public static final native void set_ParameterAbstractionMapFacets_LIBRARY(long value);
    public static final native long get_ParameterAbstractionMapFacets_LIBRARY();
    public static final native void set_ParameterAbstractionMapFacets_NAME(long value);
    public static final native long get_ParameterAbstractionMapFacets_NAME();
    public static final native void set_ParameterAbstractionMapFacets_VLNV(long value);
    public static final native long get_ParameterAbstractionMapFacets_VLNV();
    public static final native void set_ParameterAbstractionMapFacets_CLASS(long value);
    public static final native long get_ParameterAbstractionMapFacets_CLASS();
    /**
     * Ownership follows the same rule as new_ParameterAbstractionMapFacets: free every handle from
     * here with delete_ParameterMapFacets, once.
     */
    public static final native long new_ParameterMapFacets();
    public static final native void delete_ParameterMapFacets(long obj);
    public static final native void set_ParameterMapFacets_EXISTENCE(long value);
    public static final native long get_ParameterMapFacets_EXISTENCE();
    public static final native void set_ParameterMapFacets_CLASS(long value);
    public static final native long get_ParameterMapFacets_CLASS();
    /**
     * Every handle from here must be freed by delete_GeneratorFacets, once. The Java side does not
     * track whether a handle is still live.
     */
    public static final native long new_GeneratorFacets();
    public static final native void delete_GeneratorFacets(long obj);
    public static final native void set_GeneratorFacets_EXISTENCE(long value);
    public static final native long get_GeneratorFacets_EXISTENCE();
    public static final native void set_GeneratorFacets_NAME(long value);
    public static final native long get_GeneratorFacets_NAME();
    public static final native void set_GeneratorFacets_DISPLAY_NAME(long value);
    public static final native long get_GeneratorFacets_DISPLAY_NAME();
    public static final native void set_GeneratorFacets_DESCRIPTION(long value);
    public static final native long get_GeneratorFacets_DESCRIPTION();
    public static final native void set_GeneratorFacets_GROUP(long value);
    public static final native long get_GeneratorFacets_GROUP();
    public static final native void set_GeneratorFacets_CLASS(long value);
    public static final native long get_GeneratorFacets_CLASS();
    public static final native void set_MemoryMapFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_MemoryMapFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_PRESENCE();
    public static final native void set_MemoryMapFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_MemoryMapFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_MemoryMapFacets_ENABLEMENT_VALUE();
    public static final native void set_MemoryMapFacets_CLASS(long value);
    public static final native long get_MemoryMapFacets_CLASS();
    public static final native void set_AddressBlockFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_AddressBlockFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_PRESENCE();
    public static final native void set_AddressBlockFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_AddressBlockFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_AddressBlockFacets_ENABLEMENT_VALUE();
    public static final native void set_AddressBlockFacets_CLASS(long value);
    public static final native long get_AddressBlockFacets_CLASS();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_FORMAT();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_RESOLVE_TYPE();
    public static final native long get_AddressBlockFacets_BASE_ADDRESS_DEPENDENCY();
    public static final native long get_AddressBlockFacets_RANGE_FORMAT();
    public static final native long get_AddressBlockFacets_RANGE_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockFacets_RANGE_RESOLVE_TYPE();
    public static final native long get_AddressBlockFacets_RANGE_MINIMUM();
    public static final native long get_AddressBlockFacets_RANGE_MAXIMUM();
    public static final native long get_AddressBlockFacets_WIDTH();
    public static final native long get_AddressBlockFacets_WIDTH_FORMAT();
    public static final native long get_AddressBlockFacets_WIDTH_BIT_STRING_LENGTH();
    public static final native long get_AddressBlockFacets_WIDTH_RESOLVE_TYPE();
    public static final native long get_AddressBlockFacets_WIDTH_DEPENDENCY();
    public static final native long get_AddressBlockFacets_USAGE();
    public static final native long get_AddressBlockFacets_ACCESS();
    public static final native void set_RegisterFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_RegisterFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_PRESENCE();
    public static final native void set_RegisterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_RegisterFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_RegisterFacets_ENABLEMENT_VALUE();
    public static final native void set_RegisterFacets_CLASS(long value);
    public static final native long get_RegisterFacets_CLASS();
    public static final native long get_RegisterFacets_DIM();
    public static final native long get_RegisterFacets_TYPE_IDENTIFIER();
    public static final native long get_RegisterFacets_SIZE_FORMAT();
    public static final native long get_RegisterFacets_SIZE_BIT_STRING_LENGTH();
    public static final native long get_RegisterFacets_SIZE_RESOLVE_TYPE();
    public static final native long get_RegisterFacets_SIZE_DEPENDENCY();
    public static final native long get_RegisterFacets_IS_VOLATILE();
    public static final native long get_RegisterFacets_ACCESS();
    public static final native long get_RegisterFacets_RESET_VALUE();
    public static final native long get_RegisterFacets_RESET_VALUE_FORMAT();
    public static final native long get_RegisterFacets_RESET_VALUE_BIT_STRING_LENGTH();
    public static final native long get_RegisterFacets_RESET_VALUE_RESOLVE_TYPE();
    public static final native long get_RegisterFacets_RESET_VALUE_DEPENDENCY();
    public static final native long get_RegisterFacets_RESET_MASK();
    public static final native long get_RegisterFacets_RESET_MASK_FORMAT();
    public static final native long get_RegisterFacets_RESET_MASK_BIT_STRING_LENGTH();
    public static final native long get_RegisterFacets_RESET_MASK_RESOLVE_TYPE();
    public static final native long get_RegisterFacets_RESET_MASK_DEPENDENCY();
    public static final native void set_SubspaceMapFacets_CLASS(long value);
    public static final native long get_SubspaceMapFacets_CLASS();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_FORMAT();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_BIT_STRING_LENGTH();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_RESOLVE_TYPE();
    public static final native long get_SubspaceMapFacets_BASE_ADDRESS_DEPENDENCY();
    public static final native void set_AddressSpaceFacets_ENABLEMENT_DEPENDENCY(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_DEPENDENCY();
    public static final native void set_AddressSpaceFacets_ENABLEMENT_PRESENCE(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_PRESENCE();
    public static final native void set_AddressSpaceFacets_ENABLEMENT_RESOLVE_TYPE(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_RESOLVE_TYPE();
    public static final native void set_AddressSpaceFacets_ENABLEMENT_VALUE(long value);
    public static final native long get_AddressSpaceFacets_ENABLEMENT_VALUE();
    public static final native void set_AddressSpaceFacets_CLASS(long value);
    public static final native long get_AddressSpaceFacets_CLASS();
    public static final native long get_AddressSpaceFacets_RANGE_FORMAT();
    public static final native long get_AddressSpaceFacets_RANGE_BIT_STRING_LENGTH();
    public static final native long get_AddressSpaceFacets_RANGE_RESOLVE_TYPE();
    public static final native long get_AddressSpaceFacets_RANGE_MINIMUM();
    public static final native long get_AddressSpaceFacets_RANGE_MAXIMUM();
    public static final native long get_AddressSpaceFacets_WIDTH_FORMAT();
    public static final native long get_AddressSpaceFacets_WIDTH_BIT_STRING_LENGTH();
    public static final native long get_AddressSpaceFacets_WIDTH_RESOLVE_TYPE();
    public static final native long get_AddressSpaceFacets_WIDTH_DEPENDENCY();
    public static final native long get_AddressSpaceFacets_ADDRESS_UNIT_BITS();
    public static final native long get_AddressSpaceFacets_LOCAL_MEMORY_MAP_NAME();
    public static final native long get_AddressSpaceFacets_LOCAL_MEMORY_MAP_DISPLAY_NAME();
    public static final native long get_AddressSpaceFacets_LOCAL_MEMORY_MAP_DESCRIPTION();
    public static final native void set_BusDefinitionFacets_LIBRARY(long value);
    public static final native long get_BusDefinitionFacets_LIBRARY();
    public static final native void set_BusDefinitionFacets_NAME(long value);
    public static final native long get_BusDefinitionFacets_NAME();
    public static final native void set_BusDefinitionFacets_VLNV(long value);
    public static final native long get_BusDefinitionFacets_VLNV();
    public static final native void set_BusDefinitionFacets_DESCRIPTION(long value);
    public static final native long get_BusDefinitionFacets_DESCRIPTION();
    public static final native void set_BusDefinitionFacets_DISPLAY_NAME(long value);
    public static final native long get_BusDefinitionFacets_DISPLAY_NAME();
    public static final native void set_BusDefinitionFacets_CLASS(long value);
    public static final native long get_BusDefinitionFacets_CLASS();
    public static final native long get_BusDefinitionFacets_VENDOR();
    public static final native long get_BusDefinitionFacets_VERSION();
    public static final native long get_BusDefinitionFacets_EXTENDS_VENDOR();
    public static final native long get_BusDefinitionFacets_EXTENDS_LIBRARY();
    public static final native long get_BusDefinitionFacets_EXTENDS_NAME();
    public static final native long get_BusDefinitionFacets_EXTENDS_VERSION();
    public static final native long get_BusDefinitionFacets_EXTENDS_VLNV();
    public static final native long get_BusDefinitionFacets_MAX_MASTERS();
    public static final native long get_BusDefinitionFacets_MAX_SLAVES();
    public static final native long get_BusDefinitionFacets_DIRECT_CONNECTION();
    public static final native long get_BusDefinitionFacets_IS_ADDRESSABLE();
    public static final native long get_BusDefinitionFacets_SYSTEM_GROUP_NAMES();
    public static final native long get_BusDefinitionFacets_XML_FILE_NAME();
    /**
     * Every handle from here must be freed by delete_AbstractionDefinitionFacets, once.
     */
    public static final native long new_AbstractionDefinitionFacets();
    public static final native void delete_AbstractionDefinitionFacets(long obj);
    public static final native void set_AbstractionDefinitionFacets_EXISTENCE(long value);
    public static final native long get_AbstractionDefinitionFacets_EXISTENCE();
    public static final native void set_AbstractionDefinitionFacets_LIBRARY(long value);
    public static final native long get_AbstractionDefinitionFacets_LIBRARY();
    public static final native void set_AbstractionDefinitionFacets_NAME(long value);
    public static final native long get_AbstractionDefinitionFacets_NAME();
    public static final native void set_AbstractionDefinitionFacets_VLNV(long value);
    public static final native long get_AbstractionDefinitionFacets_VLNV();
    public static final native void set_AbstractionDefinitionFacets_DESCRIPTION(long value);
    public static final native long get_AbstractionDefinitionFacets_DESCRIPTION();
    public static final native void set_AbstractionDefinitionFacets_DISPLAY_NAME(long value);
    public static final native long get_AbstractionDefinitionFacets_DISPLAY_NAME();
    public static final native void set_AbstractionDefinitionFacets_CLASS(long value);
    public static final native long get_AbstractionDefinitionFacets_CLASS();
    public static final native void set_AbstractionDefinitionPortsPortFacets_DISPLAY_NAME(long value);
    public static final native long get_AbstractionDefinitionPortsPortFacets_DISPLAY_NAME();
    /**
     * In all FacetCmds_* calls, objPtr is the native command object and obj1 is a facet handle
     * from the getters above. Both are passed through unchecked, so a stale or mismatched long
     * reaches native code as is.
     */
    public static final native boolean FacetCmds_getObjectFacets(long objPtr, long obj1);
    /**
     * The getter and setter must use the same primitive type as the facet. The typed variants
     * (bool, int, double, long, String) are separate native entry points, and Java does not
     * convert between them.
     */
    public static final native boolean FacetCmds_getBoolValue(long objPtr, long obj1);
    public static final native void FacetCmds_setBoolValue(long objPtr, long obj1, boolean boolValueObj);
    /**
     * The WithEcho setters take the same arguments as the plain setters. Changing a call from one
     * form to the other changes only which native entry point runs, not the Java-side contract.
     */
    public static final native void FacetCmds_setBoolValueWithEcho(long objPtr, long obj1, boolean boolValueObj);
    /**
     * The return is a 32-bit Java int. A facet value outside that range cannot be represented
     * here, so use FacetCmds_getLongValue for wider values.
     */
    public static final native int FacetCmds_getIntValue(long objPtr, long obj1);
    public static final native void FacetCmds_setIntValue(long objPtr, long obj1, int intValueObj);
    public static final native void FacetCmds_setIntValueWithEcho(long objPtr, long obj1, int intValueObj);
    public static final native double FacetCmds_getDoubleValue(long objPtr, long obj1);
    public static final native void FacetCmds_setDoubleValue(long objPtr, long obj1, double doubleValueObj);
    public static final native void FacetCmds_setDoubleValueWithEcho(long objPtr, long obj1, double doubleValueObj);
    public static final native long FacetCmds_getLongValue(long objPtr, long obj1);
    public static final native void FacetCmds_setLongValue(long objPtr, long obj1, long longValueObj);
    public static final native void FacetCmds_setLongValueWithEcho(long objPtr, long obj1, long longValueObj);
    public static final native String FacetCmds_getStringValue(long objPtr, long obj1);
    public static final native void FacetCmds_setStringValue(long objPtr, long obj1, String param);
    public static final native void FacetCmds_setStringValueWithEcho(long objPtr, long obj1, String param);
    /**
     * This returns nothing. The result goes into the native object behind stringObj, so the caller
     * must supply a valid handle for it and read the value from that object afterwards.
     */
    public static final native void FacetCmds_getValue(long objPtr, long obj1, long stringObj);
    public static final native void FacetCmds_setValue(long objPtr, long obj1, long param);
    public static final native void FacetCmds_setValueWithEcho(long objPtr, long obj1, long param);
    /**
     * The vector value crosses the boundary as a single Java String, not an array. Callers must
     * use the same form when writing it back through FacetCmds_setStringVectorValue.
     */
    public static final native String FacetCmds_getStringVectorValue(long objPtr, long obj1);
    public static final native void FacetCmds_setStringVectorValue(long objPtr, long obj1, String param);
    /**
     * The facet is looked up by its String name. The long returned here is a handle like the ones
     * from the facet getters, and it is meant to go into the obj1 slot of the other FacetCmds
     * calls.
     */
    public static final native long FacetCmds_getFacet(long objPtr, String param);
    public static final native long FacetCmds_getFacetRef(long objPtr, String param);
    public static final native String FacetCmds_getGenericStringValue(long objPtr, long obj1);
    /**
     * The two boolean flags are positional and unnamed on the Java side. Swapping them still
     * compiles, so check the native signature before reordering arguments.
     */
    public static final native String FacetCmds_getSetCmd(long objPtr, long obj1, String param1, boolean boolValueObj, boolean boolValueObj2);
    /**
     * These enum values are fetched from native code rather than written as Java constants, so
     * Java always sees what the native side uses. Do not replace them with literal numbers.
     */
    public static final native int get_IPX_SEVERITY_INFO();
    public static final native int get_IPX_SEVERITY_WARN();
    public static final native int get_IPX_SEVERITY_ERROR();
    /**
     * ENUM_SIZE gives the number of severity entries, which makes it useful as an array length or
     * loop bound. It is not itself a valid severity.
     */
    public static final native int get_IPX_SEVERITY_ENUM_SIZE();
    /**
     * Wizard page identifiers come from native code and must be compared with each other, not with
     * literals.
     */
    public static final native int get_WIZARD_CORE_PROPERTIES();
    public static final native int get_WIZARD_COMPATIBILITY();
    public static final native int get_WIZARD_SOURCE_FILES();
    public static final native int get_WIZARD_PORTS();
    public static final native int get_WIZARD_BUSES();
    public static final native int get_WIZARD_HDLPARAMS();
    public static final native int get_WIZARD_USERPARAMS();
    public static final native int get_WIZARD_ADDR_MEMORY();
    public static final native int get_WIZARD_SECURITY();
    public static final native int get_WIZARD_PREPACKAGE();
    public static final native int get_WIZARD_POSTPACKAGE();
    public static final native int get_WIZARD_PACKAGEPROJECT();
    public static final native int get_WIZARD_OPENCORE();
    public static final native int get_WIZARD_UPGRADECORE();
    /**
     * WIZARD_ENUM_SIZE is a count rather than a page, so it should never be passed where a page
     * identifier is expected.
     */
    public static final native int get_WIZARD_ENUM_SIZE();
    /**
     * The check kinds are fetched at run time like the other enums. Java code must not assume any
     * particular numbering or order among them.
     */
    public static final native int get_CHECK_FLOW_REQS();
    public static final native int get_CHECK_XML_SCHEMA();
    public static final native int get_CHECK_XPATH();
    public static final native int get_CHECK_PORT();
    public static final native int get_CHECK_BUSIFC();
    public static final native int get_CHECK_HDLPARAM();
    public static final native int get_CHECK_USERPARAM();
}
