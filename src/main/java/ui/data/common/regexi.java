package ui.data.common;

/**
 * Native entry points for the pattern matcher {@link Regex}.
 * Each long is a native pointer that the caller owns and passes back in.
 */
public class regexi {
  /**
   * Each address from new_Regex goes to delete_Regex once, after its last match.
   */
  public final static native long new_Regex(String jarg1, boolean jarg2);
  public final static native void delete_Regex(long jarg1);
  public final static native boolean Regex_matchRegExp(long jarg1, String jarg2);
}
