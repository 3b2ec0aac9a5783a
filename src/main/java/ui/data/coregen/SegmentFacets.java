/*
 * Static accessors for the named segment facets held on the native side: nine getters for class,
 * address-offset and range facets, and one setter, for CLASS. Each getter wraps the returned
 * handle in a new non-owning SegmentFacet, so repeated calls give distinct Java objects over the
 * same facet; compare them by getCPtr, not by reference.
 */
package ui.data.coregen;

public class SegmentFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * The only constructor; it takes an existing handle.
   */
  public SegmentFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SegmentFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Instances own nothing they may free: an owned delete throws before the handle is zeroed.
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

  public static void setCLASS(SegmentFacet value) {
    // A null value is passed as handle 0.
    packagerEngine.set_SegmentFacets_CLASS(SegmentFacet.getCPtr(value));
  }

  public static SegmentFacet getCLASS() {
    long cPtr = packagerEngine.get_SegmentFacets_CLASS();
    // Handle 0 maps to null, so callers must check before use; the same holds for every getter
    // below.
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getADDRESS_OFFSET_FORMAT() {
    long cPtr = packagerEngine.get_SegmentFacets_ADDRESS_OFFSET_FORMAT();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getADDRESS_OFFSET_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_SegmentFacets_ADDRESS_OFFSET_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getADDRESS_OFFSET_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_SegmentFacets_ADDRESS_OFFSET_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getADDRESS_OFFSET_DEPENDENCY() {
    long cPtr = packagerEngine.get_SegmentFacets_ADDRESS_OFFSET_DEPENDENCY();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getRANGE_FORMAT() {
    long cPtr = packagerEngine.get_SegmentFacets_RANGE_FORMAT();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getRANGE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_SegmentFacets_RANGE_BIT_STRING_LENGTH();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getRANGE_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_SegmentFacets_RANGE_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

  public static SegmentFacet getRANGE_DEPENDENCY() {
    long cPtr = packagerEngine.get_SegmentFacets_RANGE_DEPENDENCY();
    return (cPtr == 0) ? null : new SegmentFacet(cPtr, false);
  }

}
