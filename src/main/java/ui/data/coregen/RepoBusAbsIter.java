/*
 * Adapts an engine-side iterator handle over RepoBusAbs items to java.util.Iterator. hasNext and
 * next forward the handle to packagerEngine, and m_container pins the collection that created the
 * iterator.
 */
package ui.data.coregen;

import java.util.Iterator;

public class RepoBusAbsIter implements Iterator<RepoBusAbs> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Set by addReference so the creating collection stays reachable while this iterator is in use.
   */
  private Object m_container;

  public RepoBusAbsIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusAbsIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusAbsIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  public RepoBusAbs next() {
    long cPtr = packagerEngine.RepoBusAbsIter_next(swigCPtr);
    // Items come back as non-owning wrappers; a 0 handle yields null.
    return (cPtr == 0) ? null : new RepoBusAbs(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.RepoBusAbsIter_hasNext(swigCPtr);
  }

}
