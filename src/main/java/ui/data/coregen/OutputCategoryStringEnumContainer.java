/*
 * Serves as the base of OutputCategories, holding the upcast pointer and the ownership flag the
 * subclass shares. It also offers static lookup by index or key and a count, each answered by
 * coregenCommon. Its delete() only forgets a borrowed pointer and throws on an owned one.
 */
package ui.data.coregen;

public class OutputCategoryStringEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public OutputCategoryStringEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OutputCategoryStringEnumContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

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
   * A 0 pointer from the native side becomes null; any other pointer is wrapped without ownership.
   */
  public static OutputCategory get(long index) {
    long cPtr = coregenCommon.OutputCategoryStringEnumContainer_get(index);
    return (cPtr == 0) ? null : new OutputCategory(cPtr, false);
  }

  /**
   * caseInsensitive is passed straight through to the native lookup; a 0 result comes back as
   * null, so callers must check the result before using it.
   */
  public static OutputCategory find(String key, boolean caseInsensitive) {
    long cPtr = coregenCommon.OutputCategoryStringEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new OutputCategory(cPtr, false);
  }

  public static long size() {
    return coregenCommon.OutputCategoryStringEnumContainer_size();
  }

}
