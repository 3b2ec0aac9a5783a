/*
 * Walks a BusInterfaceVector through an engine-side iterator handle, returning each element as a
 * new non-owning BusInterface wrapper, or null for a zero handle.
 */
package ui.data.coregen;

@SuppressWarnings("all")
public class BusInterfaceIter implements java.util.Iterator< BusInterface >  {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Holds the vector that created this iterator so it stays reachable, and so cannot be finalized,
   * while the iterator is in use.
   */
  private Object m_container;

  public BusInterfaceIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BusInterfaceIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_BusInterfaceIter(swigCPtr);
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

  public BusInterface next() {
    long cPtr = packagerEngine.BusInterfaceIter_next(swigCPtr);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.BusInterfaceIter_hasNext(swigCPtr);
  }

}
