/*
 * Declares the Java side of a native bridge for pblock move, resize and region-adjustment
 * operations on a floorplan. Native objects travel as long pointers: new_ functions return one,
 * delete_ functions free it, and each Type_method function takes the object pointer as its first
 * argument. Argument-free get_ functions return native enum values as ints, and BitSet arguments
 * and results carry masks across the boundary. Because every method here is native, any call
 * throws UnsatisfiedLinkError unless the library providing them has been loaded.
 */
package ui.data.pblockops;

import java.util.BitSet;

public class pblockopsi {

  /**
   * Site-state enum values are read from native code at run time rather than hard-coded in Java;
   * they arrive as plain ints with no Java-side range check.
   */
  public final static native int get_Sited();

  public final static native int get_PartiallySited();

  public final static native int get_UnSited();

  /**
   * The m_from and m_to accessors move a long pointer, not coordinates; the int getFromX,
   * getFromY, getToX and getToY functions below read coordinates directly.
   */
  public final static native void set_RectalinearLineSegment_m_from(long jarg1, long jarg2);

  public final static native long get_RectalinearLineSegment_m_from(long jarg1);

  public final static native void set_RectalinearLineSegment_m_to(long jarg1, long jarg2);

  public final static native long get_RectalinearLineSegment_m_to(long jarg1);

  /**
   * Edge-side enum values; set_RectalinearLineSegment_m_edgeSide takes one as an int, and getSide
   * also returns an int.
   */
  public final static native int get_RectalinearLineSegment_Left();

  public final static native int get_RectalinearLineSegment_Right();

  public final static native int get_RectalinearLineSegment_Top();

  public final static native int get_RectalinearLineSegment_Bottom();

  public final static native void set_RectalinearLineSegment_m_edgeSide(long jarg1, int jarg2);

  public final static native int get_RectalinearLineSegment_m_edgeSide(long jarg1);

  public final static native int RectalinearLineSegment_getSide(long jarg1);

  public final static native int RectalinearLineSegment_getSitedState(long jarg1);

  public final static native int RectalinearLineSegment_getFromX(long jarg1);

  public final static native int RectalinearLineSegment_getFromY(long jarg1);

  public final static native int RectalinearLineSegment_getToX(long jarg1);

  public final static native int RectalinearLineSegment_getToY(long jarg1);

  /**
   * new_TileOutline takes no arguments and returns a fresh pointer, which is then passed once to
   * delete_TileOutline to free it.
   */
  public final static native long new_TileOutline();

  public final static native void delete_TileOutline(long jarg1);

  public final static native void TileOutline_clear(long jarg1);

  /**
   * size and at give indexed access: at takes the outline pointer and an int index and returns a
   * pointer to the element.
   */
  public final static native int TileOutline_size(long jarg1);

  public final static native long TileOutline_at(long jarg1, int jarg2);

  /**
   * findBiggestTileRectangle returns a pointer, while identifyBiggestTileRectangle returns
   * nothing; the four getBiggestRect getters read low and high X and Y as ints from the same
   * outline pointer.
   */
  public final static native long TileOutline_findBiggestTileRectangle(long jarg1);

  public final static native void TileOutline_identifyBiggestTileRectangle(long jarg1);

  public final static native int TileOutline_getBiggestRectLowX(long jarg1);

  public final static native int TileOutline_getBiggestRectLowY(long jarg1);

  public final static native int TileOutline_getBiggestRectHighX(long jarg1);

  public final static native int TileOutline_getBiggestRectHighY(long jarg1);

  public final static native void TileOutline_writeToFileAsXml(long jarg1, String jarg2);

  /**
   * new_MoveAgent takes one pointer argument and returns the agent pointer, which delete_MoveAgent
   * frees.
   */
  public final static native long new_MoveAgent(long jarg1);

  public final static native void delete_MoveAgent(long jarg1);

  public final static native void MoveAgent_addTileRectangle(long jarg1, long jarg2, long jarg3);

  public final static native void MoveAgent_addPblock(long jarg1, long jarg2);

  /**
   * startMove takes two ints and canMove four, with canMove returning a boolean; getFailureReason
   * reads a String from the same agent, so a false result can be followed by a reason lookup.
   */
  public final static native void MoveAgent_startMove(long jarg1, int jarg2, int jarg3);

  public final static native void MoveAgent_setLocCheckingMode(long jarg1, boolean jarg2);

  public final static native boolean MoveAgent_canMove(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);

