package ui.data.coregen;

// Native accessor and lifecycle methods for the facet structures used by the
// packager engine, covering user, license key, bus interface, bus parameter,
// port map, generator, register, HACGP service and address block parameter facets.
public class packagerEngine {

	/**
	 * None of the setters or getters takes a handle, so each one reads or writes a single value
	 * shared by the whole process for that facet field. The value does not belong to any object
	 * made by a new_ call. Because the methods are static and unsynchronized, the Java side does
	 * nothing to order concurrent set and get calls from different threads.
	 */
	public final static native void set_UserParameterFacets_ENABLEMENT_VALUE(long value);
	/**
	 * Getters return the raw long held on the native side. A field read before any set gives back
	 * whatever the native side starts with.
	 */
	public final static native long get_UserParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_UserParameterFacets_CLASS(long value);
	public final static native long get_UserParameterFacets_CLASS();
	/**
	 * From here on the user parameter fields have getters only, so Java code can read them but
	 * never change them. There are no new_ or delete_ calls for user parameter facets.
	 */
	public final static native long get_UserParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_UserParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native long get_UserParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native long get_UserParameterFacets_VALUE_TCL_EXPR();
	public final static native long get_UserParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native long get_UserParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native long get_UserParameterFacets_IPXACT_ID();
	public final static native long get_UserParameterFacets_CONFIG_GROUPS();
	public final static native long get_UserParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native long get_UserParameterFacets_VALUE_VALIDATION_TYPE();
	public final static native long get_UserParameterFacets_ORDER();
	public final static native long get_UserParameterFacets_PARAMETER_TYPES();

	/**
	 * The returned long is an opaque native handle. The JVM does not reclaim native memory behind
	 * a plain long, so each handle must reach delete_LicenseKeyFacets exactly once. After that the
	 * handle must not be used again.
	 */
	public final static native long new_LicenseKeyFacets();
	/**
	 * Only pass a value that came from new_LicenseKeyFacets and has not already been deleted. Any
	 * other long is handed to native code unchecked.
	 */
	public final static native void delete_LicenseKeyFacets(long handle);
	/**
	 * This setter has no handle argument, so it does not touch the object made by
	 * new_LicenseKeyFacets. It changes the one shared field value.
	 */
	public final static native void set_LicenseKeyFacets_EXISTENCE(long value);
	public final static native long get_LicenseKeyFacets_EXISTENCE();
	public final static native void set_LicenseKeyFacets_NAME(long value);
	public final static native long get_LicenseKeyFacets_NAME();
	public final static native void set_LicenseKeyFacets_DESCRIPTION(long value);
	public final static native long get_LicenseKeyFacets_DESCRIPTION();
	public final static native void set_LicenseKeyFacets_CLASS(long value);
	public final static native long get_LicenseKeyFacets_CLASS();

