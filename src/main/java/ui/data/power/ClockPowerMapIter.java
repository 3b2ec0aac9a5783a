/*
 * Steps through native entries that pair a net handle with a float. getKey and getVal read the
 * current entry, next advances and returns nothing, and hasNext reports whether entries remain.
 * Reading and advancing are separate calls, so the current entry must be read before next is
 * called.
 */
package ui.data.power;

public class ClockPowerMapIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ClockPowerMapIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ClockPowerMapIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_ClockPowerMapIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void next() {
    hapwrutilsi.ClockPowerMapIter_next(swigCPtr);
  }

  public boolean hasNext() {
    return hapwrutilsi.ClockPowerMapIter_hasNext(swigCPtr);
  }

  public SWIGTYPE_p_HDLHNet getKey() {
    long cPtr = hapwrutilsi.ClockPowerMapIter_getKey(swigCPtr);
    // The key is wrapped without ownership, and a handle of 0 becomes null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHNet(cPtr, false);
  }

  public float getVal() {
    return hapwrutilsi.ClockPowerMapIter_getVal(swigCPtr);
  }

}
