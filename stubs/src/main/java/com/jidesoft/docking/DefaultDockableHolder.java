// Stand-in for the outside component library: a frame with a docking manager.
package com.jidesoft.docking;

import javax.swing.JFrame;

/** A frame whose docking manager may be set. */
public class DefaultDockableHolder extends JFrame implements DockableHolder {
  private DockingManager m_dockingManager;

  public DockingManager getDockingManager() { return m_dockingManager; }
  public void setDockingManager(DockingManager m) { m_dockingManager = m; }
}
