// Stand-in for the outside component library: an item of a status bar.
package com.jidesoft.status;

/** An item of a status bar. */
public class StatusBarItem extends javax.swing.JPanel {
}
