/*
 * A single static native call that takes no arguments and returns nothing.
 */
package ui.frmwork;

public class coreinit {
  public final static native void coreInitHelper();
}
