/*
 * Java handle to a native vector of categories, usable in for-each loops through iterator. The
 * no-argument constructor creates an owned native vector that delete or finalize frees. push_back
 * passes the element's native pointer, which is 0 for null. createIter returns a non-owning
 * iterator tied back to this vector.
 */
package ui.frmwork.xhub;

public class XHubCategoryVec implements java.lang.Iterable<XHubCategory> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XHubCategoryVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XHubCategoryVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_XHubCategoryVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public java.util.Iterator<XHubCategory> iterator() {
    // Returns whatever createIter produces, including null when native code supplies no iterator.
    return this.createIter();
  }
  
  public XHubCategoryVec() {
    this(xhubi.new_XHubCategoryVec(), true);
  }
  
  public void push_back(XHubCategory obj) {
    xhubi.XHubCategoryVec_push_back(swigCPtr, XHubCategory.getCPtr(obj));
  }
  
  public int size() {
    return xhubi.XHubCategoryVec_size(swigCPtr);
  }
  
  public void clear() {
    xhubi.XHubCategoryVec_clear(swigCPtr);
  }
  
  public XHubCategoryIter createIter() {
    long cPtr = xhubi.XHubCategoryVec_createIter(swigCPtr);
    XHubCategoryIter ret = null;
    // A zero pointer leaves ret null; otherwise the iterator does not own native memory and holds
    // this vector so the vector cannot be collected and deleted mid-iteration.
    if (cPtr != 0) {
      ret = new XHubCategoryIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
  
}
