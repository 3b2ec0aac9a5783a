package ui.data.coregen;

/**
 * Native bridge methods that check and query top file objects, facets and
 * the facet groups for components, subcores, files, file groups,
 * parameters, ports and user parameters. Native objects are passed around
 * as opaque handles.
 */
public class packagerEngine {

  /**
   * Checks the content of the top file object behind the first handle against the second handle.
   * Both must be live native handles; a zero or freed handle is not caught on the Java side. Any
   * result comes back through native state, not a return value.
   */
  public static final native void TopFileObject_checkContent(long jarg1, long jarg2);
  /**
   * Reports whether the top file object has changed since its dirty state was last cleared. No
   * Java state is kept, so each call asks the native side again.
   */
  public static final native boolean TopFileObject_getDirty(long jarg1);
  /**
   * Returns the native integrity verdict for the whole top file object. It is separate from
   * checkContent, which takes a second handle and returns nothing.
   */
  public static final native boolean TopFileObject_checkIntegrity(long jarg1);
  /**
   * Returns a handle to a message object picked by the int argument from this top file object. The
   * handle is raw, so the caller must not pass it to any delete_ method in this class.
   */
  public static final native long TopFileObject_getMessageHandle(long jarg1, int jarg2);

  // Facet
  public static final native void set_Facet_UNKNOWN(long jarg1);    
  /**
   * The handle names the shared UNKNOWN facet, so compare facets against it through Facet_equals
   * or Facet_equal. Comparing handle numbers can give a different answer from the native
   * comparison.
   */
  public static final native long get_Facet_UNKNOWN();    
  /**
   * Three comparisons exist: equals, equal and notEqual. Use the same one throughout a piece of
   * code, because their native rules are not visible from Java.
   */
  public static final native boolean Facet_equals(long jarg1, long jarg2);
  public static final native boolean Facet_equal(long jarg1, long jarg2);
  /**
   * Gives the native inequality result. Callers that negate Facet_equal themselves rely on both
   * agreeing on the native side.
   */
  public static final native boolean Facet_notEqual(long jarg1, long jarg2);    
  /**
   * Returns the facet's key name. Use it, not getDisplayName, when a stable identifier is needed,
   * since the display name is text meant for the user.
   */
  public static final native String Facet_getName(long jarg1);    
  public static final native String Facet_getDisplayName(long jarg1);    
  public static final native String Facet_getDescription(long jarg1);    
  /**
   * Returns the facet type as a plain int. Its values are defined on the native side, so compare
   * only against codes obtained the same way.
   */
  public static final native int Facet_getType(long jarg1);    
  /**
   * True when the facet applies only in the CoreGen flow. Callers use it to tell such facets apart
   * from ones that apply everywhere.
   */
  public static final native boolean Facet_isCoreGenOnly(long jarg1);    
  /**
   * Reports whether the facet has a setter. Several facet groups below expose only get_ methods
   * for some facets, so check this before trying to write a value.
   */
  public static final native boolean Facet_hasSet(long jarg1);    
  /**
   * Check this before calling Facet_getValidValues, whose handle is only meaningful when the facet
   * has a list of valid values.
   */
  public static final native boolean Facet_hasValidValues(long jarg1);    
  /**
   * Call this before Facet_getDefaultValue. A facet with no default still returns a String there,
   * so that value alone cannot show that no default exists.
   */
  public static final native boolean Facet_hasDefaultValue(long jarg1);    
  public static final native String Facet_getDefaultValue(long jarg1);    
  /**
   * Returns a handle to a native collection of valid values, not a Java list. It must be read
   * through further native calls.
   */
  public static final native long Facet_getValidValues(long jarg1);    

  
 // $$ Facets
  public static final native long new_ComponentDefinitionFacets();
  /**
   * Frees the object created by new_ComponentDefinitionFacets. Handles taken earlier from the
   * static get_ methods belong to the class, not to this instance, and are not freed by this call.
   */
  public static final native void delete_ComponentDefinitionFacets(long jarg1);

