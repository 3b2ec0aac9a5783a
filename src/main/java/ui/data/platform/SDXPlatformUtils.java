/*
 * Answers platform queries through static methods, each passing its arguments to a same-named
 * static method of platform and turning wrapper objects into long handles with getCPtr on the way
 * in. Lookups that fill a list take a StringVector or SDXPlatformVector the caller created and
 * pass its handle, so the results come back through that argument and not the return value.
 * Single-platform lookups wrap a returned handle in an SDXPlatform whose ownership flag is false,
 * or return null when the handle is 0. Instances hold only a handle and an ownership flag, and no
 * static method reads them.
 */
package ui.data.platform;

public class SDXPlatformUtils {
  /**
   * Handle of the wrapped object; 0 means there is none.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXPlatformUtils(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets every static method accept null wrappers: null maps to handle 0, and that 0 is what
   * platform receives.
   */
  public static long getCPtr(SDXPlatformUtils obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs only when called, since this class has no finalize. With a nonzero handle and ownership,
   * it clears the flag and throws UnsupportedOperationException, leaving the handle set. A second
   * call then finds the flag false and only zeroes the handle. Without ownership it zeroes the
   * handle straight away.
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

  public static boolean isSDAPlatform(String sPlatName) {
    return platform.SDXPlatformUtils_isSDAPlatform(sPlatName);
  }

  public static boolean isSDSPlatform(String sPlatName) {
    return platform.SDXPlatformUtils_isSDSPlatform(sPlatName);
  }

  public static boolean isUnifiedPlatform(String sPlatName) {
    return platform.SDXPlatformUtils_isUnifiedPlatform(sPlatName);
  }

  public static boolean isExpandablePlatform(String sPlatName) {
    return platform.SDXPlatformUtils_isExpandablePlatform(sPlatName);
  }

  public static boolean isFixedPlatform(String sPlatName) {
    return platform.SDXPlatformUtils_isFixedPlatform(sPlatName);
  }

  public static boolean isUserPlatform(String sPlatName) {
    return platform.SDXPlatformUtils_isUserPlatform(sPlatName);
  }

  public static boolean supportsMultipleRuntimes(String platName) {
    return platform.SDXPlatformUtils_supportsMultipleRuntimes(platName);
  }

  /**
   * This overload also passes a platform vector, while the overload below passes only the
   * platform; a null vector is sent as handle 0.
   */
  public static boolean isLatestVersion(SDXPlatform pPlatform, SDXPlatformVector platformVec) {
    return platform.SDXPlatformUtils_isLatestVersion__SWIG_0(SDXPlatform.getCPtr(pPlatform), SDXPlatformVector.getCPtr(platformVec));
  }

  public static boolean isLatestVersion(SDXPlatform pPlatform) {
    return platform.SDXPlatformUtils_isLatestVersion__SWIG_1(SDXPlatform.getCPtr(pPlatform));
  }

  /**
   * Results land in the caller's vector through its handle, and nothing is returned, so the vector
   * must exist before the call; the other directory getters below work the same way.
   */
  public static void getAllFactoryPlatformDirs(StringVector platformDirs) {
    platform.SDXPlatformUtils_getAllFactoryPlatformDirs(StringVector.getCPtr(platformDirs));
  }

  public static void getUnifiedPlatformDirs(StringVector platformDirs) {
    platform.SDXPlatformUtils_getUnifiedPlatformDirs(StringVector.getCPtr(platformDirs));
  }

  public static void getAllUserPlatformDirs(StringVector platformDirs) {
    platform.SDXPlatformUtils_getAllUserPlatformDirs(StringVector.getCPtr(platformDirs));
  }

  /**
   * Unlike the getters around it, this sends the vector as input and returns a String from
   * platform.
   */
  public static String setUserPlatformDirs(StringVector platformDirs) {
    return platform.SDXPlatformUtils_setUserPlatformDirs(StringVector.getCPtr(platformDirs));
  }

  /**
   * The returned StringVector is built with ownership true, so the caller's wrapper owns its
   * handle, unlike the SDXPlatform results below, whose flag is false.
   */
  public static StringVector splitToFullDirs(String platformDirs) {
    return new StringVector(platform.SDXPlatformUtils_splitToFullDirs(platformDirs), true);
  }

  public static void getRootInstallPlatformDirs(StringVector platformDirs) {
    platform.SDXPlatformUtils_getRootInstallPlatformDirs(StringVector.getCPtr(platformDirs));
  }

  public static boolean isInstallPlatformDir(String platDir) {
    return platform.SDXPlatformUtils_isInstallPlatformDir(platDir);
  }

  public static void getAllLibraryTypes(StringVector libTypes) {
    platform.SDXPlatformUtils_getAllLibraryTypes(StringVector.getCPtr(libTypes));
  }

  public static String getPrettyNameForLibType(String sLibType) {
    return platform.SDXPlatformUtils_getPrettyNameForLibType(sLibType);
  }

  public static String getPrettyNameForProductType(String sProductType) {
    return platform.SDXPlatformUtils_getPrettyNameForProductType(sProductType);
  }

  public static void getSupportedFpgaParts(StringVector partVec) {
    platform.SDXPlatformUtils_getSupportedFpgaParts(StringVector.getCPtr(partVec));
  }

  public static void getBoardsByPartAndVendor(String sPartArch, String sVendor, StringVector boardIdVec) {
    platform.SDXPlatformUtils_getBoardsByPartAndVendor(sPartArch, sVendor, StringVector.getCPtr(boardIdVec));
  }

  public static void getBoardsByCategoryFamilyAndVendor(String sCategory, String sFamily, String sVendor, StringVector boardIdVec) {
    platform.SDXPlatformUtils_getBoardsByCategoryFamilyAndVendor(sCategory, sFamily, sVendor, StringVector.getCPtr(boardIdVec));
  }

  public static void getPlatformsByPart(String sPart, SDXPlatformVector platforms) {
    platform.SDXPlatformUtils_getPlatformsByPart(sPart, SDXPlatformVector.getCPtr(platforms));
  }

  public static void getPlatformsByVBNV(String sVendor, String sBoardId, String sName, String sVersion, SDXPlatformVector platformVec) {
    platform.SDXPlatformUtils_getPlatformsByVBNV(sVendor, sBoardId, sName, sVersion, SDXPlatformVector.getCPtr(platformVec));
  }

  /**
   * Handle 0 becomes null, so callers must check for it; a nonzero handle is wrapped with
   * ownership false.
   */
  public static SDXPlatform getPlatformByFilePath(String sXpfmPath) {
    long cPtr = platform.SDXPlatformUtils_getPlatformByFilePath(sXpfmPath);
    return (cPtr == 0) ? null : new SDXPlatform(cPtr, false);
  }

  public static void getLatestPlatformsByVBNV(String sVendor, String sBoardId, String sName, String sVersion, SDXPlatformVector platformVec) {
    platform.SDXPlatformUtils_getLatestPlatformsByVBNV(sVendor, sBoardId, sName, sVersion, SDXPlatformVector.getCPtr(platformVec));
  }

  /**
   * bLatestOnly is passed through unchanged, and the matches go into sdxPlatformVec instead of a
   * return value.
   */
  public static void getPlatformsByCategoryFamilyVendorAndBoard(String sCategory, String sFamily, String sVendor, String sBoardId, boolean bLatestOnly, SDXPlatformVector sdxPlatformVec) {
    platform.SDXPlatformUtils_getPlatformsByCategoryFamilyVendorAndBoard(sCategory, sFamily, sVendor, sBoardId, bLatestOnly, SDXPlatformVector.getCPtr(sdxPlatformVec));
  }

  /**
   * mask is passed as a plain int, unchanged.
   */
  public static void getPlatformsByDesignIntent(int mask, String sFamily, String sVendor, String sBoardId, boolean bLatestOnly, SDXPlatformVector sdxPlatformVec) {
    platform.SDXPlatformUtils_getPlatformsByDesignIntent(mask, sFamily, sVendor, sBoardId, bLatestOnly, SDXPlatformVector.getCPtr(sdxPlatformVec));
  }

  /**
   * Same null-on-0, non-owning wrapping as getPlatformByFilePath.
   */
  public static SDXPlatform getPlatform(String sGenericString) {
    long cPtr = platform.SDXPlatformUtils_getPlatform(sGenericString);
    return (cPtr == 0) ? null : new SDXPlatform(cPtr, false);
  }

  /**
   * Same null-on-0, non-owning wrapping as getPlatformByFilePath.
   */
  public static SDXPlatform getPlatformByXpfmFileBaseName(String sFileName) {
    long cPtr = platform.SDXPlatformUtils_getPlatformByXpfmFileBaseName(sFileName);
    return (cPtr == 0) ? null : new SDXPlatform(cPtr, false);
  }

  /**
   * Returns one platform, or null on handle 0; the plural method below fills a vector instead.
   */
  public static SDXPlatform getPlatformByUniqueName(String sUniqueName) {
    long cPtr = platform.SDXPlatformUtils_getPlatformByUniqueName(sUniqueName);
    return (cPtr == 0) ? null : new SDXPlatform(cPtr, false);
  }

  public static void getPlatformsByUniqueName(String sUniqueName, SDXPlatformVector sdxPlatformVec) {
    platform.SDXPlatformUtils_getPlatformsByUniqueName(sUniqueName, SDXPlatformVector.getCPtr(sdxPlatformVec));
  }

  /**
   * Same 0-to-null rule; a nonzero handle is wrapped in SWIGTYPE_p_HSDXDevice with ownership
   * false.
   */
  public static SWIGTYPE_p_HSDXDevice getDevice(String sUniqueName) {
    long cPtr = platform.SDXPlatformUtils_getDevice(sUniqueName);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSDXDevice(cPtr, false);
  }

  public static String getFpgaPart(String sUniqueName) {
    return platform.SDXPlatformUtils_getFpgaPart(sUniqueName);
  }

  public static String getFpgaPartAsFields(String sUniqueName) {
    return platform.SDXPlatformUtils_getFpgaPartAsFields(sUniqueName);
  }

  /**
   * Changes the given vector in place; nothing is returned.
   */
  public static void filterOutOldPlatforms(SDXPlatformVector sdxPlatformVec) {
    platform.SDXPlatformUtils_filterOutOldPlatforms(SDXPlatformVector.getCPtr(sdxPlatformVec));
  }

  /**
   * Takes a configuration name, while getRuntimesByPrettyName takes a pretty name; both fill
   * strVec.
   */
  public static void getRuntimes(String sPlatName, String sConfigName, StringVector strVec) {
    platform.SDXPlatformUtils_getRuntimes(sPlatName, sConfigName, StringVector.getCPtr(strVec));
  }

  public static void getRuntimesByPrettyName(String sPlatName, String sConfigPrettyName, StringVector strVec) {
    platform.SDXPlatformUtils_getRuntimesByPrettyName(sPlatName, sConfigPrettyName, StringVector.getCPtr(strVec));
  }

  /**
   * Also takes the pretty name, but returns the count directly as an int instead of filling a
   * vector.
   */
  public static int getNumRuntimes(String sPlatName, String sConfigPrettyName) {
    return platform.SDXPlatformUtils_getNumRuntimes(sPlatName, sConfigPrettyName);
  }

  public static boolean isProcessorGroupRelevant(String platName) {
    return platform.SDXPlatformUtils_isProcessorGroupRelevant(platName);
  }

  public static boolean isLinuxRootFSPathRelevant(String platName) {
    return platform.SDXPlatformUtils_isLinuxRootFSPathRelevant(platName);
  }

}
