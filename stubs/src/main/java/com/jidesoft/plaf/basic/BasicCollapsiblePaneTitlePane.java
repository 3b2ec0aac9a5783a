// Stand-in for the outside component library: the title pane of a collapsible pane.
package com.jidesoft.plaf.basic;

/** The title pane of a collapsible pane. */
public class BasicCollapsiblePaneTitlePane extends javax.swing.JPanel {
}