  /**
   * Each set_/get_ pair reads and writes one class-wide facet constant through a handle. A set_
   * call changes what every later get_ returns, for all instances, so only use it during native
   * setup.
   */
  public static final native void set_ComponentDefinitionFacets_EXISTENCE(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_EXISTENCE();    
  public static final native void set_ComponentDefinitionFacets_NAME(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_NAME();    
  public static final native void set_ComponentDefinitionFacets_LIBRARY(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_LIBRARY();    
  public static final native void set_ComponentDefinitionFacets_VLNV(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_VLNV();    
  public static final native void set_ComponentDefinitionFacets_DESCRIPTION(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_DESCRIPTION();    
  public static final native void set_ComponentDefinitionFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_DISPLAY_NAME();    
  public static final native void set_ComponentDefinitionFacets_CLASS(long jarg1);    
  public static final native long get_ComponentDefinitionFacets_CLASS();    
  /**
   * From VENDOR to COMPANY_URL these facets are get-only. There is no set_ method to replace them
   * from Java.
   */
  public static final native long get_ComponentDefinitionFacets_VENDOR();    
  public static final native long get_ComponentDefinitionFacets_VERSION();    
  public static final native long get_ComponentDefinitionFacets_CORE_REVISION();    
  public static final native long get_ComponentDefinitionFacets_XILINX_VERSION();    
  public static final native long get_ComponentDefinitionFacets_ROOT_DIRECTORY();    
  public static final native long get_ComponentDefinitionFacets_XML_FILE_NAME();    
  public static final native long get_ComponentDefinitionFacets_CREATION_DATE_TIME();    
  public static final native long get_ComponentDefinitionFacets_PAYMENT_REQUIRED();    
  public static final native long get_ComponentDefinitionFacets_VENDOR_DISPLAY_NAME();
  public static final native long get_ComponentDefinitionFacets_COMPANY_URL();

  /**
   * Same ownership rule as new_ComponentDefinitionFacets: pair each handle with exactly one
   * delete_ComponentInstanceFacets call.
   */
  public static final native long new_ComponentInstanceFacets();
  public static final native void delete_ComponentInstanceFacets(long jarg1);

  /**
   * The instance facets repeat the definition facets from EXISTENCE to CLASS. They are separate
   * native constants, so a handle from one group is not interchangeable with one from the other.
   */
  public static final native void set_ComponentInstanceFacets_EXISTENCE(long jarg1);    
  public static final native long get_ComponentInstanceFacets_EXISTENCE();    
  public static final native void set_ComponentInstanceFacets_NAME(long jarg1);    
  public static final native long get_ComponentInstanceFacets_NAME();    
  public static final native void set_ComponentInstanceFacets_LIBRARY(long jarg1);    
  public static final native long get_ComponentInstanceFacets_LIBRARY();    
  public static final native void set_ComponentInstanceFacets_VLNV(long jarg1);    
  public static final native long get_ComponentInstanceFacets_VLNV();    
  public static final native void set_ComponentInstanceFacets_DESCRIPTION(long jarg1);    
  public static final native long get_ComponentInstanceFacets_DESCRIPTION();    
  public static final native void set_ComponentInstanceFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_ComponentInstanceFacets_DISPLAY_NAME();    
  public static final native void set_ComponentInstanceFacets_CLASS(long jarg1);    
  public static final native long get_ComponentInstanceFacets_CLASS();    

  /**
   * Pair each handle with exactly one delete_FileFacets call.
   */
  public static final native long new_FileFacets();
  public static final native void delete_FileFacets(long jarg1);

  public static final native void set_FileFacets_EXISTENCE(long jarg1);    
  public static final native long get_FileFacets_EXISTENCE();    
  public static final native void set_FileFacets_NAME(long jarg1);    
  public static final native long get_FileFacets_NAME();    
  public static final native void set_FileFacets_TYPE(long jarg1);    
  public static final native long get_FileFacets_TYPE();    
  public static final native void set_FileFacets_DESCRIPTION(long jarg1);    
  public static final native long get_FileFacets_DESCRIPTION();    
  public static final native void set_FileFacets_CLASS(long jarg1);    
  public static final native long get_FileFacets_CLASS();    
  /**
   * From IS_INCLUDE to NETLIST_SIMULATION these file facets are get-only.
   */
  public static final native long get_FileFacets_IS_INCLUDE();    
  public static final native long get_FileFacets_DEPENDENCY();    
  public static final native long get_FileFacets_EXPORTED_NAMES();    
  public static final native long get_FileFacets_PROCESSING_ORDER();    
  public static final native long get_FileFacets_USED_IN();    
  public static final native long get_FileFacets_USED_IN_CONSTANT();    
  public static final native long get_FileFacets_SCOPED_TO_REF();    
  public static final native long get_FileFacets_SCOPED_TO_CELLS();    
  public static final native long get_FileFacets_XGUI_VERSION(); 
  public static final native long get_FileFacets_FILE_GROUP_NAME();
  public static final native long get_FileFacets_NETLIST_SIMULATION();

  
  /**
   * Pair each handle with exactly one delete_SubcoreFacets call.
   */
  public static final native long new_SubcoreFacets();
  public static final native void delete_SubcoreFacets(long jarg1);

  public static final native void set_SubcoreFacets_EXISTENCE(long jarg1);    
  public static final native long get_SubcoreFacets_EXISTENCE();    
  public static final native void set_SubcoreFacets_NAME(long jarg1);    
  public static final native long get_SubcoreFacets_NAME();    
  public static final native void set_SubcoreFacets_CLASS(long jarg1);    
  public static final native long get_SubcoreFacets_CLASS();    

  /**
   * The file group facets have no new_ or delete_ methods here, so they are used only through
   * these static accessors and there is no instance to free.
   */
  public static final native void set_FileGroupFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_FileGroupFacets_DISPLAY_NAME();    
  public static final native void set_FileGroupFacets_DESCRIPTION(long jarg1);    
  public static final native long get_FileGroupFacets_DESCRIPTION();    
  public static final native void set_FileGroupFacets_TYPE(long jarg1);    
  public static final native long get_FileGroupFacets_TYPE();    
  public static final native void set_FileGroupFacets_CLASS(long jarg1);    
  public static final native long get_FileGroupFacets_CLASS();    
  /**
   * From LANGUAGE to COMPONENT_SUBCORES these file group facets are get-only.
   */
  public static final native long get_FileGroupFacets_LANGUAGE();    
  public static final native long get_FileGroupFacets_ENV_IDS();    
  public static final native long get_FileGroupFacets_DEPENDENCY();    
  public static final native long get_FileGroupFacets_COMPONENT_SUBCORES();

  /**
   * Pair each handle with exactly one delete_FileGroupParameterFacets call.
   */
  public static final native long new_FileGroupParameterFacets();
  public static final native void delete_FileGroupParameterFacets(long jarg1);
  
  /**
   * The file group parameter facets and the HDL parameter facets below have the same names, but
   * the two groups are separate native constants. HDL parameters also have an ORDER facet.
   */
  public static final native void set_FileGroupParameterFacets_EXISTENCE(long jarg1);
  public static final native long get_FileGroupParameterFacets_EXISTENCE();
  public static final native void set_FileGroupParameterFacets_CONFIG_GROUPS(long jarg1);
  public static final native long get_FileGroupParameterFacets_CONFIG_GROUPS();
  public static final native void set_FileGroupParameterFacets_DESCRIPTION(long jarg1);
  public static final native long get_FileGroupParameterFacets_DESCRIPTION();
  public static final native void set_FileGroupParameterFacets_DISPLAY_NAME(long jarg1);
  public static final native long get_FileGroupParameterFacets_DISPLAY_NAME();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_DEPENDENCY(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_DEPENDENCY();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_PRESENCE(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_PRESENCE();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_RESOLVE_TYPE();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_VALUE(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_VALUE();
  public static final native void set_FileGroupParameterFacets_NAME(long jarg1);
  public static final native long get_FileGroupParameterFacets_NAME();
  public static final native void set_FileGroupParameterFacets_IPXACT_ID(long jarg1);
  public static final native long get_FileGroupParameterFacets_IPXACT_ID();
  public static final native void set_FileGroupParameterFacets_VALUE_BIT_STRING_LENGTH(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_BIT_STRING_LENGTH();
  public static final native void set_FileGroupParameterFacets_VALUE_DEPENDENCY(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_DEPENDENCY();
  public static final native void set_FileGroupParameterFacets_VALUE_FORMAT(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_FORMAT();
  public static final native void set_FileGroupParameterFacets_VALUE_RESOLVE_TYPE(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_RESOLVE_TYPE();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_LIST(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_LIST();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_PAIRS(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_PAIRS();
  /**
   * The RANGE_MAXIMUM and RANGE_MINIMUM facets only name the two bounds. Nothing on the Java side
   * checks that the minimum does not exceed the maximum.
   */
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
  public static final native void set_FileGroupParameterFacets_VALUE_VALIDATION_TYPE(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_VALIDATION_TYPE();
  /**
   * There are two kinds of expression facets. The TCL_EXPR facets hold an expression, and the
   * matching TCL_EXPR_ARGUMENTS facets hold its arguments. Keep the enablement and value pairs
   * together when changing either.
   */
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR();
  public static final native void set_FileGroupParameterFacets_VALUE_TCL_EXPR(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_TCL_EXPR();
  public static final native void set_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
  public static final native void set_FileGroupParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_FileGroupParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
  public static final native void set_FileGroupParameterFacets_CLASS(long jarg1);
  public static final native long get_FileGroupParameterFacets_CLASS();
  
  /**
   * Pair each handle with exactly one delete_HdlParameterFacets call.
   */
  public static final native long new_HdlParameterFacets();
  public static final native void delete_HdlParameterFacets(long jarg1);
  
  public static final native void set_HdlParameterFacets_EXISTENCE(long jarg1);
  public static final native long get_HdlParameterFacets_EXISTENCE();
  public static final native void set_HdlParameterFacets_CONFIG_GROUPS(long jarg1);
  public static final native long get_HdlParameterFacets_CONFIG_GROUPS();
  public static final native void set_HdlParameterFacets_DESCRIPTION(long jarg1);
  public static final native long get_HdlParameterFacets_DESCRIPTION();
  public static final native void set_HdlParameterFacets_DISPLAY_NAME(long jarg1);
  public static final native long get_HdlParameterFacets_DISPLAY_NAME();
  public static final native void set_HdlParameterFacets_ENABLEMENT_DEPENDENCY(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_DEPENDENCY();
  public static final native void set_HdlParameterFacets_ENABLEMENT_PRESENCE(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_PRESENCE();
  public static final native void set_HdlParameterFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_RESOLVE_TYPE();
  public static final native void set_HdlParameterFacets_ENABLEMENT_VALUE(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_VALUE();
  public static final native void set_HdlParameterFacets_NAME(long jarg1);
  public static final native long get_HdlParameterFacets_NAME();
  public static final native void set_HdlParameterFacets_IPXACT_ID(long jarg1);
  public static final native long get_HdlParameterFacets_IPXACT_ID();
  /**
   * ORDER exists only for HDL parameters, not for file group parameters.
   */
  public static final native void set_HdlParameterFacets_ORDER(long jarg1);
  public static final native long get_HdlParameterFacets_ORDER();
  public static final native void set_HdlParameterFacets_VALUE_BIT_STRING_LENGTH(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_BIT_STRING_LENGTH();
  public static final native void set_HdlParameterFacets_VALUE_DEPENDENCY(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_DEPENDENCY();
  public static final native void set_HdlParameterFacets_VALUE_FORMAT(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_FORMAT();
  public static final native void set_HdlParameterFacets_VALUE_RESOLVE_TYPE(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_RESOLVE_TYPE();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_LIST(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_LIST();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_PAIRS(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_PAIRS();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
  public static final native void set_HdlParameterFacets_VALUE_VALIDATION_TYPE(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_VALIDATION_TYPE();
  public static final native void set_HdlParameterFacets_ENABLEMENT_TCL_EXPR(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_TCL_EXPR();
  public static final native void set_HdlParameterFacets_VALUE_TCL_EXPR(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_TCL_EXPR();
  public static final native void set_HdlParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_HdlParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
  public static final native void set_HdlParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(long jarg1);
  public static final native long get_HdlParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
  public static final native void set_HdlParameterFacets_CLASS(long jarg1);
  public static final native long get_HdlParameterFacets_CLASS();

  /**
   * The port facets have no new_ or delete_ methods. Only DESCRIPTION, DIRECTION, DISPLAY_NAME,
   * the ENABLEMENT facets and CLASS can be set.
   */
  public static final native void set_PortFacets_DESCRIPTION(long jarg1);    
  public static final native long get_PortFacets_DESCRIPTION();    
  public static final native void set_PortFacets_DIRECTION(long jarg1);    
  public static final native long get_PortFacets_DIRECTION();    
  public static final native void set_PortFacets_DISPLAY_NAME(long jarg1);    
  public static final native long get_PortFacets_DISPLAY_NAME();    
  /**
   * From ACCESS_HANDLE to IS_VECTOR these port facets are get-only.
   */
  public static final native long get_PortFacets_ACCESS_HANDLE();    
  public static final native long get_PortFacets_ACCESS_TYPE();    
  public static final native long get_PortFacets_BUFFER_TYPE();    
  public static final native long get_PortFacets_DRIVER_VALUE();    
  public static final native long get_PortFacets_DRIVER_VALUE_FORMAT();    
  public static final native long get_PortFacets_DRIVER_VALUE_BIT_STRING_LENGTH();    
  public static final native long get_PortFacets_DRIVER_VALUE_RESOLVE_TYPE();    
  public static final native long get_PortFacets_DRIVER_VALUE_DEPENDENCY();    
  public static final native long get_PortFacets_ENDIANNESS();    
  
  public static final native long get_PortFacets_SAMPLE_RATE();    
  public static final native long get_PortFacets_LATENCY();    

  /**
   * The left size bound has a DEPENDENCY facet but no plain value getter, while the right bound
   * has SIZE_RIGHT but no DEPENDENCY getter. Do not assume the two sides match.
   */
  public static final native long get_PortFacets_SIZE_DESCRIPTION();    
  public static final native long get_PortFacets_SIZE_LEFT_DEPENDENCY();   
  public static final native long get_PortFacets_SIZE_LEFT_RESOLVE_TYPE();   
  public static final native long get_PortFacets_SIZE_LEFT_FORMAT_TYPE();   
  public static final native long get_PortFacets_SIZE_LEFT_BIT_STRING_LENGTH();   
  public static final native long get_PortFacets_SIZE_RIGHT();    
  public static final native long get_PortFacets_SIZE_RIGHT_RESOLVE_TYPE();   
  public static final native long get_PortFacets_SIZE_RIGHT_FORMAT_TYPE();   
  public static final native long get_PortFacets_SIZE_RIGHT_BIT_STRING_LENGTH();   

  public static final native long get_PortFacets_TYPE_DEFINITION();    
  public static final native long get_PortFacets_VIEW_NAME_REFS();    
  public static final native long get_PortFacets_IS_VECTOR();    
  
  public static final native void set_PortFacets_ENABLEMENT_DEPENDENCY(long jarg1);    
  public static final native long get_PortFacets_ENABLEMENT_DEPENDENCY();    
  public static final native void set_PortFacets_ENABLEMENT_PRESENCE(long jarg1);    
  public static final native long get_PortFacets_ENABLEMENT_PRESENCE();    
  public static final native void set_PortFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);    
  public static final native long get_PortFacets_ENABLEMENT_RESOLVE_TYPE();    
  public static final native void set_PortFacets_ENABLEMENT_VALUE(long jarg1);
  public static final native long get_PortFacets_ENABLEMENT_VALUE();    
  
  public static final native void set_PortFacets_CLASS(long jarg1);    
  public static final native long get_PortFacets_CLASS();    

  /**
   * Pair each handle with exactly one delete_HACGPTlmPortFacets call. These port facets are
   * separate from PortFacets and can be set, including CLASS.
   */
  public static final native long new_HACGPTlmPortFacets();
  public static final native void delete_HACGPTlmPortFacets(long jarg1);
  public static final native void set_HACGPTlmPortFacets_EXISTENCE(long jarg1);            
  public static final native long get_HACGPTlmPortFacets_EXISTENCE();
  public static final native void set_HACGPTlmPortFacets_DESCRIPTION(long jarg1);           
  public static final native long get_HACGPTlmPortFacets_DESCRIPTION();
  public static final native void set_HACGPTlmPortFacets_DISPLAY_NAME(long jarg1);          
  public static final native long get_HACGPTlmPortFacets_DISPLAY_NAME();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_DEPENDENCY(long jarg1); 
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_DEPENDENCY();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_PRESENCE(long jarg1);   
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_PRESENCE();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_RESOLVE_TYPE();
  public static final native void set_HACGPTlmPortFacets_ENABLEMENT_VALUE(long jarg1);       
  public static final native long get_HACGPTlmPortFacets_ENABLEMENT_VALUE();
  public static final native void set_HACGPTlmPortFacets_NAME(long jarg1);                  
  public static final native long get_HACGPTlmPortFacets_NAME();
  /**
   * MAX_CONNECTIONS and MIN_CONNECTIONS only name the two limits. Nothing here checks how they
   * relate to each other.
   */
  public static final native void set_HACGPTlmPortFacets_MAX_CONNECTIONS(long jarg1);       
  public static final native long get_HACGPTlmPortFacets_MAX_CONNECTIONS();
  public static final native void set_HACGPTlmPortFacets_MIN_CONNECTIONS(long jarg1);       
  public static final native long get_HACGPTlmPortFacets_MIN_CONNECTIONS();
  public static final native void set_HACGPTlmPortFacets_SERVICE_INITIATIVE(long jarg1);    
  public static final native long get_HACGPTlmPortFacets_SERVICE_INITIATIVE();
  public static final native void set_HACGPTlmPortFacets_SERVICE_TYPE_DEFINITIONS(long jarg1);
  public static final native long get_HACGPTlmPortFacets_SERVICE_TYPE_DEFINITIONS();
  public static final native void set_HACGPTlmPortFacets_SERVICE_TYPE_NAME(long jarg1);     
  public static final native long get_HACGPTlmPortFacets_SERVICE_TYPE_NAME();
  public static final native void set_HACGPTlmPortFacets_TYPE_DEFINITIONS(long jarg1);      
  public static final native long get_HACGPTlmPortFacets_TYPE_DEFINITIONS();
  public static final native void set_HACGPTlmPortFacets_TYPE_NAME(long jarg1);             
  public static final native long get_HACGPTlmPortFacets_TYPE_NAME();
  public static final native void set_HACGPTlmPortFacets_CLASS(long jarg1);                 
  public static final native long get_HACGPTlmPortFacets_CLASS();


  /**
   * Only the three ENABLEMENT facets are exposed for user parameters, and the group has no new_ or
   * delete_ methods.
   */
  public static final native void set_UserParameterFacets_ENABLEMENT_DEPENDENCY(long jarg1);    
  public static final native long get_UserParameterFacets_ENABLEMENT_DEPENDENCY();    
  public static final native void set_UserParameterFacets_ENABLEMENT_PRESENCE(long jarg1);    
  public static final native long get_UserParameterFacets_ENABLEMENT_PRESENCE();    
  public static final native void set_UserParameterFacets_ENABLEMENT_RESOLVE_TYPE(long jarg1);    
  public static final native long get_UserParameterFacets_ENABLEMENT_RESOLVE_TYPE();    
  
}
