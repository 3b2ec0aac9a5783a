/*
 * Wraps a handle to a component repository file, extending RepoItem with calls that load, create
 * and fetch its IPComponentDefinition. Every method passes this class's own handle to
 * packagerEngine, while RepoItem holds the upcast one. Returned IPComponentDefinition wrappers are
 * built with ownership false, and are null when packagerEngine returns 0.
 */
package ui.data.coregen;

public class RepoComponentFile extends RepoItem {
  private transient long swigCPtr;

  public RepoComponentFile(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoComponentFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoComponentFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the shared flag here stops RepoItem.delete, called below, from deleting the
        // object again.
        swigCMemOwn = false;
        packagerEngine.delete_RepoComponentFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoComponentFile(RepoItem item) {
    // Creates a new owned object from the item's handle; a null item gives 0.
    this(packagerEngine.new_RepoComponentFile(RepoItem.getCPtr(item)), true);
  }

  public boolean isXmlLoaded() {
    return packagerEngine.RepoComponentFile_isXmlLoaded(swigCPtr);
  }

  public IPComponentDefinition initNewFile(String xmlFilePath) {
    // Starts from an XML path. The overload below starts from an existing IPComponentDefinition
    // handle instead, with 0 for null.
    long cPtr = packagerEngine.RepoComponentFile_initNewFile__SWIG_0(swigCPtr, xmlFilePath);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public IPComponentDefinition initNewFile(IPComponentDefinition pObj) {
    long cPtr = packagerEngine.RepoComponentFile_initNewFile__SWIG_1(swigCPtr, IPComponentDefinition.getCPtr(pObj));
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public IPComponentDefinition getFileObj() {
    long cPtr = packagerEngine.RepoComponentFile_getFileObj(swigCPtr);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public void setXmlFilePath(String xmlFilePath) {
    packagerEngine.RepoComponentFile_setXmlFilePath(swigCPtr, xmlFilePath);
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    packagerEngine.RepoComponentFile_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
  }

  public boolean loadFromXml(boolean verbose, boolean forceReload, boolean showErrorMsg) {
    // The three flags pass through unchanged, and the result is whatever packagerEngine reports.
    return packagerEngine.RepoComponentFile_loadFromXml(swigCPtr, verbose, forceReload, showErrorMsg);
  }

}