  public final static native String MoveAgent_getFailureReason(long jarg1);

  /**
   * constructOutline takes the agent, one other pointer and two boolean flags and returns nothing,
   * so any result lives in native state reached through the pointers.
   */
  public final static native void MoveAgent_constructOutline(long jarg1, long jarg2, boolean jarg3, boolean jarg4);

  /**
   * getMovingPblockCount and getMovingPblockAt pair up as count and index access, the latter
   * returning a pointer.
   */
  public final static native int MoveAgent_getMovingPblockCount(long jarg1);

  public final static native long MoveAgent_getMovingPblockAt(long jarg1, int jarg2);

  public final static native void MoveAgent_constructOutlineOfPblock(long jarg1, long jarg2, long jarg3);

  public final static native boolean MoveAgent_hasNewSlrRects(long jarg1, long jarg2, boolean jarg3);

  public final static native boolean MoveAgent_hasNewClockRegionRects(long jarg1, long jarg2, boolean jarg3);

  /**
   * These return Java BitSet objects built on the native side, so the caller gets an ordinary Java
   * object rather than a pointer and has nothing to free for it.
   */
  public final static native BitSet MoveAgent_siteGridSetForNonSlrAndClockRegionRects(long jarg1, long jarg2);

  public final static native int MoveAgent_getLocCount(long jarg1, long jarg2);

  /**
   * getChangeRequests takes three pointers and two booleans and returns nothing, leaving its
   * results in native objects reached through those pointers.
   */
  public final static native void MoveAgent_getChangeRequests(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5);

  public final static native BitSet MoveAgent_getEnclosedGridTypeMask(long jarg1, long jarg2);

  /**
   * new_SelectionMover accepts 0 as its second pointer, which SelectionMover sends for a null
   * pblock.
   */
  public final static native long new_SelectionMover(long jarg1, long jarg2);

  public final static native void delete_SelectionMover(long jarg1);

  public final static native void SelectionMover_addPreSelectedRectangle(long jarg1, long jarg2);

  public final static native boolean SelectionMover_needsSelection(long jarg1, long jarg2);

  public final static native long new_MultiRangeCr(long jarg1);

  /**
   * set passes the object pointer, another pointer, a Java BitSet and a boolean together in one
   * call.
   */
  public final static native void MultiRangeCr_set(long jarg1, long jarg2, BitSet jarg3, boolean jarg4);

  /**
   * Boolean queries and void clears for clock-region and SLR state, all on the same MultiRangeCr
   * pointer.
   */
  public final static native boolean MultiRangeCr_isClockRegion(long jarg1);

  public final static native void MultiRangeCr_clearClockRegion(long jarg1);

  public final static native boolean MultiRangeCr_isSlrRegion(long jarg1);

  public final static native void MultiRangeCr_clearSlrRegion(long jarg1);

  public final static native void MultiRangeCr_deriveChangeRequestForResizeTo(long jarg1, long jarg2, long jarg3);

  public final static native void MultiRangeCr_asAdditionChangeRequest(long jarg1, long jarg2);

  public final static native String MultiRangeCr_slrRangeAsString(long jarg1);

  /**
   * Returns the pointer to use where the base type is expected; in C++ a base-class address can
   * differ from the derived one, so the raw MultiRangeCr pointer is not a substitute.
   */
  public final static native long MultiRangeCr_SWIGUpcast(long jarg1);

  /**
   * new_PblockChangeRequest takes two pointers; the request it returns is freed with
   * delete_PblockChangeRequest.
   */
  public final static native long new_PblockChangeRequest(long jarg1, long jarg2);

  public final static native void delete_PblockChangeRequest(long jarg1);

  /**
   * Loc-mode enum values; setLocMode takes a plain int, so the Java side does not check that a
   * value is one of these seven.
   */
  public final static native int get_PblockChangeRequest_Move();

  public final static native int get_PblockChangeRequest_MoveUnfixed();

  public final static native int get_PblockChangeRequest_KeepAll();

  public final static native int get_PblockChangeRequest_Trim();

  public final static native int get_PblockChangeRequest_TrimUnfixed();

  public final static native int get_PblockChangeRequest_KeepOnlyFixed();

  public final static native int get_PblockChangeRequest_KeepNone();

  public final static native void PblockChangeRequest_setPblock(long jarg1, long jarg2);

  public final static native void PblockChangeRequest_setLocMode(long jarg1, int jarg2);

