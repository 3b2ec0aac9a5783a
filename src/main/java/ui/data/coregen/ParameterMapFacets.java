/*
 * Extends ParameterMapFacetContainer with a wrapper that can own and release its native object,
 * plus static accessors for two shared facets. The constructor passes the handle through
 * ParameterMapFacets_SWIGUpcast to the parent and keeps the unconverted handle for its own release
 * call.
 */
package ui.data.coregen;

public class ParameterMapFacets extends ParameterMapFacetContainer {
  private transient long swigCPtr;
  
  public ParameterMapFacets(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterMapFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ParameterMapFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Releases this level's object only when owned, then zeroes the handle so a repeat call or a
   * later finalize skips it, and always ends by running the parent's delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_ParameterMapFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  /**
   * Creates a new native object and takes ownership of it.
   */
  public ParameterMapFacets() {
    this(packagerEngine.new_ParameterMapFacets(), true);
  }
  
  public static void setEXISTENCE(ParameterMapFacet value) {
    packagerEngine.set_ParameterMapFacets_EXISTENCE(ParameterMapFacet.getCPtr(value));
  }
  
  public static ParameterMapFacet getEXISTENCE() {
    long cPtr = packagerEngine.get_ParameterMapFacets_EXISTENCE();
    return (cPtr == 0) ? null : new ParameterMapFacet(cPtr, false);
  }
  
  public static void setCLASS(ParameterMapFacet value) {
    packagerEngine.set_ParameterMapFacets_CLASS(ParameterMapFacet.getCPtr(value));
  }
  
  public static ParameterMapFacet getCLASS() {
    long cPtr = packagerEngine.get_ParameterMapFacets_CLASS();
    return (cPtr == 0) ? null : new ParameterMapFacet(cPtr, false);
  }
  
}
