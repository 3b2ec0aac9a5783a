/*
 * Four-way panning for a view, with a check before each direction.
 */
package ui.frmwork;

public interface PanSupport {
  boolean canPan();

  boolean canPanLeft();

  boolean canPanRight();

  boolean canPanUp();

  boolean canPanDown();

  void panLeft();

  void panRight();

  void panUp();

  void panDown();

}
