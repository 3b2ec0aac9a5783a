/*
 * Represents a top-level file-backed object identified by vendor, library, name and version, and
 * forwards reads, writes and checks to packagerEngine on a long handle. The fields can be set one
 * at a time or together as a VersionedIdentifier. read loads from a named file, or through one
 * overload that takes no name, or from a zip archive. write stores the object, and getDirty,
 * checkContent and checkIntegrity report its state. delete() frees the object only for owning
 * wrappers and then hands on to BaseObject.
 */
package ui.data.coregen;

import ui.frmwork.message.MsgMgrHandle;

public class TopFileObject extends BaseObject {
  private transient long swigCPtr;

  public TopFileObject(long cPtr, boolean cMemoryOwn) {
    // BaseObject receives an upcast handle, and the TopFileObject handle stays in swigCPtr.
    super(packagerEngine.TopFileObject_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(TopFileObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Clearing the flag and zeroing the handle together stop a repeated delete(), or finalize
        // after an explicit delete(), from freeing the object twice.
        packagerEngine.delete_TopFileObject(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public TopFileObject assign(TopFileObject obj) {
    // The result does not own its handle, so discarding it frees nothing.
    return new TopFileObject(packagerEngine.TopFileObject_assign(swigCPtr, getCPtr(obj)), false);
  }

  public VersionedIdentifier getVLNV() {
    // No zero check is made here, so the result is never null and is always non-owning.
    return new VersionedIdentifier(packagerEngine.TopFileObject_getVLNV(swigCPtr), false);
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    // Only the identifier's handle is passed on, and it is 0 when vlnv is null.
    packagerEngine.TopFileObject_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
  }

  public String getVendor() {
    return packagerEngine.TopFileObject_getVendor(swigCPtr);
  }

  public void setVendor(String val) {
    packagerEngine.TopFileObject_setVendor(swigCPtr, val);
  }

  public String getLibrary() {
    return packagerEngine.TopFileObject_getLibrary(swigCPtr);
  }

  public void setLibrary(String val) {
    packagerEngine.TopFileObject_setLibrary(swigCPtr, val);
  }

  public String getName() {
    return packagerEngine.TopFileObject_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.TopFileObject_setName(swigCPtr, val);
  }

  public String getVersion() {
    return packagerEngine.TopFileObject_getVersion(swigCPtr);
  }

  public void setVersion(String val) {
    packagerEngine.TopFileObject_setVersion(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.TopFileObject_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.TopFileObject_setDescription(swigCPtr, val);
  }

  public String getXmlDirName() {
    return packagerEngine.TopFileObject_getXmlDirName(swigCPtr);
  }

  public String getXmlFileName() {
    return packagerEngine.TopFileObject_getXmlFileName(swigCPtr);
  }

  public String getTclIdName() {
    return packagerEngine.TopFileObject_getTclIdName(swigCPtr);
  }

  public boolean read(String fileName, boolean showErrorMsg, boolean makeErrorWarning, boolean sendEvents) {
    // This is the fullest read form; the shorter overloads drop flags from the right and leave
    // those to the engine.
    return packagerEngine.TopFileObject_read__SWIG_0(swigCPtr, fileName, showErrorMsg, makeErrorWarning, sendEvents);
  }

  public boolean read(String fileName, boolean showErrorMsg, boolean makeErrorWarning) {
    return packagerEngine.TopFileObject_read__SWIG_1(swigCPtr, fileName, showErrorMsg, makeErrorWarning);
  }

  public boolean read(String fileName, boolean showErrorMsg) {
    return packagerEngine.TopFileObject_read__SWIG_2(swigCPtr, fileName, showErrorMsg);
  }

  public boolean read(String fileName) {
    return packagerEngine.TopFileObject_read__SWIG_3(swigCPtr, fileName);
  }

  public boolean read(boolean showErrorMsg, boolean makeErrorWarning, boolean sendEvents) {
    // This is the only read that takes no file name, and it keeps all three flags.
    return packagerEngine.TopFileObject_read__SWIG_4(swigCPtr, showErrorMsg, makeErrorWarning, sendEvents);
  }

  public boolean readFromZipFile(String zipFileName, String relFile) {
    // Takes an archive path and a relative file path in place of a plain file name.
    return packagerEngine.TopFileObject_readFromZipFile(swigCPtr, zipFileName, relFile);
  }

  public boolean write() {
    return packagerEngine.TopFileObject_write__SWIG_0(swigCPtr);
  }

  public boolean write(boolean showErrorMsg) {
    return packagerEngine.TopFileObject_write__SWIG_1(swigCPtr, showErrorMsg);
  }

  public boolean write(boolean showErrorMsg, boolean autoCorrect, boolean autoUpdate) {
    // The autoCorrect and autoUpdate flags exist only in this overload.
    return packagerEngine.TopFileObject_write__SWIG_2(swigCPtr, showErrorMsg, autoCorrect, autoUpdate);
  }

  public void checkContent(ContentData p_contentData) {
    // A null p_contentData is passed on as handle 0.
    packagerEngine.TopFileObject_checkContent(swigCPtr, ContentData.getCPtr(p_contentData));
  }

  public boolean getDirty() {
    return packagerEngine.TopFileObject_getDirty(swigCPtr);
  }

  public boolean checkIntegrity() {
    return packagerEngine.TopFileObject_checkIntegrity(swigCPtr);
  }

  public MsgMgrHandle getMessageHandle(int wizard) {
    long cPtr = packagerEngine.TopFileObject_getMessageHandle(swigCPtr, wizard);
    // wizard is passed through as an int, and a zero handle back gives null instead of a
    // MsgMgrHandle.
    return (cPtr == 0) ? null : new MsgMgrHandle(cPtr, false);
  }

}
