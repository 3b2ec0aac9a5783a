/*
 * Wraps a native IP view that ties a component to GUI parameters, model parameter values, display
 * flags and object colours, and forwards each call to JNI with this wrapper's native address.
 * Constructors build and own a new native view from a component, a parent view, a layout string or
 * nothing. Lookups that return other elements wrap the returned address without ownership and give
 * null for address 0. Two nested enums map native integer codes to layout complexity levels and to
 * view types.
 */
package ui.xpeguajni;

public class XPG_IpView extends XPG_GuiCommon {
  private transient long swigCPtr;

  public XPG_IpView(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast address, and swigCPtr keeps the view's own address for
    // the calls below.
    super(XPG_JModelJNI.XPG_IpView_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_IpView obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete and zeroes the address, so a second call or the
   * finalizer frees nothing again. super.delete then handles the base-class address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_IpView(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_IpView(XPG_Component component, String layout) {
    // Each constructor passes true, so this wrapper owns the new native view. The parent forms use
    // getCPtr(parent), so a null parent goes across as address 0.
    this(XPG_JModelJNI.new_XPG_IpView__SWIG_0(XPG_Component.getCPtr(component), component, layout), true);
  }

  public XPG_IpView(XPG_Component component) {
    this(XPG_JModelJNI.new_XPG_IpView__SWIG_1(XPG_Component.getCPtr(component), component), true);
  }

  public XPG_IpView(String layout) {
    this(XPG_JModelJNI.new_XPG_IpView__SWIG_2(layout), true);
  }

  public XPG_IpView() {
    this(XPG_JModelJNI.new_XPG_IpView__SWIG_3(), true);
  }

  public XPG_IpView(XPG_IpView parent, String layout) {
    this(XPG_JModelJNI.new_XPG_IpView__SWIG_4(getCPtr(parent), parent, layout), true);
  }

  public XPG_IpView(XPG_IpView parent) {
    this(XPG_JModelJNI.new_XPG_IpView__SWIG_5(getCPtr(parent), parent), true);
  }

  public XPG_IpView getLeftIpView() {
    // Built with ownership false, so deleting the returned wrapper leaves the native view in
    // place. An address of 0 gives null.
    long cPtr = XPG_JModelJNI.XPG_IpView_getLeftIpView(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_IpView(cPtr, false);
  }

  public XPG_Component getComponent() {
    long cPtr = XPG_JModelJNI.XPG_IpView_getComponent(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_Component(cPtr, false);
  }

  public void setComponent(XPG_Component comp) {
    XPG_JModelJNI.XPG_IpView_setComponent(swigCPtr, this, XPG_Component.getCPtr(comp), comp);
  }

  public XPG_GuiParam getGuiParam(String pname, boolean fromTcl) {
    // fromTcl is passed straight to native code, and the one-argument form calls a separate native
    // overload. When native code returns 0 for the name, the result is null.
    long cPtr = XPG_JModelJNI.XPG_IpView_getGuiParam__SWIG_0(swigCPtr, this, pname, fromTcl);
    return (cPtr == 0) ? null : new XPG_GuiParam(cPtr, false);
  }

  public XPG_GuiParam getGuiParam(String pname) {
    long cPtr = XPG_JModelJNI.XPG_IpView_getGuiParam__SWIG_1(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new XPG_GuiParam(cPtr, false);
  }

  public void setModelParamValue(String modelParam, String value) {
    XPG_JModelJNI.XPG_IpView_setModelParamValue(swigCPtr, this, modelParam, value);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_IpView_getType(swigCPtr, this));
  }

  public void setGuiLock(boolean val) {
    XPG_JModelJNI.XPG_IpView_setGuiLock(swigCPtr, this, val);
  }

  public boolean getGuiLock() {
    return XPG_JModelJNI.XPG_IpView_getGuiLock(swigCPtr, this);
  }

  public String getParamValue(String pName) {
    return XPG_JModelJNI.XPG_IpView_getParamValue(swigCPtr, this, pName);
  }

  public String getModelParamValue(String pName) {
    return XPG_JModelJNI.XPG_IpView_getModelParamValue(swigCPtr, this, pName);
  }

  public String evalModelParamValue(String pName) {
    return XPG_JModelJNI.XPG_IpView_evalModelParamValue(swigCPtr, this, pName);
  }

  public String getProperty(String key) {
    return XPG_JModelJNI.XPG_IpView_getProperty(swigCPtr, this, key);
  }

  public void setParamValue(String pName, String pVal) {
    XPG_JModelJNI.XPG_IpView_setParamValue(swigCPtr, this, pName, pVal);
  }

  public void setDefaultUI(boolean val) {
    XPG_JModelJNI.XPG_IpView_setDefaultUI(swigCPtr, this, val);
  }

  public boolean isDefaultUI() {
    return XPG_JModelJNI.XPG_IpView_isDefaultUI(swigCPtr, this);
  }

  public boolean isIpSymbolVisible() {
    return XPG_JModelJNI.XPG_IpView_isIpSymbolVisible(swigCPtr, this);
  }

  public void setIpSymbolVisible(boolean val) {
    XPG_JModelJNI.XPG_IpView_setIpSymbolVisible(swigCPtr, this, val);
  }

  public boolean isWizardMode() {
    return XPG_JModelJNI.XPG_IpView_isWizardMode(swigCPtr, this);
  }

  public boolean isViewChangeAllowed() {
    return XPG_JModelJNI.XPG_IpView_isViewChangeAllowed(swigCPtr, this);
  }

  public void setWizardMode(boolean val) {
    XPG_JModelJNI.XPG_IpView_setWizardMode(swigCPtr, this, val);
  }

  public void allowViewChange(boolean val) {
    XPG_JModelJNI.XPG_IpView_allowViewChange(swigCPtr, this, val);
  }

  public boolean isDisabledPinsHidden() {
    return XPG_JModelJNI.XPG_IpView_isDisabledPinsHidden(swigCPtr, this);
  }

  public void setHidingDisabledPins(boolean val) {
    XPG_JModelJNI.XPG_IpView_setHidingDisabledPins(swigCPtr, this, val);
  }

  public void setViewType(XPG_IpViewType value) {
    // The enum's integer code is sent, so a null value throws NullPointerException here before any
    // native call.
    XPG_JModelJNI.XPG_IpView_setViewType(swigCPtr, this, value.swigValue());
  }

  public XPG_IpViewType getViewType() {
    // A code that no XPG_IpViewType holds makes swigToEnum throw IllegalArgumentException.
    return XPG_IpViewType.swigToEnum(XPG_JModelJNI.XPG_IpView_getViewType(swigCPtr, this));
  }

  public void setObjectColor(XPG_GuiCommon object, String value1, String value2, String value3) {
    // The element goes across as both its address and its wrapper, and the three strings are
    // passed unchanged.
    XPG_JModelJNI.XPG_IpView_setObjectColor(swigCPtr, this, XPG_GuiCommon.getCPtr(object), object, value1, value2, value3);
  }

  public boolean getObjectColor(XPG_GuiCommon object, XPG_GuiRGB color) {
    // The colour object goes across as its native address together with its wrapper, and the
    // native boolean result is returned as is.
    return XPG_JModelJNI.XPG_IpView_getObjectColor(swigCPtr, this, XPG_GuiCommon.getCPtr(object), object, XPG_GuiRGB.getCPtr(color), color);
  }

  public XPG_GuiPage getDefaultPagetoDisplay() {
    long cPtr = XPG_JModelJNI.XPG_IpView_getDefaultPagetoDisplay(swigCPtr, this);
    // Non-owning wrapper, or null when native code returns address 0.
    return (cPtr == 0) ? null : new XPG_GuiPage(cPtr, false);
  }

  /**
   * Layout complexity levels with codes 0 to 3 in declaration order. swigToEnum tries the code as
   * an index first and then scans, throwing for a code such as 4.
   */
  public static enum XPG_IP_LAYOUT_COMPLEXITY {
    XPG_LAYOUT_SIMPLE,
    XPG_LAYOUT_MEDIUM,
    XPG_LAYOUT_COMPLEX,
    XPG_LAYOUT_SCALABLE;

    public final int swigValue() {
      return swigValue;
    }

    public static XPG_IP_LAYOUT_COMPLEXITY swigToEnum(int swigValue) {
      XPG_IP_LAYOUT_COMPLEXITY[] swigValues = XPG_IP_LAYOUT_COMPLEXITY.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (XPG_IP_LAYOUT_COMPLEXITY swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + XPG_IP_LAYOUT_COMPLEXITY.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private XPG_IP_LAYOUT_COMPLEXITY() {
      // The counter lives in a nested class because an enum constructor may not touch the enum's
      // own static fields.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private XPG_IP_LAYOUT_COMPLEXITY(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private XPG_IP_LAYOUT_COMPLEXITY(XPG_IP_LAYOUT_COMPLEXITY swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * View types with codes 0 for basic and 1 for advanced. The lookup and numbering work as in the
   * enum above.
   */
  public static enum XPG_IpViewType {
    XPG_VIEW_BASIC,
    XPG_VIEW_ADVANCED;

    public final int swigValue() {
      return swigValue;
    }

    public static XPG_IpViewType swigToEnum(int swigValue) {
      XPG_IpViewType[] swigValues = XPG_IpViewType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (XPG_IpViewType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + XPG_IpViewType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private XPG_IpViewType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private XPG_IpViewType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private XPG_IpViewType(XPG_IpViewType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
