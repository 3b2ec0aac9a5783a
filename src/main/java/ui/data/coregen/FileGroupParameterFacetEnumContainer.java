/*
 * Provides static lookup of parameter facets by index or by key, plus a static count. Each facet
 * found is wrapped without ownership, and a zero pointer becomes null. Instances carry only a
 * pointer and an ownership flag, and delete throws when asked to free an owned object.
 */
package ui.data.coregen;

public class FileGroupParameterFacetEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FileGroupParameterFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupParameterFacetEnumContainer obj) {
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
   * The index is a long, matching the type size() returns, and a zero pointer from the engine
   * becomes null, so callers must check the result.
   */
  public static FileGroupParameterFacet get(long index) {
    long cPtr = packagerEngine.FileGroupParameterFacetEnumContainer_get(index);
    return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false);
  }

  /**
   * caseInsensitive is passed to the engine unchanged, and a zero pointer result becomes null.
   */
  public static FileGroupParameterFacet find(String key, boolean caseInsensitive) {
    long cPtr = packagerEngine.FileGroupParameterFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false);
  }

  /**
   * The count comes straight from the engine; no instance is needed, since it is static like get
   * and find.
   */
  public static long size() {
    return packagerEngine.FileGroupParameterFacetEnumContainer_size();
  }
}