  public final static native int PblockChangeRequest_getLocMode(long jarg1);

  public final static native void PblockChangeRequest_setReplaceMode(long jarg1, boolean jarg2);

  public final static native boolean PblockChangeRequest_getReplaceMode(long jarg1);

  public final static native boolean PblockChangeRequest_hasMoveChanges(long jarg1);

  public final static native boolean PblockChangeRequest_hasResizeChanges(long jarg1);

  /**
   * Morphs, additions, macro-morph additions, removals and macro-morph removals each expose a
   * count and an index-taking String getter, so callers list them as text by iterating indices
   * below the count.
   */
  public final static native int PblockChangeRequest_getMorphCount(long jarg1);

  public final static native String PblockChangeRequest_getMorphFromAsString(long jarg1, int jarg2);

  public final static native String PblockChangeRequest_getMorphToAsString(long jarg1, int jarg2);

  public final static native int PblockChangeRequest_getAdditionCount(long jarg1);

  public final static native String PblockChangeRequest_getAdditionAsString(long jarg1, int jarg2);

  public final static native int PblockChangeRequest_getMacroMorphAdditionCount(long jarg1);

  public final static native String PblockChangeRequest_getMacroMorphAdditionAsString(long jarg1, int jarg2);

  public final static native int PblockChangeRequest_getRemovalCount(long jarg1);

  public final static native String PblockChangeRequest_getRemovalAsString(long jarg1, int jarg2);

  public final static native int PblockChangeRequest_getMacroMorphRemovalCount(long jarg1);

  public final static native String PblockChangeRequest_getMacroMorphRemovalAsString(long jarg1, int jarg2);

  public final static native int PblockChangeRequest_getMacroMorphCount(long jarg1);

  public final static native String PblockChangeRequest_getSlrToAsString(long jarg1);

  public final static native String PblockChangeRequest_getMacroMorphToAsCrString(long jarg1);

  /**
   * Single morphs, additions and removals are supplied as Java Strings, while the
   * macro-to-multi-range and multi-range-to-macro variants mix a String with a pointer on one
   * side.
   */
  public final static native void PblockChangeRequest_addMorph(long jarg1, String jarg2, String jarg3);

  public final static native void PblockChangeRequest_addMorphFromMacroToMultiRange(long jarg1, String jarg2, long jarg3);

  public final static native void PblockChangeRequest_addMorphFromMultiRangeToMacro(long jarg1, long jarg2, String jarg3);

  public final static native void PblockChangeRequest_addAddition(long jarg1, String jarg2);

  public final static native void PblockChangeRequest_addRemoval(long jarg1, String jarg2);

  /**
   * addAdditions and addRemovals take a second pointer instead of a String.
   */
  public final static native void PblockChangeRequest_addAdditions(long jarg1, long jarg2);

  public final static native void PblockChangeRequest_addRemovals(long jarg1, long jarg2);

  public final static native void PblockChangeRequest_deriveResize(long jarg1, long jarg2, long jarg3);

  /**
   * Both return Java BitSet masks, whereas filterUnselectedAdditions goes the other way, passing a
   * Java BitSet into native code.
   */
  public final static native BitSet PblockChangeRequest_getAdditionalSiteGridTypes(long jarg1);

  public final static native BitSet PblockChangeRequest_getDestinationSiteGridTypes(long jarg1);

  public final static native void PblockChangeRequest_filterUnselectedAdditions(long jarg1, BitSet jarg2);

  public final static native String PblockChangeRequest_getFailureReason(long jarg1);

  public final static native int PblockChangeRequest_getFailureCount(long jarg1);

  public final static native int PblockChangeRequest_getTotalLocs(long jarg1);

  /**
   * moveSiteRanges, moveSelection and recalculateRectanglesFromSiteRanges return nothing, so their
   * effect is seen only through later getters on the request.
   */
  public final static native void PblockChangeRequest_moveSiteRanges(long jarg1);

  public final static native void PblockChangeRequest_moveSelection(long jarg1, long jarg2);

  public final static native void PblockChangeRequest_recalculateRectanglesFromSiteRanges(long jarg1);

  /**
   * UcfSnapshot and LocSnapshot each pair copyState with restore, both taking the snapshot pointer
   * and two more pointers, and each type has its own new_ and delete_ functions.
   */
  public final static native long new_UcfSnapshot(long jarg1, long jarg2);

  public final static native void delete_UcfSnapshot(long jarg1);

