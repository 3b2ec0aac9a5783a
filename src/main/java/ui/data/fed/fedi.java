/*
 * Declares Java entry points for native XGD and routing functions. Every member is a static native
 * method, so each call goes straight to the loaded native library, and the JVM throws
 * UnsatisfiedLinkError if no matching symbol was linked. Objects cross the boundary as raw long
 * values, and most RouteApi_ functions take one as their first argument, the kind of value
 * new_RouteApi returns and delete_RouteApi accepts. Nothing on the Java side checks the type or
 * lifetime of these values.
 */
package ui.data.fed;

public class fedi {
  /**
   * Takes no argument and returns a long. Each of the other XgdDecompressor_ functions takes a
   * long as its first parameter.
   */
  public final static native long XgdDecompressor_getDecompressor();
  /**
   * The floorplan and detail getters share one shape: a long and a String in, a String out.
   */
  public final static native String XgdDecompressor_getFloorplanXgd(long jarg1, String jarg2);
  public final static native String XgdDecompressor_getDetailXgd(long jarg1, String jarg2);
  /**
   * Returns nothing, so a caller learns nothing from it about whether the files were removed.
   */
  public final static native void XgdDecompressor_removeXgdFiles(long jarg1, String jarg2);
  public final static native boolean XgdDecompressor_isZipFile(long jarg1, String jarg2);
  public final static native boolean XgdDecompressor_hasDetailXgdData(long jarg1, String jarg2);
  /**
   * The three pull values are read from native code on every call rather than held as Java
   * constants, so they always match the native definitions.
   */
  public final static native int get_RouteApi_PullNone();
  public final static native int get_RouteApi_PullDown();
  public final static native int get_RouteApi_PullUp();
  /**
   * Pairs with delete_RouteApi in the same new_/delete_ pattern SynthNetlistSpec uses, where the
   * constructor's result becomes the wrapper's pointer and deleteCObject passes that pointer back.
   */
  public final static native long new_RouteApi(long jarg1, String jarg2);
  public final static native void delete_RouteApi(long jarg1);
  /**
   * The size comes back as a long, but the matching byte-array call takes an int length. A plain
   * cast of a value above 2147483647 wraps to a negative int, and a Java array cannot be larger
   * than that anyway.
   */
  public final static native long RouteApi_getRouteInfoSize(long jarg1, byte[] jarg2, int jarg3);
  /**
   * Returns nothing, so its output can reach Java only through the byte array it is handed or
   * through native state.
   */
  public final static native void RouteApi_getRouteInfoByteArray(long jarg1, byte[] jarg2, int jarg3);
  public final static native boolean RouteApi_hasRoutedNets(long jarg1);
  /**
   * Each Net/NetProxy pair has the identical (long, long) signature. The compiler cannot tell
   * which kind of object address is passed, so the caller must choose the variant that matches.
   */
  public final static native boolean RouteApi_isUnroutedNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isUnroutedNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isFullyRoutedNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isFullyRoutedNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isRoutedPortNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isRoutedPortNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isAnyPartialNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isAnyPartialNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isPartiallyRoutedNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isPartiallyRoutedNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isPartialAntennasNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isPartialAntennasNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isPartialConflictsNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isPartialConflictsNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isInternallyRoutedNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isInternallyRoutedNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isInternalNoDriverNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isInternalNoDriverNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_isInternalNoLoadsNet(long jarg1, long jarg2);
  public final static native boolean RouteApi_isInternalNoLoadsNetProxy(long jarg1, long jarg2);
  public final static native boolean RouteApi_netHasUnplacedPins(long jarg1, long jarg2);
  public final static native boolean RouteApi_netProxyHasUnplacedPins(long jarg1, long jarg2);
  /**
   * The routing-state query comes in long, display-text and raw-name forms, each with a Net and a
   * NetProxy variant.
   */
  public final static native long RouteApi_getNetRoutingState(long jarg1, long jarg2);
  public final static native long RouteApi_getNetProxyRoutingState(long jarg1, long jarg2);
  public final static native String RouteApi_getNetRoutingStateText(long jarg1, long jarg2);
  public final static native String RouteApi_getNetProxyRoutingStateText(long jarg1, long jarg2);
  public final static native String RouteApi_getNetRawRoutingStateName(long jarg1, long jarg2);
  public final static native String RouteApi_getNetProxyRawRoutingStateName(long jarg1, long jarg2);
  /**
   * Like the other void functions that take several longs, any result it produces has to land in
   * native memory, such as an object whose address is one of its arguments.
   */
  public final static native void RouteApi_getRoutesFromNode(long jarg1, long jarg2, long jarg3);
  public final static native long RouteApi_getFirstNetOfNode(long jarg1, long jarg2);
  public final static native void RouteApi_getFirstNetOfNodes(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_getLoadDelays(long jarg1, long jarg2, long jarg3, long jarg4);
  /**
   * Delay mediator setup has init and unInit calls plus a boolean query, so callers can check the
   * built state before relying on it.
   */
  public final static native void RouteApi_initDelayMediator(long jarg1);
  public final static native void RouteApi_unInitDelayMediator(long jarg1);
  public final static native boolean RouteApi_isDelayMediatorBuilt(long jarg1);
  public final static native void RouteApi_initTimingData(long jarg1);
  /**
   * Counts arrive as Java long, which is signed 64-bit, so the full range of a native unsigned
   * count cannot be shown as positive.
   */
  public final static native long RouteApi_getNumNets(long jarg1);
  public final static native long RouteApi_getNumUnplacedPinNets(long jarg1);
  public final static native long RouteApi_getNumUnroutedNets(long jarg1);
  public final static native long RouteApi_getNumAnyPartialNets(long jarg1);
  public final static native long RouteApi_getNumPartialConflictsNets(long jarg1);
  public final static native long RouteApi_getNumFullyRoutedNets(long jarg1);
  public final static native long RouteApi_getNumRoutedPortNets(long jarg1);
  public final static native long RouteApi_getNumSpecialNets(long jarg1);
  public final static native long RouteApi_getNumAnyInternalNets(long jarg1);
  public final static native long RouteApi_getNumFullyRoutedLayerNets(long jarg1);
  public final static native long RouteApi_getNumPartiallyRoutedLayerNets(long jarg1);
  public final static native long RouteApi_getNumUnroutedLayerNets(long jarg1);
  public final static native long RouteApi_getNumAbstractUnroutedFlylines(long jarg1);
  public final static native long RouteApi_getNumUnroutedFlylines(long jarg1);
  public final static native long RouteApi_getNumAbstractPartialFlylines(long jarg1);
  public final static native long RouteApi_getNumPartialFlylines(long jarg1);
  /**
   * The GreaterThan variant takes one more long than the count getter and returns only a boolean,
   * so the comparison happens natively without bringing the count back.
   */
  public final static native long RouteApi_getTotalRouteResourceCount(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native boolean RouteApi_isTotalRouteResourceCountGreaterThan(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6);
  public final static native String RouteApi_getSpeedModelName(long jarg1, int jarg2, String jarg3);
  public final static native String RouteApi_getCostOrIntentCodeName(long jarg1, int jarg2, String jarg3);
  public final static native void RouteApi_getPullType(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_getNodesAndArcInstancesOfNet(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native void RouteApi_getTilesAndNodesAndArcInstancesOfNet(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, boolean jarg6);
  public final static native void RouteApi_getTilesOfNet(long jarg1, long jarg2, long jarg3, boolean jarg4);
  /**
   * Counting tiles returns an int, while fetching them returns void, and both take the same
   * trailing boolean.
   */
  public final static native int RouteApi_getNumTilesOfNet(long jarg1, long jarg2, boolean jarg3);
  /**
   * Takes nine arguments, including a String and several raw longs, and returns only a boolean.
   * Any neighbor data it collects has to come back through native objects.
   */
  public final static native boolean RouteApi_getNeighborRouteSolders(long jarg1, long jarg2, int jarg3, int jarg4, boolean jarg5, long jarg6, String jarg7, long jarg8, long jarg9);
  public final static native void RouteApi_deleteRouteSolderVectors(long jarg1, long jarg2);
  public final static native void RouteApi_addRouteSolderPath(long jarg1, long jarg2, int jarg3, long jarg4, long jarg5);
  /**
   * The check returns a boolean, while the action returns a String rather than a status flag.
   */
  public final static native boolean RouteApi_canAutorouteGap(long jarg1, int jarg2, long jarg3);
  public final static native String RouteApi_autorouteGap(long jarg1, int jarg2, boolean jarg3, String jarg4, long jarg5, long jarg6);
  public final static native long RouteApi_createRouteSolder(long jarg1, long jarg2, long jarg3);
  public final static native boolean RouteApi_canRemoveRouteSolders(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native void RouteApi_removeRouteSolders(long jarg1, int jarg2, int jarg3, long jarg4, long jarg5);
  public final static native void RouteApi_getRouteSolderList(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native void RouteApi_getCandidateBranchStarts(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native void RouteApi_getRouteStatus(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_setShowNodeDelays(long jarg1, boolean jarg2);
  public final static native boolean RouteApi_isRouted(long jarg1, long jarg2);
  /**
   * Returns a String rather than a boolean, so callers read text here, not a flag.
   */
  public final static native String RouteApi_hasPhysicalCell(long jarg1, long jarg2);
  public final static native boolean RouteApi_hasInverter(long jarg1, long jarg2);
  public final static native boolean RouteApi_hasValidRoutedSite(long jarg1, long jarg2);
  public final static native long RouteApi_getConnectedArc(long jarg1, long jarg2, long jarg3);
  public final static native boolean RouteApi_canManualRoute(long jarg1, long jarg2);
  public final static native boolean RouteApi_isNodeFilterValid(long jarg1, String jarg2);
  public final static native boolean RouteApi_hasPlacedDriverAndLoad(long jarg1, long jarg2);
  public final static native String RouteApi_checkFileAccess(long jarg1, String jarg2);
  /**
   * The single-file load takes a path String, and the layered load takes two longs instead. The
   * interrupt call takes only the leading long.
   */
  public final static native void RouteApi_loadXgdAndInitRouteStorage(long jarg1, String jarg2);
  public final static native void RouteApi_loadLayeredXgdsAndInitRouteStorage(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_interruptLoadXgdAndInitRouteStorage(long jarg1);
  public final static native void RouteApi_getLoadInstTermsForNetProxy(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_getLoadInstTermsForNet(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_initSelectedNetInstTerms(long jarg1, long jarg2);
  public final static native long RouteApi_getTileFromTag(long jarg1, long jarg2);
  /**
   * Unlike the surrounding RouteApi_ functions, the route-status size and byte-array calls take no
   * leading long handle, so no RouteApi instance is passed. The same long-size, int-length
   * narrowing applies.
   */
  public final static native long RouteApi_getRouteStatusSize(String jarg1);
  public final static native void RouteApi_getRouteStatusByteArray(byte[] jarg1, int jarg2);
  public final static native void RouteApi_getConflictNodesOfNet(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_getConflictNodesOfNetProxy(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_getConflictWiresOfNode(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_getConflictWireTagsOfNode(long jarg1, long jarg2, long jarg3);
  public final static native boolean RouteApi_hasConflicts(long jarg1, long jarg2);
  /**
   * Two update checks, a normal and a fast one, sit beside an update call with the same single
   * long argument.
   */
  public final static native boolean RouteApi_requireUpdate(long jarg1);
  public final static native boolean RouteApi_requireUpdateFast(long jarg1);
  public final static native void RouteApi_update(long jarg1);
  /**
   * A getter and a setter for one running flag kept on the native side.
   */
  public final static native boolean RouteApi_initRouteStorageRunning(long jarg1);
  public final static native void RouteApi_setInitRouteStorageRunning(long jarg1, boolean jarg2);
  public final static native boolean RouteApi_isRoutingResourcesLoading(long jarg1);
  public final static native boolean RouteApi_isAbstractRouteData(long jarg1, float jarg2, int jarg3);
  public final static native boolean RouteApi_hasConnboxOfTile(long jarg1, long jarg2);
  public final static native boolean RouteApi_hasConnboxOfNode(long jarg1, long jarg2);
  public final static native void RouteApi_getConnboxWires(long jarg1, long jarg2, long jarg3);
  public final static native void RouteApi_getConnboxNodes(long jarg1, long jarg2, long jarg3);
  /**
   * Takes four ints for a location and returns a long object value.
   */
  public final static native long RouteApi_findFeedthruWire(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native long RouteApi_findInterChipJumper(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native boolean RouteApi_hasFeedthruWiresOfTile(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native boolean RouteApi_hasFeedthruWiresOfNode(long jarg1, long jarg2);
  public final static native boolean RouteApi_hasFeedthruData(long jarg1);
  public final static native boolean RouteApi_hasInterChipJumpersOfTile(long jarg1, long jarg2);
  public final static native boolean RouteApi_hasInterChipJumpersOfNode(long jarg1, long jarg2);
  public final static native boolean RouteApi_hasInterChipJumpersOfWireInstance(long jarg1, long jarg2);
  /**
   * These queries take a single long, unlike most RouteApi_ queries, which pass a handle plus an
   * object.
   */
  public final static native boolean RouteApi_isClockNet(long jarg1);
  public final static native boolean RouteApi_isDriverTerm(long jarg1);
  public final static native boolean RouteApi_isDriverInstTerm(long jarg1);
  public final static native boolean RouteApi_isIONet(long jarg1, long jarg2);
  public final static native void RouteApi_getNetSegment(long jarg1, long jarg2, long jarg3);
  public final static native int RouteApi_getFlatPins(long jarg1, long jarg2, long jarg3);
  /**
   * The trailing int is the only non-long argument, and results come back through native objects,
   * as the return type is void.
   */
  public final static native void RouteApi_getAllNets(long jarg1, long jarg2, long jarg3, int jarg4);
  public final static native void RouteApi_clearIONets(long jarg1);
  public final static native void RouteApi_clearRoutedSiteCache(long jarg1);
  /**
   * Each data-size function returns a long length. getTreeTableDataByteArray takes an int length,
   * so the same narrowing rule applies when sizing its array.
   */
  public final static native long RouteApi_getSpeedModelDataSizeForNetSegment(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native long RouteApi_getSpeedModelDataSizeForLoadCellPin(long jarg1, long jarg2, long jarg3);
  public final static native long RouteApi_getSpeedModelDataSizeForNet(long jarg1, long jarg2);
  public final static native long RouteApi_getSpeedModelDataSizeForNode(long jarg1, long jarg2);
  public final static native long RouteApi_getSpeedModelDataSizeForPip(long jarg1, long jarg2);
  public final static native long RouteApi_getTimingArcDataSizeForCell(long jarg1, long jarg2);
  public final static native long RouteApi_getTimingArcDataSizeForCellPin(long jarg1, long jarg2);
  public final static native long RouteApi_getTimingArcDataSizeForPlaceLocPin(long jarg1, long jarg2);
  public final static native long RouteApi_getTimingArcDataSizeForPlaceLoc(long jarg1, long jarg2);
  public final static native long RouteApi_getRouteTreeDataSizeForNet(long jarg1, long jarg2);
  public final static native long RouteApi_getRoutedSiteDataSizeForSite(long jarg1, long jarg2);
  public final static native void RouteApi_getTreeTableDataByteArray(long jarg1, byte[] jarg2, int jarg3);
  public final static native void RouteApi_setActiveLayerIndex(long jarg1, int jarg2);
  public final static native long RouteApi_getHBMParams(long jarg1, long jarg2, long jarg3);
  public final static native long RouteApi_getBottomHBMParams(long jarg1, long jarg2, long jarg3);
  public final static native boolean RouteApi_isActiveHBMBlock(long jarg1, long jarg2);
  /**
   * Validation reports back as a String rather than a boolean.
   */
  public final static native String RouteApi_validateXgd(long jarg1);
  public final static native boolean RouteApi_timingDataInitialized(long jarg1);
  public final static native long RouteApi_getFirstLogicalNet(long jarg1);
  /**
   * Both "first" getters take only the leading long and return a long object value.
   */
  public final static native long RouteApi_getFirstLoadInstTerm(long jarg1);
}
