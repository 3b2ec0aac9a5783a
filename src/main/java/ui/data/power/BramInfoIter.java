/*
 * Walks a native sequence of HAPWRAnalysisBramInfo entries through a handle that
 * BramInfoVector.createIter hands out without ownership. hasNext reports whether entries remain,
 * and next returns the following entry.
 */
package ui.data.power;

public class BramInfoIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected BramInfoIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BramInfoIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_BramInfoIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HAPWRAnalysisBramInfo next() {
    long cPtr = hapwrutilsi.BramInfoIter_next(swigCPtr);
    // A handle of 0 becomes null, and any other handle gets a wrapper with ownership false, so
    // deleting that wrapper never frees the entry.
    return (cPtr == 0) ? null : new HAPWRAnalysisBramInfo(cPtr, false);
  }

  public boolean hasNext() {
    return hapwrutilsi.BramInfoIter_hasNext(swigCPtr);
  }

}
