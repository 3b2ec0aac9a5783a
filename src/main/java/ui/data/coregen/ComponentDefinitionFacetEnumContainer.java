/*
 * Gives static access by index and by name to the native set of component-definition facets
 * through packagerEngine. Lookups return non-owning ComponentDefinitionFacet wrappers, or null
 * when packagerEngine yields handle 0. Instances only carry a handle and an ownership flag, and
 * the static lookups do not use them.
 */
package ui.data.coregen;

public class ComponentDefinitionFacetEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ComponentDefinitionFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentDefinitionFacetEnumContainer obj) {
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

  /**
   * Does no bounds check on the Java side; the index goes to packagerEngine as given, and handle 0
   * comes back as null.
   */
  public static ComponentDefinitionFacet get(long index) {
    long cPtr = packagerEngine.ComponentDefinitionFacetEnumContainer_get(index);
    return (cPtr == 0) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  /**
   * key and caseInsensitive are forwarded unchanged; no match is reported as null only when
   * packagerEngine returns handle 0.
   */
  public static ComponentDefinitionFacet find(String key, boolean caseInsensitive) {
    long cPtr = packagerEngine.ComponentDefinitionFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new ComponentDefinitionFacet(cPtr, false);
  }

  /**
   * Returns a long, matching the long index that get takes.
   */
  public static long size() {
    return packagerEngine.ComponentDefinitionFacetEnumContainer_size();
  }

}
