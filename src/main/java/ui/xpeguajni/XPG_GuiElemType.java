/*
 * Maps native integer codes to element kinds. Constants without an argument take the previous
 * value plus one, so the codes run 0 to 15 in order, with PANEL at 4 and DYNAMIC_TEXT at 9.
 */
package ui.xpeguajni;

public enum XPG_GuiElemType {
  XPG_IP_VIEW,
  XPG_GUI_PAGE,
  XPG_GUI_GROUP,
  XPG_GUI_PARAM,
  XPG_GUI_PANEL(4),
  XPG_GUI_ROW,
  XPG_GUI_INDENT,
  XPG_GUI_TEXT,
  XPG_GUI_TABLE,
  XPG_GUI_DYNAMIC_TEXT(9),
  XPG_GUI_CUSTOM_WIDGET,
  XPG_GUI_GRAPH,
  XPG_GUI_GTWIDGET,
  XPG_GUI_IMAGE,
  XPG_GUI_CONTROLLED_PANE,
  XPG_GUI_UNKNOWN_TYPE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array index first, which works here because each value equals its ordinal, then
   * falls back to a linear search, then throws.
   */
  public static XPG_GuiElemType swigToEnum(int swigValue) {
    XPG_GuiElemType[] swigValues = XPG_GuiElemType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (XPG_GuiElemType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + XPG_GuiElemType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private XPG_GuiElemType() {
    this.swigValue = SwigNext.next++;
  }
  @SuppressWarnings("unused")
  private XPG_GuiElemType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  @SuppressWarnings("unused")
  private XPG_GuiElemType(XPG_GuiElemType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
