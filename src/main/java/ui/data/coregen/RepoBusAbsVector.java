/*
 * Holds a list of RepoBusAbs items on the engine side, exposing push_back, size, clear and Java
 * iteration. Each call forwards swigCPtr to packagerEngine, and iteration goes through createIter,
 * which links the iterator back to this vector.
 */
package ui.data.coregen;

import java.util.Iterator;

public class RepoBusAbsVector implements Iterable<RepoBusAbs> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RepoBusAbsVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusAbsVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusAbsVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<RepoBusAbs> iterator() {
    // Can return null when the engine gives a 0 handle, which makes a for-each loop throw
    // NullPointerException.
    return createIter();
  }

  public RepoBusAbsVector() {
    // Creates and owns an empty engine vector.
    this(packagerEngine.new_RepoBusAbsVector(), true);
  }

  public void push_back(RepoBusAbs obj) {
    // A null item is passed as handle 0.
    packagerEngine.RepoBusAbsVector_push_back(swigCPtr, RepoBusAbs.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.RepoBusAbsVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.RepoBusAbsVector_clear(swigCPtr);
  }

  public RepoBusAbsIter createIter() {
    long cPtr = packagerEngine.RepoBusAbsVector_createIter(swigCPtr);
    RepoBusAbsIter ret = (cPtr == 0) ? null : new RepoBusAbsIter(cPtr, false);
    if (ret != null)
      ret.addReference(this);
    return ret;
  }

}
