/*
 * Base wrapper for repository items. It holds a handle and an ownership flag, and its accessors
 * read or write the identifier parts, description, XML directory and file type through
 * packagerEngine. Subclasses pass in an upcast handle and share swigCMemOwn, which delete clears
 * so the object is released at most once per wrapper. delete is synchronized, so finalize and
 * explicit calls cannot both release it.
 */
package ui.data.coregen;

public class RepoItem {
  private transient long swigCPtr;
  /**
   * Protected so subclass delete methods can clear it before they call this delete.
   */
  protected transient boolean swigCMemOwn;

  public RepoItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RepoItem(int fileType) {
    this(packagerEngine.new_RepoItem__SWIG_0(fileType), true);
  }

  public RepoItem(RepoItem obj) {
    // Builds a new owned object from obj's handle; a null obj passes 0.
    this(packagerEngine.new_RepoItem__SWIG_1(RepoItem.getCPtr(obj)), true);
  }

  public boolean equal(RepoItem obj) {
    // Both comparisons hand the two handles to packagerEngine; a null obj is compared as handle 0.
    return packagerEngine.RepoItem_equal(swigCPtr, RepoItem.getCPtr(obj));
  }

  public boolean notEqual(RepoItem obj) {
    return packagerEngine.RepoItem_notEqual(swigCPtr, RepoItem.getCPtr(obj));
  }

  public VersionedIdentifier getVLNV() {
    // Unlike the getFileObj methods in subclasses, this always returns a new wrapper, never null,
    // built with ownership false.
    return new VersionedIdentifier(packagerEngine.RepoItem_getVLNV(swigCPtr), false);
  }

  public String getXmlDirPath() {
    return packagerEngine.RepoItem_getXmlDirPath(swigCPtr);
  }

  public String getName() {
    return packagerEngine.RepoItem_getName(swigCPtr);
  }

  public String getVendor() {
    return packagerEngine.RepoItem_getVendor(swigCPtr);
  }

  public String getLibrary() {
    return packagerEngine.RepoItem_getLibrary(swigCPtr);
  }

  public String getVersion() {
    return packagerEngine.RepoItem_getVersion(swigCPtr);
  }

  public String getDescription() {
    return packagerEngine.RepoItem_getDescription(swigCPtr);
  }

  public int getFileType() {
    return packagerEngine.RepoItem_getFileType(swigCPtr);
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    packagerEngine.RepoItem_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
  }

  public void setDescription(String val) {
    packagerEngine.RepoItem_setDescription(swigCPtr, val);
  }

}
