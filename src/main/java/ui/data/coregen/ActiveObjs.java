/*
 * Static helpers that forward catalog operations to packagerEngine native calls, passing the
 * catalog's pointer from IPXCatalogInterface.getCPtr, which is 0 for a null catalog. The unload
 * methods return the native boolean as is. The lookup methods map a zero pointer to null and
 * otherwise wrap it with cMemoryOwn false.
 */
package ui.data.coregen;

public class ActiveObjs {
  /**
   * Native address of the wrapped object; zero means there is nothing to release.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Stores pointer and ownership unchecked; a zero pointer gives a wrapper whose delete does
   * nothing.
   */
  public ActiveObjs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so a missing wrapper can go straight into a native call.
   */
  public static long getCPtr(ActiveObjs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned pointer makes this clear ownership and throw, leaving the pointer set; a second call
   * then only zeroes it.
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

  public static boolean unloadComponent(IPXCatalogInterface p_catalog, String filename, boolean sendEvents) {
    return packagerEngine.ActiveObjs_unloadComponent(IPXCatalogInterface.getCPtr(p_catalog), filename, sendEvents);
  }

  public static boolean unloadBusDef(IPXCatalogInterface p_catalog, String filename, boolean sendEvents) {
    return packagerEngine.ActiveObjs_unloadBusDef(IPXCatalogInterface.getCPtr(p_catalog), filename, sendEvents);
  }

  public static boolean unloadAbsDef(IPXCatalogInterface p_catalog, String filename, boolean sendEvents) {
    return packagerEngine.ActiveObjs_unloadAbsDef(IPXCatalogInterface.getCPtr(p_catalog), filename, sendEvents);
  }

  public static boolean unloadParamDef(IPXCatalogInterface p_catalog, String filename, boolean sendEvents) {
    return packagerEngine.ActiveObjs_unloadParamDef(IPXCatalogInterface.getCPtr(p_catalog), filename, sendEvents);
  }

  /**
   * Zero from the native lookup becomes null, so callers must check before use.
   */
  public static IPComponentDefinition findComponent(IPXCatalogInterface p_catalog, String name) {
    long cPtr = packagerEngine.ActiveObjs_findComponent(IPXCatalogInterface.getCPtr(p_catalog), name);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public static IPComponentDefinition getCurrentComponent(IPXCatalogInterface p_catalog) {
    long cPtr = packagerEngine.ActiveObjs_getCurrentComponent(IPXCatalogInterface.getCPtr(p_catalog));
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public static BusDefinition getCurrentBusDef(IPXCatalogInterface p_catalog) {
    long cPtr = packagerEngine.ActiveObjs_getCurrentBusDef(IPXCatalogInterface.getCPtr(p_catalog));
    return (cPtr == 0) ? null : new BusDefinition(cPtr, false);
  }

  public static AbstractionDefinition getCurrentAbsDef(IPXCatalogInterface p_catalog) {
    long cPtr = packagerEngine.ActiveObjs_getCurrentAbsDef(IPXCatalogInterface.getCPtr(p_catalog));
    return (cPtr == 0) ? null : new AbstractionDefinition(cPtr, false);
  }

}
