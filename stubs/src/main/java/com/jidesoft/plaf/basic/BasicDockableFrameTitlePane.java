// Stand-in for the outside component library: the title pane of a dockable frame.
package com.jidesoft.plaf.basic;

/** The title pane of a dockable frame. */
public class BasicDockableFrameTitlePane extends javax.swing.JPanel {
}
