/*
 * Wraps a native vector of items, held by its address in swigCPtr, and forwards size, push_back,
 * clear and iteration to static native calls in xhubi. The swigCMemOwn flag decides whether
 * delete, called directly or from finalize, frees the native vector. Iterators from createIter are
 * given this vector so it stays reachable while they run.
 */
package ui.frmwork.xhub;

public class XHubItemVec implements Iterable<XHubItem> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XHubItemVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XHubItemVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees the native vector, such as one from the no-argument
      // constructor; XHubStore.getItems passes false, so its wrappers only drop the address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_XHubItemVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<XHubItem> iterator() {
    return createIter();
  }

  public XHubItemVec() {
    this(xhubi.new_XHubItemVec(), true);
  }

  public void push_back(XHubItem obj) {
    // A null item is passed as address 0, because getCPtr maps null to 0.
    xhubi.XHubItemVec_push_back(swigCPtr, XHubItem.getCPtr(obj));
  }

  public int size() {
    return xhubi.XHubItemVec_size(swigCPtr);
  }

  public void clear() {
    xhubi.XHubItemVec_clear(swigCPtr);
  }

  public XHubItemIter createIter() {
    long cPtr = xhubi.XHubItemVec_createIter(swigCPtr);
    XHubItemIter ret = null;
    if (cPtr != 0) {
      ret = new XHubItemIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }

}
