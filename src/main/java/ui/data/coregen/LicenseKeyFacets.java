/*
 * Wraps a native LicenseKeyFacets object held by a pointer and exposes four static slots,
 * EXISTENCE, NAME, DESCRIPTION and CLASS, each read and written through packagerEngine. Setters
 * pass the facet's raw pointer, 0 for null. Getters wrap the returned pointer in a non-owning
 * LicenseKeyFacet, so dropping that wrapper never calls the facet's native delete. An instance
 * owns its native object only when built by the no-argument constructor or with cMemoryOwn true.
 */
package ui.data.coregen;

public class LicenseKeyFacets extends LicenseKeyFacetContainer {
  private transient long swigCPtr;

  public LicenseKeyFacets(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast pointer for its own view while swigCPtr keeps the pointer
    // for this type; both share the cMemoryOwn flag.
    super(packagerEngine.LicenseKeyFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LicenseKeyFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The inherited flag is cleared before the native delete, so a second delete call, or the
        // base delete below, sees no ownership.
        swigCMemOwn = false;
        packagerEngine.delete_LicenseKeyFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public LicenseKeyFacets() {
    this(packagerEngine.new_LicenseKeyFacets(), true);
  }

  public static void setEXISTENCE(LicenseKeyFacet value) {
    packagerEngine.set_LicenseKeyFacets_EXISTENCE(LicenseKeyFacet.getCPtr(value));
  }

  public static LicenseKeyFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_LicenseKeyFacets_EXISTENCE();
    return (cPtr == 0) ? null : new LicenseKeyFacet(cPtr, false);
  }

  public static void setNAME(LicenseKeyFacet value) {
    packagerEngine.set_LicenseKeyFacets_NAME(LicenseKeyFacet.getCPtr(value));
  }

  public static LicenseKeyFacet getNAME() {
    long cPtr = packagerEngine.get_LicenseKeyFacets_NAME();
    return (cPtr == 0) ? null : new LicenseKeyFacet(cPtr, false);
  }

  public static void setDESCRIPTION(LicenseKeyFacet value) {
    packagerEngine.set_LicenseKeyFacets_DESCRIPTION(LicenseKeyFacet.getCPtr(value));
  }

  public static LicenseKeyFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_LicenseKeyFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new LicenseKeyFacet(cPtr, false);
  }

  public static void setCLASS(LicenseKeyFacet value) {
    packagerEngine.set_LicenseKeyFacets_CLASS(LicenseKeyFacet.getCPtr(value));
  }

  public static LicenseKeyFacet getCLASS() {
    long cPtr = packagerEngine.get_LicenseKeyFacets_CLASS();
    return (cPtr == 0) ? null : new LicenseKeyFacet(cPtr, false);
  }

}
