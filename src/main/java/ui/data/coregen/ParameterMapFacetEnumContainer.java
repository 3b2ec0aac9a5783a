/*
 * Holds a native handle for a parameter-map facet enumeration, but its lookups are static and go
 * straight to packagerEngine without using any instance's handle. Each lookup turns a zero handle
 * into null and wraps any other handle in a ParameterMapFacet marked as not owned, so dropping
 * that wrapper releases nothing.
 */
package ui.data.coregen;

public class ParameterMapFacetEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ParameterMapFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ParameterMapFacetEnumContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * When this wrapper owns its object, the ownership flag is cleared before
   * UnsupportedOperationException is thrown and swigCPtr stays set, so a second call only zeroes
   * the handle.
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
  
  public static ParameterMapFacet get(long index) {
    long cPtr = packagerEngine.ParameterMapFacetEnumContainer_get(index);
    return (cPtr == 0) ? null : new ParameterMapFacet(cPtr, false);
  }
  
  public static ParameterMapFacet find(String key, boolean caseInsensitive) {
    long cPtr = packagerEngine.ParameterMapFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new ParameterMapFacet(cPtr, false);
  }
  
  public static long size() {
    return packagerEngine.ParameterMapFacetEnumContainer_size();
  }
  
}
