// Stand-in for the outside component library: the title bar of a floating command bar.
package com.jidesoft.action;

/** The title bar of a floating command bar. */
public class CommandBarTitleBar extends javax.swing.JLabel {
}
