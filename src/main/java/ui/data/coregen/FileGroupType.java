/*
 * Gives Java read-only access to one native FileGroupType enum entry: its names, category,
 * language, file types, GUI and subcore-reference flags, and comparisons with other entries. Every
 * query passes the stored handle to coregenCommon. It then either returns the value directly or
 * wraps the returned address in a non-owning wrapper. The class has no finalizer, and delete()
 * refuses to free native memory, so Java never releases an entry.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class FileGroupType extends StringEnum {
  /**
   * Handle typed as FileGroupType; the StringEnum superclass keeps the upcast handle.
   */
  private transient long swigCPtr;

  public FileGroupType(long cPtr, boolean cMemoryOwn)
  {
    super(coregenCommon.FileGroupType_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupType obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper cannot release the object. The flag is cleared and
   * UnsupportedOperationException is thrown before the handle is zeroed or super.delete() runs. A
   * second call then sees ownership false and completes normally.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getTypeName() {
    return coregenCommon.FileGroupType_getTypeName(swigCPtr);
  }

  public OutputCategory getCategory() {
    // The returned OutputCategory does not own its native object, and a new wrapper is built on
    // each call.
    return new OutputCategory(coregenCommon.FileGroupType_getCategory(swigCPtr), false);
  }

  public OutputLanguage getLanguage() {
    return new OutputLanguage(coregenCommon.FileGroupType_getLanguage(swigCPtr), false);
  }

  public String getViewName() {
    return coregenCommon.FileGroupType_getViewName(swigCPtr);
  }

  public String getDisplayName() {
    return coregenCommon.FileGroupType_getDisplayName(swigCPtr);
  }

  public String getDefaultViewLanguage() {
    return coregenCommon.FileGroupType_getDefaultViewLanguage(swigCPtr);
  }

  public boolean isKnown() {
    return coregenCommon.FileGroupType_isKnown(swigCPtr);
  }

  /**
   * Unlike getCategory and getLanguage, this maps address 0 to null, so callers must check the
   * result before iterating over it.
   */
  public FileTypeVector getFileTypes() {
    long cPtr = coregenCommon.FileGroupType_getFileTypes(swigCPtr);
    return (cPtr == 0) ? null : new FileTypeVector(cPtr, false);
  }

  /**
   * A null argument reaches native code as address 0 through getCPtr.
   */
  public boolean equal(FileGroupType obj) {
    return coregenCommon.FileGroupType_equal(swigCPtr, FileGroupType.getCPtr(obj));
  }

  public boolean notEqual(FileGroupType obj) {
    return coregenCommon.FileGroupType_notEqual(swigCPtr, FileGroupType.getCPtr(obj));
  }

  public boolean isCoreGenOnly() {
    return coregenCommon.FileGroupType_isCoreGenOnly(swigCPtr);
  }

  public boolean isNativeOnly() {
    return coregenCommon.FileGroupType_isNativeOnly(swigCPtr);
  }

  /**
   * Returns nothing; any result has to come back through the caller-supplied envIds, which is
   * passed by its native address.
   */
  public void getFileGroupTypeEnvIds(StringVector envIds) {
    coregenCommon.FileGroupType_getFileGroupTypeEnvIds(swigCPtr, StringVector.getCPtr(envIds));
  }

  public boolean isDeprecated() {
    return coregenCommon.FileGroupType_isDeprecated(swigCPtr);
  }

  public boolean isGuiBasic() {
    return coregenCommon.FileGroupType_isGuiBasic(swigCPtr);
  }

  public boolean isGuiRecommended() {
    return coregenCommon.FileGroupType_isGuiRecommended(swigCPtr);
  }

  public boolean isGuiVisible() {
    return coregenCommon.FileGroupType_isGuiVisible(swigCPtr);
  }

  public boolean isLanguageHdl() {
    return coregenCommon.FileGroupType_isLanguageHdl(swigCPtr);
  }

  public String getDescription() {
    return coregenCommon.FileGroupType_getDescription(swigCPtr);
  }

  public boolean isDefaultSubcoreRefModeRead() {
    return coregenCommon.FileGroupType_isDefaultSubcoreRefModeRead(swigCPtr);
  }

  public boolean isDefaultSubcoreRefModeCopy() {
    return coregenCommon.FileGroupType_isDefaultSubcoreRefModeCopy(swigCPtr);
  }

  public boolean isDefaultSubcoreRefModeCreate() {
    return coregenCommon.FileGroupType_isDefaultSubcoreRefModeCreate(swigCPtr);
  }

}
