package ui.frmwork;

/**
 * Native entry points for the simultaneous switching noise analysis.
 */
public class ssncmdi {
  /**
   * The arguments reach native code unchecked and in the declared order. Swapping two strings of
   * the same type would still compile.
   */
  public final static native void HTCSSNCommands_runSSN(String jarg1, String jarg2, boolean jarg3, String jarg4, boolean jarg5);
  public final static native void HTCSSNCommands_runSSNWithoutEcho(String jarg1, String jarg2, String jarg3, boolean jarg4);
  public final static native void HTCSSNCommands_clearSSNWithoutEcho(long jarg1);
}
