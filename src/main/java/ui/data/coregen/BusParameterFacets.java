/*
 * Exposes a fixed set of named BusParameterFacet values, held on the native side of
 * packagerEngine, as static accessors, so callers read or replace them without creating an
 * instance. Each getter asks packagerEngine for a handle and wraps a nonzero one in a
 * BusParameterFacet that is not marked as owning it; handle 0 becomes null. Each setter turns the
 * given facet into its handle through BusParameterFacet.getCPtr and passes that to the matching
 * packagerEngine setter. The instance fields and delete only track one handle and an ownership
 * flag, and none of the static accessors touch them.
 */
package ui.data.coregen;

public class BusParameterFacets {
  /**
   * Handle of the wrapped native object; 0 means there is no object, either because none was given
   * or because delete has cleared it.
   */
  private transient long swigCPtr;
  /**
   * Whether this wrapper counts as responsible for destroying the native object; delete reads this
   * flag and clears it.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Stores an existing handle without calling packagerEngine; cMemoryOwn decides which path delete
   * takes later.
   */
  public BusParameterFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so callers can hand null straight on to packagerEngine as an
   * empty handle.
   */
  public static long getCPtr(BusParameterFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * For a non-owning wrapper this only zeroes swigCPtr, so a second call finds 0 and does nothing.
   * For an owning wrapper it clears the flag and throws UnsupportedOperationException before the
   * zeroing step, so swigCPtr keeps its value; a repeat call then takes the non-owning path and
   * zeroes it.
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
   * A null value is sent as handle 0, because BusParameterFacet.getCPtr maps null to 0.
   */
  public static void setEXISTENCE(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_EXISTENCE(BusParameterFacet.getCPtr(value));
  }

  /**
   * Each call builds a new wrapper, so two calls give distinct Java objects even when
   * packagerEngine returns the same handle. Compare results by getCPtr rather than by ==.
   * Ownership is passed as false, so the wrapper is never marked as the owner of the facet.
   */
  public static BusParameterFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_BusParameterFacets_EXISTENCE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static void setDESCRIPTION(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_DESCRIPTION(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_BusParameterFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  /**
   * Same set-then-get pattern as EXISTENCE: the setter forwards a handle and the getter wraps
   * whatever handle packagerEngine holds afterwards.
   */
  public static void setDISPLAY_NAME(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_DISPLAY_NAME(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_BusParameterFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_DEPENDENCY(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_ENABLEMENT_DEPENDENCY(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_BusParameterFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_ENABLEMENT_PRESENCE(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_BusParameterFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_ENABLEMENT_RESOLVE_TYPE(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_BusParameterFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_ENABLEMENT_VALUE(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_BusParameterFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static void setNAME(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_NAME(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getNAME() {
    long cPtr = packagerEngine.get_BusParameterFacets_NAME();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  /**
   * CLASS is the last facet with a setter; every accessor below it is read-only through this
   * class.
   */
  public static void setCLASS(BusParameterFacet value) {
    packagerEngine.set_BusParameterFacets_CLASS(BusParameterFacet.getCPtr(value));
  }

  public static BusParameterFacet getCLASS() {
    long cPtr = packagerEngine.get_BusParameterFacets_CLASS();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  /**
   * Each getter from here on follows the same 0-to-null rule as getEXISTENCE. There are no setters
   * for these facets, so this class cannot replace them.
   */
  public static BusParameterFacet getCONFIG_GROUPS() {
    long cPtr = packagerEngine.get_BusParameterFacets_CONFIG_GROUPS();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getIPXACT_ID() {
    long cPtr = packagerEngine.get_BusParameterFacets_IPXACT_ID();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getUSAGE() {
    long cPtr = packagerEngine.get_BusParameterFacets_USAGE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getORDER() {
    long cPtr = packagerEngine.get_BusParameterFacets_ORDER();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  /**
   * The VALUE_ getters each fetch a separate facet handle; reading one, such as VALUE_FORMAT, does
   * not load or cache any of the others.
   */
  public static BusParameterFacet getVALUE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_DEPENDENCY();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_FORMAT() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_FORMAT();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_SOURCE() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_SOURCE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_VALIDATION_LIST() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_VALIDATION_LIST();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_VALIDATION_PAIRS() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_VALIDATION_PAIRS();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  /**
   * RANGE_MAXIMUM and RANGE_MINIMUM are fetched independently, so a caller that needs both must
   * make two calls and null-check each result.
   */
  public static BusParameterFacet getVALUE_VALIDATION_RANGE_MAXIMUM() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_VALIDATION_RANGE_MINIMUM() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_VALIDATION_TYPE() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_VALIDATION_TYPE();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  /**
   * The TCL_EXPR getters and their _ARGUMENTS counterparts are separate facets with separate
   * packagerEngine calls.
   */
  public static BusParameterFacet getENABLEMENT_TCL_EXPR() {
    long cPtr = packagerEngine.get_BusParameterFacets_ENABLEMENT_TCL_EXPR();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_TCL_EXPR() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_TCL_EXPR();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_BusParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
    long cPtr = packagerEngine.get_BusParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

  public static BusParameterFacet getPARAMETER_TYPES() {
    long cPtr = packagerEngine.get_BusParameterFacets_PARAMETER_TYPES();
    return (cPtr == 0) ? null : new BusParameterFacet(cPtr, false);
  }

}
