/*
 * Wraps one native FileType enum entry and answers questions about it: its primary type, display
 * name, file extensions and output language. Calls go through coregenCommon with the stored
 * handle. Like FileGroupType, it has no finalizer and will not free an owned native entry.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class FileType extends StringEnum {
  private transient long swigCPtr;

  public FileType(long cPtr, boolean cMemoryOwn)
  {
    super(coregenCommon.FileType_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileType obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Throws instead of freeing when ownership is set; the flag is cleared first, so only the first
   * such call throws.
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

  public String getPrimaryType() {
    return coregenCommon.FileType_getPrimaryType(swigCPtr);
  }

  public String getDisplayName() {
    return coregenCommon.FileType_getDisplayName(swigCPtr);
  }

  /**
   * Wraps the returned address as a non-owning StringVector with no zero check, unlike
   * FileGroupType.getFileTypes.
   */
  public StringVector getFileExts() {
    return new StringVector(coregenCommon.FileType_getFileExts(swigCPtr), false);
  }

  /**
   * Java passes fileExt unchanged, so any matching rules are applied by coregenCommon.
   */
  public boolean hasFileExt(String fileExt) {
    return coregenCommon.FileType_hasFileExt(swigCPtr, fileExt);
  }

  public OutputLanguage getOutputLanguage() {
    return new OutputLanguage(coregenCommon.FileType_getOutputLanguage(swigCPtr), false);
  }

}
