/*
 * Wraps a handle to a bus definition repository file and forwards each call to packagerEngine with
 * that handle. It extends RepoItem: the base class gets the upcast handle, and this class keeps
 * its own handle for the calls below. delete releases the object through the subclass first, then
 * lets RepoItem zero its handle. initNewFile and getFileObj return BusDefinition wrappers built
 * with ownership false, or null when packagerEngine returns 0.
 */
package ui.data.coregen;

public class RepoBusDefFile extends RepoItem {
  private transient long swigCPtr;

  public RepoBusDefFile(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.RepoBusDefFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusDefFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is inherited and shared, so clearing it before the delete means RepoItem.delete
        // below only zeroes its own handle and never deletes the same object a second time.
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusDefFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public RepoBusDefFile(RepoItem item) {
    // Builds a new owned object from the item's handle; a null item passes 0.
    this(packagerEngine.new_RepoBusDefFile(RepoItem.getCPtr(item)), true);
  }

  public boolean isXmlLoaded() {
    return packagerEngine.RepoBusDefFile_isXmlLoaded(swigCPtr);
  }

  public BusDefinition initNewFile(String xmlFilePath) {
    // The two initNewFile overloads differ only in their input: this one starts from an XML path,
    // the next from an existing BusDefinition handle (0 for null).
    long cPtr = packagerEngine.RepoBusDefFile_initNewFile__SWIG_0(swigCPtr, xmlFilePath);
    return (cPtr == 0) ? null : new BusDefinition(cPtr, false);
  }

  public BusDefinition initNewFile(BusDefinition pObj) {
    long cPtr = packagerEngine.RepoBusDefFile_initNewFile__SWIG_1(swigCPtr, BusDefinition.getCPtr(pObj));
    return (cPtr == 0) ? null : new BusDefinition(cPtr, false);
  }

  public BusDefinition getFileObj() {
    long cPtr = packagerEngine.RepoBusDefFile_getFileObj(swigCPtr);
    return (cPtr == 0) ? null : new BusDefinition(cPtr, false);
  }

  public void setXmlFilePath(String xmlFilePath) {
    packagerEngine.RepoBusDefFile_setXmlFilePath(swigCPtr, xmlFilePath);
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    packagerEngine.RepoBusDefFile_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
  }

  public boolean loadFromXml(boolean verbose, boolean forceReload, boolean showErrorMsg) {
    return packagerEngine.RepoBusDefFile_loadFromXml(swigCPtr, verbose, forceReload, showErrorMsg);
  }

}
