/*
 * Walks ports through a packagerEngine iterator handle and returns each one as an IPPort built
 * with ownership false, or null when packagerEngine yields a zero handle.
 */
package ui.data.coregen;

import java.util.Iterator;

public class IPPortIter implements Iterator<IPPort> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPPortIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPPortIter obj) {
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
        packagerEngine.delete_IPPortIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // magic from SWIG to keep from garbage collecting the object
  private Object m_container = null;
  /**
   * IPPortVector.createIter stores the vector here, so the vector stays reachable for as long as
   * the iterator is.
   */
  protected void addReference(Object container) {
     m_container = container;
  }

  // java.util.Iterator<IPPort> implementation
  public void remove() {
  }

  public IPPort next() {
    long cPtr = packagerEngine.IPPortIter_next(swigCPtr);
    // Element wrappers are built with ownership false, so deleting one never releases the port.
    return (cPtr == 0) ? null : new IPPort(cPtr, false);
  }

  public  boolean hasNext() {
    return packagerEngine.IPPortIter_hasNext(swigCPtr);
  }

}
