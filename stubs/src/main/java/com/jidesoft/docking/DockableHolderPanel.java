// Stand-in for the outside component library: a panel with a docking manager.
package com.jidesoft.docking;

import javax.swing.*;
import java.awt.BorderLayout;

/** A panel that lays out dockable frames with its own docking manager. */
public class DockableHolderPanel extends JPanel implements DockableHolder {
  private final DockingManager m_dockingManager;

  public DockableHolderPanel() { this(null); }
  public DockableHolderPanel(JFrame frame) {
    super(new BorderLayout());
    m_dockingManager = createDockingManager(frame);
  }
  /** Makes the docking manager of the panel. */
  protected DockingManager createDockingManager(RootPaneContainer root) { return new DefaultDockingManager(root, this); }
  public DockingManager getDockingManager() { return m_dockingManager; }
  /** Releases the panel: its docking manager lets go of every frame, and the panel of its content. */
  public void dispose() {
    if (m_dockingManager != null) m_dockingManager.removeAllFrames();
    removeAll();
  }
}
