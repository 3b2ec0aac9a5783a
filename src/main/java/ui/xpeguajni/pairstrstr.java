package ui.xpeguajni;

/**
 * Java proxy for a native pair of strings (a value and its label); the proxy frees the pair only
 * when it owns it.
 */
public class pairstrstr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public pairstrstr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(pairstrstr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * A second call does nothing because the pointer is already 0. A borrowed proxy only forgets its
   * pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_pairstrstr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(String value) {
    // Writes the native pair directly, whether or not this proxy owns it.
    XPG_JModelJNI.set_pairstrstr_first(swigCPtr, this, value);
  }

  public String getFirst() {
    return XPG_JModelJNI.get_pairstrstr_first(swigCPtr, this);
  }

  public void setSecond(String value) {
    XPG_JModelJNI.set_pairstrstr_second(swigCPtr, this, value);
  }

  public String getSecond() {
    return XPG_JModelJNI.get_pairstrstr_second(swigCPtr, this);
  }

  public pairstrstr() {
    // Allocates a pair this proxy owns. It is freed by delete or by the finalizer.
    this(XPG_JModelJNI.new_pairstrstr(), true);
  }

}
