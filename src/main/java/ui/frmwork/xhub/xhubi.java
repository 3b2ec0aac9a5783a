/*
 * Declares the native functions behind the wrapper classes and loads the library that implements
 * them when the class is first initialized. Native objects cross the boundary as long addresses,
 * with 0 standing for null, while strings and primitives cross as themselves. The functions fall
 * into groups for each native type: create and delete, container operations, iterator steps, field
 * accessors and the static hub operations. The wrapper classes keep the addresses and use their
 * ownership flags to decide whether a matching delete function is ever called.
 */
package ui.frmwork.xhub;

public class xhubi {
  static{
    // Loading runs once, during class initialization, which happens before any native method below
    // can run.
    try {
        System.loadLibrary("xv_xhub");
    }
    catch (UnsatisfiedLinkError e) {
      // The failure is only printed and not rethrown, so class initialization still completes. A
      // later call to any native method here then throws UnsatisfiedLinkError because no
      // implementation is linked.
      System.err.println("\nNative code library failed to load. \n" + e);
    }
  }

  /**
   * For the string vector, new_ returns a fresh native address and delete_ frees it. push_back and
   * the iterator's next carry Java strings directly instead of element addresses.
   */
  public final static native long new_StringVector();
  public final static native void delete_StringVector(long jarg1);
  public final static native void StringVector_push_back(long jarg1, String jarg2);
  public final static native int StringVector_size(long jarg1);
  public final static native void StringVector_clear(long jarg1);
  /**
   * createIter returns the address of a separate native iterator, which has its own delete
   * function.
   */
  public final static native long StringVector_createIter(long jarg1);
  public final static native String StringVectorIter_next(long jarg1);
  public final static native boolean StringVectorIter_hasNext(long jarg1);
  public final static native void delete_StringVectorIter(long jarg1);
  /**
   * For the item vector, push_back takes the element's address as its second argument. The
   * iterator's next returns an element address or 0, and XHubItemIter turns 0 into null.
   */
  public final static native long new_XHubItemVec();
  public final static native void delete_XHubItemVec(long jarg1);
  public final static native void XHubItemVec_push_back(long jarg1, long jarg2);
  public final static native int XHubItemVec_size(long jarg1);
  public final static native void XHubItemVec_clear(long jarg1);
  public final static native long XHubItemVec_createIter(long jarg1);
  public final static native long XHubItemIter_next(long jarg1);
  public final static native boolean XHubItemIter_hasNext(long jarg1);
  public final static native void delete_XHubItemIter(long jarg1);
  /**
   * The store vector group, used by XHubXStoreVec and XHubXStoreIter, follows the same address
   * conventions as the item vector.
   */
  public final static native long new_XHubXStoreVec();
  public final static native void delete_XHubXStoreVec(long jarg1);
  public final static native void XHubXStoreVec_push_back(long jarg1, long jarg2);
  public final static native int XHubXStoreVec_size(long jarg1);
  public final static native void XHubXStoreVec_clear(long jarg1);
  public final static native long XHubXStoreVec_createIter(long jarg1);
  public final static native long XHubXStoreIter_next(long jarg1);
  public final static native boolean XHubXStoreIter_hasNext(long jarg1);
  public final static native void delete_XHubXStoreIter(long jarg1);
  /**
   * The category vector group has the same six container functions and three iterator functions as
   * the item vector.
   */
  public final static native long new_XHubCategoryVec();
  public final static native void delete_XHubCategoryVec(long jarg1);
  public final static native void XHubCategoryVec_push_back(long jarg1, long jarg2);
  public final static native int XHubCategoryVec_size(long jarg1);
  public final static native void XHubCategoryVec_clear(long jarg1);
  public final static native long XHubCategoryVec_createIter(long jarg1);
  public final static native long XHubCategoryIter_next(long jarg1);
  public final static native boolean XHubCategoryIter_hasNext(long jarg1);
  public final static native void delete_XHubCategoryIter(long jarg1);
  /**
   * The dependency vector group is called by XHubItemDependencyVec, and its iterator functions
   * serve the iterator that class creates.
   */
  public final static native long new_XHubItemDependencyVec();
  public final static native void delete_XHubItemDependencyVec(long jarg1);
  public final static native void XHubItemDependencyVec_push_back(long jarg1, long jarg2);
  public final static native int XHubItemDependencyVec_size(long jarg1);
  public final static native void XHubItemDependencyVec_clear(long jarg1);
  public final static native long XHubItemDependencyVec_createIter(long jarg1);
  public final static native long XHubItemDependencyIter_next(long jarg1);
  public final static native boolean XHubItemDependencyIter_hasNext(long jarg1);
  public final static native void delete_XHubItemDependencyIter(long jarg1);
  /**
   * The exception record has two constructors: the first takes no arguments and the second takes a
   * string and two ints. The set_ and get_ pairs that follow read and write the message, code and
   * context fields one at a time.
   */
  public final static native long new_XHubException__SWIG_0();
  public final static native long new_XHubException__SWIG_1(String jarg1, int jarg2, int jarg3);
  public final static native void set_XHubException_error_msg(long jarg1, String jarg2);
  public final static native String get_XHubException_error_msg(long jarg1);
  public final static native void set_XHubException_error_code(long jarg1, int jarg2);
  public final static native int get_XHubException_error_code(long jarg1);
  public final static native void set_XHubException_error_context(long jarg1, int jarg2);
  public final static native int get_XHubException_error_context(long jarg1);
  /**
   * These static hub operations sit behind XHubSwigIntf, and their store, item, status and
   * exception arguments are addresses; the Java side checks the results of getStore and getItems
   * for 0.
   */
  public final static native long XHubSwigIntf_getStore(String jarg1);
  public final static native long XHubSwigIntf_getStores();
  public final static native long XHubSwigIntf_getItems(String jarg1);
  /**
   * For install, update, uninstall, refreshCatalog and hasUpdate, the arguments come in this
   * order: item or store, then status, then exception.
   */
  public final static native boolean XHubSwigIntf_install(long jarg1, long jarg2, long jarg3);
  public final static native boolean XHubSwigIntf_update(long jarg1, long jarg2, long jarg3);
  public final static native boolean XHubSwigIntf_uninstall(long jarg1, long jarg2, long jarg3);
  public final static native boolean XHubSwigIntf_refreshCatalog(long jarg1, long jarg2, long jarg3);
  public final static native boolean XHubSwigIntf_setXStoreLocalRootDir(long jarg1, String jarg2, long jarg3);
  public final static native boolean XHubSwigIntf_hasUpdate(long jarg1, long jarg2, long jarg3);
  public final static native void XHubSwigIntf_setHttpProxy(String jarg1);
  public final static native String XHubSwigIntf_getHttpProxy();
  public final static native boolean XHubSwigIntf_isInstalled(long jarg1);
  public final static native int XHubSwigIntf_getLastRefreshTime(long jarg1);
  public final static native boolean XHubSwigIntf_isRefreshed(long jarg1);
  public final static native boolean XHubSwigIntf_canAccessRepo(long jarg1);
  public final static native String XHubSwigIntf_getXStoresPath();
  public final static native boolean XHubSwigIntf_setXStoresPath(String jarg1);
  /**
   * The store getters read from the store at jarg1 and return Java strings or booleans, and the
   * setters take the new string as jarg2.
   */
  public final static native String XHubStore_getName(long jarg1);
  public final static native String XHubStore_getDisplayName(long jarg1);
  public final static native String XHubStore_getUrl(long jarg1);
  public final static native String XHubStore_getRoot(long jarg1);
  public final static native String XHubStore_getBranch(long jarg1);
  public final static native String XHubStore_getMetadataFile(long jarg1);
  public final static native String XHubStore_getLocalRootDir(long jarg1);
  public final static native String XHubStore_getItemRootDir(long jarg1);
  public final static native String XHubStore_getDescription(long jarg1);
  public final static native String XHubStore_getStoreType(long jarg1);
  public final static native boolean XHubStore_isUserRepository(long jarg1);
  public final static native String XHubStore_getSupportUrl(long jarg1);
  public final static native void XHubStore_setUrl(long jarg1, String jarg2);
  public final static native void XHubStore_setBranch(long jarg1, String jarg2);
  public final static native void XHubStore_setDisplayName(long jarg1, String jarg2);
  public final static native void XHubStore_setDescription(long jarg1, String jarg2);
  /**
   * Both of these return the address of a native vector, which XHubStore wraps without taking
   * ownership.
   */
  public final static native long XHubStore_getItems(long jarg1);
  public final static native long XHubStore_getCategories(long jarg1);
  /**
   * These are the category accessors; getSubCategories returns a container address rather than a
   * string.
   */
  public final static native String XHubCategory_getName(long jarg1);
  public final static native String XHubCategory_getDisplayName(long jarg1);
  public final static native String XHubCategory_getDescription(long jarg1);
  public final static native long XHubCategory_getSubCategories(long jarg1);
  /**
   * The item accessors take the item address. Most return strings, while IsInstalled and
   * NeedsRefresh return booleans and getSource returns an int.
   */
  public final static native String XHubItem_getName(long jarg1);
  public final static native String XHubItem_getDisplayName(long jarg1);
  public final static native String XHubItem_getStoreName(long jarg1);
  public final static native String XHubItem_getDescription(long jarg1);
  public final static native String XHubItem_getCompanyDisplayName(long jarg1);
  public final static native String XHubItem_getCompany(long jarg1);
  public final static native String XHubItem_getAuthor(long jarg1);
  public final static native String XHubItem_getRevision(long jarg1);
  public final static native String XHubItem_getCommitId(long jarg1);
  public final static native String XHubItem_getLogo(long jarg1);
  public final static native String XHubItem_getWebsite(long jarg1);
  public final static native String XHubItem_getHistory(long jarg1);
  public final static native String XHubItem_getRoot(long jarg1);
  public final static native String XHubItem_getMetadataFile(long jarg1);
  public final static native String XHubItem_getUrl(long jarg1);
  public final static native String XHubItem_getLocalRootDir(long jarg1);
  public final static native boolean XHubItem_IsInstalled(long jarg1);
  public final static native boolean XHubItem_NeedsRefresh(long jarg1);
  public final static native int XHubItem_getSource(long jarg1);
  /**
   * These three return addresses of native containers, which must be wrapped before use.
   */
  public final static native long XHubItem_getCategories(long jarg1);
  public final static native long XHubItem_getItemSearchKeywords(long jarg1);
  public final static native long XHubItem_getItemDependencies(long jarg1);
  /**
   * The dependency accessors return four strings plus the boolean from isOptional.
   */
  public final static native String XHubItemDependency_getStore(long jarg1);
  public final static native String XHubItemDependency_getItem(long jarg1);
  public final static native String XHubItemDependency_getRevision(long jarg1);
  public final static native String XHubItemDependency_getCompany(long jarg1);
  public final static native boolean XHubItemDependency_isOptional(long jarg1);
  /**
   * new_TaskStatus takes a string and returns an address that delete_TaskStatus frees. The
   * remaining functions read or change the status record's determinate flag, state, messages,
   * percent complete and cancellation.
   */
  public final static native long new_TaskStatus(String jarg1);
  public final static native void delete_TaskStatus(long jarg1);
  public final static native void TaskStatus_setDeterminate(long jarg1, boolean jarg2);
  public final static native boolean TaskStatus_isDeterminate(long jarg1);
  public final static native void TaskStatus_setState(long jarg1, int jarg2);
  public final static native int TaskStatus_getState(long jarg1);
  public final static native void TaskStatus_changeStatus(long jarg1, String jarg2);
  /**
   * Both message getters take a string argument in addition to the address, and both return a
   * string.
   */
  public final static native String TaskStatus_getStatusMessage(long jarg1, String jarg2);
  public final static native void TaskStatus_changeAbbrevStatus(long jarg1, String jarg2);
  public final static native String TaskStatus_getAbbrevStatusMessage(long jarg1, String jarg2);
  public final static native void TaskStatus_changePercentComplete(long jarg1, double jarg2);
  public final static native double TaskStatus_getPercentComplete(long jarg1);
  public final static native void TaskStatus_cancel(long jarg1);
  public final static native boolean TaskStatus_isCanceled(long jarg1);
  public final static native boolean TaskStatus_canCancel(long jarg1);
}
