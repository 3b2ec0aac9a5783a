/*
 * Adapts a native dependency iterator to java.util.Iterator. next wraps each native element in a
 * non-owning XHubItemDependency, or returns null for a zero pointer. remove does nothing.
 * addReference stores the container it is given, keeping that object reachable for as long as the
 * iterator is.
 */
package ui.frmwork.xhub;

@SuppressWarnings("all")
public class XHubItemDependencyIter implements java.util.Iterator<XHubItemDependency> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XHubItemDependencyIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XHubItemDependencyIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Freed only when this wrapper owns the native iterator; the pointer is zeroed so finalize
        // later skips it.
        xhubi.delete_XHubItemDependencyIter(swigCPtr);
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
  
  public XHubItemDependency next() {
    long cPtr = xhubi.XHubItemDependencyIter_next(swigCPtr);
    // Dependencies are borrowed from the native list, so these wrappers never free them.
    return (cPtr == 0) ? null : new XHubItemDependency(cPtr, false);
  }
  
  public boolean hasNext() {
    return xhubi.XHubItemDependencyIter_hasNext(swigCPtr);
  }
  
  /**
   * Held only to keep the container reachable; it is never read.
   */
  private Object m_container;
}