	/**
	 * This works like the other new_ calls: the handle belongs to the caller until it is passed to
	 * delete_BusInterfaceFacets.
	 */
	public final static native long new_BusInterfaceFacets();
	/**
	 * A handle must be deleted only once, and only if it came from new_BusInterfaceFacets.
	 */
	public final static native void delete_BusInterfaceFacets(long handle);
	public final static native void set_BusInterfaceFacets_EXISTENCE(long value);
	public final static native long get_BusInterfaceFacets_EXISTENCE();
	public final static native void set_BusInterfaceFacets_NAME(long value);
	public final static native long get_BusInterfaceFacets_NAME();
	public final static native void set_BusInterfaceFacets_DISPLAY_NAME(long value);
	public final static native long get_BusInterfaceFacets_DISPLAY_NAME();
	public final static native void set_BusInterfaceFacets_DESCRIPTION(long value);
	public final static native long get_BusInterfaceFacets_DESCRIPTION();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_PRESENCE();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_BusInterfaceFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_BusInterfaceFacets_ENABLEMENT_VALUE();
	public final static native void set_BusInterfaceFacets_CLASS(long value);
	public final static native long get_BusInterfaceFacets_CLASS();
	/**
	 * The bus type, abstraction type, address and bridge fields below have getters only. Values
	 * that take part in VLNV or address resolution can be read from Java but not changed here.
	 */
	public final static native long get_BusInterfaceFacets_BUS_TYPE_VENDOR();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_LIBRARY();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_NAME();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_VERSION();
	public final static native long get_BusInterfaceFacets_BUS_TYPE_VLNV();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_VENDOR();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_LIBRARY();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_NAME();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_VERSION();
	public final static native long get_BusInterfaceFacets_ABSTRACTION_TYPE_VLNV();
	public final static native long get_BusInterfaceFacets_MASTER_ADDRESS_SPACE_REF();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_FORMAT();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_BIT_STRING_LENGTH();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_RESOLVE_TYPE();
	public final static native long get_BusInterfaceFacets_MASTER_BASE_ADDRESS_DEPENDENCY();
	public final static native long get_BusInterfaceFacets_SLAVE_MEMORY_MAP_REF();
	public final static native long get_BusInterfaceFacets_MONITOR_INTERFACE_MODE();
	public final static native long get_BusInterfaceFacets_MONITOR_GROUP();
	public final static native long get_BusInterfaceFacets_SLAVE_BRIDGES();
	public final static native long get_BusInterfaceFacets_CONNECTION_REQUIRED();
	public final static native long get_BusInterfaceFacets_ENDIANNESS();
	public final static native long get_BusInterfaceFacets_IS_DECLARATION();

	/**
	 * Bus parameter facets have shared field accessors but no new_ or delete_ pair, so Java cannot
	 * make or free any native object of this kind.
	 */
	public final static native void set_BusParameterFacets_EXISTENCE(long value);
	public final static native long get_BusParameterFacets_EXISTENCE();
	public final static native void set_BusParameterFacets_DESCRIPTION(long value);
	public final static native long get_BusParameterFacets_DESCRIPTION();
	public final static native void set_BusParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_BusParameterFacets_DISPLAY_NAME();
	public final static native void set_BusParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_BusParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_BusParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_BusParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_BusParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_BusParameterFacets_NAME(long value);
	public final static native long get_BusParameterFacets_NAME();
	public final static native void set_BusParameterFacets_CLASS(long value);
	public final static native long get_BusParameterFacets_CLASS();
	/**
	 * From CONFIG_GROUPS onward, the bus parameter fields can be read but not set.
	 */
	public final static native long get_BusParameterFacets_CONFIG_GROUPS();

	public final static native long get_BusParameterFacets_IPXACT_ID();
	public final static native long get_BusParameterFacets_USAGE();
	public final static native long get_BusParameterFacets_ORDER();
	public final static native long get_BusParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native long get_BusParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_BusParameterFacets_VALUE_FORMAT();
	public final static native long get_BusParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native long get_BusParameterFacets_VALUE_SOURCE();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_LIST();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
	public final static native long get_BusParameterFacets_VALUE_VALIDATION_TYPE();

	public final static native long get_BusParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native long get_BusParameterFacets_VALUE_TCL_EXPR();
	public final static native long get_BusParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native long get_BusParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native long get_BusParameterFacets_PARAMETER_TYPES();

	/**
	 * Handle ownership matches the other facet kinds: each new_PortMapFacets result must later go
	 * to delete_PortMapFacets exactly once.
	 */
	public final static native long new_PortMapFacets();
	public final static native void delete_PortMapFacets(long handle);
	public final static native void set_PortMapFacets_EXISTENCE(long value);
	public final static native long get_PortMapFacets_EXISTENCE();
	public final static native void set_PortMapFacets_CLASS(long value);
	public final static native long get_PortMapFacets_CLASS();

