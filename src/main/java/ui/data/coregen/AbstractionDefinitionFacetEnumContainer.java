/*
 * Base of the facet container chain: it stores a native address and an ownership flag that every
 * subclass level shares. Its lookups are static and ignore any instance.
 */
package ui.data.coregen;

public class AbstractionDefinitionFacetEnumContainer {
  private transient long swigCPtr;
  /**
   * Shared by all subclass levels; the first level to clear it is the only one that frees or
   * throws.
   */
  protected transient boolean swigCMemOwn;

  public AbstractionDefinitionFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionFacetEnumContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Owned instances cannot be destroyed here; the throw skips zeroing swigCPtr.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static AbstractionDefinitionFacet get(long index) {
    long cPtr = packagerEngine.AbstractionDefinitionFacetEnumContainer_get(index);
    // Zero from the native lookup becomes null; a found facet is wrapped without ownership.
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static AbstractionDefinitionFacet find(String key, boolean caseInsensitive) {
    // Key and case flag go straight to the native search; no match yields null.
    long cPtr = packagerEngine.AbstractionDefinitionFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new AbstractionDefinitionFacet(cPtr, false);
  }

  public static long size() {
    // Returned as a long, matching the long index that get takes.
    return packagerEngine.AbstractionDefinitionFacetEnumContainer_size();
  }

}
