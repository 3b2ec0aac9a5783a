/*
 * Exposes a native store record: its names, addresses, branch, directories, type, description and
 * support address, along with its item and category lists. Each getter and setter passes swigCPtr
 * to the matching xhubi call, so values are read from native memory on every call and are not
 * cached in Java. The lists come back as new vector wrappers that do not own the native data.
 */
package ui.frmwork.xhub;

public class XHubStore {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XHubStore(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XHubStore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * There is no finalize here. When the ownership flag is set, the flag is cleared and an
   * UnsupportedOperationException is thrown before swigCPtr is set to 0, so only a second call
   * clears the address.
   */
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
    return xhubi.XHubStore_getName(swigCPtr);
  }

  public String getDisplayName() {
    return xhubi.XHubStore_getDisplayName(swigCPtr);
  }

  public String getUrl() {
    return xhubi.XHubStore_getUrl(swigCPtr);
  }

  public String getRoot() {
    return xhubi.XHubStore_getRoot(swigCPtr);
  }

  public String getBranch() {
    return xhubi.XHubStore_getBranch(swigCPtr);
  }

  public String getMetadataFile() {
    return xhubi.XHubStore_getMetadataFile(swigCPtr);
  }

  public String getLocalRootDir() {
    return xhubi.XHubStore_getLocalRootDir(swigCPtr);
  }

  public String getItemRootDir() {
    return xhubi.XHubStore_getItemRootDir(swigCPtr);
  }

  public String getDescription() {
    return xhubi.XHubStore_getDescription(swigCPtr);
  }

  public String getStoreType() {
    return xhubi.XHubStore_getStoreType(swigCPtr);
  }

  public boolean isUserRepository() {
    return xhubi.XHubStore_isUserRepository(swigCPtr);
  }

  public String getSupportUrl() {
    return xhubi.XHubStore_getSupportUrl(swigCPtr);
  }

  public void setUrl(String _url) {
    xhubi.XHubStore_setUrl(swigCPtr, _url);
  }

  public void setBranch(String _branch) {
    xhubi.XHubStore_setBranch(swigCPtr, _branch);
  }

  public void setDisplayName(String _displayName) {
    xhubi.XHubStore_setDisplayName(swigCPtr, _displayName);
  }

  public void setDescription(String _description) {
    xhubi.XHubStore_setDescription(swigCPtr, _description);
  }

  public XHubItemVec getItems() {
    // Each call builds a new non-owning wrapper, so deleting it never frees the store's native
    // item list.
    return new XHubItemVec(xhubi.XHubStore_getItems(swigCPtr), false);
  }

  public XHubCategoryVec getCategories() {
    return new XHubCategoryVec(xhubi.XHubStore_getCategories(swigCPtr), false);
  }

}
