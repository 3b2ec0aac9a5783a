/*
 * Wraps a file group held by the packager engine as a Java object the UI can select and display.
 * Each accessor forwards swigCPtr to a packagerEngine call. Pointers the engine returns are
 * wrapped as non-owning IPFile, IPComponent, Subcore or FileGroupType objects, and most of those
 * getters map a zero pointer to null. The no-arg, name and copy constructors create owning
 * wrappers that free their engine object in delete or finalization, while wrappers built from
 * returned pointers only borrow it. Selection name, info text and type name all come from getName
 * and the IP_FILE_GROUP selectable type.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;

public class FileGroup extends BaseObject implements Selectable {
  /**
   * Address of this wrapper's engine object, zero once delete has run; the base class is given its
   * own upcast address.
   */
  private transient long swigCPtr;

  public FileGroup(long cPtr, boolean cMemoryOwn) {
    // The base class gets the upcast pointer, while this class keeps the original one for its own
    // engine calls.
    super(packagerEngine.FileGroup_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this group to engine calls, and a null group is sent as a zero
   * pointer.
   */
  public static long getCPtr(FileGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    // The zero check makes a second delete, or one after finalization, skip the free and go
    // straight to the base cleanup.
    if (swigCPtr != 0) {
      // Only an owning wrapper frees the engine object, and the flag is cleared before the free so
      // that a repeat call does not free it again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_FileGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The context object is ignored, so the group's name is its selection label in every context.
   */
  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.IP_FILE_GROUP;
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  /**
   * The html flag is ignored, so the plain name is returned either way.
   */
  @Override
  public String getInfo(boolean html) {
    return getName();
  }

  public FileGroup() {
    this(packagerEngine.new_FileGroup__SWIG_0(), true);
  }

  public FileGroup(String name) {
    this(packagerEngine.new_FileGroup__SWIG_1(name), true);
  }

  public FileGroup(FileGroup obj) {
    // A null source is sent as a zero pointer, and the new copy is owned by this wrapper.
    this(packagerEngine.new_FileGroup__SWIG_2(FileGroup.getCPtr(obj)), true);
  }

  public FileGroup assign(FileGroup obj) {
    // The returned wrapper does not own the pointer the engine hands back, so deleting it leaves
    // the engine object in place.
    return new FileGroup(packagerEngine.FileGroup_assign(swigCPtr, FileGroup.getCPtr(obj)),
        false);
  }

  public boolean isLessThan(FileGroup rhs) {
    return packagerEngine.FileGroup_isLessThan(swigCPtr, FileGroup.getCPtr(rhs));
  }

  @Override
  public int getPackagerObjectType() {
    return packagerEngine.FileGroup_getPackagerObjectType(swigCPtr);
  }

  public IPComponent getParentObj() {
    long cPtr = packagerEngine.FileGroup_getParentObj(swigCPtr);
    // A zero pointer means there is no parent and becomes null; a found parent is borrowed, not
    // owned.
    return (cPtr == 0) ? null : new IPComponent(cPtr, false);
  }

  @Override
  public String getName() {
    return packagerEngine.FileGroup_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.FileGroup_setName(swigCPtr, val);
  }

  public FileGroupType getFileGroupType() {
    // Unlike the file and subcore getters, there is no zero check here, so a wrapper is returned
    // whatever pointer the engine gives.
    return new FileGroupType(packagerEngine.FileGroup_getFileGroupType(swigCPtr), false);
  }

  public void setFileGroupType(FileGroupType fileGroupType) {
    packagerEngine.FileGroup_setFileGroupType(swigCPtr, FileGroupType.getCPtr(fileGroupType));
  }

  public String getType() {
    return packagerEngine.FileGroup_getType(swigCPtr);
  }

  public void setType(String val) {
    packagerEngine.FileGroup_setType(swigCPtr, val);
  }

  @Override
  public String getDisplayName() {
    return packagerEngine.FileGroup_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.FileGroup_setDisplayName(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.FileGroup_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.FileGroup_setDescription(swigCPtr, val);
  }

  public String getLanguage() {
    return packagerEngine.FileGroup_getLanguage(swigCPtr);
  }

  public void setLanguage(String val) {
    packagerEngine.FileGroup_setLanguage(swigCPtr, val);
  }

  public String getModelName() {
    return packagerEngine.FileGroup_getModelName(swigCPtr);
  }

  public String getCellName(boolean useDefault) {
    return packagerEngine.FileGroup_getCellName(swigCPtr, useDefault);
  }

  public void setCellName(String val) {
    packagerEngine.FileGroup_setCellName(swigCPtr, val);
  }

  public boolean getParameterValue(String name, String value) {
    return packagerEngine.FileGroup_getParameterValue(swigCPtr, name, value);
  }

  public IPFileVector getAllFile() {
    // The returned vector is a non-owning view of engine storage.
    return new IPFileVector(packagerEngine.FileGroup_getAllFile(swigCPtr), false);
  }

  public IPFile getFile(String name) {
    long cPtr = packagerEngine.FileGroup_getFile__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new IPFile(cPtr, false);
  }

  public IPFile getFirstFile() {
    long cPtr = packagerEngine.FileGroup_getFirstFile__SWIG_0(swigCPtr);
    return (cPtr == 0) ? null : new IPFile(cPtr, false);
  }

  public IPFile getLastFile() {
    long cPtr = packagerEngine.FileGroup_getLastFile__SWIG_0(swigCPtr);
    return (cPtr == 0) ? null : new IPFile(cPtr, false);
  }

  /**
   * A zero pointer from the engine yields null; a new file is wrapped without ownership.
   */
  public IPFile addFile(String fileName, boolean bNotifyOnly) {
    long cPtr = packagerEngine.FileGroup_addFile__SWIG_0(swigCPtr, fileName, bNotifyOnly);
    return (cPtr == 0) ? null : new IPFile(cPtr, false);
  }

  /**
   * Works like the name-only overload but also passes the VersionedIdentifier's pointer, with a
   * null vlnv sent as zero.
   */
  public IPFile addFile(VersionedIdentifier vlnv, String fileName, boolean bNotifyOnly) {
    long cPtr = packagerEngine.FileGroup_addFile__SWIG_1(swigCPtr,
        VersionedIdentifier.getCPtr(vlnv), fileName, bNotifyOnly);
    return (cPtr == 0) ? null : new IPFile(cPtr, false);
  }

  public Subcore getSubcore(String name) {
    long cPtr = packagerEngine.FileGroup_getSubcore__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new Subcore(cPtr, false);
  }

  /**
   * Results are written into the caller's vector instead of being returned; the overload below
   * fills a StringVector the same way.
   */
  public void getComponentSubcores(VersionedIdentifierVector val) {
    packagerEngine.FileGroup_getComponentSubcores__SWIG_0(swigCPtr,
        VersionedIdentifierVector.getCPtr(val));
  }

  public void getComponentSubcores(StringVector val) {
    packagerEngine.FileGroup_getComponentSubcores__SWIG_1(swigCPtr, StringVector.getCPtr(val));
  }
}
