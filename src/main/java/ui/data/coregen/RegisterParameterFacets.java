/*
 * Exposes a fixed set of named RegisterParameterFacet values as static properties read and written
 * through packagerEngine, plus the handle lifecycle shared by the wrapper classes in this package.
 * An instance wraps a long handle. The constructor hands an upcast copy of it to
 * RegisterParameterFacetContainer and keeps the original here, and delete releases this level
 * before calling super.delete. Each static getter wraps the handle the engine returns in a
 * non-owning RegisterParameterFacet, or returns null when that handle is 0. Setters exist only for
 * EXISTENCE through CLASS; the later properties can only be read from this class.
 */
package ui.data.coregen;

public class RegisterParameterFacets extends RegisterParameterFacetContainer {
  /**
   * Handle for this class's view of the object, kept apart from the base class's handle, which
   * gets the upcast value; 0 means no object or already released, and transient keeps it out of
   * serialization.
   */
  private transient long swigCPtr;

  public RegisterParameterFacets(long cPtr, boolean cMemoryOwn) {
    // The base class gets the handle converted by RegisterParameterFacets_SWIGUpcast and the
    // ownership flag, so swigCMemOwn, used by delete below, lives in the base.
    super(packagerEngine.RegisterParameterFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RegisterParameterFacets obj) {
    // A null wrapper maps to handle 0, so callers can pass a missing object straight into engine
    // calls without a null check.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Release is left to garbage collection unless delete was called first; because delete zeroes
   * the handle, running both does no second engine call at this level.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A 0 handle marks a wrapper that is empty or already released, so repeated delete calls skip
    // the engine entirely.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The ownership flag is cleared before the engine call, so even if delete runs again the
        // object is freed at most once.
        swigCMemOwn = false;
        packagerEngine.delete_RegisterParameterFacets(swigCPtr);
      }
      // The handle is zeroed whether or not this wrapper owned it; later calls on this instance
      // pass 0 to the engine.
      swigCPtr = 0;
    }
    // The base class then releases its own handle, so a full delete walks from this level up the
    // hierarchy.
    super.delete();
  }

  public RegisterParameterFacets() {
    // Creates a new engine object and marks it owned (true), so delete or finalize will free it.
    this(packagerEngine.new_RegisterParameterFacets(), true);
  }

  public static void setEXISTENCE(RegisterParameterFacet value) {
    // Passing null stores handle 0, because getCPtr turns null into 0.
    packagerEngine.set_RegisterParameterFacets_EXISTENCE(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_EXISTENCE();
    // The wrapper is non-owning (false): deleting or finalizing it never frees the engine's
    // object, and a 0 handle becomes null. Every getter below follows the same pattern.
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setDESCRIPTION(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_DESCRIPTION(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setDISPLAY_NAME(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_DISPLAY_NAME(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_DEPENDENCY(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_ENABLEMENT_DEPENDENCY(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_ENABLEMENT_PRESENCE(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_ENABLEMENT_RESOLVE_TYPE(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_ENABLEMENT_VALUE(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setNAME(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_NAME(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getNAME() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_NAME();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static void setCLASS(RegisterParameterFacet value) {
    packagerEngine.set_RegisterParameterFacets_CLASS(RegisterParameterFacet.getCPtr(value));
  }

  public static RegisterParameterFacet getCLASS() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_CLASS();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  /**
   * From here on the getters have no matching setter in this class.
   */
  public static RegisterParameterFacet getCONFIG_GROUPS() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_CONFIG_GROUPS();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getIPXACT_ID() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_IPXACT_ID();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getORDER() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_ORDER();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getVALUE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_VALUE_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getVALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_VALUE_DEPENDENCY();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getVALUE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_VALUE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getVALUE_VALIDATION_PAIRS() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_VALUE_VALIDATION_PAIRS();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getVALUE_VALIDATION_TYPE() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_VALUE_VALIDATION_TYPE();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getENABLEMENT_TCL_EXPR() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_ENABLEMENT_TCL_EXPR();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getVALUE_TCL_EXPR() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_VALUE_TCL_EXPR();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

  public static RegisterParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_RegisterParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new RegisterParameterFacet(cPtr, false);
  }

}
