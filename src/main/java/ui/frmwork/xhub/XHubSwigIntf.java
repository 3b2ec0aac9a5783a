/*
 * Collects static entry points for stores and items: looking up and listing stores, installing,
 * updating and uninstalling items, refreshing catalogs, and reading or setting the proxy and the
 * stores path. Each method turns its wrapper arguments into native addresses with getCPtr and
 * calls the matching xhubi function. Any wrapper it returns does not own its native object.
 * Operations that can fail take a TaskStatus and an XHubException by address and report success as
 * a boolean.
 */
package ui.frmwork.xhub;

public class XHubSwigIntf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XHubSwigIntf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XHubSwigIntf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When the ownership flag is set, delete clears it and throws before setting swigCPtr to 0, in
   * the same way as XHubStore.delete.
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

  public static XHubStore getStore(String store_name) {
    long cPtr = xhubi.XHubSwigIntf_getStore(store_name);
    // A 0 address from the native lookup becomes null, so callers get null and never a wrapper
    // around address 0.
    return (cPtr == 0) ? null : new XHubStore(cPtr, false);
  }

  public static XHubXStoreVec getStores() {
    // There is no 0 check here, so a 0 address still produces a wrapper, and that wrapper's
    // swigCPtr is 0.
    return new XHubXStoreVec(xhubi.XHubSwigIntf_getStores(), false);
  }

  public static XHubItemIter getItems(String _store) {
    long cPtr = xhubi.XHubSwigIntf_getItems(_store);
    return (cPtr == 0) ? null : new XHubItemIter(cPtr, false);
  }

  public static boolean install(XHubItem _pitem, TaskStatus pGUIStatus, XHubException ex) {
    // A null argument goes across as address 0 because getCPtr maps null to 0, and the exception
    // object is passed by address instead of being thrown in Java.
    return xhubi.XHubSwigIntf_install(XHubItem.getCPtr(_pitem), TaskStatus.getCPtr(pGUIStatus), XHubException.getCPtr(ex));
  }

  public static boolean update(XHubItem _pitem, TaskStatus pGUIStatus, XHubException ex) {
    return xhubi.XHubSwigIntf_update(XHubItem.getCPtr(_pitem), TaskStatus.getCPtr(pGUIStatus), XHubException.getCPtr(ex));
  }

  public static boolean uninstall(XHubItem _pitem, TaskStatus pGUIStatus, XHubException ex) {
    return xhubi.XHubSwigIntf_uninstall(XHubItem.getCPtr(_pitem), TaskStatus.getCPtr(pGUIStatus), XHubException.getCPtr(ex));
  }

  public static boolean refreshCatalog(XHubStore _pstore, TaskStatus pGUIStatus, XHubException ex) {
    return xhubi.XHubSwigIntf_refreshCatalog(XHubStore.getCPtr(_pstore), TaskStatus.getCPtr(pGUIStatus), XHubException.getCPtr(ex));
  }

  public static boolean setXStoreLocalRootDir(XHubStore pStore, String localRootDir, XHubException ex) {
    return xhubi.XHubSwigIntf_setXStoreLocalRootDir(XHubStore.getCPtr(pStore), localRootDir, XHubException.getCPtr(ex));
  }

  public static boolean hasUpdate(XHubStore p_store, TaskStatus pGUIStatus, XHubException ex) {
    return xhubi.XHubSwigIntf_hasUpdate(XHubStore.getCPtr(p_store), TaskStatus.getCPtr(pGUIStatus), XHubException.getCPtr(ex));
  }

  public static void setHttpProxy(String httpProxy) {
    xhubi.XHubSwigIntf_setHttpProxy(httpProxy);
  }

  public static String getHttpProxy() {
    return xhubi.XHubSwigIntf_getHttpProxy();
  }

  public static boolean isInstalled(XHubStore p_store) {
    return xhubi.XHubSwigIntf_isInstalled(XHubStore.getCPtr(p_store));
  }

  public static int getLastRefreshTime(XHubStore pStore) {
    return xhubi.XHubSwigIntf_getLastRefreshTime(XHubStore.getCPtr(pStore));
  }

  public static boolean isRefreshed(XHubStore pStore) {
    return xhubi.XHubSwigIntf_isRefreshed(XHubStore.getCPtr(pStore));
  }

  public static boolean canAccessRepo(XHubStore p_store) {
    return xhubi.XHubSwigIntf_canAccessRepo(XHubStore.getCPtr(p_store));
  }

  public static String getXStoresPath() {
    return xhubi.XHubSwigIntf_getXStoresPath();
  }

  public static boolean setXStoresPath(String storePath) {
    return xhubi.XHubSwigIntf_setXStoresPath(storePath);
  }

}
