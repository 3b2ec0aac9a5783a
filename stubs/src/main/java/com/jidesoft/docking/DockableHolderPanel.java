// Stand-in for the outside component library: a panel with a docking manager.
package com.jidesoft.docking;

/** A panel with a docking manager. */
public class DockableHolderPanel extends javax.swing.JPanel implements DockableHolder {
}
