/*
 * Exposes a fixed set of named port facet values held in native code as static getter and setter
 * pairs, alongside the usual wrapper that either owns or borrows one native object. Each setter
 * unwraps a HACGPTlmPortFacet to its raw pointer and passes that pointer to the native side. Each
 * getter wraps whatever pointer comes back in a new, non-owning HACGPTlmPortFacet. The static
 * pairs take no instance pointer, so they work without constructing this class, and their values
 * are not tied to any instance. An instance's lifetime runs through delete, which finalize also
 * calls.
 */
package ui.data.coregen;

public class HACGPTlmPortFacets {
  /**
   * Native address of the wrapped object; delete sets it to 0 so that a later delete finds nothing
   * to release.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must destroy the native object: the no-argument constructor sets
   * it, and callers wrapping a borrowed pointer pass false.
   */
  protected transient boolean swigCMemOwn;

  public HACGPTlmPortFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps a wrapper for native calls and tolerates null, which becomes pointer 0.
   */
  public static long getCPtr(HACGPTlmPortFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned native object that was never deleted explicitly;
   * after an explicit delete this does nothing, because the pointer is already 0.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both reach the native
   * destructor at once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native destructor runs, so a repeated delete can never
        // destroy the object twice; a borrowed wrapper skips the destructor and only forgets the
        // pointer.
        swigCMemOwn = false;
        packagerEngine.delete_HACGPTlmPortFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a fresh native object and takes ownership of it, so delete or finalization will
   * destroy it.
   */
  public HACGPTlmPortFacets() {
    this(packagerEngine.new_HACGPTlmPortFacets(), true);
  }

  /**
   * Passing null sends pointer 0 to the native side, through HACGPTlmPortFacet.getCPtr.
   */
  public static void setEXISTENCE(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_EXISTENCE(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_EXISTENCE();
    // A 0 from the native side yields null; otherwise each call builds a new borrowed wrapper, so
    // two calls give distinct Java objects for one native value, and deleting either one frees
    // nothing.
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setDESCRIPTION(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_DESCRIPTION(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setDISPLAY_NAME(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_DISPLAY_NAME(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setENABLEMENT_DEPENDENCY(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_ENABLEMENT_DEPENDENCY(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_ENABLEMENT_PRESENCE(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_ENABLEMENT_RESOLVE_TYPE(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_ENABLEMENT_VALUE(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setNAME(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_NAME(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getNAME() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_NAME();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setMAX_CONNECTIONS(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_MAX_CONNECTIONS(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getMAX_CONNECTIONS() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_MAX_CONNECTIONS();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setMIN_CONNECTIONS(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_MIN_CONNECTIONS(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getMIN_CONNECTIONS() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_MIN_CONNECTIONS();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setSERVICE_INITIATIVE(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_SERVICE_INITIATIVE(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getSERVICE_INITIATIVE() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_SERVICE_INITIATIVE();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setSERVICE_TYPE_DEFINITIONS(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_SERVICE_TYPE_DEFINITIONS(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getSERVICE_TYPE_DEFINITIONS() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_SERVICE_TYPE_DEFINITIONS();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setSERVICE_TYPE_NAME(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_SERVICE_TYPE_NAME(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getSERVICE_TYPE_NAME() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_SERVICE_TYPE_NAME();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setTYPE_DEFINITIONS(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_TYPE_DEFINITIONS(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getTYPE_DEFINITIONS() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_TYPE_DEFINITIONS();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  public static void setTYPE_NAME(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_TYPE_NAME(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getTYPE_NAME() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_TYPE_NAME();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

  /**
   * Like every setter here, this keeps no Java reference to its argument; only the raw pointer
   * crosses to native code.
   */
  public static void setCLASS(HACGPTlmPortFacet value) {
    packagerEngine.set_HACGPTlmPortFacets_CLASS(HACGPTlmPortFacet.getCPtr(value));
  }

  public static HACGPTlmPortFacet getCLASS() {
    long cPtr = packagerEngine.get_HACGPTlmPortFacets_CLASS();
    return (cPtr == 0) ? null : new HACGPTlmPortFacet(cPtr, false);
  }

}
