/*
 * Exposes the two native fields of a port record, a port and a port map, through setters and
 * getters. Getters wrap the stored address in a new non-owning proxy, and an owning record cannot
 * be freed from Java.
 */
package ui.xpeguajni;

import ui.data.coregen.PortMap;

/**
 * Java proxy for the native record that ties a port to its port map in a bus interface.
 */
public class XPG_PortData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_PortData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_PortData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public void setPort(XPG_Port value) {
    // A null port is sent as address 0.
    XPG_JModelJNI.set_XPG_PortData_port(swigCPtr, this, XPG_Port.getCPtr(value), value);
  }

  public XPG_Port getPort() {
    long cPtr = XPG_JModelJNI.get_XPG_PortData_port(swigCPtr, this);
    // A fresh non-owning XPG_Port on each call, so its delete and finalizer never free the stored
    // port.
    return (cPtr == 0) ? null : new XPG_Port(cPtr, false);
  }

  public void setPortMap(PortMap value) {
    XPG_JModelJNI.set_XPG_PortData_portMap(swigCPtr, this, PortMap.getCPtr(value), value);
  }

  public PortMap getPortMap() {
    long cPtr = XPG_JModelJNI.get_XPG_PortData_portMap(swigCPtr, this);
    return (cPtr == 0) ? null : new PortMap(cPtr, false);
  }

}
