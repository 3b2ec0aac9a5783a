/*
 * Java mirror of a native direction enum. All five constants use the no-argument constructor, so
 * their native values run 0 through 4 and equal their ordinals. swigToEnum converts a native
 * integer back into a constant, and swigValue gives the integer for a constant.
 */
package ui.customizerjni;

public enum HACGC_GraphDirection {
    HACGC_EAST,
    HACGC_WEST,
    HACGC_NORTH,
    HACGC_SOUTH,
    HACGC_UNKNOWN_DIR;

    public final int swigValue() {
      return swigValue;
    }

    public static HACGC_GraphDirection swigToEnum(int swigValue) {
      HACGC_GraphDirection[] swigValues = HACGC_GraphDirection.class.getEnumConstants();
      // Because values equal ordinals, a valid value always matches on the direct index. For
      // example, swigToEnum(2) returns HACGC_NORTH, and swigToEnum(7) fails the bounds check,
      // finds nothing in the loop, and throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HACGC_GraphDirection swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HACGC_GraphDirection.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private HACGC_GraphDirection() {
      // Each constant takes the current counter, then increments it.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private HACGC_GraphDirection(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so later constants continue from swigValue plus one.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private HACGC_GraphDirection(HACGC_GraphDirection swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * This holder class keeps the counter outside the enum, since enum constructors may not read
     * the enum's own non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
