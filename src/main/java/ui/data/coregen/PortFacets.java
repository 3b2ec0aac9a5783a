/*
 * Exposes a fixed set of named port facets as static accessors that call packagerEngine directly
 * and never use an instance. Setters send the facet's handle through PortFacet.getCPtr, so a null
 * argument becomes 0. Getters wrap any nonzero handle in a fresh PortFacet that does not own it,
 * so repeated calls give distinct Java objects. An instance only carries a handle, and its delete
 * cannot release an owned one.
 */
package ui.data.coregen;

public class PortFacets {
  /**
   * Handle of this instance; none of the static accessors read it.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public PortFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * An owned handle makes this throw UnsupportedOperationException after the flag is cleared; a
   * later call then just zeroes swigCPtr.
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
   * Stores value's handle as the shared DESCRIPTION facet; passing null stores 0.
   */
  public static void setDESCRIPTION(PortFacet value) {
    packagerEngine.set_PortFacets_DESCRIPTION(PortFacet.getCPtr(value));
  }
  
  /**
   * A zero handle gives null; any other handle gives a new non-owning wrapper, so the caller's
   * copy never frees the shared facet.
   */
  public static PortFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_PortFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * Same pattern as DESCRIPTION: the argument's handle, or 0 for null, is handed over unchanged.
   */
  public static void setDIRECTION(PortFacet value) {
    packagerEngine.set_PortFacets_DIRECTION(PortFacet.getCPtr(value));
  }
  
  public static PortFacet getDIRECTION() {
    long cPtr = packagerEngine.get_PortFacets_DIRECTION();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * DISPLAY_NAME is the last facet in this first group that can be both set and read.
   */
  public static void setDISPLAY_NAME(PortFacet value) {
    packagerEngine.set_PortFacets_DISPLAY_NAME(PortFacet.getCPtr(value));
  }
  
  public static PortFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_PortFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * From here through getIS_VECTOR there are only getters, so these facets cannot be replaced
   * through this class.
   */
  public static PortFacet getACCESS_HANDLE() {
    long cPtr = packagerEngine.get_PortFacets_ACCESS_HANDLE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getACCESS_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_ACCESS_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getBUFFER_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_BUFFER_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * The DRIVER_VALUE getters that follow share the same zero-to-null rule and each returns a fresh
   * non-owning wrapper.
   */
  public static PortFacet getDRIVER_VALUE() {
    long cPtr = packagerEngine.get_PortFacets_DRIVER_VALUE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getDRIVER_VALUE_FORMAT() {
    long cPtr = packagerEngine.get_PortFacets_DRIVER_VALUE_FORMAT();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getDRIVER_VALUE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_PortFacets_DRIVER_VALUE_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getDRIVER_VALUE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_DRIVER_VALUE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getDRIVER_VALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_PortFacets_DRIVER_VALUE_DEPENDENCY();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getENDIANNESS() {
    long cPtr = packagerEngine.get_PortFacets_ENDIANNESS();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSAMPLE_RATE() {
    long cPtr = packagerEngine.get_PortFacets_SAMPLE_RATE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getLATENCY() {
    long cPtr = packagerEngine.get_PortFacets_LATENCY();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * The SIZE getters cover a description plus separate left and right groups, each with resolve
   * type, format type and bit-string length.
   */
  public static PortFacet getSIZE_DESCRIPTION() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_DESCRIPTION();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSIZE_LEFT_DEPENDENCY() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_LEFT_DEPENDENCY();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSIZE_LEFT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_LEFT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSIZE_LEFT_FORMAT_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_LEFT_FORMAT_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSIZE_LEFT_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_LEFT_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * The right side has no dependency getter; SIZE_RIGHT takes the place that SIZE_LEFT_DEPENDENCY
   * has on the left.
   */
  public static PortFacet getSIZE_RIGHT() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_RIGHT();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSIZE_RIGHT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_RIGHT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSIZE_RIGHT_FORMAT_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_RIGHT_FORMAT_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getSIZE_RIGHT_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_PortFacets_SIZE_RIGHT_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getTYPE_DEFINITION() {
    long cPtr = packagerEngine.get_PortFacets_TYPE_DEFINITION();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getVIEW_NAME_REFS() {
    long cPtr = packagerEngine.get_PortFacets_VIEW_NAME_REFS();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static PortFacet getIS_VECTOR() {
    long cPtr = packagerEngine.get_PortFacets_IS_VECTOR();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * ENABLEMENT facets can be set as well as read again; a get after a set wraps whatever handle
   * packagerEngine then reports.
   */
  public static void setENABLEMENT_DEPENDENCY(PortFacet value) {
    packagerEngine.set_PortFacets_ENABLEMENT_DEPENDENCY(PortFacet.getCPtr(value));
  }
  
  public static PortFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_PortFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static void setENABLEMENT_PRESENCE(PortFacet value) {
    packagerEngine.set_PortFacets_ENABLEMENT_PRESENCE(PortFacet.getCPtr(value));
  }
  
  public static PortFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_PortFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static void setENABLEMENT_RESOLVE_TYPE(PortFacet value) {
    packagerEngine.set_PortFacets_ENABLEMENT_RESOLVE_TYPE(PortFacet.getCPtr(value));
  }
  
  public static PortFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_PortFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  public static void setENABLEMENT_VALUE(PortFacet value) {
    packagerEngine.set_PortFacets_ENABLEMENT_VALUE(PortFacet.getCPtr(value));
  }
  
  public static PortFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_PortFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
  /**
   * CLASS is the last read-write pair, following the same null-to-0 and zero-to-null rules.
   */
  public static void setCLASS(PortFacet value) {
    packagerEngine.set_PortFacets_CLASS(PortFacet.getCPtr(value));
  }
  
  public static PortFacet getCLASS() {
    long cPtr = packagerEngine.get_PortFacets_CLASS();
    return (cPtr == 0) ? null : new PortFacet(cPtr, false);
  }
  
}
