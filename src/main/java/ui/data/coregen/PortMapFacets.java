/*
 * Adds an owned, releasable wrapper and two static read-write facets, EXISTENCE and CLASS, on top
 * of PortMapFacetContainer. The constructor upcasts the handle for the parent and keeps its own
 * for delete_PortMapFacets.
 */
package ui.data.coregen;

public class PortMapFacets extends PortMapFacetContainer {
  private transient long swigCPtr;
  
  public PortMapFacets(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.PortMapFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortMapFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees this level only when owned and zeroes the handle, then always calls the parent's delete,
   * which throws if that level still owns its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_PortMapFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public PortMapFacets() {
    this(packagerEngine.new_PortMapFacets(), true);
  }
  
  public static void setEXISTENCE(PortMapFacet value) {
    packagerEngine.set_PortMapFacets_EXISTENCE(PortMapFacet.getCPtr(value));
  }
  
  public static PortMapFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_PortMapFacets_EXISTENCE();
    return (cPtr == 0) ? null : new PortMapFacet(cPtr, false);
  }
  
  public static void setCLASS(PortMapFacet value) {
    packagerEngine.set_PortMapFacets_CLASS(PortMapFacet.getCPtr(value));
  }
  
  public static PortMapFacet getCLASS() {
    long cPtr = packagerEngine.get_PortMapFacets_CLASS();
    return (cPtr == 0) ? null : new PortMapFacet(cPtr, false);
  }
  
}
