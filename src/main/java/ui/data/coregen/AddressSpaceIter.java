/*
 * Walks a sequence of AddressSpace items through a handle. hasNext and next call packagerEngine,
 * and next wraps each returned handle in a non-owning AddressSpace. delete and finalize release
 * the iterator's own handle, at most once, and only if this wrapper owns it.
 */
package ui.data.coregen;

public class AddressSpaceIter implements java.util.Iterator<AddressSpace> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public AddressSpaceIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AddressSpaceIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_AddressSpaceIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Holds the creating container so it stays reachable, and its finalizer cannot run, while this
   * iterator is still in use.
   */
  private Object m_container;
  
  protected void addReference(Object container) {
    m_container = container;
  }
  
  public void remove() {
    // not supported
  }
  
  public AddressSpace next() {
    long cPtr = packagerEngine.AddressSpaceIter_next(swigCPtr);
    return (cPtr == 0) ? null : new AddressSpace(cPtr, false);
  }
  
  public boolean hasNext() {
    return packagerEngine.AddressSpaceIter_hasNext(swigCPtr);
  }
}
