/*
 * Lists widget kinds as Java constants tied to integer codes used on the native side, and turns a
 * code back into its constant. Codes run from 0 to 14 in declaration order, and the two explicit
 * values, 5 and 12, equal what counting would give.
 */
package ui.xpeguajni;

public enum XPG_GuiWidgetType {
  XPG_GUI_INVALID,
  XPG_GUI_COMBO_BOX,
  XPG_GUI_CHECK_BOX,
  XPG_GUI_RADIO_GROUP,
  XPG_GUI_SPIN_BOX,
  XPG_GUI_TEXT_EDIT(5),
  XPG_GUI_EXTENDED_TEXT_FIELD,
  XPG_GUI_HEX_EDIT,
  XPG_GUI_TEXT_ML_EDIT,
  XPG_GUI_FILE_OPEN_DIALOG,
  XPG_GUI_PROJECT_FILE,
  XPG_GUI_LIST_BOX,
  XPG_GUI_EDIT_COMBO_BOX(12),
  XPG_GUI_EDIT_COMBO_LIST_BOX,
  XPG_GUI_CLOCK_FIELD;

  public final int swigValue() {
    return swigValue;
  }

  public static XPG_GuiWidgetType swigToEnum(int swigValue) {
    XPG_GuiWidgetType[] swigValues = XPG_GuiWidgetType.class.getEnumConstants();
    // Fast path: the code is tried as an array index. For 12 this finds XPG_GUI_EDIT_COMBO_BOX.
    // For 15 the index is out of range, the scan finds nothing and the method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (XPG_GuiWidgetType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + XPG_GuiWidgetType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private XPG_GuiWidgetType() {
    // Unnumbered constants take the running counter, which sits in a nested class because an enum
    // constructor may not read the enum's own static fields.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private XPG_GuiWidgetType(int swigValue) {
    this.swigValue = swigValue;
    // An explicit code resets the counter, so the next unnumbered constant continues from it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private XPG_GuiWidgetType(XPG_GuiWidgetType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
