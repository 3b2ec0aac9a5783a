/*
 * Root of the instance-facet container chain, holding the native handle and the ownership flag
 * that its subclasses share. Static get, find and size query a native enumeration of
 * ComponentInstanceFacet values through packagerEngine. Without finalize, an owned instance of
 * this class is never released when it is collected.
 */
package ui.data.coregen;

public class ComponentInstanceFacetEnumContainer {
  private transient long swigCPtr;
  /**
   * Shared with every subclass; each subclass delete clears it before chaining upward, so the
   * throw below only fires while it is still true.
   */
  protected transient boolean swigCMemOwn;

  public ComponentInstanceFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentInstanceFacetEnumContainer obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Wraps the native result without taking ownership; a zero handle from the native lookup becomes
   * null.
   */
  public static ComponentInstanceFacet get(long enumPosition) {
    long cPtr = packagerEngine.ComponentInstanceFacetEnumContainer_get(enumPosition);
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  /**
   * value and the case flag go to the native search unchanged; a miss surfaces as null only if the
   * native side returns handle 0.
   */
  public static ComponentInstanceFacet find(String value, boolean caseInsensitive) {
    long cPtr = packagerEngine.ComponentInstanceFacetEnumContainer_find(value, caseInsensitive);
    return (cPtr == 0L) ? null : new ComponentInstanceFacet(cPtr, false);
  }

  public static long size() {
    return packagerEngine.ComponentInstanceFacetEnumContainer_size();
  }

}
