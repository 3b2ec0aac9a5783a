/*
 * Steps through a native sequence of stores by asking the native side, through xhubi, for hasNext
 * and next. Each element comes back as an XHubStore wrapper that does not own its native object. A
 * container passed to addReference is held for as long as the iterator lives.
 */
package ui.frmwork.xhub;

public class XHubXStoreIter implements java.util.Iterator<XHubStore> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Written only by addReference and never read; its one role is to hold a strong reference.
   */
  private java.lang.Object m_container;

  public XHubXStoreIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XHubXStoreIter obj) {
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
        xhubi.delete_XHubXStoreIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // Keeps the owning container reachable while this iterator is alive.
  protected void addReference(java.lang.Object container) {
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  public XHubStore next() {
    long cPtr = xhubi.XHubXStoreIter_next(swigCPtr);
    // A 0 address from the native side comes back as null rather than as an empty wrapper.
    return (cPtr == 0) ? null : new XHubStore(cPtr, false);
  }

  public boolean hasNext() {
    return xhubi.XHubXStoreIter_hasNext(swigCPtr);
  }

}
