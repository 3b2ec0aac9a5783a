/*
 * Wraps a native object that can write itself as JSON. It keeps the object's address and an
 * ownership flag, and passes the address to every native call.
 */
package ui.data.platform;

public class JSONSerializable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JSONSerializable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JSONSerializable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * On an owning instance this clears the flag and throws, so a second call zeroes the address. A
   * non-owning instance just has its address zeroed.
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

  public void toJSON(JSONObjectWriter obj) {
    platform.JSONSerializable_toJSON(swigCPtr, JSONObjectWriter.getCPtr(obj));
  }

  public String toJSONString() {
    return platform.JSONSerializable_toJSONString(swigCPtr);
  }

}
