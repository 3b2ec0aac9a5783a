/*
 * Declares one static native method, initWhenStartingFromJava, that takes a String and returns
 * nothing.
 */
package ui.frmwork;

public class rdimaini {
  public final static native void initWhenStartingFromJava(String jarg1);
}
