/*
 * Adapts a native MemoryMap iterator to java.util.Iterator. next wraps each result in a non-owning
 * MemoryMap and returns null, rather than throwing, once the native call yields 0.
 */
package ui.data.coregen;

public class MemoryMapIter implements java.util.Iterator<MemoryMap> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private Object m_container;

  public MemoryMapIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MemoryMapIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_MemoryMapIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    // Keeping the creating vector reachable stops its finalize from deleting the native storage
    // this iterator walks.
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  public MemoryMap next() {
    long cPtr = packagerEngine.MemoryMapIter_next(swigCPtr);
    return (cPtr == 0) ? null : new MemoryMap(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.MemoryMapIter_hasNext(swigCPtr);
  }

}
