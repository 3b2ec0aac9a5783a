/*
 * Declares the JNI bindings over a native physical hierarchy. It covers pblock containers in
 * vector, list and singly linked list forms, their iterators, and queries on PhyBlock and
 * PhyCellview objects. Every method is static native, so values cross into Java only as
 * primitives, Strings, BitSets and byte arrays, while native objects stay behind long handles.
 * Handles from the create and new_ calls are passed back into other calls here. Any call throws
 * UnsatisfiedLinkError until a library defining these symbols has been loaded.
 */
package ui.data.floorplan;

import java.util.BitSet;

public class phier {

  /**
   * next returns the element as another long handle, which is itself only usable as an argument to
   * further native calls.
   */
  public final static native long PBlockIter_next(long cPtr);

  public final static native boolean PBlockIter_hasNext(long cPtr);

  public final static native void delete_PBlockIter(long cPtr);

  public final static native long new_PBlockVector();

  public final static native void delete_PBlockVector(long cPtr);

  /**
   * push_back takes the container handle first and the element handle second, both as plain longs,
   * so swapping them is not caught in Java.
   */
  public final static native void PBlockVector_push_back(long jarg1, long jarg2);

  public final static native int PBlockVector_size(long jarg1);

  /**
   * Of the three containers, only the vector declares clear here.
   */
  public final static native void PBlockVector_clear(long jarg1);

  public final static native long PBlockVector_createIter(long jarg1);

  public final static native long new_PBlockList();

  public final static native void delete_PBlockList(long cPtr);

  public final static native void PBlockList_push_back(long jarg1, long jarg2);

  public final static native void PBlockList_push_front(long jarg1, long jarg2);

  public final static native long PBlockList_createIter(long jarg1);

  public final static native int PBlockList_size(long jarg1);

  /**
   * The singly linked list variant declares push_front but not push_back or clear, so through this
   * class elements can only be added at its front.
   */
  public final static native long new_PBlockSList();

  public final static native void delete_PBlockSList(long cPtr);

  public final static native void PBlockSList_push_front(long jarg1, long jarg2);

  public final static native long PBlockSList_createIter(long jarg1);

  public final static native int PBlockSList_size(long jarg1);

  public final static native String PhyBlock_getName(long cPtr);

  public final static native String PhyBlock_getViewName(long cPtr);

  public final static native long PhyBlock_getMasterViewPH(long cPtr);

  public final static native long PhyBlock_getParent(long cPtr);

  public final static native int PhyBlock_getLevelPH(long cPtr);

  public final static native int PhyBlock_instTermCount(long cPtr);

  public final static native int PhyBlock_instanceCountLH(long cPtr);

  public final static native int PhyBlock_blockCountPH(long cPtr);

  /**
   * getCrossingNets and getInterInstanceNets take the block handle plus two further handles and
   * return a boolean rather than a handle.
   */
  public final static native boolean PhyBlock_getCrossingNets(long jarg1, long jarg2, long jarg3);

  public final static native boolean PhyBlock_getInterInstanceNets(long jarg1, long jarg2, long jarg3);

  public final static native long PhyBlock_createInstanceIterLH(long jarg1);

  public final static native long PhyBlock_createBlockIterPH(long jarg1);

  public final static native int PhyBlock_getSiteRectCount(long cPtr, int jarg2);

  /**
   * getSiteRect returns void and takes two ints plus a handle; it sits beside getSiteRectCount,
   * which takes one int alongside the block handle.
   */
  public final static native void PhyBlock_getSiteRect(long cPtr, int jarg2, int jarg3, long jarg4);

  public final static native boolean PhyBlock_hasConstraints(long cPtr);

  public final static native boolean PhyBlock_hasGridSpecificConstraint(long cPtr);

  /**
   * Grid masks are passed in and returned as java.util.BitSet objects, so native code builds or
   * reads a Java BitSet through JNI. The get, set and reset methods for the declined mask each
   * take the block handle plus a second handle.
   */
  public final static native BitSet PhyBlock_getSiteGridSelectionMask(long cPtr, long jarg2);

  public final static native void PhyBlock_setDeclinedSiteGridTypeMask(long cPtr, long jarg2, BitSet jarg3);

  public final static native void PhyBlock_resetDeclinedSiteGridTypeMask(long cPtr, long jarg2);

