/*
 * Java handle for a native bus interface. Every method forwards to XPG_JModelJNI with this
 * wrapper's address, so state such as the display name and enablement lives on the native side. An
 * owning wrapper frees the native object once, through delete or finalization. setEnablementValue
 * has a String overload and a boolean overload, each routed to its own native entry.
 */
package ui.xpeguajni;

import ui.data.coregen.PortMap;

public class XPG_BusInterface {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_BusInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_BusInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native delete and zeroing the address afterwards make repeated
   * calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_BusInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean addPort(String portName, PortMap p_portMap) {
    // The port map is passed both as its address (0 when null) and as the Java object. The boolean
    // result comes from native code.
    return XPG_JModelJNI.XPG_BusInterface_addPort(swigCPtr, this, portName, PortMap.getCPtr(p_portMap), p_portMap);
  }

  public void copy(XPG_BusInterface other) {
    // Passes other's address, so a null other sends 0.
    XPG_JModelJNI.XPG_BusInterface_copy(swigCPtr, this, XPG_BusInterface.getCPtr(other), other);
  }

  public String getName() {
    return XPG_JModelJNI.XPG_BusInterface_getName(swigCPtr, this);
  }

  public String getDisplayName() {
    return XPG_JModelJNI.XPG_BusInterface_getDisplayName(swigCPtr, this);
  }

  public void setDisplayName(String name) {
    XPG_JModelJNI.XPG_BusInterface_setDisplayName(swigCPtr, this, name);
  }

  public boolean isEnabled() {
    return XPG_JModelJNI.XPG_BusInterface_isEnabled(swigCPtr, this);
  }

  public boolean isVisible() {
    return XPG_JModelJNI.XPG_BusInterface_isVisible(swigCPtr, this);
  }

  public boolean updateBusEnablement() {
    return XPG_JModelJNI.XPG_BusInterface_updateBusEnablement(swigCPtr, this);
  }

  public void setEnablementValue(String value) {
    XPG_JModelJNI.XPG_BusInterface_setEnablementValue__SWIG_0(swigCPtr, this, value);
  }

  public void setEnablementValue(boolean value) {
    XPG_JModelJNI.XPG_BusInterface_setEnablementValue__SWIG_1(swigCPtr, this, value);
  }

  public void updateBom() {
    XPG_JModelJNI.XPG_BusInterface_updateBom(swigCPtr, this);
  }
}
