/*
 * Proxies a native pair of doubles, reading and writing first and second in place. The no-argument
 * constructor allocates a new native pair that this proxy owns and frees on delete or
 * finalization.
 */
package ui.xpeguajni;

/**
 * Java proxy for a native pair of doubles, one (x, y) point of a graph data set.
 */
public class pairdoubledouble {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public pairdoubledouble(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(pairdoubledouble obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_pairdoubledouble(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(double value) {
    XPG_JModelJNI.set_pairdoubledouble_first(swigCPtr, this, value);
  }

  public double getFirst() {
    return XPG_JModelJNI.get_pairdoubledouble_first(swigCPtr, this);
  }

  public void setSecond(double value) {
    XPG_JModelJNI.set_pairdoubledouble_second(swigCPtr, this, value);
  }

  public double getSecond() {
    return XPG_JModelJNI.get_pairdoubledouble_second(swigCPtr, this);
  }

  /**
   * Allocates natively and takes ownership, so the pair lives until delete or the finalizer
   * releases it.
   */
  public pairdoubledouble() {
    this(XPG_JModelJNI.new_pairdoubledouble(), true);
  }

}
