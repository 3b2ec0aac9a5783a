// Stand-in for the outside component library: a split pane of frame containers.
package com.jidesoft.docking;

import com.jidesoft.swing.JideSplitPane;

/** A split pane of frame containers of a docking manager. */
public class ContainerContainer extends JideSplitPane {
  private final DockingManager m_manager;

  public ContainerContainer(DockingManager manager) { m_manager = manager; }
  public DockingManager getDockingManager() { return m_manager; }
}
