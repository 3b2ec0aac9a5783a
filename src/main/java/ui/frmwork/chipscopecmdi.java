/*
 * Declares static native methods for debug cores and ports. Most return an int, and getBitstream
 * and getPDIFile return a String. Nothing here holds Java state, and handles pass as plain long
 * values that Java never checks.
 */
package ui.frmwork;

public class chipscopecmdi {
  public final static native int HTCChipscopeCommands_createDebugCore(String jarg1, String jarg2);
  public final static native int HTCChipscopeCommands_removeDebugCore(long jarg1);
  public final static native int HTCChipscopeCommands_createDebugPort(String jarg1, String jarg2);
  public final static native int HTCChipscopeCommands_removeDebugPort(long jarg1);
  public final static native int HTCChipscopeCommands_reportDebugCore(String jarg1);
  public final static native int HTCChipscopeCommands_configDebugCore(long jarg1, long jarg2);
  public final static native int HTCChipscopeCommands_configDebugPort(long jarg1, long jarg2);
  public final static native int HTCChipscopeCommands_markDebugNets(long jarg1, boolean jarg2);
  /**
   * connectDebugPort and disconnectDebugPort share a leading long handle and int, and connect adds
   * two more long handles. Java cannot check that the int or any handle is valid, so a wrong value
   * only shows up on the native side.
   */
  public final static native int HTCChipscopeCommands_connectDebugPort(long jarg1, int jarg2, long jarg3, long jarg4);
  public final static native int HTCChipscopeCommands_disconnectDebugPort(long jarg1, int jarg2);
  public final static native int HTCChipscopeCommands_implementDebugCore();
  public final static native int HTCChipscopeCommands_setDebugPortWidth(long jarg1, int jarg2);
  public final static native int HTCChipscopeCommands_exportDebugNetNames(String jarg1);
  public final static native String HTCChipscopeCommands_getBitstream(long jarg1, boolean jarg2);
  public final static native String HTCChipscopeCommands_getPDIFile(long jarg1, boolean jarg2);
  public final static native int HTCChipscopeCommands_enableTriggerCapture(String jarg1, boolean jarg2, boolean jarg3);
}
