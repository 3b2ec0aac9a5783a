/*
 * Adds an owning, finalizable wrapper to the facet container chain and exposes static accessors
 * for the named facets EXISTENCE, LIBRARY, NAME, VLNV and CLASS. Each setter passes the facet's
 * handle to the engine, and each getter wraps the engine's current handle without ownership, or
 * returns null for 0. Instances created here free their native object on delete or collection.
 */
package ui.data.coregen;

public class ParameterAbstractionMapFacets extends ParameterAbstractionMapFacetContainer {
  private transient long swigCPtr;

  public ParameterAbstractionMapFacets(long cPtr, boolean cMemoryOwn) {
    // Passes the upcast address to the container superclass while keeping the derived address
    // here.
    super(packagerEngine.ParameterAbstractionMapFacets_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionMapFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Collection triggers delete, so an owned native object is released.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object when owned, then walks up the chain. The container's delete then sees
   * the shared ownership flag already false, so it zeroes its handle instead of throwing, and the
   * base does the same.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ParameterAbstractionMapFacets(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }

  public ParameterAbstractionMapFacets() {
    // The wrapper owns the newly created native object and frees it in delete.
    this(packagerEngine.new_ParameterAbstractionMapFacets(), true);
  }

  public static void setEXISTENCE(ParameterAbstractionMapFacet value) {
    // A null value becomes handle 0 through getCPtr before it reaches the engine.
    packagerEngine.set_ParameterAbstractionMapFacets_EXISTENCE(ParameterAbstractionMapFacet.getCPtr(value));
  }

  public static ParameterAbstractionMapFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_ParameterAbstractionMapFacets_EXISTENCE();
    // Each call builds a new wrapper, so two calls return different Java objects for the same
    // handle and == will not match.
    return (cPtr == 0) ? null : new ParameterAbstractionMapFacet(cPtr, false);
  }

  public static void setLIBRARY(ParameterAbstractionMapFacet value) {
    packagerEngine.set_ParameterAbstractionMapFacets_LIBRARY(ParameterAbstractionMapFacet.getCPtr(value));
  }

  public static ParameterAbstractionMapFacet getLIBRARY() {
    long cPtr = packagerEngine.get_ParameterAbstractionMapFacets_LIBRARY();
    return (cPtr == 0) ? null : new ParameterAbstractionMapFacet(cPtr, false);
  }

  public static void setNAME(ParameterAbstractionMapFacet value) {
    packagerEngine.set_ParameterAbstractionMapFacets_NAME(ParameterAbstractionMapFacet.getCPtr(value));
  }

  public static ParameterAbstractionMapFacet getNAME() {
    long cPtr = packagerEngine.get_ParameterAbstractionMapFacets_NAME();
    return (cPtr == 0) ? null : new ParameterAbstractionMapFacet(cPtr, false);
  }

  public static void setVLNV(ParameterAbstractionMapFacet value) {
    packagerEngine.set_ParameterAbstractionMapFacets_VLNV(ParameterAbstractionMapFacet.getCPtr(value));
  }

  public static ParameterAbstractionMapFacet getVLNV() {
    long cPtr = packagerEngine.get_ParameterAbstractionMapFacets_VLNV();
    return (cPtr == 0) ? null : new ParameterAbstractionMapFacet(cPtr, false);
  }

  public static void setCLASS(ParameterAbstractionMapFacet value) {
    packagerEngine.set_ParameterAbstractionMapFacets_CLASS(ParameterAbstractionMapFacet.getCPtr(value));
  }

  public static ParameterAbstractionMapFacet getCLASS() {
    long cPtr = packagerEngine.get_ParameterAbstractionMapFacets_CLASS();
    return (cPtr == 0) ? null : new ParameterAbstractionMapFacet(cPtr, false);
  }
}
