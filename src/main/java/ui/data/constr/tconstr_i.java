/*
 * Declares native calls for timing constraints. It covers a delay-info list filled with
 * push_front, a name-group vector filled with push_back, and their iterators. A ConstrMgr's create
 * calls return each new constraint or group as a long. The class also declares group and timespec
 * lookups, unloading, copying and iterator creation. A ConstrCollector is built from a ConstrMgr
 * long, and a ConstrDrctr populates constraints. Every method is static native, so its library
 * must be loaded first.
 */
package ui.data.constr;

public class tconstr_i {
  /**
   * The list is made by new_UDelayInfoList, grows only through push_front and is released by
   * delete_UDelayInfoList. size returns an int, and createIter returns an iterator released by
   * delete_UDelayInfoListIter.
   */
  public final static native long new_UDelayInfoList();
  public final static native void delete_UDelayInfoList(long jarg1);
  public final static native void UDelayInfoList_push_front(long jarg1, long jarg2);
  public final static native long UDelayInfoList_createIter(long jarg1);
  public final static native int UDelayInfoList_size(long jarg1);
  public final static native long UDelayInfoListIter_next(long jarg1);
  public final static native boolean UDelayInfoListIter_hasNext(long jarg1);
  public final static native void delete_UDelayInfoListIter(long jarg1);
  /**
   * The vector supports push_back, size, clear and an iterator. clear empties it without releasing
   * it, so delete_UNameGroupVector is still needed afterward.
   */
  public final static native long new_UNameGroupVector();
  public final static native void delete_UNameGroupVector(long jarg1);
  public final static native void UNameGroupVector_push_back(long jarg1, long jarg2);
  public final static native int UNameGroupVector_size(long jarg1);
  public final static native void UNameGroupVector_clear(long jarg1);
  public final static native long UNameGroupVector_createIter(long jarg1);
  public final static native long UNameGroupVectorIter_next(long jarg1);
  public final static native boolean UNameGroupVectorIter_hasNext(long jarg1);
  public final static native void delete_UNameGroupVectorIter(long jarg1);
  /**
   * UGroupConstrIter next returns a long. This class gives it no create call of its own, and it
   * follows the same hasNext, next and delete shape as the other iterators.
   */
  public final static native long UGroupConstrIter_next(long jarg1);
  public final static native boolean UGroupConstrIter_hasNext(long jarg1);
  public final static native void delete_UGroupConstrIter(long jarg1);
  /**
   * Each ConstrMgr_create call takes the manager as its first long and returns the new constraint
   * as a long. The argument count varies by call, from five for the Tig calls to fourteen for
   * createOffset.
   */
  public final static native long ConstrMgr_createNetPeriod(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7);
  public final static native long ConstrMgr_createTSPeriod(long jarg1, String jarg2, long jarg3, long jarg4, long jarg5, long jarg6, boolean jarg7, int jarg8, long jarg9, long jarg10);
  public final static native long ConstrMgr_createDerivedPeriod(long jarg1, String jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, boolean jarg8, int jarg9, long jarg10, long jarg11);
  public final static native long ConstrMgr_createOffset(long jarg1, long jarg2, boolean jarg3, boolean jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10, int jarg11, String jarg12, long jarg13, long jarg14);
  public final static native long ConstrMgr_createMultiGroup(long jarg1, String jarg2, long jarg3, long jarg4, String jarg5, long jarg6, long jarg7);
  public final static native long ConstrMgr_createAreaGroup(long jarg1, String jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long ConstrMgr_createGroupNet(long jarg1, long jarg2, String jarg3, int jarg4, long jarg5, long jarg6, long jarg7);
  public final static native long ConstrMgr_createGroupInst(long jarg1, long jarg2, String jarg3, int jarg4, long jarg5, long jarg6, long jarg7);
  /**
   * createGroupPin takes seven arguments like createGroupNet and createGroupInst: a long, a long,
   * a String, an int and three longs.
   */
  public final static native long ConstrMgr_createGroupPin(long jarg1, long jarg2, String jarg3, int jarg5, long jarg6, long jarg7, long jarg8);
  public final static native long ConstrMgr_createPath(long jarg1, String jarg2, long jarg3, long jarg4, long jarg5, long jarg6, boolean jarg7, int jarg8, boolean jarg9, boolean jarg10, long jarg11, long jarg12);
  public final static native long ConstrMgr_createTigNet(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long ConstrMgr_createTigInst(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long ConstrMgr_createTigPin(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long ConstrMgr_createFeedback(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6);
  public final static native long ConstrMgr_createEnable(long jarg1, String jarg2, boolean jarg3, long jarg4, long jarg5);
  /**
   * The two createPredGroup overloads differ in their second argument, a long in the first and a
   * String in the second, and in how many arguments they take.
   */
  public final static native long ConstrMgr_createPredGroup__SWIG_0(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5, String jarg6, long jarg7, long jarg8);
  public final static native long ConstrMgr_createPredGroup__SWIG_1(long jarg1, String jarg2, String jarg3, String jarg4, long jarg5, long jarg6);
  /**
   * findGroup returns void, so any match reaches Java only through its third long argument.
   * hasGroup answers the same name query with a boolean.
   */
  public final static native void ConstrMgr_findGroup(long jarg1, String jarg2, long jarg3);
  public final static native boolean ConstrMgr_hasGroup(long jarg1, String jarg2);
  public final static native long ConstrMgr_findTimespec(long jarg1, String jarg2);
  public final static native boolean ConstrMgr_empty(long jarg1);
  public final static native void ConstrMgr_unloadConstr(long jarg1, long jarg2);
  public final static native long ConstrMgr_createConstrIter(long jarg1);
  public final static native long ConstrMgr_createGroupIter(long jarg1);
  /**
   * copy takes two long values and returns a long.
   */
  public final static native long ConstrMgr_copy(long jarg1, long jarg2);
  /**
   * The constructor takes a ConstrMgr value and returns the collector as a long. That long is the
   * ConstrCollector_self argument of delete_ConstrCollector and of collectClockNets.
   */
  public final static native long new_ConstrCollector(long ConstrMgr___ptr);
  public final static native void delete_ConstrCollector(long ConstrCollector_self);
  /**
   * Returns void, so the clock nets it collects reach Java only through the object behind ioList.
   */
  public final static native void ConstrCollector_collectClockNets(long ConstrCollector_self, long ioList);
  public final static native long new_ConstrDrctr();
  /**
   * Returns a boolean from populating through the ConstrDrctr made by new_ConstrDrctr, its first
   * argument. This class declares no delete call for ConstrDrctr.
   */
  public final static native boolean ConstrDrctr_populateTConstr(long jarg1, long jarg2);
}
