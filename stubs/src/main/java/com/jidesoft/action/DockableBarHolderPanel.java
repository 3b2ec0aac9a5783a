// Stand-in for the outside component library: a panel that holds command bars.
package com.jidesoft.action;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/** A panel that holds command bars around its main container. */
public class DockableBarHolderPanel extends JPanel implements DockableBarHolder {
  private final DockableBarManager m_manager;

  public DockableBarHolderPanel(RootPaneContainer container) { m_manager = new DefaultDockableBarManager(container, this); }
  public DockableBarManager getDockableBarManager() { return m_manager; }
  /** Releases the panel: takes out its bars and its content. */
  public void dispose() { removeAll(); revalidate(); }
}
