/*
 * Declares only static native methods, so the class holds no state, and every native object
 * crosses as a bare long pointer. Callers build a TclAny vector with the insert methods, one call
 * per object, and hand that vector to the selection, mark and highlight commands. The FromTclAny
 * methods go the other way, from a TclAny back to a typed native pointer. The HighlightColor
 * methods read the parts of a color that is passed as a pointer.
 */
package ui.frmwork;

/**
 * Native entry points for selection, marking and highlighting, for putting objects into a Tcl
 * object vector, and for reading the native object behind a TclAny.
 */
public class selectioni {
  /**
   * Each adds the object (jarg2) to the TclAny vector (jarg1).
   */
  public final static native void HTCSelectAnyVectorHelper_insertArcInstance(long jarg1, long jarg2);
  /**
   * Only the method name fixes the kind of object. jarg2 is a bare long, so nothing on the Java
   * side checks that it points at a Bel.
   */
  public final static native void HTCSelectAnyVectorHelper_insertBel(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertBelPin(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertBoardBusIntf(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertBoardComponent(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertCellview(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertChip(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertClockRegion(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertDebugCore(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertDebugPort(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertExpRun(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertFileSet(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertInstTerm(long jarg1, long jarg2);
  /**
   * All insert methods take the vector in the same place, jarg1, so one vector pointer can be
   * passed to several of them in turn before a command uses it.
   */
  public final static native void HTCSelectAnyVectorHelper_insertInstance(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertNet(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertNode(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertPblock(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertPkgBank(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertPkgPin(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBAddrBlk(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBAddrSegment(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBAddrSpace(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBBifConn(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBBlk(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBBlkBif(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBBlkPort(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBDiagram(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBExtBif(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBExtPort(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertRSBNet(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertSigInterface(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertSignal(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertSite(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertSitePin(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertSrcFile(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertStaPath(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertTerminal(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertTile(long jarg1, long jarg2);
  public final static native void HTCSelectAnyVectorHelper_insertWireInstance(long jarg1, long jarg2);
  /**
   * After the inserts, the same vector pointer is what the command methods below take as jarg1.
   */
  public final static native void HTCSelectAnyVectorHelper_insertXilinxClock(long jarg1, long jarg2);
  /**
   * The commands take a TclAny vector (jarg1); the mark and highlight commands answer true when
   * the Tcl command succeeded.
   */
  public final static native void HTCSelectionCommands_selectObjects(long jarg1, boolean jarg2, boolean jarg3);
  /**
   * Of the commands, only markObjects, unmarkObjects, highlightObjects and unhighlightObjects
   * return a flag. The select, leaf-highlight and clear-all calls return nothing, so their outcome
   * is not seen here.
   */
  public final static native boolean HTCSelectionCommands_markObjects(long jarg1, String jarg2, String jarg3);
  public final static native boolean HTCSelectionCommands_unmarkObjects(long jarg1);
  /**
   * Takes no vector, unlike unmarkObjects just above, so there is no list of objects for it to
   * work on.
   */
  public final static native void HTCSelectionCommands_unmarkAll();
  public final static native boolean HTCSelectionCommands_highlightObjects(long jarg1, String jarg2);
  public final static native boolean HTCSelectionCommands_unhighlightObjects(long jarg1);
  /**
   * Takes the same arguments as highlightObjects (the vector and one String) but gives back no
   * success flag.
   */
  public final static native void HTCSelectionCommands_highlightLeafObjects(long jarg1, String jarg2);
  public final static native void HTCSelectionCommands_unhighlightLeafObjects(long jarg1);
  /**
   * Like unmarkAll, takes no arguments at all.
   */
  public final static native void HTCSelectionCommands_unhighlightAll();
  /**
   * Here jarg1 is a String, not a vector. The native pointer comes last as jarg6, after four
   * boolean flags.
   */
  public final static native void HTCShowSchematicCommands_showSchematic(String jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5, long jarg6);
  /**
   * The three is-methods each answer a boolean for one color pointer (jarg1). The getters below
   * read from that same pointer: ints for the R, G and B parts and for the index, and Strings for
   * the name, size and shape.
   */
  public final static native boolean HighlightColor_isRGB(long jarg1);
  public final static native boolean HighlightColor_isColorName(long jarg1);
  public final static native boolean HighlightColor_isColorIndex(long jarg1);
  public final static native int HighlightColor_getR(long jarg1);
  public final static native int HighlightColor_getG(long jarg1);
  public final static native int HighlightColor_getB(long jarg1);
  public final static native String HighlightColor_getColorName(long jarg1);
  public final static native int HighlightColor_getColorIndex(long jarg1);
  public final static native String HighlightColor_getSize(long jarg1);
  public final static native String HighlightColor_getShape(long jarg1);
  /**
   * Each gives the native object behind a TclAny (or a block), 0 when the TclAny holds another
   * kind of object.
   */
  public final static native long SWIGArcInstanceProxyFromTclAny(long jarg1);
  /**
   * A result of 0 means the TclAny held another kind of object, so a caller has to test for 0
   * before treating the pointer as a BelPin.
   */
  public final static native long SWIGBelPinProxyFromTclAny(long jarg1);
  public final static native long SWIGBelProxyFromTclAny(long jarg1);
  public final static native long SWIGBoardBusIfFromTclAny(long jarg1);
  public final static native long SWIGBoardCompFromTclAny(long jarg1);
  public final static native long SWIGChipFromTclAny(long jarg1);
  public final static native long SWIGDataflowPathFromTclAny(long jarg1);
  public final static native long SWIGDebugCoreInstFromTclAny(long jarg1);
  public final static native long SWIGDebugPortFromTclAny(long jarg1);
  public final static native long SWIGExpRunFromTclAny(long jarg1);
  public final static native long SWIGFileSetFromTclAny(long jarg1);
  public final static native long SWIGHDARClockRegionFromTclAny(long jarg1);
  public final static native long SWIGHDARPkgBankFromTclAny(long jarg1);
  public final static native long SWIGHDARPkgPinFromTclAny(long jarg1);
  public final static native long SWIGHDDMSiteFromTclAny(long jarg1);
  /**
   * This and SWIGReposBlkFromBlk are the only two conversions whose names say they start from a
   * block rather than a TclAny. Their argument is still a bare long with no type check.
   */
  public final static native long SWIGHierBlkFromBlk(long jarg1);
  /**
   * No Iso conversion, nor SWIGDataflowPathFromTclAny, has a matching insert method above. This
   * class can read such objects from a TclAny but has no call that puts them into a vector.
   */
  public final static native long SWIGIsoAccessFromTclAny(long jarg1);
  public final static native long SWIGIsoCellFromTclAny(long jarg1);
  public final static native long SWIGIsoDomainFromTclAny(long jarg1);
  public final static native long SWIGIsoMasterFromTclAny(long jarg1);
  public final static native long SWIGIsoSlaveFromTclAny(long jarg1);
  public final static native long SWIGIsoUnitFromTclAny(long jarg1);
  public final static native long SWIGLHCellviewFromTclAny(long jarg1);
  public final static native long SWIGLHInstTermFromTclAny(long jarg1);
  public final static native long SWIGLHInstanceFromTclAny(long jarg1);
  public final static native long SWIGLHNetFromTclAny(long jarg1);
  public final static native long SWIGLHTerminalFromTclAny(long jarg1);
  public final static native long SWIGNodeProxyFromTclAny(long jarg1);
  public final static native long SWIGPHBlockFromTclAny(long jarg1);
  public final static native long SWIGRSBAddrBaseFromTclAny(long jarg1);
  public final static native long SWIGRSBAddrElementFromTclAny(long jarg1);
  public final static native long SWIGRSBBifConnFromTclAny(long jarg1);
  public final static native long SWIGRSBBlkBifFromTclAny(long jarg1);
  public final static native long SWIGRSBBlkFromTclAny(long jarg1);
  public final static native long SWIGRSBBlkPortFromTclAny(long jarg1);
  public final static native long SWIGRSBDiagramFromTclAny(long jarg1);
  public final static native long SWIGRSBExtBifFromTclAny(long jarg1);
  public final static native long SWIGRSBExtPortFromTclAny(long jarg1);
  public final static native long SWIGRSBNetFromTclAny(long jarg1);
  public final static native long SWIGReposBlkFromBlk(long jarg1);
  public final static native long SWIGSigIfcFromTclAny(long jarg1);
  public final static native long SWIGSignalFromTclAny(long jarg1);
  public final static native long SWIGSitePinProxyTclAny(long jarg1);
  public final static native long SWIGSrcFileFromTclAny(long jarg1);
  public final static native long SWIGStaPathFromTclAny(long jarg1);
  public final static native long SWIGTileFromTclAny(long jarg1);
  public final static native long SWIGWireInstanceProxyFromTclAny(long jarg1);
  /**
   * Like the others, takes and returns a bare long, so it is up to the caller to treat the result
   * as the kind the name gives.
   */
  public final static native long SWIGXilinxClockFromTclAny(long jarg1);
}
