/*
 * Declares static native entry points for cluster configuration objects. Each one takes or returns
 * native objects as long handles, so Java code passes these values between calls and never touches
 * the objects directly. The calls fall into groups: a ClusterConf vector, an iterator over it,
 * per-configuration getters and setters, a manager obtained through ClusterConfMgr_getInstance,
 * and type conversion helpers.
 */
package ui.data.common;

public class clusterconfi {
  /**
   * Per their names, handles from new_ClusterConfVec pair with delete_ClusterConfVec.
   */
  public final static native long new_ClusterConfVec();
  public final static native void delete_ClusterConfVec(long jarg1);
  public final static native void ClusterConfVec_push_back(long jarg1, long jarg2);
  public final static native int ClusterConfVec_size(long jarg1);
  public final static native void ClusterConfVec_clear(long jarg1);
  /**
   * The returned iterator handle is stepped with ClusterConfIter_hasNext and ClusterConfIter_next.
   * It has its own delete_ClusterConfIter, separate from the vector's.
   */
  public final static native long ClusterConfVec_createIter(long jarg1);
  public final static native long ClusterConfIter_next(long jarg1);
  public final static native boolean ClusterConfIter_hasNext(long jarg1);
  public final static native void delete_ClusterConfIter(long jarg1);
  public final static native String ClusterConf_getName(long jarg1);
  public final static native void ClusterConf_setName(long jarg1, String jarg2);
  public final static native String ClusterConf_getSubmitCmd(long jarg1);
  public final static native void ClusterConf_setSubmitCmd(long jarg1, String jarg2);
  public final static native String ClusterConf_getKillCmd(long jarg1);
  public final static native void ClusterConf_setKillCmd(long jarg1, String jarg2);
  public final static native String ClusterConf_getJIParserCmd(long jarg1);
  public final static native void ClusterConf_setJIParserCmd(long jarg1, String jarg2);
  public final static native String ClusterConf_getJIParser_tcl_path(long jarg1);
  public final static native void ClusterConf_setJIParser_tcl_path(long jarg1, String jarg2);
  public final static native int ClusterConf_getType(long jarg1);
  public final static native void ClusterConf_setType(long jarg1, int jarg2);
  public final static native boolean ClusterConf_isDefault(long jarg1);
  /**
   * Every ClusterConfMgr_ call after this takes the handle it returns as its first argument.
   */
  public final static native long ClusterConfMgr_getInstance();
  public final static native long ClusterConfMgr_getClusterConf(long jarg1, String jarg2);
  public final static native long ClusterConfMgr_getClusterConfs(long jarg1);
  public final static native long ClusterConfMgr_getDefaultClusterConfs(long jarg1);
  public final static native long ClusterConfMgr_addClusterConf(long jarg1, String jarg2, long jarg3);
  public final static native long ClusterConfMgr_addClusterConfiguration(long jarg1, String jarg2, int jarg3, long jarg4);
  public final static native boolean ClusterConfMgr_modifyClusterConf(long jarg1, String jarg2, long jarg3, long jarg4);
  public final static native boolean ClusterConfMgr_validateClusterConf(long jarg1, long jarg2, String jarg3, long jarg4);
  public final static native boolean ClusterConfMgr_isUniqueClusterName(long jarg1, String jarg2);
  /**
   * Two variants of removal: one identifies the configuration by name string, the other by handle.
   */
  public final static native boolean ClusterConfMgr_removeClusterConf__SWIG_0(long jarg1, String jarg2, long jarg3);
  public final static native boolean ClusterConfMgr_removeClusterConf__SWIG_1(long jarg1, long jarg2, long jarg3);
  public final static native boolean ClusterConfMgr_commit(long jarg1, long jarg2, long jarg3);
  public final static native String ClusterConfMgr_getSubmitCmdTooltip(long jarg1);
  public final static native String ClusterConfMgr_getKillCmdTooltip(long jarg1);
  public final static native String ClusterConfMgr_getJobIdProcTooltip(long jarg1);
  public final static native String ClusterConfMgr_getJobIdTclTooltip(long jarg1);
  /**
   * ClusterConfUtils_clusterTypeStr and ClusterConfUtils_clusterTypeEnum convert between the int
   * type code used by ClusterConf_getType and ClusterConf_setType and its string form.
   */
  public final static native String ClusterConfUtils_clusterTypeStr(int jarg1);
  public final static native int ClusterConfUtils_clusterTypeEnum(String jarg1);
  public final static native void ClusterConfUtils_getClusterTypes(long jarg1);
  public final static native long ClusterConf_SWIGUpcast(long jarg1);
}
