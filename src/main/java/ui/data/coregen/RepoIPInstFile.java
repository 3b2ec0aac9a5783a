/*
 * Wraps a handle to an IP instance repository file, extending RepoItem with calls that load,
 * create and fetch its IPDesign. This class keeps its own handle for these calls and gives
 * RepoItem the upcast one. delete releases the object once through the subclass, then RepoItem
 * zeroes its copy. IPDesign results are wrapped with ownership false, or null for a 0 handle.
 */
package ui.data.coregen;

public class RepoIPInstFile extends RepoItem {
  private transient long swigCPtr;

  public RepoIPInstFile(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoIPInstFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoIPInstFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Setting the shared flag to false first keeps RepoItem.delete from deleting the same
        // object again.
        swigCMemOwn = false;
        packagerEngine.delete_RepoIPInstFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoIPInstFile(RepoItem item) {
    // A null item passes handle 0; the new object is owned by this wrapper.
    this(packagerEngine.new_RepoIPInstFile(RepoItem.getCPtr(item)), true);
  }

  public boolean isXmlLoaded() {
    return packagerEngine.RepoIPInstFile_isXmlLoaded(swigCPtr);
  }

  public IPDesign initNewFile(String xmlFilePath) {
    // Takes an XML path; the overload below takes an IPDesign handle, with 0 for null.
    long cPtr = packagerEngine.RepoIPInstFile_initNewFile__SWIG_0(swigCPtr, xmlFilePath);
    return (cPtr == 0) ? null : new IPDesign(cPtr, false);
  }

  public IPDesign initNewFile(IPDesign pObj) {
    long cPtr = packagerEngine.RepoIPInstFile_initNewFile__SWIG_1(swigCPtr, IPDesign.getCPtr(pObj));
    return (cPtr == 0) ? null : new IPDesign(cPtr, false);
  }

  public IPDesign getFileObj() {
    long cPtr = packagerEngine.RepoIPInstFile_getFileObj(swigCPtr);
    return (cPtr == 0) ? null : new IPDesign(cPtr, false);
  }

  public void setXmlFilePath(String xmlFilePath) {
    packagerEngine.RepoIPInstFile_setXmlFilePath(swigCPtr, xmlFilePath);
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    packagerEngine.RepoIPInstFile_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
  }

  public boolean loadFromXml(boolean verbose, boolean forceReload, boolean showErrorMsg) {
    return packagerEngine.RepoIPInstFile_loadFromXml(swigCPtr, verbose, forceReload, showErrorMsg);
  }

}
