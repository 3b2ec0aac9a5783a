/*
 * Wraps a native vector of stores, held by its address in swigCPtr, and forwards size, push_back,
 * clear and iteration to static native calls in xhubi. The swigCMemOwn flag decides whether
 * delete, called directly or from finalize, frees the native vector. Iterators from createIter are
 * given this vector so it stays reachable while they run.
 */
package ui.frmwork.xhub;

public class XHubXStoreVec implements Iterable<XHubStore> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XHubXStoreVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XHubXStoreVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees the native vector, such as one from the no-argument
      // constructor; XHubSwigIntf.getStores passes false, so its wrappers only drop the address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_XHubXStoreVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<XHubStore> iterator() {
    return createIter();
  }

  public XHubXStoreVec() {
    this(xhubi.new_XHubXStoreVec(), true);
  }

  public void push_back(XHubStore obj) {
    xhubi.XHubXStoreVec_push_back(swigCPtr, XHubStore.getCPtr(obj));
  }

  public int size() {
    return xhubi.XHubXStoreVec_size(swigCPtr);
  }

  public void clear() {
    xhubi.XHubXStoreVec_clear(swigCPtr);
  }

  public XHubXStoreIter createIter() {
    long cPtr = xhubi.XHubXStoreVec_createIter(swigCPtr);
    XHubXStoreIter ret = null;
    // The iterator is created without ownership, and a 0 address from the native side gives null
    // instead of an iterator.
    if (cPtr != 0) {
      ret = new XHubXStoreIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }

}
