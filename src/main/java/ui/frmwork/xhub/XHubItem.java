/*
 * Read-only handle to a native hub item. It exposes metadata strings, install and refresh flags,
 * the item source, and its categories, search keywords and dependencies. Equality and hashing use
 * the native pointer, so two wrappers around the same native object are equal and hash alike.
 * Collection getters return non-owning wrappers, and delete cannot free the native item: on an
 * owned handle it throws.
 */
package ui.frmwork.xhub;

public class XHubItem {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XHubItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XHubItem obj) {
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
  
  public String toString() {
    // Each toString call makes a native call for the display name.
    return getDisplayName();
  }
  
  /**
   * Identity is the native address: wrappers for the same object are equal, and two wrappers
   * zeroed by delete also compare equal.
   */
  public boolean equals(Object other) {
    boolean eq = false;
    if (other instanceof XHubItem) {
      XHubItem otherWrapper = (XHubItem)other;
      eq = (otherWrapper.swigCPtr == swigCPtr);
    }
    return eq;
  }
  
  public int hashCode() {
    // Keeps the low 26 bits of the pointer; for example 0x12345678 becomes 0x02345678. Equal
    // pointers give equal codes, which keeps hashCode consistent with equals.
    int code = (int)(swigCPtr >> 0);
    code &= ((1<<26)-1);
    return code;
  }
  
  public String getName() {
    return xhubi.XHubItem_getName(swigCPtr);
  }
  
  public String getDisplayName() {
    return xhubi.XHubItem_getDisplayName(swigCPtr);
  }
  
  public String getStoreName() {
    return xhubi.XHubItem_getStoreName(swigCPtr);
  }
  
  public String getDescription() {
    return xhubi.XHubItem_getDescription(swigCPtr);
  }
  
  public String getCompanyDisplayName() {
    return xhubi.XHubItem_getCompanyDisplayName(swigCPtr);
  }
  
  public String getCompany() {
    return xhubi.XHubItem_getCompany(swigCPtr);
  }
  
  public String getAuthor() {
    return xhubi.XHubItem_getAuthor(swigCPtr);
  }
  
  public String getRevision() {
    return xhubi.XHubItem_getRevision(swigCPtr);
  }
  
  public String getCommitId() {
    return xhubi.XHubItem_getCommitId(swigCPtr);
  }
  
  public String getLogo() {
    return xhubi.XHubItem_getLogo(swigCPtr);
  }
  
  public String getWebsite() {
    return xhubi.XHubItem_getWebsite(swigCPtr);
  }
  
  public String getHistory() {
    return xhubi.XHubItem_getHistory(swigCPtr);
  }
  
  public String getRoot() {
    return xhubi.XHubItem_getRoot(swigCPtr);
  }
  
  public String getMetadataFile() {
    return xhubi.XHubItem_getMetadataFile(swigCPtr);
  }
  
  public String getUrl() {
    return xhubi.XHubItem_getUrl(swigCPtr);
  }
  
  public String getLocalRootDir() {
    return xhubi.XHubItem_getLocalRootDir(swigCPtr);
  }
  
  public boolean IsInstalled() {
    return xhubi.XHubItem_IsInstalled(swigCPtr);
  }
  
  public boolean NeedsRefresh() {
    return xhubi.XHubItem_NeedsRefresh(swigCPtr);
  }
  
  public ItemSource getSource() {
    // Native values 0, 1 and 2 map to INSTALL, GIT and UNKNOWN; any other value throws
    // IllegalArgumentException.
    return ItemSource.swigToEnum(xhubi.XHubItem_getSource(swigCPtr));
  }
  
  public StringVector getCategories() {
    // Not owned, so the returned StringVector never frees the item's native storage.
    return new StringVector(xhubi.XHubItem_getCategories(swigCPtr), false);
  }
  
  public StringVector getItemSearchKeywords() {
    return new StringVector(xhubi.XHubItem_getItemSearchKeywords(swigCPtr), false);
  }
  
  public XHubItemDependencyVec getItemDependencies() {
    // Borrowed view of the item's dependency list; the wrapper does not own it.
    return new XHubItemDependencyVec(xhubi.XHubItem_getItemDependencies(swigCPtr), false);
  }
  
}
