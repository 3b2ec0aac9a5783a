/*
 * Declares the native functions behind Peripheral, one per static method, which take component,
 * bus-interface and string-vector objects as long native pointers. Each long result is a native
 * pointer that Peripheral wraps: definitions and interfaces as non-owning, vectors as owning.
 */
package ui.ptgen;

public class ptgeniJNI {

  public final static native long Peripheral_createAxiPeripheral(String vendor, String library, String name, String version, String dir, long errMsg);
  public final static native boolean Peripheral_setPeripheralCompatiblity(long component, String compatibleFamily, String designLifeCycle);
  public final static native long Peripheral_addPeripheralInterface(long component, String busifName, String busifMode, String axitype);
  public final static native boolean Peripheral_removePeripheralInterface(long component, long busif);
  /**
   * These two take no arguments, so the lists of interface types and modes do not depend on any
   * component.
   */
  public final static native long Peripheral_getAllInterfaceTypes();
  public final static native long Peripheral_getAllInterfaceModes();
  public final static native boolean Peripheral_validateFacet(long component, String facetName, long errors);
  public final static native boolean Peripheral_isPeriIPExistsOnDisk(long component);
  public final static native String Peripheral_getSimExampleDesignFile(long component);
  public final static native String Peripheral_getDebugHwExampleDesignFile(long component);
  public final static native boolean Peripheral_enableInterrupt(long component);
  public final static native boolean Peripheral_disableInterrupt(long component);
  public final static native int Peripheral_getAllAxiInterfaceCount(long component);
  public final static native long Peripheral_getAllAxiPeripheralInterfaces(long component);
}
