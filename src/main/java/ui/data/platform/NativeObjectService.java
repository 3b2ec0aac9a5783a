/*
 * Wraps a native service that loads a platform file as JSON text and walks property trees built
 * from such text. A caller typically gets a JSON string from a file path, turns it into a tree,
 * then reads children and string or boolean values from its nodes. Every tree or optional-child
 * result comes back in a new wrapper created with ownership set. Each call passes this wrapper's
 * native address, so it must not be used after delete().
 */
package ui.data.platform;

public class NativeObjectService {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NativeObjectService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NativeObjectService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete() during garbage collection, so an owning wrapper releases its native service.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared and the address zeroed, so a second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_NativeObjectService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NativeObjectService() {
    this(platform.new_NativeObjectService__SWIG_0(), true);
  }

  /**
   * The mode is passed by its native address. Both constructors produce an owning wrapper.
   */
  public NativeObjectService(SWIGTYPE_p_sdx_platform__PlatformLoader__HwMetadataMode mode) {
    this(platform.new_NativeObjectService__SWIG_1(SWIGTYPE_p_sdx_platform__PlatformLoader__HwMetadataMode.getCPtr(mode)), true);
  }

  public String getAsJsonStr(String xpfmPath) {
    return platform.NativeObjectService_getAsJsonStr(swigCPtr, xpfmPath);
  }

  /**
   * The result is always wrapped with ownership set, whatever native value comes back.
   */
  public SWIGTYPE_p_boost__property_tree__ptree getAsPropertyTree(String strJson) {
    return new SWIGTYPE_p_boost__property_tree__ptree(platform.NativeObjectService_getAsPropertyTree(swigCPtr, strJson), true);
  }

  /**
   * Sends the JSON text, the path and the native address of found together. The resulting node is
   * wrapped as owning.
   */
  public SWIGTYPE_p_boost__property_tree__ptree getNodeByPath(String strJson, String xpfmPath, SWIGTYPE_p_bool found) {
    return new SWIGTYPE_p_boost__property_tree__ptree(platform.NativeObjectService_getNodeByPath(swigCPtr, strJson, xpfmPath, SWIGTYPE_p_bool.getCPtr(found)), true);
  }

  public String getObjectsByPath(String strJson, String platformJsonPath) {
    return platform.NativeObjectService_getObjectsByPath(swigCPtr, strJson, platformJsonPath);
  }

  /**
   * One overload takes raw JSON text and the other an existing tree. Each reaches its own native
   * entry.
   */
  public String getHwPlatformRootPath(String strJson) {
    return platform.NativeObjectService_getHwPlatformRootPath__SWIG_0(swigCPtr, strJson);
  }

  public String getHwPlatformRootPath(SWIGTYPE_p_boost__property_tree__ptree root) {
    return platform.NativeObjectService_getHwPlatformRootPath__SWIG_1(swigCPtr, SWIGTYPE_p_boost__property_tree__ptree.getCPtr(root));
  }

  public SWIGTYPE_p_boost__property_tree__ptree getChild(SWIGTYPE_p_boost__property_tree__ptree node, String key) {
    return new SWIGTYPE_p_boost__property_tree__ptree(platform.NativeObjectService_getChild(swigCPtr, SWIGTYPE_p_boost__property_tree__ptree.getCPtr(node), key), true);
  }

  /**
   * The optional child is wrapped with ownership set, like the plain getChild result.
   */
  public SWIGTYPE_p_boost__optionalT_boost__property_tree__ptree_R_t getChildOptional(SWIGTYPE_p_boost__property_tree__ptree node, String key) {
    return new SWIGTYPE_p_boost__optionalT_boost__property_tree__ptree_R_t(platform.NativeObjectService_getChildOptional(swigCPtr, SWIGTYPE_p_boost__property_tree__ptree.getCPtr(node), key), true);
  }

  public String getStringValue(SWIGTYPE_p_boost__property_tree__ptree node, String path) {
    return platform.NativeObjectService_getStringValue(swigCPtr, SWIGTYPE_p_boost__property_tree__ptree.getCPtr(node), path);
  }

  public boolean getBoolValue(SWIGTYPE_p_boost__property_tree__ptree node, String path) {
    return platform.NativeObjectService_getBoolValue__SWIG_0(swigCPtr, SWIGTYPE_p_boost__property_tree__ptree.getCPtr(node), path);
  }

  /**
   * This overload passes defVal as a fallback. The two-argument form goes to a separate native
   * entry that takes no default.
   */
  public boolean getBoolValue(SWIGTYPE_p_boost__property_tree__ptree node, String path, boolean defVal) {
    return platform.NativeObjectService_getBoolValue__SWIG_1(swigCPtr, SWIGTYPE_p_boost__property_tree__ptree.getCPtr(node), path, defVal);
  }

}
