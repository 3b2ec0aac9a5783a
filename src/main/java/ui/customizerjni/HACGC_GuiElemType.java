/*
 * Java mirror of a native GUI element type enum, converting between constants and their native
 * integers. Most constants take the next counter value; HACGC_GUI_PANEL and HACGC_GUI_DYNAMIC_TEXT
 * set explicit values that reset the counter. swigToEnum looks up a constant by value, and
 * swigValue returns it.
 */
package ui.customizerjni;

public enum HACGC_GuiElemType {
    HACGC_IP_VIEW,
    HACGC_GUI_PAGE,
    HACGC_GUI_GROUP,
    HACGC_GUI_PARAM,
    /**
     * The explicit 4 matches the count reached here, since HACGC_IP_VIEW through HACGC_GUI_PARAM
     * take 0 to 3; the next constant, HACGC_GUI_ROW, gets 5.
     */
    HACGC_GUI_PANEL(4),
    HACGC_GUI_ROW,
    HACGC_GUI_INDENT,
    HACGC_GUI_TEXT,
    HACGC_GUI_TABLE,
    /**
     * The explicit 9 also matches the count, as HACGC_GUI_ROW through HACGC_GUI_TABLE take 5 to 8,
     * so values stay equal to ordinals up to HACGC_GUI_UNKNOWN_TYPE at 16.
     */
    HACGC_GUI_DYNAMIC_TEXT(9),
    HACGC_GUI_CUSTOM_WIDGET,
    HACGC_GUI_GRAPH,
    HACGC_GUI_GTWIDGET,
    HACGC_GUI_IMAGE,
    HACGC_GUI_CONTROLLED_PANE,
    HACGC_GUI_BIT_TABLE,
    HACGC_GUI_UNKNOWN_TYPE;

    public final int swigValue() {
      return swigValue;
    }

    public static HACGC_GuiElemType swigToEnum(int swigValue) {
      HACGC_GuiElemType[] swigValues = HACGC_GuiElemType.class.getEnumConstants();
      // Since every value equals its ordinal, any value from 0 to 16 returns at once by index. For
      // example, 9 gives HACGC_GUI_DYNAMIC_TEXT, while -1 or 17 fall through the loop and throw
      // IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HACGC_GuiElemType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HACGC_GuiElemType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private HACGC_GuiElemType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private HACGC_GuiElemType(int swigValue) {
      this.swigValue = swigValue;
      // Sets the counter to one past the explicit value, so HACGC_GUI_PANEL(4) makes HACGC_GUI_ROW
      // 5.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private HACGC_GuiElemType(HACGC_GuiElemType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      // Copies another constant's value and continues the counter after it.
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }
