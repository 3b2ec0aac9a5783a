/*
 * Wraps a native GUI parameter object behind a Java handle. Each accessor passes the stored
 * pointer, plus this, to a matching HACGCJModelJNI call and converts the result back, so the
 * pointer is the only Java-side state declared here. The full constructors create the native
 * object and take ownership of it. The one-pointer constructor also hands an upcast pointer to
 * HACGCGuiCommon, so both levels of the hierarchy track the object. After delete, whether called
 * directly or from finalize, the pointer is zero, and later calls pass that zero to the native
 * side.
 */
package ui.customizerjni;

import ui.data.common.collection.StringVector;
import ui.data.coregen.Parameter;

public class HACGPGuiParam extends HACGCGuiCommon {
  /**
   * Native address passed to every HACGCJModelJNI call below; the constructor sets it and delete
   * resets it to zero.
   */
  private transient long swigCPtr;

  public HACGPGuiParam(long cPtr, boolean cMemoryOwn) {
    // The parent receives the pointer returned by HACGPGuiParam_SWIGUpcast, while this class keeps
    // the raw cPtr. cMemoryOwn goes to the parent, which holds the swigCMemOwn flag that delete
    // reads.
    super(HACGCJModelJNI.HACGPGuiParam_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGPGuiParam obj) {
    // Returns 0 for a null wrapper, which is how the constructors below pass a null parentGuiData,
    // p_parent or p_xmlParam to the native side.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // When delete has already run, the pointer is zero, so this call only reaches super.delete().
    delete();
  }

  /**
   * Synchronized so that a direct call and the finalizer cannot both pass the nonzero check. The
   * ownership flag is cleared before the native delete, so delete_HACGPGuiParam runs at most once
   * and only for an owning wrapper; a borrowed wrapper just drops its pointer. super.delete() runs
   * on every call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGPGuiParam(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Each object argument is passed twice, once as its native pointer via getCPtr and once as the
   * Java object, and the new native object is owned (true). The overloads below drop trailing
   * arguments one at a time, down to just name. Each overload calls its own native entry (__SWIG_1
   * to __SWIG_6) instead of filling in values on the Java side.
   */
  public HACGPGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, Parameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel, boolean showRangeLabel, String paramType, String tooltip) {
    this(HACGCJModelJNI.new_HACGPGuiParam__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, Parameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel, showRangeLabel, paramType, tooltip), true);
  }

  public HACGPGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, Parameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel, boolean showRangeLabel, String paramType) {
    this(HACGCJModelJNI.new_HACGPGuiParam__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, Parameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel, showRangeLabel, paramType), true);
  }

  public HACGPGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, Parameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel, boolean showRangeLabel) {
    this(HACGCJModelJNI.new_HACGPGuiParam__SWIG_2(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, Parameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel, showRangeLabel), true);
  }

  public HACGPGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, Parameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel) {
    this(HACGCJModelJNI.new_HACGPGuiParam__SWIG_3(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, Parameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel), true);
  }

  public HACGPGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, Parameter p_xmlParam, String name, String widget, boolean layout) {
    this(HACGCJModelJNI.new_HACGPGuiParam__SWIG_4(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, Parameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout), true);
  }

  public HACGPGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, Parameter p_xmlParam, String name, String widget) {
    this(HACGCJModelJNI.new_HACGPGuiParam__SWIG_5(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, Parameter.getCPtr(p_xmlParam), p_xmlParam, name, widget), true);
  }

  public HACGPGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, Parameter p_xmlParam, String name) {
    this(HACGCJModelJNI.new_HACGPGuiParam__SWIG_6(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, Parameter.getCPtr(p_xmlParam), p_xmlParam, name), true);
  }

  public void setWidget(HACGCGuiWidgetType widgetType) {
    // Sends the enum's swigValue int; a null widgetType throws NullPointerException before any
    // native call is made.
    HACGCJModelJNI.HACGPGuiParam_setWidget__SWIG_0(swigCPtr, this, widgetType.swigValue());
  }

  public void setWidget(String widget) {
    HACGCJModelJNI.HACGPGuiParam_setWidget__SWIG_1(swigCPtr, this, widget);
  }

  public HACGCGuiWidgetType getWidget() {
    // The native int is mapped back through swigToEnum, which throws IllegalArgumentException for
    // a value that no constant carries.
    return HACGCGuiWidgetType.swigToEnum(HACGCJModelJNI.HACGPGuiParam_getWidget(swigCPtr, this));
  }

  public static HACGCGuiWidgetType getWidgetTypeFromString(String typeName) {
    return HACGCGuiWidgetType.swigToEnum(HACGCJModelJNI.HACGPGuiParam_getWidgetTypeFromString(typeName));
  }

  public static String getStringForWidgetType(HACGCGuiWidgetType widgetType) {
    return HACGCJModelJNI.HACGPGuiParam_getStringForWidgetType(widgetType.swigValue());
  }

  public HACGC_GuiElemType getType() {
    // Returns the top-level HACGC_GuiElemType, whereas getElementType below returns the nested
    // HACGCGuiBase.HACGCGuiElemType, which is a separate enum type.
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGPGuiParam_getType(swigCPtr, this));
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGPGuiParam_getElementType(swigCPtr, this));
  }

  public HACGCUserParameter getXMLParam() {
    long cPtr = HACGCJModelJNI.HACGPGuiParam_getXMLParam(swigCPtr, this);
    // A zero pointer becomes null; otherwise the wrapper is built with its ownership flag set to
    // false.
    return (cPtr == 0) ? null : new HACGCUserParameter(cPtr, false);
  }

  public StringVector getCOEKeyList() {
    // Unlike getXMLParam, the result is wrapped with ownership true, and each call builds a new
    // StringVector wrapper.
    return new StringVector(HACGCJModelJNI.HACGPGuiParam_getCOEKeyList(swigCPtr, this), true);
  }

  public void setDisplayName(String dispName) {
    HACGCJModelJNI.HACGPGuiParam_setDisplayName(swigCPtr, this, dispName);
  }

  public void setTooltip(String tooltip) {
    HACGCJModelJNI.HACGPGuiParam_setTooltip(swigCPtr, this, tooltip);
  }

  public String getDisplayName() {
    return HACGCJModelJNI.HACGPGuiParam_getDisplayName(swigCPtr, this);
  }

  public String getTooltip() {
    return HACGCJModelJNI.HACGPGuiParam_getTooltip(swigCPtr, this);
  }

  public boolean isOwnedDisplayName() {
    return HACGCJModelJNI.HACGPGuiParam_isOwnedDisplayName(swigCPtr, this);
  }

  public void setCOEKeyList(StringVector list) {
    // Passes both the list's pointer and the list itself; a null list reaches the native side as
    // pointer 0.
    HACGCJModelJNI.HACGPGuiParam_setCOEKeyList(swigCPtr, this, StringVector.getCPtr(list), list);
  }

  /**
   * The three overloads take four, three or two ints, and each calls a separate native entry
   * instead of supplying the missing coordinates here.
   */
  public void setCellLocation(int x1, int y1, int x2, int y2) {
    HACGCJModelJNI.HACGPGuiParam_setCellLocation__SWIG_0(swigCPtr, this, x1, y1, x2, y2);
  }

  public void setCellLocation(int x1, int y1, int x2) {
    HACGCJModelJNI.HACGPGuiParam_setCellLocation__SWIG_1(swigCPtr, this, x1, y1, x2);
  }

  public void setCellLocation(int x1, int y1) {
    HACGCJModelJNI.HACGPGuiParam_setCellLocation__SWIG_2(swigCPtr, this, x1, y1);
  }

  public boolean isLabelDisplayed() {
    return HACGCJModelJNI.HACGPGuiParam_isLabelDisplayed(swigCPtr, this);
  }

  public boolean isRangeLabelDisplayed() {
    return HACGCJModelJNI.HACGPGuiParam_isRangeLabelDisplayed(swigCPtr, this);
  }

  public void showLabel(boolean val) {
    HACGCJModelJNI.HACGPGuiParam_showLabel(swigCPtr, this, val);
  }

  public void showRangeLabel(boolean val) {
    HACGCJModelJNI.HACGPGuiParam_showRangeLabel(swigCPtr, this, val);
  }

  public void showBitLength(boolean val) {
    HACGCJModelJNI.HACGPGuiParam_showBitLength(swigCPtr, this, val);
  }

  public boolean isBitLengthDisplayed() {
    return HACGCJModelJNI.HACGPGuiParam_isBitLengthDisplayed(swigCPtr, this);
  }

  public void setRangeTooltip(String rangevalue, String tooltip) {
    // Tooltips are kept per range value string; getRangeTooltip reads back the one set for the
    // same rangevalue.
    HACGCJModelJNI.HACGPGuiParam_setRangeTooltip(swigCPtr, this, rangevalue, tooltip);
  }

  public String getRangeTooltip(String rangevalue) {
    return HACGCJModelJNI.HACGPGuiParam_getRangeTooltip(swigCPtr, this, rangevalue);
  }

  public boolean getEnabled() {
    return HACGCJModelJNI.HACGPGuiParam_getEnabled(swigCPtr, this);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    // Only the stream's pointer is passed, not its wrapper; the no-argument overload below calls a
    // separate native entry.
    HACGCJModelJNI.HACGPGuiParam_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    HACGCJModelJNI.HACGPGuiParam_dump__SWIG_1(swigCPtr, this);
  }

  public Parameter getPParameter() {
    long cPtr = HACGCJModelJNI.HACGPGuiParam_getPParameter(swigCPtr, this);
    // Works like getXMLParam: a zero pointer gives null, otherwise a Parameter wrapper is built
    // with ownership false.
    return (cPtr == 0) ? null : new Parameter(cPtr, false);
  }

  public StringVector getParameterTypes() {
    // Returns a new owned vector on each call, even though setParameterTypes below takes a single
    // String.
    return new StringVector(HACGCJModelJNI.HACGPGuiParam_getParameterTypes(swigCPtr, this), true);
  }

  public void setParameterTypes(String paramType) {
    HACGCJModelJNI.HACGPGuiParam_setParameterTypes(swigCPtr, this, paramType);
  }

  public String getFileExtension() {
    return HACGCJModelJNI.HACGPGuiParam_getFileExtension(swigCPtr, this);
  }

  public int getBitStringWidth() {
    return HACGCJModelJNI.HACGPGuiParam_getBitStringWidth(swigCPtr, this);
  }

  public void setBitStringWidth(int val) {
    HACGCJModelJNI.HACGPGuiParam_setBitStringWidth__SWIG_0(swigCPtr, this, val);
  }

  public void setBitStringWidth(String val) {
    HACGCJModelJNI.HACGPGuiParam_setBitStringWidth__SWIG_1(swigCPtr, this, val);
  }

  public String getBitStringWidthBasedValue() {
    return HACGCJModelJNI.HACGPGuiParam_getBitStringWidthBasedValue(swigCPtr, this);
  }

  /**
   * Widget kinds, exchanged with the native side as ints. A constant without an argument takes the
   * previous value plus one, and an explicit value restarts the count. HACGC_GUI_TEXT_EDIT(5) and
   * HACGC_GUI_EDIT_COMBO_BOX(11) both match the running count, so the values run from 0 to 25 and
   * equal the ordinals.
   */
  public enum HACGCGuiWidgetType {
    HACGC_GUI_INVALID,
    HACGC_GUI_COMBO_BOX,
    HACGC_GUI_CHECK_BOX,
    HACGC_GUI_RADIO_GROUP,
    HACGC_GUI_SPIN_BOX,
    HACGC_GUI_TEXT_EDIT(5),
    HACGC_GUI_EXTENDED_TEXT_FIELD,
    HACGC_GUI_HEX_EDIT,
    HACGC_GUI_TEXT_ML_EDIT,
    HACGC_GUI_FILE_OPEN_DIALOG,
    HACGC_GUI_LIST_BOX,
    HACGC_GUI_EDIT_COMBO_BOX(11),
    HACGC_GUI_EDIT_COMBO_LIST_BOX,
    HACGC_GUI_PRESET_COMBO_BOX,
    HACGC_GUI_CIPS_COMBO_BOX,
    HACGC_GUI_CIPS_TEXT_BOX,
    HACGC_GUI_CIPS_CHECK_BOX,
    HACGC_GUI_CIPS_RADIO_BOX,
    HACGC_GUI_CONFIRMATION_CHECK_BOX,
    HACGC_GUI_MULTI_FILE_CHOOSER,
    HACGC_GUI_MULTI_DIR_CHOOSER,
    HACGC_GUI_SUBPRESET_COMBO_BOX,
    HACGC_GUI_FILE_BROWSER,
    HACGC_GUI_DIR_BROWSER,
    HACGC_GUI_CLOCK_FIELD,
    HACGC_GUI_LIM_WIDTH_FILE_BROWSER;

    public final int swigValue() {
      return swigValue;
    }

    public static HACGCGuiWidgetType swigToEnum(int swigValue) {
      HACGCGuiWidgetType[] swigValues = HACGCGuiWidgetType.class.getEnumConstants();
      // Fast path: when the value is a valid index whose constant carries that same value, that
      // constant is returned; for example, 11 gives swigValues[11], which is
      // HACGC_GUI_EDIT_COMBO_BOX. Otherwise every constant is scanned, and a value that none
      // carries, such as 26 or -1, throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HACGCGuiWidgetType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HACGCGuiWidgetType.class + " with value " + swigValue);
    }

    private HACGCGuiWidgetType() {
      // Takes the counter and advances it: HACGC_GUI_INVALID gets 0, then HACGC_GUI_COMBO_BOX gets
      // 1.
      this.swigValue = SwigNext.next++;
    }

    private HACGCGuiWidgetType(int swigValue) {
      this.swigValue = swigValue;
      // Sets the counter to value+1, so HACGC_GUI_TEXT_EDIT(5) makes the next constant 6.
      SwigNext.next = swigValue+1;
    }

    private HACGCGuiWidgetType(HACGCGuiWidgetType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Enum constants cannot touch static fields of their own enum during construction
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
