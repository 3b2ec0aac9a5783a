/*
 * Wraps one native IP component in a Java proxy that holds only its address (swigCPtr) and whether
 * it owns it. Each method passes that address and the proxy to a matching native call in
 * XPG_JModelJNI, so all state, including values, listeners, counters and flags, lives on the
 * native side. Lookups wrap returned pointers in non-owning proxies. delete or finalize frees the
 * native object once, and only when this proxy owns it; after that swigCPtr is 0 for every later
 * call.
 */
package ui.xpeguajni;

import ui.data.common.collection.StringVector;

/**
 * Java proxy for a native IP component model: its parameters, ports, bus interfaces and identity,
 * and the listeners told when values change. Parameters and lists are borrowed views the component
 * keeps owning.
 */
public class XPG_Component {
  /**
   * Native address of the component; 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * True only when this proxy must free the native object; it is cleared before freeing so that a
   * second delete frees nothing.
   */
  protected transient boolean swigCMemOwn;

  public XPG_Component(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null proxy to 0 so callers can pass it straight to native calls as a null pointer.
   */
  public static long getCPtr(XPG_Component obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The garbage collector calls delete here, so an owning proxy that is never deleted still frees
   * its native object, on the finalizer thread at a time of the collector's choosing.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both free the object; a
   * borrowed proxy only has its address zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_Component(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setVLNV(XPG_VLNV vlnv) {
    // The proxy is passed with its pointer so it stays reachable, and is not finalized, while the
    // native call runs.
    XPG_JModelJNI.XPG_Component_setVLNV__SWIG_0(swigCPtr, this, XPG_VLNV.getCPtr(vlnv), vlnv);
  }

  public boolean ipSymbolNeedsUpdate() {
    return XPG_JModelJNI.XPG_Component_ipSymbolNeedsUpdate(swigCPtr, this);
  }

  public void setVLNV(String vendor, String library, String name, String version) {
    XPG_JModelJNI.XPG_Component_setVLNV__SWIG_1(swigCPtr, this, vendor, library, name, version);
  }

  public void setUIFile(String value) {
    XPG_JModelJNI.XPG_Component_setUIFile(swigCPtr, this, value);
  }

  public void setDRCFile(String value) {
    XPG_JModelJNI.XPG_Component_setDRCFile(swigCPtr, this, value);
  }

  public XPG_Param getUserParam(String name) {
    long cPtr = XPG_JModelJNI.XPG_Component_getUserParam(swigCPtr, this, name);
    // The result is borrowed (owning false): deleting it or letting it be collected leaves the
    // parameter in place. A zero pointer gives null.
    return (cPtr == 0) ? null : new XPG_Param(cPtr, false);
  }

  public XPG_Param getModelParam(String name) {
    long cPtr = XPG_JModelJNI.XPG_Component_getModelParam(swigCPtr, this, name);
    return (cPtr == 0) ? null : new XPG_Param(cPtr, false);
  }

  public SWIGTYPE_p_HSTSListT_XPG_Port_p_t getPortList() {
    // There is no zero check here, so a zero pointer gives a proxy whose address is 0 rather than
    // null.
    return new SWIGTYPE_p_HSTSListT_XPG_Port_p_t(XPG_JModelJNI.XPG_Component_getPortList(swigCPtr, this), false);
  }

  public SWIGTYPE_p_HSTSListT_XPG_BusInterface_p_t getBusInterfaceList() {
    return new SWIGTYPE_p_HSTSListT_XPG_BusInterface_p_t(XPG_JModelJNI.XPG_Component_getBusInterfaceList(swigCPtr, this), false);
  }

  /**
   * Borrowed view of the component's identity; null when the native call returns 0.
   */
  public XPG_VLNV getVLNV() {
    long cPtr = XPG_JModelJNI.XPG_Component_getVLNV(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_VLNV(cPtr, false);
  }

  public String getUIFile() {
    return XPG_JModelJNI.XPG_Component_getUIFile(swigCPtr, this);
  }

  public String getDRCFile() {
    return XPG_JModelJNI.XPG_Component_getDRCFile(swigCPtr, this);
  }

  public boolean basicValidation(XPG_Param param, String value) {
    return XPG_JModelJNI.XPG_Component_basicValidation(swigCPtr, this, XPG_Param.getCPtr(param), param, value);
  }

  /**
   * The three overloads reach separate native entry points; the shorter ones leave fromUser and
   * notify to what the native side uses when they are omitted.
   */
  public long setValueBasic(String name, String value, boolean fromUser, boolean notify) {
    return XPG_JModelJNI.XPG_Component_setValueBasic__SWIG_0(swigCPtr, this, name, value, fromUser, notify);
  }

  public long setValueBasic(String name, String value, boolean fromUser) {
    return XPG_JModelJNI.XPG_Component_setValueBasic__SWIG_1(swigCPtr, this, name, value, fromUser);
  }

  public long setValueBasic(String name, String value) {
    return XPG_JModelJNI.XPG_Component_setValueBasic__SWIG_2(swigCPtr, this, name, value);
  }

  public void setValueRange(String name, String value, StringVector range, boolean fromUser) {
    // A null range is passed as pointer 0.
    XPG_JModelJNI.XPG_Component_setValueRange__SWIG_0(swigCPtr, this, name, value, StringVector.getCPtr(range), range, fromUser);
  }

  public void setValueRange(String name, String value, StringVector range) {
    XPG_JModelJNI.XPG_Component_setValueRange__SWIG_1(swigCPtr, this, name, value, StringVector.getCPtr(range), range);
  }

  public void setRange(String name, StringVector range) {
    XPG_JModelJNI.XPG_Component_setRange(swigCPtr, this, name, StringVector.getCPtr(range), range);
  }

  /**
   * The overloads mirror those of setValueBasic, with no return value.
   */
  public void setValue(String name, String value, boolean fromUser, boolean notify) {
    XPG_JModelJNI.XPG_Component_setValue__SWIG_0(swigCPtr, this, name, value, fromUser, notify);
  }

  public void setValue(String name, String value, boolean fromUser) {
    XPG_JModelJNI.XPG_Component_setValue__SWIG_1(swigCPtr, this, name, value, fromUser);
  }

  public void setValue(String name, String value) {
    XPG_JModelJNI.XPG_Component_setValue__SWIG_2(swigCPtr, this, name, value);
  }

  public void setProperty(String name, String value) {
    XPG_JModelJNI.XPG_Component_setProperty(swigCPtr, this, name, value);
  }

  public String getProperty(String name) {
    return XPG_JModelJNI.XPG_Component_getProperty(swigCPtr, this, name);
  }

  public String getParamValue(String name) {
    return XPG_JModelJNI.XPG_Component_getParamValue(swigCPtr, this, name);
  }

  public String getModelParamValue(String name) {
    return XPG_JModelJNI.XPG_Component_getModelParamValue(swigCPtr, this, name);
  }

  public int checkAndEvalTclProcAndPassIPView(String procName, String paramName) {
    return XPG_JModelJNI.XPG_Component_checkAndEvalTclProcAndPassIPView(swigCPtr, this, procName, paramName);
  }

  public boolean postProcessComponent(StringVector messages) {
    return XPG_JModelJNI.XPG_Component_postProcessComponent(swigCPtr, this, StringVector.getCPtr(messages), messages);
  }

  public void addListener(XPG_ActionListener listener) {
    XPG_JModelJNI.XPG_Component_addListener(swigCPtr, this, XPG_ActionListener.getCPtr(listener), listener);
  }

  public boolean removeListener(XPG_ActionListener listener) {
    return XPG_JModelJNI.XPG_Component_removeListener(swigCPtr, this, XPG_ActionListener.getCPtr(listener), listener);
  }

  /**
   * Runs the native notification of the listeners added through addListener.
   */
  public void informListeners() {
    XPG_JModelJNI.XPG_Component_informListeners(swigCPtr, this);
  }

  /**
   * The counter is kept in the native object, so every proxy of the same component sees one value.
   */
  public void incrementSetValueCounter() {
    XPG_JModelJNI.XPG_Component_incrementSetValueCounter(swigCPtr, this);
  }

  public void decrementSetValueCounter() {
    XPG_JModelJNI.XPG_Component_decrementSetValueCounter(swigCPtr, this);
  }

  public int getSetValueCounter() {
    return XPG_JModelJNI.XPG_Component_getSetValueCounter(swigCPtr, this);
  }

  public void resetSetValueCounter() {
    XPG_JModelJNI.XPG_Component_resetSetValueCounter(swigCPtr, this);
  }

  public String getIPDirectory() {
    return XPG_JModelJNI.XPG_Component_getIPDirectory(swigCPtr, this);
  }

  /**
   * The flag is native state, read fresh on each call.
   */
  public boolean isguiUpdateinProgress() {
    return XPG_JModelJNI.XPG_Component_isguiUpdateinProgress(swigCPtr, this);
  }

  public void setguiUpdateinProgress(boolean value) {
    XPG_JModelJNI.XPG_Component_setguiUpdateinProgress(swigCPtr, this, value);
  }

  public void setipSymbolUpdate(boolean value) {
    XPG_JModelJNI.XPG_Component_setipSymbolUpdate(swigCPtr, this, value);
  }

}
