package ui.frmwork;

/**
 * Native entry points for the site commands (prohibit, package pin user columns).
 */
public class sitecmds {
  /**
   * Each call goes straight to native code; nothing is checked on the Java side, and the arguments
   * keep the declared order.
   */
  public final static native void HTCSiteCommands_setUserColumn(long jarg1, String jarg2, String jarg3);
  public final static native void HTCSiteCommands_setBelProhibit(long jarg1, boolean jarg2);
  public final static native void HTCSiteCommands_setProhibit(long jarg1, boolean jarg2);
}
