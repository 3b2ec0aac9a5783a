/*
 * Walks an IPDataVector's native storage one entry at a time through packagerEngine, handing out
 * non-owning IPData wrappers. addReference ties the iterator to its vector, so the vector's
 * finalizer cannot free that storage mid-walk.
 */
package ui.data.coregen;

import java.util.Iterator;

public class IPDataIter implements Iterator<IPData> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  private Object m_container;

  public IPDataIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPDataIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPDataIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // Keeps the owning container reachable while this iterator is in use
  protected void addReference(Object container) {
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  /**
   * Returns null instead of throwing NoSuchElementException when the native call yields 0; check
   * hasNext first.
   */
  public IPData next() {
    long cPtr = packagerEngine.IPDataIter_next(swigCPtr);
    return (cPtr == 0) ? null : new IPData(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.IPDataIter_hasNext(swigCPtr);
  }

}
