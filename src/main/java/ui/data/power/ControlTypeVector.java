/*
 * Holds a native list of ints: push_back appends, size and clear act on it, and createIter opens a
 * ControlTypeIter over it. Only the public constructor sets ownership, so only a list built that
 * way is freed by delete or finalize.
 */
package ui.data.power;

public class ControlTypeVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ControlTypeVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ControlTypeVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_ControlTypeVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ControlTypeVector() {
    this(hapwrutilsi.new_ControlTypeVector(), true);
  }

  /**
   * The int is passed by value, so later changes to the caller's variable do not reach the list.
   */
  public void push_back(int obj) {
    hapwrutilsi.ControlTypeVector_push_back(swigCPtr, obj);
  }

  public int size() {
    return hapwrutilsi.ControlTypeVector_size(swigCPtr);
  }

  public void clear() {
    hapwrutilsi.ControlTypeVector_clear(swigCPtr);
  }

  public ControlTypeIter createIter() {
    long cPtr = hapwrutilsi.ControlTypeVector_createIter(swigCPtr);
    // The iterator gets ownership false, so deleting it never frees the native iterator.
    return (cPtr == 0) ? null : new ControlTypeIter(cPtr, false);
  }

}
