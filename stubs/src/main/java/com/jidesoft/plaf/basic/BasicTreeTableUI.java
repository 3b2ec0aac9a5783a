// Stand-in for the outside component library: the plain UI of a tree table.
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.TableUIDelegate;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import java.awt.Graphics;

/** The plain UI of a tree table: paints through its delegate when it has one. */
public class BasicTreeTableUI extends BasicTableUI {
  private TableUIDelegate m_delegate;

  /** Makes the painting delegate; null to paint as a plain table. */
  protected TableUIDelegate createUIDelegate() { return null; }

  @Override public void installUI(JComponent c) {
    super.installUI(c);
    m_delegate = createUIDelegate();
  }
  @Override public void paint(Graphics g, JComponent c) {
    if (m_delegate != null) m_delegate.paint(g, c);
    else super.paint(g, c);
  }
}
