// Stand-in for the outside component library: holds the docked frames and the workspace.
package com.jidesoft.docking;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

/** Holds the split layout of the docked frames around the workspace. */
public class DockedFrameContainer extends JPanel {
  private final JPanel m_normal = new JPanel(new BorderLayout());

  DockedFrameContainer() {
    super(new BorderLayout());
    add(m_normal, BorderLayout.CENTER);
  }
  /** The container of the normal (not maximized) layout. */
  public Container getNormalContainer() { return m_normal; }
  void setContent(Component c) {
    m_normal.removeAll();
    m_normal.add(c, BorderLayout.CENTER);
  }
}
