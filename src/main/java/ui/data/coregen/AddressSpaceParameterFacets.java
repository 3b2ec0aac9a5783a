/*
 * Exposes a fixed set of static AddressSpaceParameterFacet values reached through packagerEngine.
 * All of them can be read through static getters, and a few can also be replaced through static
 * setters. Getters wrap whatever handle comes back in a new non-owning AddressSpaceParameterFacet,
 * or return null for handle 0. Setters pass the argument's handle, or 0 for null. None of these
 * accessors touch instance state; an instance carries only the handle and ownership flag that
 * delete uses.
 */
package ui.data.coregen;

public class AddressSpaceParameterFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public AddressSpaceParameterFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AddressSpaceParameterFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * An owned handle is never released here: the flag is cleared and UnsupportedOperationException
   * is thrown with swigCPtr still set. A repeated call then finds the flag false and just zeroes
   * the handle.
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
   * Only the facet's handle crosses over, taken through getCPtr, so a null argument is sent as
   * handle 0.
   */
  public static void setENABLEMENT_DEPENDENCY(AddressSpaceParameterFacet value) {
    packagerEngine.set_AddressSpaceParameterFacets_ENABLEMENT_DEPENDENCY(AddressSpaceParameterFacet.getCPtr(value));
  }
  
  /**
   * Each call builds a fresh wrapper, so two reads of the same facet are different Java objects.
   * Compare them with getCPtr rather than ==.
   */
  public static AddressSpaceParameterFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static void setENABLEMENT_PRESENCE(AddressSpaceParameterFacet value) {
    packagerEngine.set_AddressSpaceParameterFacets_ENABLEMENT_PRESENCE(AddressSpaceParameterFacet.getCPtr(value));
  }
  
  public static AddressSpaceParameterFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static void setENABLEMENT_RESOLVE_TYPE(AddressSpaceParameterFacet value) {
    packagerEngine.set_AddressSpaceParameterFacets_ENABLEMENT_RESOLVE_TYPE(AddressSpaceParameterFacet.getCPtr(value));
  }
  
  public static AddressSpaceParameterFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static void setENABLEMENT_VALUE(AddressSpaceParameterFacet value) {
    packagerEngine.set_AddressSpaceParameterFacets_ENABLEMENT_VALUE(AddressSpaceParameterFacet.getCPtr(value));
  }
  
  public static AddressSpaceParameterFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  /**
   * CLASS is the last facet here with a setter; every getter below is read-only from Java.
   */
  public static void setCLASS(AddressSpaceParameterFacet value) {
    packagerEngine.set_AddressSpaceParameterFacets_CLASS(AddressSpaceParameterFacet.getCPtr(value));
  }
  
  public static AddressSpaceParameterFacet getCLASS() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_CLASS();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  /**
   * Each read-only getter from here down follows the same rule. Handle 0 yields null, and any
   * other handle yields a new non-owning facet. Because the wrapper is non-owning, its delete
   * never reaches the throw in AddressSpaceParameterFacet.delete.
   */
  public static AddressSpaceParameterFacet getVALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_DEPENDENCY();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  /**
   * The TCL_EXPR facets and their _ARGUMENTS counterparts come in ENABLEMENT and VALUE pairs. Each
   * one is fetched by its own packagerEngine getter.
   */
  public static AddressSpaceParameterFacet getENABLEMENT_TCL_EXPR() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_ENABLEMENT_TCL_EXPR();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_TCL_EXPR() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_TCL_EXPR();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  /**
   * IPXACT_ID and CONFIG_GROUPS have getters only, so they cannot be replaced through this class.
   */
  public static AddressSpaceParameterFacet getIPXACT_ID() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_IPXACT_ID();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getCONFIG_GROUPS() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_CONFIG_GROUPS();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_FORMAT() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_FORMAT();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  /**
   * VALUE_VALIDATION_LIST through VALUE_VALIDATION_TYPE are five separate handles, each fetched
   * independently, so reading one never touches another.
   */
  public static AddressSpaceParameterFacet getVALUE_VALIDATION_LIST() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_VALIDATION_LIST();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_VALIDATION_PAIRS() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_VALIDATION_PAIRS();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_VALIDATION_RANGE_MAXIMUM() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_VALIDATION_RANGE_MINIMUM() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
  
  public static AddressSpaceParameterFacet getVALUE_VALIDATION_TYPE() {
    long cPtr = packagerEngine.get_AddressSpaceParameterFacets_VALUE_VALIDATION_TYPE();
    return (cPtr == 0) ? null : new AddressSpaceParameterFacet(cPtr, false);
  }
}
