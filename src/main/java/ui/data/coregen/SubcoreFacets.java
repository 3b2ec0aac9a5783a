/*
 * Holds the EXISTENCE, NAME and CLASS subcore facets as static values on the native side. Each has
 * a setter that stores a facet handle and a getter that wraps the current one. An owned instance
 * is freed by delete_SubcoreFacets, including on finalization.
 */
package ui.data.coregen;

public class SubcoreFacets extends SubcoreFacetContainer {
  private transient long swigCPtr;

  public SubcoreFacets(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.SubcoreFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubcoreFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the shared flag first lets the inherited delete methods, which throw on an
        // owned object, just zero their own handles.
        swigCMemOwn = false;
        packagerEngine.delete_SubcoreFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SubcoreFacets() {
    this(packagerEngine.new_SubcoreFacets(), true);
  }

  public static void setEXISTENCE(SubcoreFacet value) {
    // A null value is passed as handle 0.
    packagerEngine.set_SubcoreFacets_EXISTENCE(SubcoreFacet.getCPtr(value));
  }

  public static SubcoreFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_SubcoreFacets_EXISTENCE();
    // Each call gives a fresh non-owning wrapper, so compare facets with getCPtr.
    return (cPtr == 0) ? null : new SubcoreFacet(cPtr, false);
  }

  public static void setNAME(SubcoreFacet value) {
    packagerEngine.set_SubcoreFacets_NAME(SubcoreFacet.getCPtr(value));
  }

  public static SubcoreFacet getNAME() {
    long cPtr = packagerEngine.get_SubcoreFacets_NAME();
    return (cPtr == 0) ? null : new SubcoreFacet(cPtr, false);
  }

  public static void setCLASS(SubcoreFacet value) {
    packagerEngine.set_SubcoreFacets_CLASS(SubcoreFacet.getCPtr(value));
  }

  public static SubcoreFacet getCLASS() {
    long cPtr = packagerEngine.get_SubcoreFacets_CLASS();
    return (cPtr == 0) ? null : new SubcoreFacet(cPtr, false);
  }

}
