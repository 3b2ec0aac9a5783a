/*
 * Wraps a facet set object and exposes static accessors for a fixed list of named
 * HdlParameterFacet values. Each setter stores a facet's pointer through packagerEngine, and each
 * getter reads one back. The wrapper chain runs HdlParameterFacets, HdlParameterFacetContainer,
 * then HdlParameterFacetEnumContainer: each level keeps its own pointer, and all share one
 * ownership flag. The no-argument constructor creates an owned object, and delete here frees it
 * and clears that flag so the parent delete methods do not throw.
 */
package ui.data.coregen;

public class HdlParameterFacets extends HdlParameterFacetContainer {
  /**
   * Raw pointer for this type; the parents hold the upcast pointers, so getCPtr on each class
   * returns the pointer that class expects.
   */
  private transient long swigCPtr;

  public HdlParameterFacets(long cPtr, boolean cMemoryOwn) {
    // Converts the pointer to the parent type before handing it up; the raw pointer is stored only
    // after super returns.
    super(packagerEngine.HdlParameterFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so callers can pass a missing wrapper straight to packagerEngine.
   */
  public static long getCPtr(HdlParameterFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zero means the wrapper is already deleted, so repeat calls skip the free.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag before super.delete is what keeps HdlParameterFacetContainer.delete
        // from throwing: with the flag false, that method only zeroes its pointer, and the base
        // does the same.
        swigCMemOwn = false;
        packagerEngine.delete_HdlParameterFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Trace for an owned wrapper: delete_HdlParameterFacets runs once, then all three pointers end
    // at 0 and the flag at false.
    super.delete();
  }

  /**
   * Passes true, so this wrapper owns the new object and delete frees it.
   */
  public HdlParameterFacets() {
    this(packagerEngine.new_HdlParameterFacets(), true);
  }

  /**
   * No instance pointer is passed, so the value is not tied to any one HdlParameterFacets object;
   * a null value is sent as pointer 0.
   */
  public static void setEXISTENCE(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_EXISTENCE(HdlParameterFacet.getCPtr(value));
  }

  /**
   * Each call builds a fresh non-owning wrapper, so two calls give distinct Java objects for one
   * facet and comparing them with == is false; a 0 pointer gives null.
   */
  public static HdlParameterFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_HdlParameterFacets_EXISTENCE();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  /**
   * Only the pointer is passed on; this class does not retain the HdlParameterFacet wrapper it was
   * given.
   */
  public static void setCONFIG_GROUPS(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_CONFIG_GROUPS(HdlParameterFacet.getCPtr(value));
  }

  /**
   * The result is built with ownership false, so the caller does not own the facet it refers to.
   */
  public static HdlParameterFacet getCONFIG_GROUPS() {
    long cPtr = packagerEngine.get_HdlParameterFacets_CONFIG_GROUPS();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setDESCRIPTION(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_DESCRIPTION(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_HdlParameterFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setDISPLAY_NAME(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_DISPLAY_NAME(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_HdlParameterFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_DEPENDENCY(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_ENABLEMENT_DEPENDENCY(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_HdlParameterFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_ENABLEMENT_PRESENCE(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_HdlParameterFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_ENABLEMENT_RESOLVE_TYPE(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_HdlParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_ENABLEMENT_VALUE(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_HdlParameterFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setNAME(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_NAME(HdlParameterFacet.getCPtr(value));
  }

  /**
   * After setNAME(f), getNAME() returns a new wrapper object or null, never f itself.
   */
  public static HdlParameterFacet getNAME() {
    long cPtr = packagerEngine.get_HdlParameterFacets_NAME();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setIPXACT_ID(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_IPXACT_ID(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getIPXACT_ID() {
    long cPtr = packagerEngine.get_HdlParameterFacets_IPXACT_ID();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setORDER(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_ORDER(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getORDER() {
    long cPtr = packagerEngine.get_HdlParameterFacets_ORDER();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_BIT_STRING_LENGTH(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_BIT_STRING_LENGTH(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_DEPENDENCY(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_DEPENDENCY(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_DEPENDENCY();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_FORMAT(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_FORMAT(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_FORMAT() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_FORMAT();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_RESOLVE_TYPE(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_RESOLVE_TYPE(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_LIST(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_VALIDATION_LIST(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_VALIDATION_LIST() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_VALIDATION_LIST();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_PAIRS(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_VALIDATION_PAIRS(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_VALIDATION_PAIRS() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_VALIDATION_PAIRS();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_RANGE_MAXIMUM(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_VALIDATION_RANGE_MAXIMUM() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_RANGE_MINIMUM(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_VALIDATION_RANGE_MINIMUM() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_TYPE(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_VALIDATION_TYPE(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_VALIDATION_TYPE() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_VALIDATION_TYPE();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_TCL_EXPR(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_ENABLEMENT_TCL_EXPR(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getENABLEMENT_TCL_EXPR() {
    long cPtr = packagerEngine.get_HdlParameterFacets_ENABLEMENT_TCL_EXPR();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_TCL_EXPR(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_TCL_EXPR(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_TCL_EXPR() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_TCL_EXPR();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_TCL_EXPR_ARGUMENTS(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_HdlParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setVALUE_TCL_EXPR_ARGUMENTS(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_HdlParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static void setCLASS(HdlParameterFacet value) {
    packagerEngine.set_HdlParameterFacets_CLASS(HdlParameterFacet.getCPtr(value));
  }

  public static HdlParameterFacet getCLASS() {
    long cPtr = packagerEngine.get_HdlParameterFacets_CLASS();
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

}
