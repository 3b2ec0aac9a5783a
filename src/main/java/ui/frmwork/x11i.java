package ui.frmwork;

/**
 * Native entry point for the X11 display.
 */
public class x11i {
  /**
   * True when a display can be opened (the program then starts with a GUI).
   */
  public final static native boolean testDisplay();
}
