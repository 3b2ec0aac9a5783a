// Stand-in for the outside component library: the plain UI of a command bar separator.
package com.jidesoft.plaf.basic;

import com.jidesoft.action.CommandBarSeparator;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/** The plain UI of a command bar separator. */
public class BasicCommandBarSeparatorUI extends BasicToolBarSeparatorUI {
  @Override public void installUI(JComponent c) {
    super.installUI(c);
    installDefaults((CommandBarSeparator) c);
  }
  @Override public void uninstallUI(JComponent c) {
    uninstallDefaults((CommandBarSeparator) c);
    super.uninstallUI(c);
  }
  /** Takes the colours of the separator. */
  protected void installDefaults(CommandBarSeparator separator) { separator.setOpaque(false); }
  protected void uninstallDefaults(CommandBarSeparator separator) {}
}
