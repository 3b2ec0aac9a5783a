/*
 * Each method forwards this object's handle to packagerEngine. initNewFile and getFileObj wrap the
 * returned AbstractionDefinition handle without taking ownership and return null for 0.
 * loadFromXml passes its three flags straight through and returns the engine's boolean result.
 * delete frees this level, then RepoItem's.
 */
package ui.data.coregen;

/**
 * Repository item backed by an abstraction definition XML file.
 */
public class RepoBusAbsFile extends RepoItem {
  /**
   * Handle for this class's view, kept apart from the upcast handle the RepoItem base holds.
   */
  private transient long swigCPtr;

  public RepoBusAbsFile(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoBusAbsFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusAbsFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusAbsFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoBusAbsFile(RepoItem item) {
    // Builds a new owned engine object from the item's handle; a null item is passed as 0.
    this(packagerEngine.new_RepoBusAbsFile(RepoItem.getCPtr(item)), true);
  }

  public boolean isXmlLoaded() {
    return packagerEngine.RepoBusAbsFile_isXmlLoaded(swigCPtr);
  }

  public AbstractionDefinition initNewFile(String xmlFilePath) {
    long cPtr = packagerEngine.RepoBusAbsFile_initNewFile__SWIG_0(swigCPtr, xmlFilePath);
    // The returned definition is not owned by its wrapper, so deleting the wrapper leaves the
    // engine object in place; 0 gives null.
    return (cPtr == 0) ? null : new AbstractionDefinition(cPtr, false);
  }

  public AbstractionDefinition initNewFile(AbstractionDefinition pObj) {
    // A null pObj is passed as handle 0.
    long cPtr = packagerEngine.RepoBusAbsFile_initNewFile__SWIG_1(swigCPtr, AbstractionDefinition.getCPtr(pObj));
    return (cPtr == 0) ? null : new AbstractionDefinition(cPtr, false);
  }

  public AbstractionDefinition getFileObj() {
    long cPtr = packagerEngine.RepoBusAbsFile_getFileObj(swigCPtr);
    return (cPtr == 0) ? null : new AbstractionDefinition(cPtr, false);
  }

  public void setXmlFilePath(String xmlFilePath) {
    packagerEngine.RepoBusAbsFile_setXmlFilePath(swigCPtr, xmlFilePath);
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    packagerEngine.RepoBusAbsFile_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
  }

  public boolean loadFromXml(boolean verbose, boolean forceReload, boolean showErrorMsg) {
    // The flags go through in the order verbose, forceReload, showErrorMsg, and their effect is
    // decided on the engine side.
    return packagerEngine.RepoBusAbsFile_loadFromXml(swigCPtr, verbose, forceReload, showErrorMsg);
  }

}
