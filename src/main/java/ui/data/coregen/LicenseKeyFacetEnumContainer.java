/*
 * Gives static access to a native collection of license key facets, by index or by key, together
 * with its size. None of these lookups use an instance address, so instances matter only for
 * delete.
 */
package ui.data.coregen;

public class LicenseKeyFacetEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LicenseKeyFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LicenseKeyFacetEnumContainer obj) {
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

  public static LicenseKeyFacet get(long index) {
    long cPtr = packagerEngine.LicenseKeyFacetEnumContainer_get(index);
    return (cPtr == 0) ? null : new LicenseKeyFacet(cPtr, false);
  }

  /**
   * Returns a non-owning facet wrapper, or null when native code returns a zero address; the flag
   * selects case-insensitive key matching.
   */
  public static LicenseKeyFacet find(String key, boolean caseInsensitive) {
    long cPtr = packagerEngine.LicenseKeyFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new LicenseKeyFacet(cPtr, false);
  }

  public static long size() {
    return packagerEngine.LicenseKeyFacetEnumContainer_size();
  }

}
