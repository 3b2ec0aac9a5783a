/*
 * Holds a native list of IP entries. The no-argument constructor creates and owns one, which
 * delete or finalize frees. Iteration goes through createIter, which registers this vector on the
 * iterator it returns.
 */
package ui.data.coregen;

import java.util.Iterator;

public class IPDataVector implements Iterable<IPData> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<IPData> iterator() {
    return createIter();
  }

  public IPDataVector() {
    this(packagerEngine.new_IPDataVector(), true);
  }

  /**
   * A null obj is pushed as pointer 0.
   */
  public void push_back(IPData obj) {
    packagerEngine.IPDataVector_push_back(swigCPtr, IPData.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.IPDataVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.IPDataVector_clear(swigCPtr);
  }

  /**
   * Returns null when the native side gives pointer 0, so iterator() and for-each loops can
   * receive null and fail with NullPointerException.
   */
  public IPDataIter createIter() {
    long cPtr = packagerEngine.IPDataVector_createIter(swigCPtr);
    IPDataIter ret = null;
    if (cPtr != 0) {
      ret = new IPDataIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }

}
