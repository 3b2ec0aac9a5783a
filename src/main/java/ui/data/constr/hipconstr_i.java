/*
 * Declares native queries on a HIPConstrMgr, all taking the manager as a long first argument. Some
 * return other native objects as long values. The void calls return data only through their second
 * long argument. The boolean calls classify a component or channel. Paired lookups map between
 * logical and traffic instances and between sites and physical components. The last two report a
 * computed NOC power and a dirty flag.
 */
package ui.data.constr;

public class hipconstr_i {
  public final static native long HIPConstrMgr_getSolApi(long jarg1);
  public final static native long HIPConstrMgr_getDevicePtr(long jarg1);
  public final static native long HIPConstrMgr_getTrafficSpec(long jarg1);
  /**
   * This call and the next two return void, so their results arrive only through the object behind
   * the second long argument.
   */
  public final static native void HIPConstrMgr_getMELogicalChannels(long jarg1, long jarg2);
  public final static native void HIPConstrMgr_getNOCLogicalInstances(long jarg1, long jarg2);
  public final static native void HIPConstrMgr_getLogicalInstances(long jarg1, long jarg2);
  public final static native boolean HIPConstrMgr_isMELogicalChannel(long jarg1, long jarg2);
  public final static native boolean HIPConstrMgr_isNOCLogicalInstance(long jarg1, long jarg2);
  /**
   * This lookup and the next one run in opposite directions between the same two kinds of
   * instance.
   */
  public final static native long HIPConstrMgr_getLHInstanceForTrafficInst(long jarg1, long jarg2);
  public final static native long HIPConstrMgr_getTrafficLogicalInstForLHInstance(long jarg1, long jarg2);
  public final static native boolean HIPConstrMgr_isMEComponent(long jarg1, long jarg2);
  public final static native boolean HIPConstrMgr_isNOCComponent(long jarg1, long jarg2);
  public final static native long HIPConstrMgr_getConfigPtr(long jarg1);
  public final static native long HIPConstrMgr_getMESolutionPtr(long jarg1);
  /**
   * This lookup and the next one form another opposite pair, between physical components and
   * sites. The call after them adds a String argument to the site lookup.
   */
  public final static native long HIPConstrMgr_getSiteForPhysicalComponent(long jarg1, long jarg2);
  public final static native long HIPConstrMgr_getPhysicalComponentForSite(long jarg1, long jarg2);
  public final static native long HIPConstrMgr_getPhysicalComponentForSiteAndBel(long jarg1, long jarg2, String jarg3);
  public final static native float HIPConstrMgr_getComputedNocPower(long jarg1);
  public final static native boolean HIPConstrMgr_checkNOCSolutionDirty(long jarg1);
}
