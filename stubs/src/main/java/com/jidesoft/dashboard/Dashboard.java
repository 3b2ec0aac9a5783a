// Stand-in for the outside component library: a panel of gadget columns.
package com.jidesoft.dashboard;

/** A panel of gadget columns. */
public class Dashboard extends javax.swing.JPanel {
}
