/*
 * Wraps a native license key record that is also a BaseObject. The constructor passes an upcast
 * address to the superclass and keeps its own address for the calls in this class. Keys can be
 * created empty, by name or as a copy. Each key exposes a settable name, a description, and a key
 * type that can be set as either a string or an int. getParentObj returns a non-owning IPComponent
 * wrapper, or null.
 */
package ui.data.coregen;

public class LicenseKey extends BaseObject {
  private transient long swigCPtr;

  public LicenseKey(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.LicenseKey_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LicenseKey obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Uses the ownership flag inherited from BaseObject: when that flag is set, it clears the flag
   * and frees the object through the LicenseKey destructor. It then zeros this class's address and
   * always calls super.delete, even when that address was already 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_LicenseKey(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public LicenseKey() {
    this(packagerEngine.new_LicenseKey__SWIG_0(), true);
  }

  public LicenseKey(String name) {
    this(packagerEngine.new_LicenseKey__SWIG_1(name), true);
  }

  public LicenseKey(LicenseKey obj) {
    this(packagerEngine.new_LicenseKey__SWIG_2(LicenseKey.getCPtr(obj)), true);
  }

  /**
   * The result wrapper does not own its native object, so deleting it does not free the assigned
   * key.
   */
  public LicenseKey assign(LicenseKey obj) {
    return new LicenseKey(packagerEngine.LicenseKey_assign(swigCPtr, LicenseKey.getCPtr(obj)), false);
  }

  public IPComponent getParentObj() {
    long cPtr = packagerEngine.LicenseKey_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new IPComponent(cPtr, false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.LicenseKey_getPackagerObjectType(swigCPtr);
  }

  public String getName() {
    return packagerEngine.LicenseKey_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.LicenseKey_setName(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.LicenseKey_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.LicenseKey_setDescription(swigCPtr, val);
  }

  public String getKeyType() {
    return packagerEngine.LicenseKey_getKeyType(swigCPtr);
  }

  public void setKeyType(String val) {
    packagerEngine.LicenseKey_setKeyType__SWIG_0(swigCPtr, val);
  }

  public int getKeyTypeEnum() {
    return packagerEngine.LicenseKey_getKeyTypeEnum(swigCPtr);
  }

  public void setKeyType(int val) {
    packagerEngine.LicenseKey_setKeyType__SWIG_1(swigCPtr, val);
  }

}
