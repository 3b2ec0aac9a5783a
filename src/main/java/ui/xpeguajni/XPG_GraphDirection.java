/*
 * Maps the native direction integers to enum constants. Constants without an explicit value take
 * the next number from the shared SwigNext counter, so they number 0 to 4 in order. swigValue and
 * swigToEnum convert between the enum and the integer passed through JNI.
 */
package ui.xpeguajni;

/**
 * Values follow declaration order from 0. XPG_EAST is 0 and XPG_UNKNOWN_DIR is 4, so
 * swigToEnum finds each one by index.
 */
public enum XPG_GraphDirection {
    XPG_EAST,
    XPG_WEST,
    XPG_NORTH,
    XPG_SOUTH,
    XPG_UNKNOWN_DIR;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the value as an array index first, for example 2 gives XPG_NORTH at once; it falls
     * back to a linear scan only when the value at that index differs.
     */
    public static XPG_GraphDirection swigToEnum(int swigValue) {
      XPG_GraphDirection[] swigValues = XPG_GraphDirection.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (XPG_GraphDirection swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // A value with no constant throws instead of returning XPG_UNKNOWN_DIR.
      throw new IllegalArgumentException("No enum " + XPG_GraphDirection.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private XPG_GraphDirection() {
      // Reads the shared counter and then advances it, so the next constant gets this value plus
      // 1.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private XPG_GraphDirection(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so that later constants continue from an explicit value.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private XPG_GraphDirection(XPG_GraphDirection swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * A nested class so that the counter exists before the enum constants are built.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
