/*
 * Static helpers that create and edit a peripheral's component definition in native code, inside a
 * pointer-wrapper class. Each method turns its Java arguments into native pointers through
 * getCPtr, calls the matching ptgeniJNI function and wraps any pointer result. createAxiPeripheral
 * yields the component that the other methods take. Interfaces added to it come back as
 * BusInterface objects, which removePeripheralInterface accepts. Error lists are passed as the
 * caller's StringVector by pointer, so the native side works on that same vector.
 */
package ui.ptgen;

import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.IPComponentDefinition;

public class Peripheral {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Peripheral(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Peripheral obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // When this wrapper owns its object, delete clears ownership and then throws instead of
      // freeing, leaving the pointer set. A second call finds ownership false and only zeroes the
      // pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static IPComponentDefinition createAxiPeripheral(String vendor, String library, String name, String version, String dir, StringVector errMsg) {
    long cPtr = ptgeniJNI.Peripheral_createAxiPeripheral(vendor, library, name, version, dir, StringVector.getCPtr(errMsg));
    // The definition is wrapped with ownership false, and a zero native result becomes null, so
    // callers check for null before passing it on.
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public static boolean setPeripheralCompatiblity(IPComponentDefinition component, String compatibleFamily, String designLifeCycle) {
    return ptgeniJNI.Peripheral_setPeripheralCompatiblity(IPComponentDefinition.getCPtr(component), compatibleFamily, designLifeCycle);
  }

  public static BusInterface addPeripheralInterface(IPComponentDefinition component, String busifName, String busifMode, String axitype) {
    long cPtr = ptgeniJNI.Peripheral_addPeripheralInterface(IPComponentDefinition.getCPtr(component), busifName, busifMode, axitype);
    // The interface is wrapped with ownership false, and a zero result becomes null.
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  public static boolean removePeripheralInterface(IPComponentDefinition component, BusInterface busif) {
    return ptgeniJNI.Peripheral_removePeripheralInterface(IPComponentDefinition.getCPtr(component), BusInterface.getCPtr(busif));
  }

  public static StringVector getAllInterfaceTypes() {
    // Vector results are wrapped as owning, so their native storage belongs to the returned Java
    // object, unlike the non-owning component and interface wrappers.
    return new StringVector(ptgeniJNI.Peripheral_getAllInterfaceTypes(), true);
  }

  public static StringVector getAllInterfaceModes() {
    return new StringVector(ptgeniJNI.Peripheral_getAllInterfaceModes(), true);
  }

  public static boolean validateFacet(IPComponentDefinition component, String facetName, StringVector errors) {
    return ptgeniJNI.Peripheral_validateFacet(IPComponentDefinition.getCPtr(component), facetName, StringVector.getCPtr(errors));
  }

  public static boolean isPeriIPExistsOnDisk(IPComponentDefinition component) {
    return ptgeniJNI.Peripheral_isPeriIPExistsOnDisk(IPComponentDefinition.getCPtr(component));
  }

  public static String getSimExampleDesignFile(IPComponentDefinition component) {
    return ptgeniJNI.Peripheral_getSimExampleDesignFile(IPComponentDefinition.getCPtr(component));
  }

  public static String getDebugHwExampleDesignFile(IPComponentDefinition component) {
    return ptgeniJNI.Peripheral_getDebugHwExampleDesignFile(IPComponentDefinition.getCPtr(component));
  }

  public static boolean enableInterrupt(IPComponentDefinition component) {
    return ptgeniJNI.Peripheral_enableInterrupt(IPComponentDefinition.getCPtr(component));
  }

  public static boolean disableInterrupt(IPComponentDefinition component) {
    return ptgeniJNI.Peripheral_disableInterrupt(IPComponentDefinition.getCPtr(component));
  }

  public static int getAllAxiInterfaceCount(IPComponentDefinition component) {
    return ptgeniJNI.Peripheral_getAllAxiInterfaceCount(IPComponentDefinition.getCPtr(component));
  }

  public static BusInterfaceVector getAllAxiPeripheralInterfaces(IPComponentDefinition component) {
    // Wrapped as owning, like the interface type and mode lists.
    return new BusInterfaceVector(ptgeniJNI.Peripheral_getAllAxiPeripheralInterfaces(IPComponentDefinition.getCPtr(component)), true);
  }

}
