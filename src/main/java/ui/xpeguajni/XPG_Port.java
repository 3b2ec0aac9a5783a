/*
 * Wraps one native port behind its address and forwards each getter and setter to XPG_JModelJNI.
 * An owning port proxy frees its native object, either through delete or, failing that, when the
 * collector finalizes it; delete zeroes the address, so the two never free twice. Index and
 * enablement setters come in numeric or boolean and String forms that reach separate native entry
 * points.
 */
package ui.xpeguajni;

/**
 * Java proxy for a native port of an IP component: its name, direction, width indices (given
 * straight or as XPath expressions), enablement and the bus interfaces that group it.
 */
public class XPG_Port {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_Port(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_Port obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * synchronized so that an explicit delete and the finalizer thread cannot both pass the address
   * check and free the object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_Port(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getName() {
    return XPG_JModelJNI.XPG_Port_getName(swigCPtr, this);
  }

  public int getDirection() {
    return XPG_JModelJNI.XPG_Port_getDirection(swigCPtr, this);
  }

  public int getType() {
    return XPG_JModelJNI.XPG_Port_getType(swigCPtr, this);
  }

  public int getLeftCurrVal() {
    return XPG_JModelJNI.XPG_Port_getLeftCurrVal(swigCPtr, this);
  }

  public int getRightCurrVal() {
    return XPG_JModelJNI.XPG_Port_getRightCurrVal(swigCPtr, this);
  }

  public String getLeftXPathExpr() {
    return XPG_JModelJNI.XPG_Port_getLeftXPathExpr(swigCPtr, this);
  }

  public String getRightXPathExpr() {
    return XPG_JModelJNI.XPG_Port_getRightXPathExpr(swigCPtr, this);
  }

  public void setLeftXPathVal(String value) {
    XPG_JModelJNI.XPG_Port_setLeftXPathVal(swigCPtr, this, value);
  }

  public void setRightXPathVal(String value) {
    XPG_JModelJNI.XPG_Port_setRightXPathVal(swigCPtr, this, value);
  }

  public boolean isEnabled() {
    return XPG_JModelJNI.XPG_Port_isEnabled(swigCPtr, this);
  }

  public boolean isVisible() {
    return XPG_JModelJNI.XPG_Port_isVisible(swigCPtr, this);
  }

  public void setVisible(boolean value) {
    XPG_JModelJNI.XPG_Port_setVisible(swigCPtr, this, value);
  }

  public void updatePortIndicesAndEnablement(SWIGTYPE_p_std__mapT_std__string_long_long_t indices, SWIGTYPE_p_std__mapT_std__string_bool_t enablements) {
    // Both maps are handed to native code by address only.
    XPG_JModelJNI.XPG_Port_updatePortIndicesAndEnablement(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_long_long_t.getCPtr(indices), SWIGTYPE_p_std__mapT_std__string_bool_t.getCPtr(enablements));
  }

  public void updateBom() {
    XPG_JModelJNI.XPG_Port_updateBom(swigCPtr, this);
  }

  public void copy(XPG_Port other) {
    XPG_JModelJNI.XPG_Port_copy(swigCPtr, this, XPG_Port.getCPtr(other), other);
  }

  public long getPortDriverid(String name) {
    return XPG_JModelJNI.XPG_Port_getPortDriverid(swigCPtr, this, name);
  }

  public void setLeftIndiceValue(long value) {
    // The long form sets the index directly; the String overload below reaches a different native
    // entry point.
    XPG_JModelJNI.XPG_Port_setLeftIndiceValue__SWIG_0(swigCPtr, this, value);
  }

  public void setLeftIndiceValue(String value) {
    XPG_JModelJNI.XPG_Port_setLeftIndiceValue__SWIG_1(swigCPtr, this, value);
  }

  public void setRightIndiceValue(long value) {
    XPG_JModelJNI.XPG_Port_setRightIndiceValue__SWIG_0(swigCPtr, this, value);
  }

  public void setRightIndiceValue(String value) {
    XPG_JModelJNI.XPG_Port_setRightIndiceValue__SWIG_1(swigCPtr, this, value);
  }

  public void setEnablementValue(boolean value) {
    XPG_JModelJNI.XPG_Port_setEnablementValue__SWIG_0(swigCPtr, this, value);
  }

  public void setEnablementValue(String value) {
    XPG_JModelJNI.XPG_Port_setEnablementValue__SWIG_1(swigCPtr, this, value);
  }

  public void incrPinPartofGroup(XPG_BusInterface busInterface) {
    // Takes the bus interface's address, 0 for a null interface, as decrPinPartofGroup does.
    XPG_JModelJNI.XPG_Port_incrPinPartofGroup(swigCPtr, this, XPG_BusInterface.getCPtr(busInterface), busInterface);
  }

  public void decrPinPartofGroup(XPG_BusInterface busInterface) {
    XPG_JModelJNI.XPG_Port_decrPinPartofGroup(swigCPtr, this, XPG_BusInterface.getCPtr(busInterface), busInterface);
  }

  public SWIGTYPE_p_HSTVectorT_XPG_BusInterface_p_t getBusInterfaces() {
    // Each call wraps the returned address in a new handle marked as owning.
    return new SWIGTYPE_p_HSTVectorT_XPG_BusInterface_p_t(XPG_JModelJNI.XPG_Port_getBusInterfaces(swigCPtr, this), true);
  }

  public int pinPartofGroups() {
    return XPG_JModelJNI.XPG_Port_pinPartofGroups(swigCPtr, this);
  }

}
