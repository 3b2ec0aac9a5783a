/*
 * Read-only handle describing one dependency: its store, item, revision, company and whether it is
 * optional. Each getter passes swigCPtr to the matching native function. There is no finalize, and
 * delete cannot free the native object: on an owned handle it throws
 * UnsupportedOperationException, while on a non-owned handle it only zeroes the pointer.
 */
package ui.frmwork.xhub;

public class XHubItemDependency {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XHubItemDependency(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XHubItemDependency obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public String getStore() {
    return xhubi.XHubItemDependency_getStore(swigCPtr);
  }
  
  public String getItem() {
    return xhubi.XHubItemDependency_getItem(swigCPtr);
  }
  
  public String getRevision() {
    return xhubi.XHubItemDependency_getRevision(swigCPtr);
  }
  
  public String getCompany() {
    return xhubi.XHubItemDependency_getCompany(swigCPtr);
  }
  
  public boolean isOptional() {
    return xhubi.XHubItemDependency_isOptional(swigCPtr);
  }
  
}
