/*
 * Groups static lookups that find system configurations and build path strings, starting either
 * from a platform wrapper or from name strings, and forwards each one to `platform`. Instances
 * hold an address and an ownership flag, but no method uses them; the static methods do the work.
 * Config lookups return non-owning `SDXSystemConfig` wrappers, or null when native returns 0.
 */
package ui.data.platform;

public class SDXSoftwarePlatformUtils {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXSoftwarePlatformUtils(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSoftwarePlatformUtils obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning instance has its ownership flag cleared and then throws, leaving its address set; a
   * non-owning instance just zeroes its address.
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

  public static SDXSystemConfig getSystemConfigByPrettyName(SDXSoftwarePlatform pSWPlatform, String sPrettyName) {
    // A null pSWPlatform reaches native as address 0 through getCPtr.
    long cPtr = platform.SDXSoftwarePlatformUtils_getSystemConfigByPrettyName(SDXSoftwarePlatform.getCPtr(pSWPlatform), sPrettyName);
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  /**
   * Finds a config from two names instead of a wrapper, so no platform object is needed.
   */
  public static SDXSystemConfig getSystemConfigurationByUniqueName(String uniqPlatName, String sysConfigName) {
    long cPtr = platform.SDXSoftwarePlatformUtils_getSystemConfigurationByUniqueName(uniqPlatName, sysConfigName);
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  /**
   * The four names are passed in this order: unique name, system config, processor group, OS. The
   * string result is returned unchanged, and getLibraryPaths takes the same arguments.
   */
  public static String getIncludePaths(String sUniqueName, String sSysConfigName, String sProcessorGrpName, String sOSName) {
    return platform.SDXSoftwarePlatformUtils_getIncludePaths(sUniqueName, sSysConfigName, sProcessorGrpName, sOSName);
  }

  public static String getLibraryPaths(String sUniqueName, String sSysConfigName, String sProcessorGrpName, String sOSName) {
    return platform.SDXSoftwarePlatformUtils_getLibraryPaths(sUniqueName, sSysConfigName, sProcessorGrpName, sOSName);
  }

  /**
   * Takes the config by its pretty name and the platform by address, where null becomes 0.
   */
  public static boolean isQemuSupported(SDXSoftwarePlatform pSWPlatform, String sysConfigPrettyName) {
    return platform.SDXSoftwarePlatformUtils_isQemuSupported(SDXSoftwarePlatform.getCPtr(pSWPlatform), sysConfigPrettyName);
  }

}
