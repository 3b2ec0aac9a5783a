/*
 * Enum-like class for item sources exchanged with native code as integers. Static fields
 * initialise in textual order, so the three constants take 0, 1 and 2 from the running counter
 * before swigValues is built. swigToEnum turns a native integer back into the matching constant.
 */
package ui.frmwork.xhub;

public final class ItemSource {
  public final static ItemSource INSTALL = new ItemSource("INSTALL");
  public final static ItemSource GIT = new ItemSource("GIT");
  public final static ItemSource UNKNOWN = new ItemSource("UNKNOWN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static ItemSource swigToEnum(int swigValue) {
    // Fast path for values equal to their table index, such as 1 giving GIT; otherwise every entry
    // is scanned, and an absent value throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ItemSource.class + " with value " + swigValue);
  }

  private ItemSource(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Explicit-value constructors move the counter to value+1, so any constant declared after them
   * would continue numbering from there.
   */
  private ItemSource(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ItemSource(String swigName, ItemSource swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static ItemSource[] swigValues = { INSTALL, GIT, UNKNOWN };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
