/*
 * Looks up FileType entries in a native table by index or by key and reports how many there are;
 * all lookups are static.
 */
package ui.data.coregen;

public class FileTypeStringEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FileTypeStringEnumContainer(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileTypeStringEnumContainer obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * If this wrapper owned the object, it clears the flag and throws; otherwise it only drops the
   * handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns a non-owning FileType, or null when the native side gives address 0.
   */
  public static FileType get(long index) {
    long cPtr = coregenCommon.FileTypeStringEnumContainer_get( index);
    return (cPtr == 0) ? null : new FileType(cPtr, false);
  }

  /**
   * Each call wraps the result anew, so two finds for the same key give different Java objects.
   */
  public static FileType find(String key, boolean caseInsensitive) {
    long cPtr = coregenCommon.FileTypeStringEnumContainer_find( key, caseInsensitive);
    return (cPtr == 0) ? null : new FileType(cPtr, false);
  }

  public static long size() {
    return coregenCommon.FileTypeStringEnumContainer_size();
  }

}
