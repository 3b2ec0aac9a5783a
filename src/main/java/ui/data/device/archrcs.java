/*
 * MultiRange, GridMultRect and ArchUtils objects are made with their new_ calls and freed with the
 * matching delete_. Selections of site grid types cross between Java and native code as BitSet
 * values: they are read from the getSiteGridTypeSetBM calls and the leading-edge call, and passed
 * into the clearUnselected calls.
 */
package ui.data.device;

import java.util.BitSet;

/**
 * Native entry points of the architecture range helpers used when pblocks are drawn and resized: multi-ranges per site grid type, grid rectangles and the leading-edge grid types. Every long parameter or result is a raw native address.
 */
public class archrcs {
  public final static native BitSet ArchUtils_getSiteGridTypeBitmaskForLeadingEdges(long jarg1, long jarg2, long jarg3);
  /**
   * Assigns to the rectangle at the first address the contents of the multi-range at the second.
   */
  public final static native void GridMultRect_assignFromMultiRange(long jarg1, long jarg2);
  public final static native void GridMultRect_clearUnselected(long jarg1, BitSet jarg2, long jarg3);
  public final static native BitSet GridMultRect_getSiteGridTypeSetBM(long jarg1, long jarg2);
  public final static native void MultiRange_clear(long jarg1);
  /**
   * Clock region and SLR region state each have a clear call, an is test and a text form.
   */
  public final static native void MultiRange_clearClockRegion(long jarg1);
  public final static native void MultiRange_clearSlrRegion(long jarg1);
  /**
   * Unlike the GridMultRect form, this takes only the range address and the BitSet, with no third
   * address.
   */
  public final static native void MultiRange_clearUnselected(long jarg1, BitSet jarg2);
  public final static native String MultiRange_clockRegionRangeAsString(long jarg1);
  public final static native int MultiRange_getSiteCountPerLimits(long jarg1, int jarg2);
  public final static native BitSet MultiRange_getSiteGridTypeSetBM(long jarg1);
  public final static native boolean MultiRange_hasRanges(long jarg1, int jarg2);
  public final static native boolean MultiRange_isClockRegion(long jarg1);
  public final static native boolean MultiRange_isSlrRegion(long jarg1);
  public final static native void MultiRange_setRange(long jarg1, int jarg2, long jarg3);
  public final static native String MultiRange_slrRangeAsString(long jarg1);
  public final static native void delete_ArchUtils(long jarg1);
  public final static native void delete_GridMultRect(long jarg1);
  public final static native void delete_MultiRange(long jarg1);
  public final static native long new_ArchUtils(long jarg1);
  public final static native long new_GridMultRect();
  public final static native long new_MultiRange(long jarg1);
}
