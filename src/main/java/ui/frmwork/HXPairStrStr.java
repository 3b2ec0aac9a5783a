/*
 * Holds a pair of strings reached through xguifrmwrki, with get and set methods for first and
 * second. The no-argument constructor creates and owns a new pair. Pairs returned by
 * HXVectorPairStrStr.get do not own theirs, so deleting them leaves the vector's element intact.
 */
package ui.frmwork;

public class HXPairStrStr {
  private transient long swigCPtr;
  /**
   * True when delete should destroy the pair.
   */
  protected transient boolean swigCMemOwn;

  public HXPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXPairStrStr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag first means finalize after an explicit delete does not destroy twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(String value) {
    xguifrmwrki.set_HXPairStrStr_first(swigCPtr, value);
  }

  public String getFirst() {
    return xguifrmwrki.get_HXPairStrStr_first(swigCPtr);
  }

  public void setSecond(String value) {
    xguifrmwrki.set_HXPairStrStr_second(swigCPtr, value);
  }

  public String getSecond() {
    return xguifrmwrki.get_HXPairStrStr_second(swigCPtr);
  }

  public HXPairStrStr() {
    this(xguifrmwrki.new_HXPairStrStr(), true);
  }

}
