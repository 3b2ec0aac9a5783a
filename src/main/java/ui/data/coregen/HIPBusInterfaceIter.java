/*
 * Walks a native bus interface collection, handing back each element as a borrowed BusInterface
 * wrapper.
 */
package ui.data.coregen;

public class HIPBusInterfaceIter implements java.util.Iterator<BusInterface> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Strong reference to the vector that created this iterator, so that vector cannot be finalized,
   * and its native object freed by finalization, while this iterator is reachable.
   */
  private Object m_container;

  public HIPBusInterfaceIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HIPBusInterfaceIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregeni.delete_HIPBusInterfaceIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  /**
   * Does nothing, so calling it leaves the collection unchanged instead of throwing.
   */
  public void remove() {
    // not supported
  }

  public BusInterface next() {
    long cPtr = coregeni.HIPBusInterfaceIter_next(swigCPtr);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  public boolean hasNext() {
    return coregeni.HIPBusInterfaceIter_hasNext(swigCPtr);
  }

}
