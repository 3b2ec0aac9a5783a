/*
 * Wraps a native entry that has a name and a net handle, read through hapwrutilsi. The public
 * constructor creates an entry that this wrapper owns. Wrappers built from an existing handle with
 * ownership false leave freeing to the native side.
 */
package ui.data.power;

public class HAPWRAnalysisIOBitInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected HAPWRAnalysisIOBitInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HAPWRAnalysisIOBitInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_HAPWRAnalysisIOBitInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * This is the only path that sets ownership true.
   */
  public HAPWRAnalysisIOBitInfo() {
    this(hapwrutilsi.new_HAPWRAnalysisIOBitInfo(), true);
  }

  public String getName() {
    return hapwrutilsi.HAPWRAnalysisIOBitInfo_getName(swigCPtr);
  }

  public SWIGTYPE_p_HDLHNet getNet() {
    long cPtr = hapwrutilsi.HAPWRAnalysisIOBitInfo_getNet(swigCPtr);
    // A handle of 0 becomes null, and any other handle gets a wrapper that does not own the net.
    return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHNet(cPtr, false);
  }

}
