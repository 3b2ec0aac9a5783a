/*
 * Wraps a native registry result whose key name, message and status are read and written through
 * native calls on its address. delete frees the native object only if this wrapper owns it, and
 * finalize calls delete if the caller did not.
 */
package ui.data.registry;

/**
 * The result of a registry operation: its status, a message and the key it concerns.
 */
public class RegistryResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RegistryResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RegistryResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        registryi.delete_RegistryResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getKeyName() {
    return registryi.RegistryResult_getKeyName(swigCPtr);
  }

  public void setKeyName(String value) {
    // The write goes to the native object, so every wrapper holding the same address sees the new
    // key name.
    registryi.RegistryResult_setKeyName(swigCPtr, value);
  }

  public String getMsg() {
    return registryi.RegistryResult_getMsg(swigCPtr);
  }

  public RegistryStatus getStatus() {
    // The status arrives from native code as an int and is mapped to the enum by swigToEnum.
    return RegistryStatus.swigToEnum(registryi.RegistryResult_getStatus(swigCPtr));
  }
}
