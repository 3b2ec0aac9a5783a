/*
 * Looks up FileGroupType entries in a native, class-wide table by index or by key, and reports the
 * table's size; all lookups are static.
 */
package ui.data.coregen;

public class FileGroupTypeStringEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FileGroupTypeStringEnumContainer(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupTypeStringEnumContainer obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * If this wrapper owned the object, it clears the flag and throws; otherwise it only forgets the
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
   * Needs no instance. Returns a non-owning wrapper, or null whenever the native call yields
   * address 0.
   */
  public static FileGroupType get(long index) {
    long cPtr = coregenCommon.FileGroupTypeStringEnumContainer_get( index);
    return (cPtr == 0) ? null : new FileGroupType(cPtr, false);
  }

  /**
   * caseInsensitive is passed on unchanged. The result is null when the native lookup returns
   * address 0, so check it before use.
   */
  public static FileGroupType find(String key, boolean caseInsensitive) {
    long cPtr = coregenCommon.FileGroupTypeStringEnumContainer_find( key, caseInsensitive);
    return (cPtr == 0) ? null : new FileGroupType(cPtr, false);
  }

  public static long size() {
    return coregenCommon.FileGroupTypeStringEnumContainer_size();
  }

}
