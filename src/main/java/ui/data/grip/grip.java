/*
 * Declares the JNI bindings for a native grip manager and its data. These cover vectors and
 * iterators of Ngroups, messages and placements, accessors on Ngroups and placements, GripMgr
 * queries and placement actions, and free functions taking handles. Every method is static native
 * with no Java body, and native objects are referred to only by long handles. Lookups by name,
 * such as getStatusForInst, pass a String. Any call throws UnsatisfiedLinkError until a library
 * defining these symbols has been loaded, and nothing in Java checks that a handle refers to the
 * expected kind of object.
 */
package ui.data.grip;

public class grip {

  /**
   * The three vector types share one shape: new_ and delete_, push_back of an element handle,
   * size, clear, and createIter, whose handle feeds the matching Iter's hasNext and next.
   */
  public final static native long new_GripNgroupVec();

  public final static native void delete_GripNgroupVec(long cPtr);

  public final static native void GripNgroupVec_push_back(long jarg1, long jarg2);

  public final static native int GripNgroupVec_size(long jarg1);

  public final static native void GripNgroupVec_clear(long jarg1);

  public final static native long GripNgroupVec_createIter(long jarg1);

  public final static native long GripNgroupIter_next(long cPtr);

  public final static native boolean GripNgroupIter_hasNext(long cPtr);

  public final static native void delete_GripNgroupIter(long cPtr);

  public final static native long new_GripMsgVec();

  public final static native void delete_GripMsgVec(long cPtr);

  public final static native void GripMsgVec_push_back(long jarg1, long jarg2);

  public final static native int GripMsgVec_size(long jarg1);

  public final static native void GripMsgVec_clear(long jarg1);

  public final static native long GripMsgVec_createIter(long jarg1);

  public final static native long GripMsgIter_next(long cPtr);

  public final static native boolean GripMsgIter_hasNext(long cPtr);

  public final static native void delete_GripMsgIter(long cPtr);

  public final static native long new_GripPlacements();

  public final static native void delete_GripPlacements(long cPtr);

  public final static native void GripPlacements_push_back(long jarg1, long jarg2);

  public final static native int GripPlacements_size(long jarg1);

  public final static native void GripPlacements_clear(long jarg1);

  public final static native long GripPlacements_createIter(long jarg1);

  public final static native long GripPlacementIter_next(long cPtr);

  public final static native boolean GripPlacementIter_hasNext(long cPtr);

  public final static native void delete_GripPlacementIter(long cPtr);

  /**
   * The Ntype values are fetched from native code by function calls rather than held as Java
   * constants. They are therefore not compile-time constants and cannot be used as switch case
   * labels against GripNgroup_getType.
   */
  public final static native int get_Ntype_NONE();

  public final static native int get_Ntype_CONTROLLER();

  public final static native int get_Ntype_BYTE();

  public final static native int get_Ntype_LAST();

  /**
   * A static toString taking an int is a separate overload; it does not override Object.toString,
   * which takes no argument.
   */
  public final static native String toString(int jarg1);

  public final static native void delete_GripNgroup(long cPtr);

  public final static native String GripNgroup_getName(long cPtr);

  public final static native int GripNgroup_getType(long cPtr);

  public final static native long GripNgroup_getPorts(long jarg1);

  public final static native long GripNgroup_getGroupPorts(long jarg1);

  public final static native long GripNgroup_getSubGroups(long jarg1);

  public final static native String GripNgroup_getGroupType(long cPtr);

  public final static native long Msg_getMsg(long cPtr);

  /**
   * new_GripPlacement takes two handles, and getNbyte and getPbyte each return a single handle
   * read from the placement handle they are given.
   */
  public final static native long new_GripPlacement(long jarg1, long jarg2);

  public final static native void delete_GripPlacement(long cPtr);

  public final static native long GripPlacement_getNbyte(long jarg1);

  public final static native long GripPlacement_getPbyte(long jarg1);

  /**
   * Every GripMgr_ method takes the manager handle first, whether the parameter is named cPtr or
   * jarg1.
   */
  public final static native void delete_GripMgr(long cPtr);

  public final static native long GripMgr_getTopNgroup(long cPtr);

  public final static native long GripMgr_getPbyte(long jarg1, long jarg2);

  public final static native long GripMgr_getNbyte(long jarg1, long jarg2);

  /**
   * The __SWIG_0 and __SWIG_1 pairs of getCandidates and canPlace have identical Java signatures:
   * two longs for getCandidates and seven for canPlace. The parameter types therefore give no help
   * in choosing, and only the suffix selects which native variant runs.
   */
  public final static native long GripMgr_getCandidates__SWIG_0(long jarg1, long jarg2);

