/*
 * Declares one static native method that takes a long and returns an int.
 */
package ui.frmwork;

public class rpmcmdi {
  public final static native int RPMCommands_deleteRPM(long jarg1);
}
