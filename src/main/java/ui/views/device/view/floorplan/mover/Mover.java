package ui.views.device.view.floorplan.mover;

import java.awt.Point;

import ui.data.Selectable;

/**
 * Interface for moving object animations.
 */
public interface Mover {

  /**
   * Starts an animation at the given location.
   * 
   * @param winPt window pt
   */
  void startMove(Point winPt);

  /**
   * Continues an animation with the given location.
   * 
   * @param winPt window pt
   * @return {@code true} if continuing the move
   */
  boolean continueMove(Point winPt);

  /**
   * set mover into or out of the loc checking mode. For movers that do not
   * require location checking (ie they can be moved anywhere), setLocCheckingmode can be ignored.
   * 
   * @param checking if {@code true} be in location checking mode
   */
  void setLocCheckingMode(boolean checking);

  /**
   * Determines whether the end of the move is valid at the give location.
   * 
   * @param winPt location to drop item.
   * @return {@code true} if {@code winPt} is an allowable drop location.
   */
  boolean okToEndMove(Point winPt);

  /**
   * Completes the move.
   * 
   * @param winPt coord to end
   */
  void endMove(Point winPt);

  /**
   * Snaps movement inside for splitter moving
   * 
   * @param winPt
   *          point to check
   * @return snapped point <br>
   */
  Point snapInside(Point winPt);

  /**
   * Get the object being Moved by this mover
   * 
   * @return Object to move
   */
  Selectable getObject();

  /**
   * Get Type of object(s) being moved.
   * 
   * @return Type mover represents.
   */
  String getTypeName();
}