  public final static native long GripMgr_getCandidates__SWIG_1(long jarg1, long jarg2);

  public final static native boolean GripMgr_canPlace__SWIG_0(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7);

  public final static native boolean GripMgr_canPlace__SWIG_1(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7);

  /**
   * For the same two-handle arguments, place__SWIG_0 returns a String while place__SWIG_1 returns
   * nothing.
   */
  public final static native String GripMgr_place__SWIG_0(long jarg1, long jarg2);

  public final static native void GripMgr_place__SWIG_1(long jarg1, long jarg2);

  public final static native void GripMgr_placeGroups(long jarg1, long jarg2);

  /**
   * autoPlace and userPlaceinNibblePlanner take a String between two handles and return a String;
   * autoPlaceinNibblePlanner takes three handles instead.
   */
  public final static native String GripMgr_autoPlace(long jarg1, String jarg2, long jarg3);

  public final static native String GripMgr_userPlaceinNibblePlanner(long jarg1, String jarg2, long jarg3);

  public final static native String GripMgr_autoPlaceinNibblePlanner(long jarg1, long jarg2, long jarg3);

  public final static native String GripMgr_getStatusForInst(long cPtr, String jarg2);

  public final static native long GripMgr_getPlacedBanksForInst(long cPtr, String jarg2);

  public final static native void GripMgr_unPlaceinNibblePlanner(long cPtr, long jarg2);

  public final static native String GripMgr_getTypeOfInst(long cPtr, String jarg2);

  public final static native String GripMgr_getMCNumberForBank(long cPtr, String jarg2);

  public final static native boolean GripMgr_getNibblesVectInOrderForIOBank(long jarg1, long jarg2, long jarg3);

  /**
   * drc has two forms: __SWIG_0 takes the manager plus another handle and returns a handle, while
   * __SWIG_1 takes only the manager and returns nothing. The free function drc further down also
   * takes two handles.
   */
  public final static native long GripMgr_drc__SWIG_0(long jarg1, long jarg2);

  public final static native long GripMgr_getBankBytes(long cPtr);

  public final static native long GripMgr_getNonMigSignalForBankByte(long cPtr, String jarg2, String jarg3);

  public final static native boolean GripMgr_isMigDesign(long cPtr);

  public final static native void GripMgr_loadMigManager(long cPtr);

  public final static native void GripMgr_unloadMigManager(long cPtr);

  public final static native void GripMgr_drc__SWIG_1(long cPtr);

  public final static native boolean GripMgr_isControllerPlaced(long jarg1, long jarg2);

  public final static native long GripMgr_bytePlannerPortStatus(long jarg1, long jarg2);

  public final static native boolean GripMgr_isValidSignalGroup(long jarg1, long jarg2);

  public final static native boolean GripMgr_isCompleteSignalGroup(long jarg1, long jarg2);

  public final static native void GripMgr_refresh(long cPtr);

  public final static native void GripMgr_onUnPlace(long cPtr, String jarg2);

  public final static native long GripMgr_getMemorySignals(long cPtr);

  public final static native long GripMgr_getAllPkgBanks(long cPtr);

  public final static native long GripMgr_getBanksOfSLR(long cPtr, String jarg2);

  public final static native String GripMgr_getDataRateOfInstance(long cPtr, String jarg2);

  /**
   * From here on the functions carry no type prefix; getNbyte and getPbyte take two handles like
   * GripMgr_getNbyte and GripMgr_getPbyte, but they are separate native symbols.
   */
  public final static native long getNbyte(long jarg1, long jarg2);

  public final static native long getCandidateNbytes(long jarg1, long jarg2);

  public final static native long getControllers(long cPtr);

  public final static native long getNbytes(long cPtr);

  public final static native long getPorts(long cPtr);

  public final static native long getPbyte(long jarg1, long jarg2);

  public final static native long getCandidatePbytes(long jarg1, long jarg2);

  public final static native long drc(long jarg1, long jarg2);

  public final static native boolean isLegal(long jarg1, long jarg2);

  public final static native String place(long jarg1, long jarg2);

  public final static native void placeVec(long jarg1, long jarg2);

  public final static native void placePorts(long jarg1, long jarg2);

  /**
   * This autoPlace takes a single handle, unlike GripMgr_autoPlace, which also takes a String and
   * a second handle.
   */
  public final static native String autoPlace(long cPtr);

  public final static native long getMigSigWithoutTopForInstance(long jarg1, long jarg2);
}
