// Stand-in for the outside component library: a frame with a docking manager.
package com.jidesoft.docking;

/** A frame with a docking manager. */
public class DefaultDockableHolder extends javax.swing.JFrame implements DockableHolder {
}
