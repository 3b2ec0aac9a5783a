/*
 * Wraps a native enum value carrying a string key and a numeric ordinal. Every comparison goes
 * through coregenCommon with both handles, and delete frees the value only when this wrapper owns
 * it, also on finalization.
 */
package ui.data.coregen;

public class StringEnum {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StringEnum(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringEnum obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregenCommon.delete_StringEnum(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getKey() {
    return coregenCommon.StringEnum_getKey(swigCPtr);
  }

  public long getOrdinal() {
    return coregenCommon.StringEnum_getOrdinal(swigCPtr);
  }

  /**
   * This overload takes a StringEnum, so it does not override Object.equals; equals(Object) and
   * hashing collections keep identity semantics.
   */
  public boolean equals(StringEnum obj) {
    // A null obj is sent as handle 0, as in each comparison method below.
    return coregenCommon.StringEnum_equals(swigCPtr, StringEnum.getCPtr(obj));
  }

  public boolean equal(StringEnum obj) {
    return coregenCommon.StringEnum_equal(swigCPtr, StringEnum.getCPtr(obj));
  }

  public boolean notEqual(StringEnum obj) {
    return coregenCommon.StringEnum_notEqual(swigCPtr, StringEnum.getCPtr(obj));
  }

  public boolean isLessThan(StringEnum obj) {
    return coregenCommon.StringEnum_isLessThan(swigCPtr, StringEnum.getCPtr(obj));
  }

  public boolean isGreaterThan(StringEnum obj) {
    return coregenCommon.StringEnum_isGreaterThan(swigCPtr, StringEnum.getCPtr(obj));
  }

  public boolean isLessThanOrEqual(StringEnum obj) {
    return coregenCommon.StringEnum_isLessThanOrEqual(swigCPtr, StringEnum.getCPtr(obj));
  }

  public boolean isGreaterThanOrEqual(StringEnum obj) {
    return coregenCommon.StringEnum_isGreaterThanOrEqual(swigCPtr, StringEnum.getCPtr(obj));
  }

}
