/*
 * Wraps a handle to a parameter definition repository file, adding to RepoItem the calls that
 * load, create and fetch its ParameterDefinition. Its own handle drives these calls; RepoItem
 * keeps the upcast one. delete frees the object once here, then RepoItem only zeroes its handle.
 * ParameterDefinition results come back wrapped with ownership false, or null for a 0 handle.
 */
package ui.data.coregen;

public class RepoParamDefFile extends RepoItem {
  private transient long swigCPtr;

  public RepoParamDefFile(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoParamDefFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoParamDefFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Because the flag is shared with RepoItem, clearing it first prevents a second delete in
        // super.delete.
        swigCMemOwn = false;
        packagerEngine.delete_RepoParamDefFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoParamDefFile(RepoItem item) {
    // Makes a new owned object from the item's handle; null gives 0.
    this(packagerEngine.new_RepoParamDefFile(RepoItem.getCPtr(item)), true);
  }

  public boolean isXmlLoaded() {
    return packagerEngine.RepoParamDefFile_isXmlLoaded(swigCPtr);
  }

  public ParameterDefinition initNewFile(String xmlFilePath) {
    // Starts from an XML path; the overload below starts from a ParameterDefinition handle, using
    // 0 for null.
    long cPtr = packagerEngine.RepoParamDefFile_initNewFile__SWIG_0(swigCPtr, xmlFilePath);
    return (cPtr == 0) ? null : new ParameterDefinition(cPtr, false);
  }

  public ParameterDefinition initNewFile(ParameterDefinition pObj) {
    long cPtr = packagerEngine.RepoParamDefFile_initNewFile__SWIG_1(swigCPtr, ParameterDefinition.getCPtr(pObj));
    return (cPtr == 0) ? null : new ParameterDefinition(cPtr, false);
  }

  public ParameterDefinition getFileObj() {
    long cPtr = packagerEngine.RepoParamDefFile_getFileObj(swigCPtr);
    return (cPtr == 0) ? null : new ParameterDefinition(cPtr, false);
  }

  public void setXmlFilePath(String xmlFilePath) {
    packagerEngine.RepoParamDefFile_setXmlFilePath(swigCPtr, xmlFilePath);
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    packagerEngine.RepoParamDefFile_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
  }

  public boolean loadFromXml(boolean verbose, boolean forceReload, boolean showErrorMsg) {
    return packagerEngine.RepoParamDefFile_loadFromXml(swigCPtr, verbose, forceReload, showErrorMsg);
  }

}
