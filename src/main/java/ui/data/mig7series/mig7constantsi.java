/*
 * Static native getters that hand the Java side constant strings kept in the native library. The
 * class holds no state, so the getters may be called in any order, and each call crosses into
 * native code.
 */
package ui.data.mig7series;

/**
 * Native getters of the memory interface wizard's constant strings (option names, special values and the tool version).
 */
public class mig7constantsi {
  /**
   * Like every getter here, this throws UnsatisfiedLinkError if the native library that implements
   * it has not been loaded first.
   */
  public final static native String get_AXI_STRING();
  public final static native String get_CLOCKSELECTION_COMBOBOX();
  public final static native String get_DATADEPTH_EN_COMBOBOX();
  public final static native String get_DEBUGEN_COMBOBOX();
  public final static native String get_INTERNALVREF_CHECKBOX();
  public final static native String get_LOWPOWER_COMBOBOX();
  public final static native String get_NATIVE_STRING();
  public final static native String get_NIL_STRING();
  public final static native String get_NOBUFFER_STRING();
  public final static native String get_REFCLOCK_SELECTION_COMBOBOX();
  public final static native String get_SELECTBANK();
  public final static native String get_SELECTPIN();
  public final static native String get_SYSRESET_POLARITYSELECTION_COMBOBOX();
  public final static native String get_USE_SYSTEM_CLOCK_STR();
  public final static native String get_VIVADO_VERSION();
  public final static native String get_XADC_COMBOBOX();
}
