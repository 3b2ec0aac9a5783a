/*
 * A ClockRegionInfo address gives the region grid's row, column and region counts. It hands out
 * region addresses by two int indices, or the region that holds a given site or tile. Each region
 * reports its row and column index, name, validity and site count, and ClockRegion_createSiteIter
 * opens an iterator over it.
 */
package ui.data.device;

/**
 * Native entry points of the clock regions: the clock region grid of a device, its regions and their sites. Every long parameter or result is a raw native address.
 */
public class clockreg {
  public final static native long ClockRegionInfo_findBySite(long jarg1, long jarg2);
  public final static native long ClockRegionInfo_findByTile(long jarg1, long jarg2);
  public final static native int ClockRegionInfo_getNumCols(long jarg1);
  public final static native int ClockRegionInfo_getNumRegions(long jarg1);
  public final static native int ClockRegionInfo_getNumRows(long jarg1);
  public final static native long ClockRegionInfo_getRegion(long jarg1, int jarg2, int jarg3);
  /**
   * isClockBuffer and isClockPad test a second address against the data of the info object.
   */
  public final static native boolean ClockRegionInfo_isClockBuffer(long jarg1, long jarg2);
  public final static native boolean ClockRegionInfo_isClockPad(long jarg1, long jarg2);
  public final static native long ClockRegion_createSiteIter(long jarg1);
  public final static native int ClockRegion_getColumnIdx(long jarg1);
  public final static native String ClockRegion_getName(long jarg1);
  public final static native int ClockRegion_getRowIdx(long jarg1);
  public final static native boolean ClockRegion_isValid(long jarg1);
  public final static native int ClockRegion_siteCount(long jarg1);
  public final static native long HDARClockRegionUtils_getClockRegion(long jarg1, long jarg2);
  public final static native long HDARClockRegionUtils_getPkgBanks(long jarg1, long jarg2);
  public final static native long getClockRegionRectPtr(long jarg1);
  public final static native void getTclAnyForClockRegion(long jarg1, long jarg2);
}
