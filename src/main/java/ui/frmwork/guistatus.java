package ui.frmwork;

/**
 * Native entry point for the status of the GUI task in progress.
 */
public class guistatus {
  /**
   * The task status object of the host (not owned by the caller).
   */
  public final static native long getGuiStatus();
}
