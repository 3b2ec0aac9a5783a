/*
 * Adapts a native category iterator to java.util.Iterator. next wraps each native element in a
 * non-owning XHubCategory, or returns null when native code hands back 0. remove does nothing.
 * addReference stores the owning container so it stays reachable as long as this iterator does.
 */
package ui.frmwork.xhub;

@SuppressWarnings("all")
public class XHubCategoryIter implements java.util.Iterator<XHubCategory> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XHubCategoryIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XHubCategoryIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_XHubCategoryIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Holding the container keeps its finalize, which may delete the native vector, from running
   * while this iterator still walks it.
   */
  protected void addReference(Object container) {
    m_container = container;
  }
  
  public void remove() {
    // not supported
  }
  
  public XHubCategory next() {
    long cPtr = xhubi.XHubCategoryIter_next(swigCPtr);
    // Elements are borrowed from the native container, so the wrappers do not own them.
    return (cPtr == 0) ? null : new XHubCategory(cPtr, false);
  }
  
  public boolean hasNext() {
    return xhubi.XHubCategoryIter_hasNext(swigCPtr);
  }
  
  /**
   * Only referenced to keep the container reachable; never read.
   */
  private Object m_container;
}
