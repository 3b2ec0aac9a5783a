/*
 * Lets a view report whether it can pan to the selection, and do so.
 */
package ui.frmwork;

public interface PanSelectionSupport {
  boolean canPanSelection();

  void panSelection();
}