	/**
	 * Generator parameter facets are the kind that can be both read and written for every field
	 * shown. Each new_ handle still needs exactly one delete_GeneratorParameterFacets call.
	 */
	public final static native long new_GeneratorParameterFacets();
	public final static native void delete_GeneratorParameterFacets(long handle);
	public final static native void set_GeneratorParameterFacets_EXISTENCE(long value);
	public final static native long get_GeneratorParameterFacets_EXISTENCE();
	public final static native void set_GeneratorParameterFacets_CONFIG_GROUPS(long value);
	public final static native long get_GeneratorParameterFacets_CONFIG_GROUPS();

	public final static native void set_GeneratorParameterFacets_DESCRIPTION(long value);
	public final static native long get_GeneratorParameterFacets_DESCRIPTION();
	public final static native void set_GeneratorParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_GeneratorParameterFacets_DISPLAY_NAME();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_GeneratorParameterFacets_NAME(long value);
	public final static native long get_GeneratorParameterFacets_NAME();
	public final static native void set_GeneratorParameterFacets_IPXACT_ID(long value);
	public final static native long get_GeneratorParameterFacets_IPXACT_ID();

	public final static native void set_GeneratorParameterFacets_ORDER(long value);
	public final static native long get_GeneratorParameterFacets_ORDER();
	public final static native void set_GeneratorParameterFacets_VALUE_BIT_STRING_LENGTH(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native void set_GeneratorParameterFacets_VALUE_DEPENDENCY(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_DEPENDENCY();
	public final static native void set_GeneratorParameterFacets_VALUE_FORMAT(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_FORMAT();
	public final static native void set_GeneratorParameterFacets_VALUE_RESOLVE_TYPE(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_LIST(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_LIST();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_PAIRS(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_PAIRS();
	/**
	 * The range maximum and minimum are set by separate calls with no check between them. Nothing
	 * in this class stops the maximum from being set below the minimum.
	 */
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
	public final static native void set_GeneratorParameterFacets_VALUE_VALIDATION_TYPE(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_VALIDATION_TYPE();

	/**
	 * The Tcl expression fields and their argument fields are set one at a time. A reader may see
	 * the expression already changed while its argument field still holds the old value.
	 */
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native void set_GeneratorParameterFacets_VALUE_TCL_EXPR(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_TCL_EXPR();
	public final static native void set_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native void set_GeneratorParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_GeneratorParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native void set_GeneratorParameterFacets_CLASS(long value);
	public final static native long get_GeneratorParameterFacets_CLASS();

	/**
	 * Every new_RegisterParameterFacets handle must be passed to delete_RegisterParameterFacets
	 * exactly once.
	 */
	public final static native long new_RegisterParameterFacets();
	public final static native void delete_RegisterParameterFacets(long handle);
	public final static native void set_RegisterParameterFacets_EXISTENCE(long value);
	public final static native long get_RegisterParameterFacets_EXISTENCE();
	public final static native void set_RegisterParameterFacets_DESCRIPTION(long value);
	public final static native long get_RegisterParameterFacets_DESCRIPTION();
	public final static native void set_RegisterParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_RegisterParameterFacets_DISPLAY_NAME();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_RegisterParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_RegisterParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_RegisterParameterFacets_NAME(long value);
	public final static native long get_RegisterParameterFacets_NAME();
	public final static native void set_RegisterParameterFacets_CLASS(long value);
	public final static native long get_RegisterParameterFacets_CLASS();
	/**
	 * From CONFIG_GROUPS onward, the register parameter fields are getter-only. Unlike the
	 * generator and HACGP service facets, there is no getter for value format or for the range or
	 * list validation fields.
	 */
	public final static native long get_RegisterParameterFacets_CONFIG_GROUPS();
	public final static native long get_RegisterParameterFacets_IPXACT_ID();
	public final static native long get_RegisterParameterFacets_ORDER();
	public final static native long get_RegisterParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native long get_RegisterParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_RegisterParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native long get_RegisterParameterFacets_VALUE_VALIDATION_PAIRS();
	public final static native long get_RegisterParameterFacets_VALUE_VALIDATION_TYPE();
	public final static native long get_RegisterParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native long get_RegisterParameterFacets_VALUE_TCL_EXPR();
	public final static native long get_RegisterParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native long get_RegisterParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();

	/**
	 * Every new_HACGPServiceParameterFacets handle must be passed to
	 * delete_HACGPServiceParameterFacets exactly once. Apart from its name, this facet has the
	 * same fully writable field set as the generator parameter facets.
	 */
	public final static native long new_HACGPServiceParameterFacets();
	public final static native void delete_HACGPServiceParameterFacets(long handle);
	public final static native void set_HACGPServiceParameterFacets_EXISTENCE(long value);
	public final static native long get_HACGPServiceParameterFacets_EXISTENCE();
	public final static native void set_HACGPServiceParameterFacets_CONFIG_GROUPS(long value);
	public final static native long get_HACGPServiceParameterFacets_CONFIG_GROUPS();

	public final static native void set_HACGPServiceParameterFacets_DESCRIPTION(long value);
	public final static native long get_HACGPServiceParameterFacets_DESCRIPTION();
	public final static native void set_HACGPServiceParameterFacets_DISPLAY_NAME(long value);
	public final static native long get_HACGPServiceParameterFacets_DISPLAY_NAME();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_HACGPServiceParameterFacets_NAME(long value);
	public final static native long get_HACGPServiceParameterFacets_NAME();
	public final static native void set_HACGPServiceParameterFacets_IPXACT_ID(long value);
	public final static native long get_HACGPServiceParameterFacets_IPXACT_ID();

	public final static native void set_HACGPServiceParameterFacets_ORDER(long value);
	public final static native long get_HACGPServiceParameterFacets_ORDER();
	public final static native void set_HACGPServiceParameterFacets_VALUE_BIT_STRING_LENGTH(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_BIT_STRING_LENGTH();
	public final static native void set_HACGPServiceParameterFacets_VALUE_DEPENDENCY(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_DEPENDENCY();
	public final static native void set_HACGPServiceParameterFacets_VALUE_FORMAT(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_FORMAT();
	public final static native void set_HACGPServiceParameterFacets_VALUE_RESOLVE_TYPE(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_RESOLVE_TYPE();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_LIST(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_LIST();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_PAIRS(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_PAIRS();
	/**
	 * As with the generator facets, the maximum and minimum are written separately, with no
	 * ordering check in Java.
	 */
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
	public final static native void set_HACGPServiceParameterFacets_VALUE_VALIDATION_TYPE(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_VALIDATION_TYPE();

	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR();
	public final static native void set_HACGPServiceParameterFacets_VALUE_TCL_EXPR(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_TCL_EXPR();
	public final static native void set_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
	public final static native void set_HACGPServiceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long value);
	public final static native long get_HACGPServiceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
	public final static native void set_HACGPServiceParameterFacets_CLASS(long value);
	public final static native long get_HACGPServiceParameterFacets_CLASS();

	/**
	 * Address block parameter facets have no new_ or delete_ pair. Only the enablement and class
	 * fields can be written; the value dependency and value format fields can only be read.
	 */
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_DEPENDENCY(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_DEPENDENCY();
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_PRESENCE(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_PRESENCE();
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_RESOLVE_TYPE(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_RESOLVE_TYPE();
	public final static native void set_AddressBlockParameterFacets_ENABLEMENT_VALUE(long value);
	public final static native long get_AddressBlockParameterFacets_ENABLEMENT_VALUE();
	public final static native void set_AddressBlockParameterFacets_CLASS(long value);
	public final static native long get_AddressBlockParameterFacets_CLASS();
	public final static native long get_AddressBlockParameterFacets_VALUE_DEPENDENCY();
	public final static native long get_AddressBlockParameterFacets_VALUE_FORMAT();
}
