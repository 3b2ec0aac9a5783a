/*
 * Wraps a native set of named component-instance facets, with static getters and setters for each
 * slot through packagerEngine. Getters return new non-owning ComponentInstanceFacet wrappers, or
 * null for a zero handle. delete frees owned native memory and then chains through
 * ComponentInstanceFacetContainer to ComponentInstanceFacetEnumContainer, and finalize calls
 * delete on collection.
 */
package ui.data.coregen;

public class ComponentInstanceFacets extends ComponentInstanceFacetContainer {
  /**
   * Unconverted native address for this type; the parent classes hold the upcast one.
   */
  private transient long swigCPtr;

  public ComponentInstanceFacets(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ComponentInstanceFacets_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentInstanceFacets obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Trace for an owned instance: the flag goes false, the native object is freed and the handle is
   * zeroed, then each parent delete sees the flag false and only zeroes its handle, so their throw
   * never fires.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ComponentInstanceFacets(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  public ComponentInstanceFacets() {
    // Creates a new native object owned by this wrapper; unlike owned parent-class instances, it
    // can be freed by delete.
    this(packagerEngine.new_ComponentInstanceFacets(), true);
  }

  /**
   * Writes the handle of value into a static native slot; null writes 0.
   */
  public static void setEXISTENCE(ComponentInstanceFacet value) {
    packagerEngine.set_ComponentInstanceFacets_EXISTENCE(ComponentInstanceFacet.getCPtr(value));
  }

  /**
   * The returned wrapper does not own the facet, so dropping it frees nothing.
   */
  public static ComponentInstanceFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_ComponentInstanceFacets_EXISTENCE();
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  public static void setNAME(ComponentInstanceFacet value) {
    packagerEngine.set_ComponentInstanceFacets_NAME(ComponentInstanceFacet.getCPtr(value));
  }

  public static ComponentInstanceFacet getNAME() {
    long cPtr = packagerEngine.get_ComponentInstanceFacets_NAME();
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  public static void setLIBRARY(ComponentInstanceFacet value) {
    packagerEngine.set_ComponentInstanceFacets_LIBRARY(ComponentInstanceFacet.getCPtr(value));
  }

  public static ComponentInstanceFacet getLIBRARY() {
    long cPtr = packagerEngine.get_ComponentInstanceFacets_LIBRARY();
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  public static void setVLNV(ComponentInstanceFacet value) {
    packagerEngine.set_ComponentInstanceFacets_VLNV(ComponentInstanceFacet.getCPtr(value));
  }

  public static ComponentInstanceFacet getVLNV() {
    long cPtr = packagerEngine.get_ComponentInstanceFacets_VLNV();
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  public static void setDESCRIPTION(ComponentInstanceFacet value) {
    packagerEngine.set_ComponentInstanceFacets_DESCRIPTION(ComponentInstanceFacet.getCPtr(value));
  }

  public static ComponentInstanceFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_ComponentInstanceFacets_DESCRIPTION();
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  public static void setDISPLAY_NAME(ComponentInstanceFacet value) {
    packagerEngine.set_ComponentInstanceFacets_DISPLAY_NAME(ComponentInstanceFacet.getCPtr(value));
  }

  public static ComponentInstanceFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_ComponentInstanceFacets_DISPLAY_NAME();
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  public static void setCLASS(ComponentInstanceFacet value) {
    packagerEngine.set_ComponentInstanceFacets_CLASS(ComponentInstanceFacet.getCPtr(value));
  }

  public static ComponentInstanceFacet getCLASS() {
    long cPtr = packagerEngine.get_ComponentInstanceFacets_CLASS();
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

}
