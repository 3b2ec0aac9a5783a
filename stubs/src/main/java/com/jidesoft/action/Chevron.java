// Stand-in for the outside component library: the button at the end of a command bar that lists the tools that do not fit.
package com.jidesoft.action;

import javax.swing.*;
import java.awt.Component;

/** The button at the end of a command bar that lists, in a menu, the items that do not fit. */
public class Chevron extends JButton {
  public Chevron() {
    super("\u00bb");
    setMargin(new java.awt.Insets(0, 1, 0, 1));
    addActionListener(e -> {
      JToolBar bar = (JToolBar) SwingUtilities.getAncestorOfClass(JToolBar.class, this);
      if (bar == null) return;
      JPopupMenu menu = new JPopupMenu();
      for (Component c : bar.getComponents()) {
        if (c != this && c instanceof AbstractButton && (c.getX() + c.getWidth() > bar.getWidth() || !c.isShowing())) {
          final AbstractButton b = (AbstractButton) c;
          JMenuItem item = new JMenuItem(b.getText(), b.getIcon());
          item.addActionListener(ev -> b.doClick());
          menu.add(item);
        }
      }
      if (menu.getComponentCount() > 0) menu.show(this, 0, getHeight());
    });
  }
}
