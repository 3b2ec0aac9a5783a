package ui.data.registry;

/**
 * REG_OK_E is pinned to code 0, and the rest count on from there. That gives
 * REG_PERMISSION_ERROR_E code 1 and REG_EXISTS_E code 2.
 */
public enum RegistryStatus {
  REG_OK_E(0),
  REG_PERMISSION_ERROR_E,
  REG_EXISTS_E;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the code as an array index, then scans all constants. A code with no match throws
   * IllegalArgumentException.
   */
  public static RegistryStatus swigToEnum(int swigValue) {
    RegistryStatus[] swigValues = RegistryStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RegistryStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RegistryStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RegistryStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RegistryStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RegistryStatus(RegistryStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the running counter, since enum constructors cannot read the enum's own non-constant
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
