/*
 * Declares the static native calls behind RPM, RPMIter, RPMMgr and RPMUtil, each passing native
 * objects as long handles. new_ calls return handles that pair with delete_ calls, and iterator
 * handles from the manager are stepped with next and hasNext.
 */
package ui.data.rpm;

public class rpmi {
  public final static native long RPMIter_next(long jarg1);
  public final static native boolean RPMIter_hasNext(long jarg1);
  public final static native void delete_RPMIter(long jarg1);
 
  public final static native boolean RPM_isEqual(long jarg1, long jarg2);
  public final static native String RPM_getName(long jarg1);
  public final static native long RPM_createInstIter(long jarg1);
  
  public final static native long new_RPMMgr(long jarg1);
  public final static native void delete_RPMMgr(long jarg1);
  /**
   * The second argument is an instance handle; RPMMgr uses this same call both for RPM iteration
   * and for its Pblock check.
   */
  public final static native long RPMMgr_createRPMIter(long jarg1, long jarg2);
  public final static native long RPMMgr_createResGrpmIter(long jarg1, long jarg2);
  public final static native long RPMMgr_createResGrpmInstIter(long jarg1, long jarg2, String jarg3);
  public final static native long RPMMgr_getContainingRPM(long jarg1, long jarg2);
  public final static native long RPMMgr_getRPMByName(long jarg1, String jarg2);
  /**
   * Returns the resolved set count that RPMMgr compares against one to choose between RPM and
   * RPMGroup.
   */
  public final static native int RPMMgr_resolvedNum(long jarg1, long jarg2);
  public final static native boolean RPMMgr_canDeleteGrpm(long jarg1, long jarg2, long jarg3);
  /**
   * Returns a boolean that RPMMgr.deleteRPM does not use.
   */
  public final static native boolean RPMMgr_deleteGrpm(long jarg1, long jarg2);
  public final static native boolean RPMMgr_syncHier(long jarg1);

  public final static native long new_RPMUtil();
  public final static native void delete_RPMUtil(long jarg1);
  public final static native long RPMUtil_createPblockIter(long jarg1, long jarg2);
  public final static native void RPMUtil_appendRPMToPblock(long jarg1, long jarg2, long jarg3, long jarg4);
}
