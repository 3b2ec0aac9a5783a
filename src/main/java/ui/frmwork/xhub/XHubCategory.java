/*
 * Read-only handle to a native category exposing its name, display name, description and
 * sub-categories. There is no finalize, and delete cannot free the native object: on an owned
 * handle it throws UnsupportedOperationException, while on a non-owned one it only zeroes the
 * pointer. Sub-categories come back as a non-owning vector wrapper.
 */
package ui.frmwork.xhub;

public class XHubCategory {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XHubCategory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XHubCategory obj) {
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
  
  public String getName() {
    return xhubi.XHubCategory_getName(swigCPtr);
  }
  
  public String getDisplayName() {
    return xhubi.XHubCategory_getDisplayName(swigCPtr);
  }
  
  public String getDescription() {
    return xhubi.XHubCategory_getDescription(swigCPtr);
  }
  
  public XHubCategoryVec getSubCategories() {
    // Ownership false means deleting or collecting the returned vector never frees the native
    // storage.
    return new XHubCategoryVec(xhubi.XHubCategory_getSubCategories(swigCPtr), false);
  }
  
}
