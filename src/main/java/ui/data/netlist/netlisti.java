/*
 * Declares native entry points for netlist-level lookups, library access and editable net lists,
 * each object passed as a long handle. Sets of instances and nets support insert, erase,
 * membership tests, size and iteration. The Netlist calls resolve names to net, terminal, instance
 * and pin handles and walk from an object up to its parent view, instance or pin. LibraryMgr and
 * HANEUtils objects are built with new_ calls and released with matching delete_ calls.
 */
package ui.data.netlist;

public class netlisti {
  public final static native long LibraryIter_next(long jarg1);
  public final static native boolean LibraryIter_hasNext(long jarg1);
  public final static native void delete_LibraryIter(long jarg1);
  /**
   * Instance set: insert and erase take the set handle and an instance handle, contains answers
   * membership, and createIter returns an iterator over its members.
   */
  public final static native long new_LHInstanceSet();
  public final static native void delete_LHInstanceSet(long jarg1);
  public final static native void LHInstanceSet_insert(long jarg1, long jarg2);
  public final static native void LHInstanceSet_erase(long jarg1, long jarg2);
  public final static native boolean LHInstanceSet_contains(long jarg1, long jarg2);
  public final static native long LHInstanceSet_createIter(long jarg1);
  public final static native int LHInstanceSet_size(long jarg1);
  /**
   * Net set with the same operations as the instance set.
   */
  public final static native long new_LHNetSet();
  public final static native void delete_LHNetSet(long jarg1);
  public final static native void LHNetSet_insert(long jarg1, long jarg2);
  public final static native void LHNetSet_erase(long jarg1, long jarg2);
  public final static native boolean LHNetSet_contains(long jarg1, long jarg2);
  public final static native long LHNetSet_createIter(long jarg1);
  public final static native int LHNetSet_size(long jarg1);
  /**
   * The first argument of every Netlist call is the netlist handle.
   */
  public final static native boolean Netlist_isEmpty(long jarg1);
  public final static native long Netlist_getTopViewLH(long jarg1);
  public final static native String Netlist_getContextName(long jarg1);
  public final static native String Netlist_getHierName(long jarg1, long jarg2, String jarg3);
  /**
   * Single lookups return one handle, while the plural form returns nothing and leaves its matches
   * in a native object reached through a handle argument.
   */
  public final static native long Netlist_findNetLH(long jarg1, String jarg2, int jarg3, int jarg4, long jarg5);
  public final static native void Netlist_findNetsLH(long jarg1, String jarg2, int jarg3, int jarg4, long jarg5, boolean jarg6, long jarg7);
  public final static native long Netlist_findTerminalLH(long jarg1, String jarg2, int jarg3, int jarg4, long jarg5);
  public final static native long Netlist_findInstTermLH(long jarg1, String jarg2, String jarg3, int jarg4, int jarg5, long jarg6);
  public final static native long Netlist_findInstanceLH(long jarg1, String jarg2, int jarg3, long jarg4);
  public final static native void Netlist_findInstancesLH(long jarg1, String jarg2, int jarg3, long jarg4, boolean jarg5, long jarg6);
  /**
   * Walk upward from an object handle to the view, instance or pin that contains it.
   */
  public final static native long Netlist_getParentViewLH(long jarg1, long jarg2);
  public final static native long Netlist_getParentInstanceLH(long jarg1, long jarg2);
  public final static native long Netlist_getParentInstTermLH(long jarg1, long jarg2);
  public final static native long Netlist_createMappedInstanceIterLH(long jarg1, long jarg2);
  public final static native long Netlist_getPart(long jarg1);
  public final static native boolean Netlist_isCoreCell(long jarg1, long jarg2);
  public final static native long Netlist_getTopTermLH(long jarg1, long jarg2);
  public final static native String Netlist_getGuiMessage(long jarg1);
  /**
   * Helper object built with new_HANEUtils and released with delete_HANEUtils.
   */
  public final static native long new_HANEUtils();
  public final static native void delete_HANEUtils(long jarg1);
  public final static native int HANEUtils_primitiveCount(long jarg1, long jarg2, long jarg3);
  public final static native boolean HANEUtils_checkLUTInitAttr(long jarg1);
  /**
   * Library manager built from a handle; createLibraryIter returns an iterator read through the
   * LibraryIter calls at the top of this class.
   */
  public final static native long new_LibraryMgr(long jarg1);
  public final static native void delete_LibraryMgr(long jarg1);
  public final static native long LibraryMgr_createLibraryIter(long jarg1);
  public final static native boolean LibraryMgr_isInternalLibrary(long jarg1, String jarg2);
  public final static native long LibraryMgr_findMatchingCV(long jarg1, long jarg2);
  public final static native long LibraryMgr_findCellview(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native long LibraryMgr_findPrimitive(long jarg1, String jarg2);
  /**
   * Returns nothing, so found cellviews are reported through the object behind the last handle.
   */
  public final static native void LibraryMgr_findCellviewAnywhere(long jarg1, String jarg2, long jarg3);

  /**
   * A separate net list with indexed access, unlike the lhier NetVector, which offers only
   * push_back, size, clear and iteration.
   */
  public final static native long new_NetVector();
  public final static native void delete_NetVector(long jarg1);
  public final static native long NetVector_get(long jarg1, int jarg2);
  public final static native void NetVector_set(long jarg1, int jarg2, long jarg3);
  public final static native boolean NetVector_empty(long jarg1);
  public final static native int NetVector_size(long jarg1);
  public final static native void NetVector_reserve(long jarg1, int jarg2);
  public final static native void NetVector_clear(long jarg1);
  public final static native void NetVector_push_back(long jarg1, long jarg2);
  /**
   * Insert a single net, a whole list or a slice of another list at the given index.
   */
  public final static native void NetVector_insertNet(long jarg1, int jarg2, long jarg3);
  public final static native void NetVector_insertVec(long jarg1, int jarg2, long jarg3);
  public final static native void NetVector_insertRange(long jarg1, int jarg2, long jarg3, int jarg4, int jarg5);
  public final static native void NetVector_erase(long jarg1, int jarg2);
  public final static native void NetVector_eraseRange(long jarg1, int jarg2, int jarg3);
  /**
   * moveRange takes a second list handle, while moveRangeWithin stays inside one list and reports
   * through its boolean result.
   */
  public final static native void NetVector_moveRange(long jarg1, int jarg2, long jarg3, int jarg4, int jarg5);
  public final static native boolean NetVector_moveRangeWithin(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native void NetVector_sortVector(long jarg1, long jarg2);
  /**
   * Returns nothing, so matches are left in native objects reached through its handle arguments.
   */
  public final static native void findNetsLH(long jarg1, String jarg2, int jarg3, int jarg4, long jarg5, long jarg6, boolean jarg7, long jarg8);
}
