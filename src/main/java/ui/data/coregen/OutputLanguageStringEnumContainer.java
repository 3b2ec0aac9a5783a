/*
 * Holds the upcast pointer and ownership flag that OutputLanguages shares, plus static accessors
 * that look up OutputLanguage values by position or key and report how many there are.
 */
package ui.data.coregen;

public class OutputLanguageStringEnumContainer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public OutputLanguageStringEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OutputLanguageStringEnumContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Never frees native memory: an owned pointer raises UnsupportedOperationException, and a
   * borrowed one is just zeroed. OutputLanguages clears the flag first, so its chained call lands
   * on the borrowed path.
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
   * Both lookups map a 0 native pointer to null instead of returning an object.
   */
  public static OutputLanguage get(long index) {
    long cPtr = coregenCommon.OutputLanguageStringEnumContainer_get(index);
    return (cPtr == 0) ? null : new OutputLanguage(cPtr, false);
  }

  public static OutputLanguage find(String key, boolean caseInsensitive) {
    long cPtr = coregenCommon.OutputLanguageStringEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new OutputLanguage(cPtr, false);
  }

  public static long size() {
    return coregenCommon.OutputLanguageStringEnumContainer_size();
  }

}
