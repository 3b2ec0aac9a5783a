/*
 * Iteration follows one pattern: a vector's createIter returns a fresh iterator address, and
 * hasNext and next are called with that address, each next yielding one element address, before
 * the iterator goes to its delete_ call. Site grid types travel as plain ints: the
 * get_SiteGridType_ getters supply the values, DeviceModel_getSiteGridType returns one, and
 * SiteGridType_getName turns one into text, so the Java side holds no literal for any of them.
 */
package ui.data.device;

/**
 * Native entry points for the device architecture: the device model (tiles, sites, placements,
 * rows and columns per layer), the site grid types and the I/O bank and clock region containers
 * with their iterators. Every long parameter or result is a raw native address; only the matching
 * delete_ call frees an object made by new_ or createIter.
 */
public class archi {
  public final static native boolean ClockRegionIter_hasNext(long jarg1);
  public final static native long ClockRegionIter_next(long jarg1);
  public final static native boolean ClockRegionVectorIter_hasNext(long jarg1);
  public final static native long ClockRegionVectorIter_next(long jarg1);
  /**
   * The iterator address returned here is freed with delete_ClockRegionVectorIter, separately from
   * the vector's own delete_ClockRegionVector.
   */
  public final static native long ClockRegionVector_createIter(long jarg1);
  public final static native int ClockRegionVector_size(long jarg1);
  public final static native long DeviceModel_createBelElementIter(long jarg1, long jarg2);
  public final static native long DeviceModel_getDevice(long jarg1);
  /**
   * The column and row of one gridded site come from two calls that take the same pair of
   * addresses.
   */
  public final static native int DeviceModel_getGriddedSiteX(long jarg1, long jarg2);
  public final static native int DeviceModel_getGriddedSiteY(long jarg1, long jarg2);
  public final static native int DeviceModel_getNumColumns(long jarg1);
  /**
   * The whole-device count and the per-layer count are separate calls; the per-layer form takes
   * the layer as an int.
   */
  public final static native int DeviceModel_getNumColumnsForLayer(long jarg1, int jarg2);
  public final static native int DeviceModel_getNumPrimaryPlacements(long jarg1, long jarg2);
  public final static native int DeviceModel_getNumRows(long jarg1);
  public final static native int DeviceModel_getNumRowsForLayer(long jarg1, int jarg2);
  public final static native int DeviceModel_getNumSecondaryPlacements(long jarg1, long jarg2);
  public final static native int DeviceModel_getNumTiles(long jarg1, int jarg2);
  public final static native long DeviceModel_getPrimaryPlacement(long jarg1, long jarg2, int jarg3);
  public final static native long DeviceModel_getSecondaryPin(long jarg1, long jarg2, long jarg3);
  public final static native long DeviceModel_getSecondaryPlacement(long jarg1, long jarg2, int jarg3);
  /**
   * Sites are found by three ints; tiles are found by two ints, by three with getTileXYZ, or by
   * one index with getTileByIndex.
   */
  public final static native long DeviceModel_getSite(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native int DeviceModel_getSiteGridType(long jarg1, int jarg2);
  public final static native long DeviceModel_getSitemap(long jarg1);
  public final static native long DeviceModel_getTile(long jarg1, int jarg2, int jarg3);
  public final static native long DeviceModel_getTileByIndex(long jarg1, int jarg2);
  public final static native long DeviceModel_getTileXYZ(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native boolean DeviceModel_hasModularChips(long jarg1);
  public final static native boolean DeviceModel_isEverest(long jarg1);
  public final static native boolean DeviceModel_isLoaded(long jarg1);
  public final static native boolean DeviceModel_isMultiLayerDevice(long jarg1);
  public final static native boolean IOBIter_hasNext(long jarg1);
  public final static native long IOBIter_next(long jarg1);
  public final static native boolean IOBVectorIter_hasNext(long jarg1);
  public final static native long IOBVectorIter_next(long jarg1);
  public final static native long IOBVector_createIter(long jarg1);
  /**
   * IOBVector is the only container in this class with new_ and push_back, so it is the one a Java
   * caller builds and fills; it is freed with delete_IOBVector.
   */
  public final static native void IOBVector_push_back(long jarg1, long jarg2);
  public final static native int IOBVector_size(long jarg1);
  public final static native String SiteGridType_getName(int jarg1);
  /**
   * Each delete_ takes the address from the matching createIter or new_, and that address is not
   * used again afterwards.
   */
  public final static native void delete_ClockRegionIter(long jarg1);
  public final static native void delete_ClockRegionVector(long jarg1);
  public final static native void delete_ClockRegionVectorIter(long jarg1);
  public final static native void delete_IOBIter(long jarg1);
  public final static native void delete_IOBVector(long jarg1);
  public final static native void delete_IOBVectorIter(long jarg1);
  public final static native int get_SiteGridType_GRID_CLOCKREGION();
  public final static native int get_SiteGridType_GRID_DSP48();
  public final static native int get_SiteGridType_GRID_MULT18X18();
  public final static native int get_SiteGridType_GRID_RAMB16();
  public final static native int get_SiteGridType_GRID_RAMB36();
  public final static native int get_SiteGridType_GRID_SLICE();
  public final static native int get_SiteGridType_GRID_SLR();
  public final static native int get_SiteGridType_GRID_UNKNOWN();
  public final static native long new_IOBVector();
}
