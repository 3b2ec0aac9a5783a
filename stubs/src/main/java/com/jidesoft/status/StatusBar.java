// Stand-in for the outside component library: a bar of status items.
package com.jidesoft.status;

/** A bar of status items. */
public class StatusBar extends javax.swing.JPanel {
}
