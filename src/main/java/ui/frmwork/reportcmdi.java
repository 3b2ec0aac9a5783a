/*
 * Declares three static native methods; each takes a long first and returns nothing, so no outcome
 * comes back.
 */
package ui.frmwork;

public class reportcmdi {
  public final static native void HTCReportConfigCommands_deleteReports(long jarg1);
  public final static native void HTCReportConfigCommands_createReport(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native void HTCReportConfigCommands_setDisplayName(long jarg1, String jarg2);
}
