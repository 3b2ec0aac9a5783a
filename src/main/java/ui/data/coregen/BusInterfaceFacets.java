/*
 * Exposes a set of named BusInterfaceFacet entries through static engine accessors, plus an
 * instance wrapper around a long handle to an underlying BusInterfaceFacets object. Every static
 * getter asks packagerEngine for a handle and wraps it in a new non-owning BusInterfaceFacet, or
 * returns null for a zero handle. Only the nine entries from EXISTENCE through CLASS also have
 * setters. The instance side shares its ownership flag with BusInterfaceFacetContainer: the
 * constructor gives the upcast handle to the parent and keeps the subclass handle here, and delete
 * releases this level first and the parent level last.
 */
package ui.data.coregen;

public class BusInterfaceFacets extends BusInterfaceFacetContainer {
  /**
   * Handle to the subclass view of the object; zero means released or never bound, and delete
   * resets it to zero so later calls skip the free.
   */
  private transient long swigCPtr;

  public BusInterfaceFacets(long cPtr, boolean cMemoryOwn) {
    // The parent stores the upcast handle and the ownership flag, while this class keeps the
    // original handle, so both levels address the same object through their own view.
    super(packagerEngine.BusInterfaceFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so callers can pass an absent wrapper straight to an engine call without a
   * null check.
   */
  public static long getCPtr(BusInterfaceFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the collector reclaims the wrapper; finalization can happen on another
   * thread, which is one reason delete is synchronized.
   */
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    // A zero handle means delete already ran, so repeated calls, including the finalizer after an
    // explicit delete, go straight to the parent.
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is cleared before freeing, so a second call cannot free the same object twice.
        swigCMemOwn = false;
        packagerEngine.delete_BusInterfaceFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Called on every path, so the parent's view is released after this level's handle is cleared.
    super.delete();
  }

  public BusInterfaceFacets() {
    // Creates a new engine object and takes ownership of it (true), so delete or finalization
    // frees it.
    this(packagerEngine.new_BusInterfaceFacets(), true);
  }

  public static void setEXISTENCE(BusInterfaceFacet value) {
    // Passes the facet's handle, or 0 when value is null, to the engine's static slot; the Java
    // wrapper passed in is not kept here.
    packagerEngine.set_BusInterfaceFacets_EXISTENCE(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_EXISTENCE();
    // Each call builds a fresh wrapper with ownership false, so two calls give distinct Java
    // objects that are never == to each other even when the handle is the same.
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setNAME(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_NAME(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getNAME() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_NAME();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setDISPLAY_NAME(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_DISPLAY_NAME(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_DISPLAY_NAME();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setDESCRIPTION(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_DESCRIPTION(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setENABLEMENT_DEPENDENCY(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_ENABLEMENT_DEPENDENCY(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_ENABLEMENT_PRESENCE(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_ENABLEMENT_RESOLVE_TYPE(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_ENABLEMENT_VALUE(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static void setCLASS(BusInterfaceFacet value) {
    packagerEngine.set_BusInterfaceFacets_CLASS(BusInterfaceFacet.getCPtr(value));
  }

  public static BusInterfaceFacet getCLASS() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_CLASS();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  /**
   * From BUS_TYPE_VENDOR onward the entries have getters only, so these facets cannot be replaced
   * through this class.
   */
  public static BusInterfaceFacet getBUS_TYPE_VENDOR() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_BUS_TYPE_VENDOR();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getBUS_TYPE_LIBRARY() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_BUS_TYPE_LIBRARY();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getBUS_TYPE_NAME() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_BUS_TYPE_NAME();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getBUS_TYPE_VERSION() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_BUS_TYPE_VERSION();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  /**
   * The VLNV entry is fetched by its own engine accessor; it is not assembled here from the
   * vendor, library, name and version getters above.
   */
  public static BusInterfaceFacet getBUS_TYPE_VLNV() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_BUS_TYPE_VLNV();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getABSTRACTION_TYPE_VENDOR() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ABSTRACTION_TYPE_VENDOR();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getABSTRACTION_TYPE_LIBRARY() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ABSTRACTION_TYPE_LIBRARY();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getABSTRACTION_TYPE_NAME() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ABSTRACTION_TYPE_NAME();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getABSTRACTION_TYPE_VERSION() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ABSTRACTION_TYPE_VERSION();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getABSTRACTION_TYPE_VLNV() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ABSTRACTION_TYPE_VLNV();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  /**
   * Master, slave and monitor entries follow the same rule as the other getters: a zero handle
   * from the engine yields null, not an exception.
   */
  public static BusInterfaceFacet getMASTER_ADDRESS_SPACE_REF() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MASTER_ADDRESS_SPACE_REF();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getMASTER_BASE_ADDRESS() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MASTER_BASE_ADDRESS();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getMASTER_BASE_ADDRESS_FORMAT() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MASTER_BASE_ADDRESS_FORMAT();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getMASTER_BASE_ADDRESS_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MASTER_BASE_ADDRESS_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getMASTER_BASE_ADDRESS_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MASTER_BASE_ADDRESS_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getMASTER_BASE_ADDRESS_DEPENDENCY() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MASTER_BASE_ADDRESS_DEPENDENCY();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getSLAVE_MEMORY_MAP_REF() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_SLAVE_MEMORY_MAP_REF();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getMONITOR_INTERFACE_MODE() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MONITOR_INTERFACE_MODE();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getMONITOR_GROUP() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_MONITOR_GROUP();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getSLAVE_BRIDGES() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_SLAVE_BRIDGES();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getCONNECTION_REQUIRED() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_CONNECTION_REQUIRED();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  public static BusInterfaceFacet getENDIANNESS() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_ENDIANNESS();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

  /**
   * Last entry; a new facet needs both an engine accessor and a matching getter here, since this
   * class keeps no list of entries to iterate.
   */
  public static BusInterfaceFacet getIS_DECLARATION() {
    long cPtr = packagerEngine.get_BusInterfaceFacets_IS_DECLARATION();
    return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
  }

}
