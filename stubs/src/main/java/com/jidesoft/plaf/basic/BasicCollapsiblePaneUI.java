// Stand-in for the outside component library: the plain UI of a collapsible pane.
package com.jidesoft.plaf.basic;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.CollapsiblePaneUI;

import javax.swing.*;
import java.awt.BorderLayout;

/** The plain UI of a collapsible pane: puts the title pane at the top of the pane. */
public class BasicCollapsiblePaneUI extends CollapsiblePaneUI {
  private JComponent m_titlePane;

  @Override public void installUI(JComponent c) {
    super.installUI(c);
    CollapsiblePane pane = (CollapsiblePane) c;
    m_titlePane = createTitlePane(pane);
    pane.add(m_titlePane, BorderLayout.NORTH);
  }
  @Override public void uninstallUI(JComponent c) {
    if (m_titlePane != null) c.remove(m_titlePane);
    super.uninstallUI(c);
  }
  /** Makes the title pane of a pane. */
  protected JComponent createTitlePane(CollapsiblePane pane) { return new BasicCollapsiblePaneTitlePane(pane); }
  public JComponent getTitlePane() { return m_titlePane; }
  /** Shows the changed title, icon or state. */
  public void refresh(CollapsiblePane pane) {
    if (m_titlePane instanceof BasicCollapsiblePaneTitlePane) ((BasicCollapsiblePaneTitlePane) m_titlePane).refresh();
    if (m_titlePane != null) m_titlePane.setVisible(pane.isShowTitleBar());
    pane.getContentPane().setVisible(!pane.isCollapsed());
  }
}
