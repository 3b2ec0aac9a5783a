// Stand-in for the outside component library: a panel with a title that a docking manager shows, hides and activates.
package com.jidesoft.docking;

/** A panel with a title that a docking manager shows, hides and activates. */
public class DockableFrame extends javax.swing.JPanel {
}