  public final static native BitSet PhyBlock_getDeclinedSiteGridTypeMask(long cPtr, long jarg2);

  public final static native boolean PhyBlock_rectRepresentsClockRegion(long cPtr, long jarg2);

  public final static native boolean PhyBlock_hasFenceRange(long cPtr);

  public final static native String PhyBlock_getFenceRange(long cPtr);

  public final static native boolean PhyBlock_hasSnappingMode(long cPtr);

  public final static native String PhyBlock_getSnappingMode(long cPtr);

  public final static native long PhyBlock_getSites(long jarg1, long jarg2, long jarg3);

  public final static native boolean PhyBlock_isSoft(long cPtr);

  public final static native boolean PhyBlock_isExcludePlacement(long cPtr);

  public final static native boolean PhyBlock_isContainRouting(long cPtr);

  /**
   * The canSet methods return a String, unlike the matching isSoft, isExcludePlacement and
   * isContainRouting queries above, which return a boolean.
   */
  public final static native String PhyBlock_canSetIsSoft(long cPtr);

  public final static native String PhyBlock_canSetExcludePlacement(long cPtr);

  public final static native String PhyBlock_canSetContainRouting(long cPtr);

  /**
   * The caller supplies the byte array and an int. The matching ByteSize method returns a long, so
   * sizing the array from it needs a narrowing cast to int, and Java cannot allocate an array
   * larger than Integer.MAX_VALUE bytes.
   */
  public final static native void PhyBlock_getIncludedSitesInByteArray(long jarg1, long jarg2, byte[] jarg3,
      int jarg4);

  public final static native long PhyBlock_getIncludedSitesByteSize(long jarg1, long jarg2);

  public final static native void PhyBlock_getIncludedTilesInByteArray(long jarg1, long jarg2, byte[] jarg3,
      int jarg4);

  public final static native long PhyBlock_getIncludedTilesByteSize(long jarg1, long jarg2);

  public final static native void PhyBlock_getIncludedSitesForTileTagsInByteArray(long jarg1, long jarg2,
      byte[] jarg3, int jarg4);

  /**
   * The ForTileTags size queries take a byte array and an int themselves, unlike
   * getIncludedSitesByteSize and getIncludedTilesByteSize, which take only two handles.
   */
  public final static native long PhyBlock_getIncludedSitesForTileTagsByteSize(long jarg1, long jarg2, byte[] jarg3,
      int jarg4);

  public final static native void PhyBlock_getIncludedTilesForTileTagsInByteArray(long jarg1, long jarg2,
      byte[] jarg3, int jarg4);

  public final static native long PhyBlock_getIncludedTilesForTileTagsByteSize(long jarg1, long jarg2, byte[] jarg3,
      int jarg4);

  public final static native String PhyCellview_getName(long cPtr);

  public final static native String PhyCellview_getLibName(long cPtr);

  public final static native String PhyCellview_getViewName(long cPtr);

  public final static native int PhyCellview_netCount(long cPtr);

  public final static native int PhyCellview_terminalCount(long cPtr);

  public final static native int PhyCellview_instanceCountLH(long cPtr);

  public final static native int PhyCellview_blockCountPH(long cPtr);

  public final static native long PhyCellview_createInstanceIterLH(long jarg1);

  public final static native long PhyCellview_getParentBlockPH(long cPtr);

  /**
   * Each of these four conversions takes one long handle and returns another; no Java-side check
   * is made on the handle passed in.
   */
  public final static native long SWIGPHCellviewFromAHElement(long jarg1);

  public final static native long SWIGPHCellviewFromAHCellview(long jarg1);

  public final static native long SWIGPHBlockFromAHElement(long jarg1);

  public final static native long SWIGPHBlockFromAHInstance(long jarg1);

  public final static native long getPhyBlockRectPtr(long jarg1);

  public final static native String get_phier_emptystr();

  public final static native String getNameFromAHElement(long jarg1);

  public final static native void getTclAnyForPhyBlock(long jarg1, long jarg2);

  /**
   * Handles are untyped longs, so Java types give no conversion between a PhyBlock handle and
   * other handle kinds; this call maps one long to another instead.
   */
  public final static native long PhyBlock_SWIGUpcast(long jarg1);

}
