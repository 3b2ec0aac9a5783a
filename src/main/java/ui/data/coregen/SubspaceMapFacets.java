/*
 * Exposes the shared SubspaceMapFacet values through static accessors. Each getter asks
 * packagerEngine for a handle and wraps it as a non-owning SubspaceMapFacet, or returns null when
 * the handle is zero. Only CLASS has a setter, and instances hold a handle that they cannot free.
 */
package ui.data.coregen;

public class SubspaceMapFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SubspaceMapFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubspaceMapFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // An owning wrapper throws here after clearing swigCMemOwn, which leaves swigCPtr set; a
        // second call then finds no ownership and just zeroes the handle.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void setCLASS(SubspaceMapFacet value) {
    // getCPtr passes a null value on as handle 0.
    packagerEngine.set_SubspaceMapFacets_CLASS(SubspaceMapFacet.getCPtr(value));
  }

  public static SubspaceMapFacet getCLASS() {
    long cPtr = packagerEngine.get_SubspaceMapFacets_CLASS();
    // Each call builds a new wrapper, so two results are different Java objects even for the same
    // facet.
    return (cPtr == 0) ? null : new SubspaceMapFacet(cPtr, false);
  }

  public static SubspaceMapFacet getBASE_ADDRESS_FORMAT() {
    long cPtr = packagerEngine.get_SubspaceMapFacets_BASE_ADDRESS_FORMAT();
    return (cPtr == 0) ? null : new SubspaceMapFacet(cPtr, false);
  }

  public static SubspaceMapFacet getBASE_ADDRESS_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_SubspaceMapFacets_BASE_ADDRESS_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new SubspaceMapFacet(cPtr, false);
  }

  public static SubspaceMapFacet getBASE_ADDRESS_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_SubspaceMapFacets_BASE_ADDRESS_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new SubspaceMapFacet(cPtr, false);
  }

  public static SubspaceMapFacet getBASE_ADDRESS_DEPENDENCY() {
    long cPtr = packagerEngine.get_SubspaceMapFacets_BASE_ADDRESS_DEPENDENCY();
    return (cPtr == 0) ? null : new SubspaceMapFacet(cPtr, false);
  }

}
