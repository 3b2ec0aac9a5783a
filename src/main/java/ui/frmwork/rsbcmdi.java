/*
 * Declares static native commands, all prefixed HRSBTcCommands_, that take designs, cells, ports,
 * pins, nets and automation settings as Strings, ints, booleans and longs. Most return an int. The
 * can, has and PfmInterfaces getter queries return booleans, and getCurrentDesign and the two
 * NetOptions getters return longs. getDefaultLocationForBD returns a String, and two calls return
 * nothing. The class holds no state, so any required call order is kept only on the native side.
 */
package ui.frmwork;

public class rsbcmdi {
  public final static native int HRSBTcCommands_createDesign(String jarg1, String jarg2, String jarg3, boolean jarg4);
  public final static native String HRSBTcCommands_getDefaultLocationForBD(String jarg1);
  /**
   * openDesign, openScopedBD and closeDesign take a design as a long, whereas createDesign,
   * saveDesign and saveDesignAs take Strings.
   */
  public final static native int HRSBTcCommands_openDesign(long jarg1);
  public final static native int HRSBTcCommands_openScopedBD(long jarg1);
  public final static native int HRSBTcCommands_saveDesign(String jarg1);
  public final static native int HRSBTcCommands_saveDesignAs(String jarg1, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public final static native int HRSBTcCommands_closeDesign(long jarg1);
  public final static native int HRSBTcCommands_currentDesign(long jarg1, boolean jarg2);
  /**
   * getCurrentDesign takes no argument, so its result depends only on native state.
   */
  public final static native long HRSBTcCommands_getCurrentDesign();
  public final static native int HRSBTcCommands_currentInstance(long jarg1);
  public final static native int HRSBTcCommands_createCell(String jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int HRSBTcCommands_setCellParams(long jarg1, long jarg2, long jarg3);
  public final static native int HRSBTcCommands_addModule(long jarg1, String jarg2);
  public final static native int HRSBTcCommands_setPresets(String jarg1, String jarg2);
  public final static native int HRSBTcCommands_createIntfPort(String jarg1, int jarg2, String jarg3);
  /**
   * createPortVec takes the same arguments as createPort plus two extra ints before the String;
   * createPinVec relates to createPin the same way. Many arguments are positional ints, so
   * swapping two still compiles; match each caller's order to the declaration.
   */
  public final static native int HRSBTcCommands_createPort(int jarg1, String jarg2, int jarg3, boolean jarg4, long jarg5);
  public final static native int HRSBTcCommands_createPortVec(int jarg1, int jarg2, int jarg3, String jarg4, int jarg5, boolean jarg6, long jarg7);
  public final static native int HRSBTcCommands_createIntfPin(String jarg1, int jarg2, String jarg3);
  public final static native int HRSBTcCommands_createPin(int jarg1, String jarg2);
  public final static native int HRSBTcCommands_createPinVec(int jarg1, int jarg2, int jarg3, String jarg4);
  public final static native int HRSBTcCommands_connectIntfNet(String jarg1, long jarg2, long jarg3);
  public final static native int HRSBTcCommands_connectNet(String jarg1, long jarg2, long jarg3);
  public final static native int HRSBTcCommands_deleteObjects(long jarg1);
  public final static native int HRSBTcCommands_groupCells(String jarg1, String jarg2, long jarg3);
  public final static native int HRSBTcCommands_ungroupCells(String jarg1, long jarg2);
  public final static native int HRSBTcCommands_moveCells(String jarg1, long jarg2, long jarg3);
  public final static native int HRSBTcCommands_copyObjects(String jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native int HRSBTcCommands_disconnectIntfNet(long jarg1, long jarg2);
  public final static native int HRSBTcCommands_disconnectNet(long jarg1, long jarg2, long jarg3);
  public final static native int HRSBTcCommands_makeBlkPortExternal(long jarg1, String jarg2, int jarg3, boolean jarg4, long jarg5);
  public final static native int HRSBTcCommands_makeExternal(long jarg1);
  public final static native boolean HRSBTcCommands_canMakeExternal(long jarg1);
  public final static native int HRSBTcCommands_makeBlkIntfPortExternal(long jarg1, String jarg2, int jarg3);
  public final static native int HRSBTcCommands_reconnectNet(long jarg1, long jarg2);
  public final static native int HRSBTcCommands_setResetPorts(long jarg1, long jarg2);
  public final static native int HRSBTcCommands_setAxiClk(long jarg1, long jarg2);
  public final static native int HRSBTcCommands_applyBdAutomation(String jarg1, long jarg2, long jarg3);
  /**
   * applyBdAutomation takes a String and two longs, while applyBdAutomationStr takes three
   * Strings. applyBdAutomationAll below takes five longs and no String.
   */
  public final static native int HRSBTcCommands_applyBdAutomationStr(String jarg1, String jarg2, String jarg3);
  public final static native long HRSBTcCommands_getNetOptions(long jarg1);
  public final static native long HRSBTcCommands_getIntfNetOptions(long jarg1);
  public final static native int HRSBTcCommands_applyBdAutomationAll(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native int HRSBTcCommands_applyBoardAutomation(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int HRSBTcCommands_excludeAddrSegments(long jarg1);
  public final static native int HRSBTcCommands_includeAddrSegments(long jarg1);
  public final static native int HRSBTcCommands_excludeAddrBlocks(long jarg1, long jarg2);
  public final static native int HRSBTcCommands_refreshModules(long jarg1);
  public final static native int HRSBTcCommands_unObserveConnections(long jarg1, long jarg2);
  public final static native int HRSBTcCommands_CreateBlockContainer(long jarg1, String jarg2);
  public final static native int HRSBTcCommands_CreatePartitionBlk(long jarg1, String jarg2, String jarg3);
  public final static native int HRSBTcCommands_CreateNewRM(long jarg1, String jarg2);
  public final static native int HRSBTcCommands_CreateNewRMForBlkContainer(long jarg1, String jarg2);
  /**
   * This method and getExtPortPfmInterfaces return only a boolean, so any interface data they
   * collect comes back through their long arguments or native state. Their set counterparts each
   * take an int and return an int.
   */
  public final static native boolean HRSBTcCommands_getBlkPfmInterfaces(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6);
  public final static native int HRSBTcCommands_setBlkPfmInterfaces(long jarg1, int jarg2, long jarg3, long jarg4);
  public final static native boolean HRSBTcCommands_getExtPortPfmInterfaces(long jarg1, long jarg2, long jarg3);
  public final static native int HRSBTcCommands_setExtPortPfmInterfaces(long jarg1, int jarg2, boolean jarg3, long jarg4);
  /**
   * Returns void, so what it gathers reaches Java only through the object its long refers to or
   * through native state.
   */
  public final static native void HRSBTcCommands_getTclAnyObjectsOfType(String jarg1, long jarg2);
  public final static native boolean HRSBTcCommands_hasUpgradeLockedIPs(long jarg1);
  public final static native int HRSBTcCommands_noc_runDrc(long jarg1);
  public final static native int HRSBTcCommands_syncVariants(String jarg1, long jarg2);
  public final static native int HRSBTcCommands_setBdcApertures(String jarg1, long jarg2, boolean jarg3);
  /**
   * Returns nothing, unlike most calls here, so a caller cannot learn whether it succeeded from
   * its return value.
   */
  public final static native void HRSBTcCommands_notifySelectionChanged(String jarg1, long jarg2);
}
