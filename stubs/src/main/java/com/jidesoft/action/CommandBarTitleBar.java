// Stand-in for the outside component library: the title bar of a floating command bar.
package com.jidesoft.action;

import javax.swing.JLabel;

/** The title bar of a floating command bar. */
public class CommandBarTitleBar extends JLabel {
  public CommandBarTitleBar(String title) { super(title); }
}
