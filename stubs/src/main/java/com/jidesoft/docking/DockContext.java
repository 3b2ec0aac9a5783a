// Stand-in for the outside component library: where a dockable frame or bar goes and its state.
package com.jidesoft.docking;

import java.awt.Rectangle;

/** Where a dockable frame (or command bar) starts (side and index), its mode and its floating bounds. */
public class DockContext {
  public static final int STATE_HIDDEN = 0, STATE_FRAMEDOCKED = 1, STATE_AUTOHIDE = 2, STATE_FLOATING = 4;
  public static final int DOCK_SIDE_NORTH = 1, DOCK_SIDE_SOUTH = 2, DOCK_SIDE_EAST = 4, DOCK_SIDE_WEST = 8;
  private int m_initSide = DOCK_SIDE_EAST, m_initIndex, m_currentMode = STATE_FRAMEDOCKED;
  private Rectangle m_undockedBounds;

  public int getInitSide() { return m_initSide; }
  public void setInitSide(int side) { m_initSide = side; }
  public int getInitIndex() { return m_initIndex; }
  public void setInitIndex(int index) { m_initIndex = index; }
  public int getCurrentMode() { return m_currentMode; }
  public void setCurrentMode(int mode) { m_currentMode = mode; }
  public Rectangle getUndockedBounds() { return m_undockedBounds; }
  public void setUndockedBounds(Rectangle r) { m_undockedBounds = r; }
}
