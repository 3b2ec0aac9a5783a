// Stand-in for the outside component library: a separator between command bar items.
package com.jidesoft.action;

/** A separator between command bar items. */
public class CommandBarSeparator extends javax.swing.JToolBar.Separator {
}
