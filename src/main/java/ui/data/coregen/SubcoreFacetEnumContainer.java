/*
 * Gives static lookup over the set of subcore facets by index or by key, with size giving the
 * count. The lookups need no instance, and each result is a new non-owning SubcoreFacet.
 */
package ui.data.coregen;

public class SubcoreFacetEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SubcoreFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubcoreFacetEnumContainer obj) {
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

  public static SubcoreFacet get(long index) {
    long cPtr = packagerEngine.SubcoreFacetEnumContainer_get(index);
    return (cPtr == 0) ? null : new SubcoreFacet(cPtr, false);
  }

  /**
   * No match comes back as handle 0 and is returned as null; caseInsensitive chooses how key is
   * compared.
   */
  public static SubcoreFacet find(String key, boolean caseInsensitive) {
    long cPtr = packagerEngine.SubcoreFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new SubcoreFacet(cPtr, false);
  }

  public static long size() {
    return packagerEngine.SubcoreFacetEnumContainer_size();
  }

}
