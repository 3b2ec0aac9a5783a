/*
 * Wraps a native vector of item dependencies, held by its address in swigCPtr, so Java code can
 * size, fill, clear and iterate it. Each operation passes that address to a static native call in
 * xhubi. The swigCMemOwn flag decides whether delete frees the native vector or only drops the
 * address. Iteration goes through createIter, which hands this vector to the iterator it builds.
 */
package ui.frmwork.xhub;

public class XHubItemDependencyVec implements Iterable<XHubItemDependency> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XHubItemDependencyVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XHubItemDependencyVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Setting swigCPtr to 0 after the first call turns any later call, including the one from
    // finalize, into a no-op.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_XHubItemDependencyVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<XHubItemDependency> iterator() {
    return createIter();
  }

  public XHubItemDependencyVec() {
    this(xhubi.new_XHubItemDependencyVec(), true);
  }

  public void push_back(XHubItemDependency obj) {
    xhubi.XHubItemDependencyVec_push_back(swigCPtr, XHubItemDependency.getCPtr(obj));
  }

  public int size() {
    return xhubi.XHubItemDependencyVec_size(swigCPtr);
  }

  public void clear() {
    xhubi.XHubItemDependencyVec_clear(swigCPtr);
  }

  public XHubItemDependencyIter createIter() {
    long cPtr = xhubi.XHubItemDependencyVec_createIter(swigCPtr);
    XHubItemDependencyIter ret = null;
    if (cPtr != 0) {
      // The iterator is created without ownership, and a 0 address from the native side gives null
      // instead of an iterator.
      ret = new XHubItemDependencyIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }

}