  public final static native void UcfSnapshot_copyState(long jarg1, long jarg2, long jarg3);

  public final static native void UcfSnapshot_restore(long jarg1, long jarg2, long jarg3);

  public final static native long new_LocSnapshot(long jarg1, long jarg2);

  public final static native void delete_LocSnapshot(long jarg1);

  public final static native void LocSnapshot_copyState(long jarg1, long jarg2, long jarg3);

  public final static native void LocSnapshot_restore(long jarg1, long jarg2, long jarg3);

  /**
   * new_ResizingPblockRect takes two pointers and an int; delete_ResizingPblockRect frees the
   * result.
   */
  public final static native long new_ResizingPblockRect(long jarg1, long jarg2, int jarg3);

  public final static native void delete_ResizingPblockRect(long jarg1);

  /**
   * deriveChangeRequest takes, in order, the rect, two pointers, two booleans, a Java BitSet mask
   * and a final pointer; the General form takes four pointers only.
   */
  public final static native void ResizingPblockRect_deriveChangeRequest(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5, BitSet jarg6, long jarg7);

  public final static native void ResizingPblockRect_deriveChangeRequestGeneral(long jarg1, long jarg2, long jarg3, long jarg4);

  public final static native void ResizingPblockRect_collectLocs(long jarg1, long jarg2);

  public final static native void ResizingPblockRect_collectAllLocs(long jarg1);

  public final static native boolean ResizingPblockRect_matchWithSlrGrid(long jarg1, long jarg2);

  public final static native boolean ResizingPblockRect_matchWithClockRegionGrid(long jarg1, long jarg2);

  public final static native boolean ResizingPblockRect_adjustTileRectangleToSites(long jarg1, long jarg2);

  public final static native int ResizingPblockRect_getLocCount(long jarg1);

  /**
   * canResize is overloaded natively, so it appears here as two suffixed functions; both take the
   * rect pointer and one more pointer and return a boolean.
   */
  public final static native boolean ResizingPblockRect_canResize__SWIG_0(long jarg1, long jarg2);

  public final static native boolean ResizingPblockRect_canResize__SWIG_1(long jarg1, long jarg2);

  public final static native boolean ResizingPblockRect_canResizeToMultRect(long jarg1, long jarg2, long jarg3);

  public final static native boolean ResizingPblockRect_containsLocs(long jarg1, long jarg2);

  public final static native String ResizingPblockRect_getFailureReason(long jarg1);

  public final static native String ResizingPblockRect_countDetails(long jarg1, long jarg2);

  /**
   * new_UcfAdjuster takes one pointer; delete_UcfAdjuster frees the adjuster.
   */
  public final static native long new_UcfAdjuster(long jarg1);

  public final static native void delete_UcfAdjuster(long jarg1);

  /**
   * Each has-query takes the adjuster pointer and one more pointer and returns a boolean.
   */
  public final static native boolean UcfAdjuster_hasRectangleEquivToClockRegion(long jarg1, long jarg2);

  public final static native boolean UcfAdjuster_hasRectangleEquivToSlrRegion(long jarg1, long jarg2);

  public final static native boolean UcfAdjuster_hasAnyRectangleNotEquivToClockRegion(long jarg1, long jarg2);

  public final static native boolean UcfAdjuster_hasClockRegion(long jarg1, long jarg2);

  public final static native boolean UcfAdjuster_hasSlrRegion(long jarg1, long jarg2);

  /**
   * explodeSlrs and explodeClockRegions pass a Java BitSet between two pointer arguments and
   * return nothing.
   */
  public final static native void UcfAdjuster_explodeSlrs(long jarg1, long jarg2, BitSet jarg3, long jarg4);

  public final static native void UcfAdjuster_explodeClockRegions(long jarg1, long jarg2, BitSet jarg3, long jarg4);

  /**
   * The combine and split conversions take the adjuster and two further pointers and return
   * nothing, so their results stay in native objects.
   */
  public final static native void UcfAdjuster_combineSiteRangesIntoClockRegions(long jarg1, long jarg2, long jarg3);

  public final static native void UcfAdjuster_combineClockRegionRangesIntoSlrRegions(long jarg1, long jarg2, long jarg3);

  public final static native void UcfAdjuster_combineSiteRangesIntoSlrRegions(long jarg1, long jarg2, long jarg3);

  public final static native void UcfAdjuster_splitSlrRegionsIntoClockRegionRegions(long jarg1, long jarg2, long jarg3);

}
