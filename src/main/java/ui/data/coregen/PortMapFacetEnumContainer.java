/*
 * Holds a handle for the port-map facet enumeration, but get, find and size are static and call
 * packagerEngine without it. Lookups map a zero handle to null and wrap any other handle in a
 * non-owning PortMapFacet.
 */
package ui.data.coregen;

public class PortMapFacetEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public PortMapFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortMapFacetEnumContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * An owned handle clears the flag and then throws UnsupportedOperationException, leaving
   * swigCPtr set until a later call.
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
   * index is passed on unchanged; the returned handle alone decides the result, with zero giving
   * null.
   */
  public static PortMapFacet get(long index) {
    long cPtr = packagerEngine.PortMapFacetEnumContainer_get(index);
    return (cPtr == 0) ? null : new PortMapFacet(cPtr, false);
  }
  
  public static PortMapFacet find(String key, boolean caseInsensitive) {
    long cPtr = packagerEngine.PortMapFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new PortMapFacet(cPtr, false);
  }
  
  public static long size() {
    return packagerEngine.PortMapFacetEnumContainer_size();
  }
  
}
