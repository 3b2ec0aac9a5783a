/*
 * Wraps a native catalog service that returns platform data as JSON strings, read from repository
 * paths or a single file path, and answers a warranty check. It keeps its own native address and
 * hands the upcast address to CatalogService. This way each class level passes a correctly typed
 * pointer to the same native object.
 */
package ui.data.platform;

public class NativeCatalogService extends CatalogService {
  private transient long swigCPtr;

  public NativeCatalogService(long cPtr, boolean cMemoryOwn) {
    // The base class gets the address converted to its own type. The unconverted one is kept here
    // for this class's native calls.
    super(platform.NativeCatalogService_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NativeCatalogService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When the wrapper is collected, this frees the native object if the wrapper still owns it.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is inherited. It is cleared before the native free, and the address is
   * zeroed, so repeated calls free nothing a second time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_NativeCatalogService(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Allocates a new native service and marks this wrapper as its owner.
   */
  public NativeCatalogService() {
    this(platform.new_NativeCatalogService(), true);
  }

  public String getAllAsJsonStr(String platformRepoPaths, boolean ignoreInvalidLicense, boolean getUnknownPlats) {
    return platform.NativeCatalogService_getAllAsJsonStr(swigCPtr, platformRepoPaths, ignoreInvalidLicense, getUnknownPlats);
  }

  public String getAsJsonStr(String xpfmPath, boolean ignoreInvalidLicense, boolean getUnknownPlats) {
    return platform.NativeCatalogService_getAsJsonStr(swigCPtr, xpfmPath, ignoreInvalidLicense, getUnknownPlats);
  }

  public String getValue(String xpfmPath, String jsonPath) {
    return platform.NativeCatalogService_getValue(swigCPtr, xpfmPath, jsonPath);
  }

  public boolean isUnderWarranty(String appName, StringVector infoList, String warrantyStr) {
    return platform.NativeCatalogService_isUnderWarranty(swigCPtr, appName, StringVector.getCPtr(infoList), warrantyStr);
  }

}
