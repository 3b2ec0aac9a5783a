/*
 * Wraps a native facet-set object and exposes a process-wide registry of named
 * GeneratorParameterFacet values through static get/set pairs. Each instance keeps two handles:
 * the upcast pointer given to GeneratorParameterFacetContainer, and its own pointer, which it uses
 * when freeing. The static setters hand the engine a facet's raw pointer, or 0 for null. The
 * static getters turn the engine's pointer back into a fresh, non-owning wrapper, or null. An
 * instance is released through delete, which finalize also calls, so each owning wrapper frees its
 * native object at most once.
 */
package ui.data.coregen;

public class GeneratorParameterFacets extends GeneratorParameterFacetContainer {
  /**
   * Pointer to the native object as this subclass sees it. It becomes zero once delete has run,
   * and that is what makes later delete calls skip the release here.
   */
  private transient long swigCPtr;

  /**
   * The superclass receives the pointer converted by the engine's upcast call, because the base
   * view can need a different pointer value. This class keeps the unconverted pointer for its own
   * native delete.
   */
  public GeneratorParameterFacets(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.GeneratorParameterFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so callers such as the static setters can pass a null facet straight through
   * and the engine receives a zero pointer.
   */
  public static long getCPtr(GeneratorParameterFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the garbage collector reclaims the wrapper. It frees the native object only if this
   * wrapper still owns it.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both reach the native delete
   * for the same pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so a second call takes the non-owning
        // path and only zeroes the pointer.
        swigCMemOwn = false;
        packagerEngine.delete_GeneratorParameterFacets(swigCPtr);
      }
      // Zeroed whether or not this wrapper owned the object, so the outer check skips this whole
      // block on the next call.
      swigCPtr = 0;
    }
    // Called on every invocation, even when this wrapper's pointer was already 0.
    super.delete();
  }

  /**
   * Creates a new native facet set and takes ownership, so delete or finalize will free it.
   */
  public GeneratorParameterFacets() {
    this(packagerEngine.new_GeneratorParameterFacets(), true);
  }

  /**
   * No instance pointer is sent, so the value is shared across the whole process rather than held
   * per object. Passing null sends 0.
   */
  public static void setEXISTENCE(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_EXISTENCE(GeneratorParameterFacet.getCPtr(value));
  }

  /**
   * Each call builds a new wrapper, so two calls return distinct Java objects even for the same
   * facet. Compare getCPtr results, not references.
   */
  public static GeneratorParameterFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_EXISTENCE();
    // The wrapper is created with ownership false, so deleting or collecting it never frees the
    // registry's facet. A 0 pointer from the engine becomes null.
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * CONFIG_GROUPS follows the EXISTENCE pattern exactly; only the engine entry points differ.
   */
  public static void setCONFIG_GROUPS(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_CONFIG_GROUPS(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getCONFIG_GROUPS() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_CONFIG_GROUPS();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setDESCRIPTION(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_DESCRIPTION(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * Like every setter here, this returns nothing and reports no failure, so a caller learns what
   * the engine holds only by calling the matching getter.
   */
  public static void setDISPLAY_NAME(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_DISPLAY_NAME(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * Example: setENABLEMENT_DEPENDENCY(null) sends 0, and if the engine then returns 0,
   * getENABLEMENT_DEPENDENCY() yields null rather than a wrapper.
   */
  public static void setENABLEMENT_DEPENDENCY(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_ENABLEMENT_DEPENDENCY(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_ENABLEMENT_PRESENCE(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_ENABLEMENT_RESOLVE_TYPE(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_ENABLEMENT_VALUE(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * Only the raw pointer of value crosses into the engine. No Java reference to value is kept
   * here, so this class does nothing to keep value reachable.
   */
  public static void setNAME(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_NAME(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getNAME() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_NAME();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setIPXACT_ID(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_IPXACT_ID(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getIPXACT_ID() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_IPXACT_ID();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * Being static, these accessors can be used without ever constructing a GeneratorParameterFacets
   * instance or calling delete.
   */
  public static void setORDER(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_ORDER(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getORDER() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_ORDER();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * The VALUE_* pairs from here on use the same null-in, null-out convention. Getters never return
   * an owning wrapper.
   */
  public static void setVALUE_BIT_STRING_LENGTH(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_BIT_STRING_LENGTH(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_DEPENDENCY(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_DEPENDENCY(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_DEPENDENCY();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_FORMAT(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_FORMAT(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_FORMAT() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_FORMAT();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_RESOLVE_TYPE(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_RESOLVE_TYPE(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_LIST(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_VALIDATION_LIST(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_VALIDATION_LIST() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_VALIDATION_LIST();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_PAIRS(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_VALIDATION_PAIRS(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_VALIDATION_PAIRS() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_VALIDATION_PAIRS();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * The range maximum and minimum are separate slots with separate setters. Nothing here checks
   * one against the other.
   */
  public static void setVALUE_VALIDATION_RANGE_MAXIMUM(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_VALIDATION_RANGE_MAXIMUM() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_RANGE_MINIMUM(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_VALIDATION_RANGE_MINIMUM() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_VALIDATION_TYPE(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_VALIDATION_TYPE(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_VALIDATION_TYPE() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_VALIDATION_TYPE();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * The Tcl expression facets for enablement and value each have a matching *_ARGUMENTS pair
   * further down. All four behave like the pairs above.
   */
  public static void setENABLEMENT_TCL_EXPR(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getENABLEMENT_TCL_EXPR() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_TCL_EXPR(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_TCL_EXPR(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_TCL_EXPR() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_TCL_EXPR();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_TCL_EXPR_ARGUMENTS(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  public static void setVALUE_TCL_EXPR_ARGUMENTS(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

  /**
   * Last pair; like every getter in this class, getCLASS may return null, so callers must check
   * before use.
   */
  public static void setCLASS(GeneratorParameterFacet value) {
    packagerEngine.set_GeneratorParameterFacets_CLASS(GeneratorParameterFacet.getCPtr(value));
  }

  public static GeneratorParameterFacet getCLASS() {
    long cPtr = packagerEngine.get_GeneratorParameterFacets_CLASS();
    return (cPtr == 0) ? null : new GeneratorParameterFacet(cPtr, false);
  }

}
