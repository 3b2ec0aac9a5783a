/*
 * Native entry points for a netlist statistics object: new_NetlistStats builds it from a handle,
 * computeStatsFor fills it for an instance handle, an instance name or the top, and the getters
 * return text or a report handle.
 */
package ui.data.netlist;

public class lhnetutils {
  public final static native long new_NetlistStats(long jarg1);
  public final static native void delete_NetlistStats(long jarg1);
  public final static native void NetlistStats_computeStatsForInst(long jarg1, long jarg2);
  public final static native void NetlistStats_computeStatsForInstByName(long jarg1, String jarg2);
  public final static native void NetlistStats_computeStatsForTop(long jarg1);
  public final static native String NetlistStats_getUtilizationStatisticsStringForTop(long jarg1);
  public final static native String NetlistStats_getUtilizationStatisticsStringForInst(long jarg1, String jarg2);
  public final static native long NetlistStats_getReportDocument(long jarg1);
}
