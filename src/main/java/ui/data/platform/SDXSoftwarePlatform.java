/*
 * Wraps a native software-platform object by its address and forwards each query and setter to a
 * static call on `platform`, passing that address first. The class keeps the raw address itself,
 * while the superclass receives the address returned by `SDXSoftwarePlatform_SWIGUpcast`, so the
 * two can differ. System configurations come back as non-owning `SDXSystemConfig` wrappers. List
 * results are written into vectors the caller supplies rather than returned.
 */
package ui.data.platform;

public class SDXSoftwarePlatform extends JSONSerializable {
  /**
   * Raw native address of this object, and 0 after delete; every forwarding method passes it on
   * without checking it.
   */
  private transient long swigCPtr;

  /**
   * cMemoryOwn goes to the superclass; the lookups in this package pass false, so those wrappers
   * never claim the native object.
   */
  public SDXSoftwarePlatform(long cPtr, boolean cMemoryOwn) {
    super(platform.SDXSoftwarePlatform_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper, so a missing platform reaches native calls as a zero address.
   */
  public static long getCPtr(SDXSoftwarePlatform obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * If this wrapper owns the object, ownership is cleared and an exception is thrown before the
   * address is zeroed or super.delete runs. A second call finds ownership false, zeroes the
   * address and goes on to the superclass.
   */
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

  public SDXSoftwarePlatform() {
    // Creates a native object and marks this wrapper as its owner, so the first delete on it
    // throws.
    this(platform.new_SDXSoftwarePlatform(), true);
  }

  public SDXSystemConfig getSystemConfig() {
    long cPtr = platform.SDXSoftwarePlatform_getSystemConfig(swigCPtr);
    // A 0 result becomes null; otherwise the wrapper does not own the config, so Java never frees
    // it.
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  public SDXSystemConfig getSystemConfigByName(String sConfigName) {
    long cPtr = platform.SDXSoftwarePlatform_getSystemConfigByName(swigCPtr, sConfigName);
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  public SDXSystemConfig getSystemConfigByPrettyName(String sConfigName) {
    long cPtr = platform.SDXSoftwarePlatform_getSystemConfigByPrettyName(swigCPtr, sConfigName);
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  public SDXSystemConfig getDefaultSystemConfig() {
    long cPtr = platform.SDXSoftwarePlatform_getDefaultSystemConfig(swigCPtr);
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  /**
   * Fills sysConfigs instead of returning a list; the caller must create the vector first.
   */
  public void getSystemConfigs(SDXSystemConfigVec sysConfigs) {
    platform.SDXSoftwarePlatform_getSystemConfigs(swigCPtr, SDXSystemConfigVec.getCPtr(sysConfigs));
  }

  /**
   * Names go into sysConfigs, and the long result from native is returned unchanged.
   */
  public long getSystemConfigNames(StringVector sysConfigs, String libType) {
    return platform.SDXSoftwarePlatform_getSystemConfigNames(swigCPtr, StringVector.getCPtr(sysConfigs), libType);
  }

  public String getLinuxRootFileSystemPath() {
    return platform.SDXSoftwarePlatform_getLinuxRootFileSystemPath(swigCPtr);
  }

  public String getDefaultConfigName() {
    return platform.SDXSoftwarePlatform_getDefaultConfigName(swigCPtr);
  }

  public void getSupportedRuntimes(StringVector strVec) {
    platform.SDXSoftwarePlatform_getSupportedRuntimes(swigCPtr, StringVector.getCPtr(strVec));
  }

  public void getSupportedRuntimesByPrettyName(StringVector strVec) {
    platform.SDXSoftwarePlatform_getSupportedRuntimesByPrettyName(swigCPtr, StringVector.getCPtr(strVec));
  }

  public int getNumRuntimes() {
    return platform.SDXSoftwarePlatform_getNumRuntimes(swigCPtr);
  }

  public boolean isRuntimeSupported(String sRuntime) {
    return platform.SDXSoftwarePlatform_isRuntimeSupported(swigCPtr, sRuntime);
  }

  public boolean isSystemConfigSupported(String sSysConfigName) {
    return platform.SDXSoftwarePlatform_isSystemConfigSupported(swigCPtr, sSysConfigName);
  }

  public void setLinuxRootFileSystemPath(String sPath) {
    platform.SDXSoftwarePlatform_setLinuxRootFileSystemPath(swigCPtr, sPath);
  }

  public void setDefaultConfigName(String sDeaultConfigName) {
    platform.SDXSoftwarePlatform_setDefaultConfigName(swigCPtr, sDeaultConfigName);
  }

  /**
   * The new config comes back as a non-owning wrapper; deleting it from Java never frees it.
   */
  public SDXSystemConfig addSystemConfig() {
    long cPtr = platform.SDXSoftwarePlatform_addSystemConfig(swigCPtr);
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  public void toJSON(JSONObjectWriter writer) {
    platform.SDXSoftwarePlatform_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
  }

}
