/*
 * Board data starts from HBOBoardCReposMgr_getGlobal, which answers string lookups through
 * getInfoForBoard; boards, components and bus interfaces are then read through their own
 * addresses. Calls that return void but take a second address fill the container or TclAny at that
 * address. The caller therefore makes that object first, for instance with
 * new_BoardBusInterfaceVector or new_BoardComponentVector, and frees it with the matching delete_.
 */
package ui.data.device;

/**
 * Native entry points of the boards: the board repository manager, boards, their components, bus interfaces and connectors, with their containers and iterators. Every long parameter or result is a raw native address.
 */
public class boardi {
  /**
   * Bus interface and component iterators come from the vectors' createIter and are freed with
   * delete_BoardBusInterfaceIter or delete_BoardComponentIter.
   */
  public final static native boolean BoardBusInterfaceIter_hasNext(long jarg1);
  public final static native long BoardBusInterfaceIter_next(long jarg1);
  public final static native long BoardBusInterfaceVector_createIter(long jarg1);
  /**
   * BoardBusInterfaceVector is the only container here with push_back and size, so only it can be
   * built up and counted from Java.
   */
  public final static native void BoardBusInterfaceVector_push_back(long jarg1, long jarg2);
  public final static native int BoardBusInterfaceVector_size(long jarg1);
  public final static native boolean BoardComponentIter_hasNext(long jarg1);
  public final static native long BoardComponentIter_next(long jarg1);
  public final static native long BoardComponentVector_createIter(long jarg1);
  public final static native long BoardComponent_getBoard(long jarg1);
  public final static native String BoardComponent_getComponentName(long jarg1);
  public final static native String BoardComponent_getConnectorCategory(long jarg1);
  public final static native String BoardComponent_getDescription(long jarg1);
  public final static native String BoardComponent_getDisplayNameORVLNVName(long jarg1);
  public final static native void BoardComponent_getInterfacesVec(long jarg1, long jarg2);
  public final static native String BoardComponent_getName(long jarg1);
  public final static native String BoardComponent_getType(long jarg1);
  /**
   * Compatibility is asked three ways: against a string with isCompatibleWithSomVLN, and fully or
   * partly against a connector address with the next two calls.
   */
  public final static native boolean BoardComponent_isCompatibleWithSomVLN(long jarg1, String jarg2);
  public final static native boolean BoardComponent_isFullCompatibleWithConnector(long jarg1, long jarg2);
  public final static native boolean BoardComponent_isPartialCompatibleWithConnector(long jarg1, long jarg2);
  public final static native boolean BoardIter_hasNext(long jarg1);
  public final static native long BoardIter_next(long jarg1);
  public final static native long HBOBoardCReposMgr_getGlobal();
  public final static native long HBOBoardCReposMgr_getInfoForBoard(long jarg1, String jarg2);
  public final static native long HBOBoardDataManager_getPart(long jarg1, String jarg2);
  public final static native String HBOBoard_getActivePartName(long jarg1);
  /**
   * hasAdditionalSupportedParts can be called first to see whether this list has anything to give.
   */
  public final static native void HBOBoard_getAdditionalSupportedPartNames(long jarg1, long jarg2, boolean jarg3);
  public final static native String HBOBoard_getBoardFile(long jarg1);
  public final static native String HBOBoard_getBoardImage(long jarg1);
  public final static native String HBOBoard_getBoardName(long jarg1);
  public final static native String HBOBoard_getBoardPartName(long jarg1);
  public final static native String HBOBoard_getBoardRevision(long jarg1);
  /**
   * Looks up a bus interface address on one board by its string name.
   */
  public final static native long HBOBoard_getBusIfByName(long jarg1, String jarg2);
  public final static native String HBOBoard_getChangeLogFilename(long jarg1);
  public final static native void HBOBoard_getConnectorsList(long jarg1, long jarg2);
  public final static native String HBOBoard_getDisplayName(long jarg1);
  public final static native String HBOBoard_getLibrary(long jarg1);
  public final static native String HBOBoard_getLongDesc(long jarg1);
  public final static native String HBOBoard_getName(long jarg1);
  public final static native String HBOBoard_getPartString(long jarg1);
  public final static native String HBOBoard_getRepository(long jarg1);
  public final static native String HBOBoard_getSpecUrl(long jarg1);
  public final static native String HBOBoard_getVendor(long jarg1);
  public final static native String HBOBoard_getVersion(long jarg1);
  public final static native boolean HBOBoard_hasAdditionalSupportedParts(long jarg1);
  public final static native void HBOBoard_updateBoardPart(long jarg1, String jarg2);
  public final static native void HBOBusIf_getDisplayName(long jarg1, String jarg2);
  public final static native String HBOBusIf_getInterfaceMode(long jarg1);
  public final static native String HBOBusIf_getName(long jarg1);
  public final static native void delete_BoardBusInterfaceIter(long jarg1);
  public final static native void delete_BoardBusInterfaceVector(long jarg1);
  public final static native void delete_BoardComponentIter(long jarg1);
  public final static native void delete_BoardComponentVector(long jarg1);
  public final static native void getCompatibleBoardRevisions(long jarg1, long jarg2);
  /**
   * The three getTclAny calls follow the pattern Bel.getTclAny shows: the caller makes a TclAny
   * and passes its address second, and the object's data is written into it.
   */
  public final static native void getTclAny(long jarg1, long jarg2);
  public final static native void getTclAnyForBoardComponent(long jarg1, long jarg2);
  public final static native void getTclAnyForBoardInterface(long jarg1, long jarg2);
  public final static native long new_BoardBusInterfaceVector();
  public final static native long new_BoardComponentVector();
}
