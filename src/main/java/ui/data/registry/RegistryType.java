package ui.data.registry;

/**
 * No constant gives an explicit code, so each code equals its ordinal. REG_STRING is 0 and
 * REG_DWORD_TYPE is 7.
 */
public enum RegistryType {
  REG_STRING,
  REG_INT,
  REG_DOUBLE,
  REG_BOOL,
  REG_LIST,
  REG_EXPAND_SZ_TYPE,
  REG_BINARY_TYPE,
  REG_DWORD_TYPE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index fast path covers every code while codes match ordinals. An unknown code throws
   * IllegalArgumentException.
   */
  public static RegistryType swigToEnum(int swigValue) {
    RegistryType[] swigValues = RegistryType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RegistryType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RegistryType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RegistryType() {
    // Takes the next free code and advances the counter for the following constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RegistryType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RegistryType(RegistryType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
