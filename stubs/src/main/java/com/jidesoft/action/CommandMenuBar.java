// Stand-in for the outside component library: a command bar that holds the menus.
package com.jidesoft.action;

import javax.swing.JMenu;
import java.awt.Component;

/** A command bar that holds the menus of a window. */
public class CommandMenuBar extends CommandBar {
  public CommandMenuBar(String key) {
    super(key);
    setStretch(true);
  }
  /** The number of menus on the bar. */
  public int getMenuCount() {
    int n = 0;
    for (Component c : getComponents()) if (c instanceof JMenu) n++;
    return n;
  }
  /** The menu at an index, counting menus only, or null. */
  public JMenu getMenu(int index) {
    for (Component c : getComponents()) if (c instanceof JMenu && index-- == 0) return (JMenu) c;
    return null;
  }
}
