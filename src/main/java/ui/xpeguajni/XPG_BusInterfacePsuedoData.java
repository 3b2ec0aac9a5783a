/*
 * Subclass handle for a native pseudo-data bus interface. It keeps its own address field, while
 * the superclass holds the address converted by XPG_BusInterfacePsuedoData_SWIGUpcast. Inherited
 * calls therefore use the base address and the overridden ones use the derived address.
 * updateBusEnablement and updateBom go to subclass-specific native entries.
 */
package ui.xpeguajni;

import ui.data.coregen.BusInterface;

public class XPG_BusInterfacePsuedoData extends XPG_BusInterface {
  private transient long swigCPtr;

  public XPG_BusInterfacePsuedoData(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_BusInterfacePsuedoData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_BusInterfacePsuedoData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper clears the shared flag and throws UnsupportedOperationException before
   * reaching super.delete. A later call then zeroes both addresses.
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

  public XPG_BusInterfacePsuedoData(XPG_Top p_top, BusInterface p_bif) {
    // This constructor marks the new native object as owned.
    this(XPG_JModelJNI.new_XPG_BusInterfacePsuedoData(XPG_Top.getCPtr(p_top), p_top, BusInterface.getCPtr(p_bif), p_bif), true);
  }

  public boolean updateBusEnablement() {
    return XPG_JModelJNI.XPG_BusInterfacePsuedoData_updateBusEnablement(swigCPtr, this);
  }

  public String getEnablementDependencyExpression() {
    return XPG_JModelJNI.XPG_BusInterfacePsuedoData_getEnablementDependencyExpression(swigCPtr, this);
  }

  public void updateBom() {
    XPG_JModelJNI.XPG_BusInterfacePsuedoData_updateBom(swigCPtr, this);
  }

  public String getBusParamValue(String busParamName) {
    return XPG_JModelJNI.XPG_BusInterfacePsuedoData_getBusParamValue(swigCPtr, this, busParamName);
  }

}
