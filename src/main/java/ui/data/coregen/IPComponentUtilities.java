/*
 * Exposes static checks and lookups on component definitions and instances, each forwarding its
 * arguments to packagerEngine and returning the answer unchanged. Object arguments cross as native
 * pointers via getCPtr, so a null instance or definition arrives as pointer 0. An instance of the
 * class itself only holds a pointer and an ownership flag, and no static method reads them.
 */
package ui.data.coregen;

/**
 * Java proxy of IPComponentUtilities.
 * Collectively these methods may alter the contents of IPComponentInstance structures,
 * and query IPComponentDefinition data structures.
 */
public class IPComponentUtilities {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPComponentUtilities(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPComponentUtilities obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper has its ownership flag cleared and then gets UnsupportedOperationException
   * before the pointer is zeroed, so the pointer stays set; a non-owning one just drops the
   * pointer. No finalize here calls this.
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
   * Two overloads: this one passes only the instance, the next adds a bus name, and each goes to
   * its own native entry point.
   */
  public static boolean updatePortEnablement(IPComponentInstance p_componentInstance) {
    return packagerEngine.IPComponentUtilities_updatePortEnablement__SWIG_0(IPComponentInstance.getCPtr(p_componentInstance));
  }

  public static boolean updatePortEnablement(IPComponentInstance p_componentInstance, String busName) {
    return packagerEngine.IPComponentUtilities_updatePortEnablement__SWIG_1(IPComponentInstance.getCPtr(p_componentInstance), busName);
  }

  public static boolean requiresLicense(IPComponentDefinition p_componentDefinition) {
    return packagerEngine.IPComponentUtilities_requiresLicense(IPComponentDefinition.getCPtr(p_componentDefinition));
  }

  public static String getIPLogo(IPComponentDefinition p_componentDefinition) {
    return packagerEngine.IPComponentUtilities_getIPLogo(IPComponentDefinition.getCPtr(p_componentDefinition));
  }

  public static boolean isCoreGenReservedParamName(String name) {
    return packagerEngine.IPComponentUtilities_isCoreGenReservedParamName(name);
  }

  public static boolean isCoreGenSupportedHdlType(String name) {
    return packagerEngine.IPComponentUtilities_isCoreGenSupportedHdlType(name);
  }

  /**
   * Takes no input, so the returned name comes entirely from the native side.
   */
  public static String getCoreGenComponentNameParam() {
    return packagerEngine.IPComponentUtilities_getCoreGenComponentNameParam();
  }

  public static boolean isValidVendorName(String vendor) {
    return packagerEngine.IPComponentUtilities_isValidVendorName(vendor);
  }

  public static boolean isValidLibraryName(String library) {
    return packagerEngine.IPComponentUtilities_isValidLibraryName(library);
  }

  public static boolean isValidName(String name) {
    return packagerEngine.IPComponentUtilities_isValidName(name);
  }

  public static boolean isValidVersion(String version) {
    return packagerEngine.IPComponentUtilities_isValidVersion(version);
  }

  public static String getVendorFromDomain() {
    return packagerEngine.IPComponentUtilities_getVendorFromDomain();
  }

  public static String getPropertyNameFromTagName(String name) {
    return packagerEngine.IPComponentUtilities_getPropertyNameFromTagName(name);
  }

  public static String getTagNameFromPropertyName(String name) {
    return packagerEngine.IPComponentUtilities_getTagNameFromPropertyName(name);
  }

  public static String getRelBoardFilePath() {
    return packagerEngine.IPComponentUtilities_getRelBoardFilePath();
  }

}
