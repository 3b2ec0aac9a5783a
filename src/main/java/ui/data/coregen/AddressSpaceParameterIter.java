/*
 * Walks a sequence of AddressSpaceParameter items by handle. hasNext and next call packagerEngine,
 * and next wraps each handle as a non-owning AddressSpaceParameter, or returns null for handle 0.
 */
package ui.data.coregen;

public class AddressSpaceParameterIter implements java.util.Iterator<AddressSpaceParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public AddressSpaceParameterIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AddressSpaceParameterIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clearing swigCMemOwn before the release call, inside a synchronized method, means that
   * repeated calls, including the one from finalize, release the handle at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_AddressSpaceParameterIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  private Object m_container;
  
  protected void addReference(Object container) {
    m_container = container;
  }
  
  public void remove() {
    // not supported
  }
  
  public AddressSpaceParameter next() {
    long cPtr = packagerEngine.AddressSpaceParameterIter_next(swigCPtr);
    return (cPtr == 0) ? null : new AddressSpaceParameter(cPtr, false);
  }
  
  public boolean hasNext() {
    return packagerEngine.AddressSpaceParameterIter_hasNext(swigCPtr);
  }
}
