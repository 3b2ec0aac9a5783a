// Stand-in for the outside component library: the UI of a dockable frame.
package com.jidesoft.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/** The UI of a dockable frame: a panel UI that knows the frame's title pane. */
public class DockableFrameUI extends BasicPanelUI {
  private final JComponent m_titlePane;

  public DockableFrameUI(JComponent titlePane) { m_titlePane = titlePane; }
  public JComponent getTitlePane() { return m_titlePane; }
}
