/*
 * Gives static access to a fixed set of native UserParameterFacet values held by packagerEngine,
 * one per facet kind. Each getter wraps the returned address in a new wrapper that does not own
 * it, or returns null for a zero address. Callers may therefore pass these facets around, but
 * deleting one never frees the shared native value. Five kinds also have setters, and each setter
 * hands over only the address of the given facet.
 */
package ui.data.coregen;

public class UserParameterFacets {
  private transient long swigCPtr;
  /**
   * When true, this wrapper is responsible for the native object at swigCPtr.
   */
  protected transient boolean swigCMemOwn;

  public UserParameterFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserParameterFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning instance cannot be freed from Java. The first call clears the flag and then throws
   * before zeroing the pointer, so a repeat call skips the throw and only zeroes it.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void setENABLEMENT_DEPENDENCY(UserParameterFacet value) {
    // getCPtr turns a null value into address zero, and zero is what the native side receives.
    packagerEngine.set_UserParameterFacets_ENABLEMENT_DEPENDENCY(UserParameterFacet.getCPtr(value));
  }

  public static UserParameterFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_UserParameterFacets_ENABLEMENT_DEPENDENCY();
    // Each call builds a fresh wrapper, so two calls return distinct Java objects even when both
    // point to the same native facet. Compare them with getCPtr rather than with ==.
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(UserParameterFacet value) {
    packagerEngine.set_UserParameterFacets_ENABLEMENT_PRESENCE(UserParameterFacet.getCPtr(value));
  }

  public static UserParameterFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_UserParameterFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(UserParameterFacet value) {
    packagerEngine.set_UserParameterFacets_ENABLEMENT_RESOLVE_TYPE(UserParameterFacet.getCPtr(value));
  }

  public static UserParameterFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_UserParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(UserParameterFacet value) {
    packagerEngine.set_UserParameterFacets_ENABLEMENT_VALUE(UserParameterFacet.getCPtr(value));
  }

  public static UserParameterFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_UserParameterFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  /**
   * CLASS is the last kind that can be set from Java; every getter below has no matching setter.
   */
  public static void setCLASS(UserParameterFacet value) {
    packagerEngine.set_UserParameterFacets_CLASS(UserParameterFacet.getCPtr(value));
  }

  public static UserParameterFacet getCLASS() {
    long cPtr = packagerEngine.get_UserParameterFacets_CLASS();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  /**
   * VALUE_DEPENDENCY and each kind after it can only be read from Java.
   */
  public static UserParameterFacet getVALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_UserParameterFacets_VALUE_DEPENDENCY();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getVALUE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_UserParameterFacets_VALUE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getENABLEMENT_TCL_EXPR() {
    long cPtr = packagerEngine.get_UserParameterFacets_ENABLEMENT_TCL_EXPR();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getVALUE_TCL_EXPR() {
    long cPtr = packagerEngine.get_UserParameterFacets_VALUE_TCL_EXPR();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_UserParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_UserParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getIPXACT_ID() {
    long cPtr = packagerEngine.get_UserParameterFacets_IPXACT_ID();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getCONFIG_GROUPS() {
    long cPtr = packagerEngine.get_UserParameterFacets_CONFIG_GROUPS();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getVALUE_VALIDATION_PAIRS() {
    long cPtr = packagerEngine.get_UserParameterFacets_VALUE_VALIDATION_PAIRS();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getVALUE_VALIDATION_TYPE() {
    long cPtr = packagerEngine.get_UserParameterFacets_VALUE_VALIDATION_TYPE();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  public static UserParameterFacet getORDER() {
    long cPtr = packagerEngine.get_UserParameterFacets_ORDER();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

  /**
   * As with every getter here, a zero address from the native side yields null, so callers must
   * check the result before use.
   */
  public static UserParameterFacet getPARAMETER_TYPES() {
    long cPtr = packagerEngine.get_UserParameterFacets_PARAMETER_TYPES();
    return (cPtr == 0) ? null : new UserParameterFacet(cPtr, false);
  }

}
