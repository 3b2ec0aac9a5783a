/*
 * Wraps a native entry that has a name and a net handle. BramInfoIter.next returns these entries
 * without ownership, while the public constructor creates an entry that this wrapper owns and
 * frees in delete or finalize.
 */
package ui.data.power;

public class HAPWRAnalysisBramInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected HAPWRAnalysisBramInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HAPWRAnalysisBramInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_HAPWRAnalysisBramInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * This is the only path that sets ownership true.
   */
  public HAPWRAnalysisBramInfo() {
    this(hapwrutilsi.new_HAPWRAnalysisBramInfo(), true);
  }

  public String getName() {
    return hapwrutilsi.HAPWRAnalysisBramInfo_getName(swigCPtr);
  }

  public SWIGTYPE_p_HDLHNet getNet() {
    long cPtr = hapwrutilsi.HAPWRAnalysisBramInfo_getNet(swigCPtr);
    // The net is wrapped without ownership, and a handle of 0 becomes null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHNet(cPtr, false);
  }

}
