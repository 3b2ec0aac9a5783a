// Stand-in for the outside component library: a separator between command bar items.
package com.jidesoft.action;

import javax.swing.JToolBar;

/** A separator between the items of a command bar. */
public class CommandBarSeparator extends JToolBar.Separator {
}
