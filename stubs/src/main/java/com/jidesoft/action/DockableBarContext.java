// Stand-in for the outside component library: where a command bar goes.
package com.jidesoft.action;

/** Where a command bar goes: the side (1 north, 2 south, 4 east, 8 west), its index there and its mode. */
public class DockableBarContext {
  public static final int STATE_HIDDEN = 0, STATE_FLOATING = 1, STATE_HORI_DOCKED = 2, STATE_VERT_DOCKED = 4;
  private int m_initSide = 1, m_initIndex, m_currentMode = STATE_HORI_DOCKED;

  public int getInitSide() { return m_initSide; }
  public void setInitSide(int side) { m_initSide = side; }
  public int getInitIndex() { return m_initIndex; }
  public void setInitIndex(int index) { m_initIndex = index; }
  public int getCurrentMode() { return m_currentMode; }
  public void setCurrentMode(int mode) { m_currentMode = mode; }
}
