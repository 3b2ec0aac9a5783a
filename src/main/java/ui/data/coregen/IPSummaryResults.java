/*
 * Wraps a native set of IP summary results, either created by name and owned by this wrapper or
 * adopted from an existing native address. Counts, report text, report output to a file or to a
 * message, a dump and an entry iterator are all read through the stored address. After delete has
 * zeroed that address, these calls pass 0 to native code.
 */
package ui.data.coregen;

public class IPSummaryResults {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPSummaryResults(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPSummaryResults obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregeni.delete_IPSummaryResults(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IPSummaryResults(String name) {
    this(coregeni.new_IPSummaryResults(name), true);
  }

  /**
   * The iterator wrapper does not own its native object, so deleting it never frees the iterator,
   * and a zero address from native code yields null.
   */
  public IPSummaryInstIter createIPSummaryInstIter() {
    long cPtr = coregeni.IPSummaryResults_createIPSummaryInstIter(swigCPtr);
    return (cPtr == 0) ? null : new IPSummaryInstIter(cPtr, false);
  }

  public String getResultsName() {
    return coregeni.IPSummaryResults_getResultsName(swigCPtr);
  }

  public int getIPCount() {
    return coregeni.IPSummaryResults_getIPCount(swigCPtr);
  }

  /**
   * Passes the enum's native integer value, so a null status throws NullPointerException before
   * any native call is made.
   */
  public int getIPCountForStatusEnum(IPSummaryInst.IPStatus_Enum status) {
    return coregeni.IPSummaryResults_getIPCountForStatusEnum(swigCPtr, status.swigValue());
  }

  public String getSummaryReportText() {
    return coregeni.IPSummaryResults_getSummaryReportText(swigCPtr);
  }

  public boolean writeSummaryReportFile(String reportPath, boolean bAppendFile) {
    return coregeni.IPSummaryResults_writeSummaryReportFile(swigCPtr, reportPath, bAppendFile);
  }

  public boolean writeSummaryReportMessage() {
    return coregeni.IPSummaryResults_writeSummaryReportMessage(swigCPtr);
  }

  public String dump(boolean bIssueMsg, boolean bVerbose) {
    return coregeni.IPSummaryResults_dump(swigCPtr, bIssueMsg, bVerbose);
  }

}
