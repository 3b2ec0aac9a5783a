/*
 * Holds a pointer plus an ownership flag that its subclasses share. It also offers static lookup
 * of facets by index or by name or value, with each result a non-owning HdlParameterFacet, or null
 * when the lookup yields 0.
 */
package ui.data.coregen;

public class HdlParameterFacetEnumContainer {
  private transient long swigCPtr;
  /**
   * Protected so that subclass delete methods can clear it before calling up, which keeps this
   * delete from throwing.
   */
  protected transient boolean swigCMemOwn;

  public HdlParameterFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HdlParameterFacetEnumContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static HdlParameterFacet get(long idx) {
    long cPtr = packagerEngine.HdlParameterFacetEnumContainer_get(idx);
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static HdlParameterFacet find(String nameOrValue, boolean compareWithMapValue) {
    long cPtr = packagerEngine.HdlParameterFacetEnumContainer_find(nameOrValue, compareWithMapValue);
    return (cPtr == 0) ? null : new HdlParameterFacet(cPtr, false);
  }

  public static long size() {
    return packagerEngine.HdlParameterFacetEnumContainer_size();
  }

}
