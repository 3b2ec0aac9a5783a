// Stand-in for the outside component library: a panel holding one dashboard and its gadget manager.
package com.jidesoft.dashboard;

/** A panel holding one dashboard and its gadget manager. */
public class SingleDashboardHolder extends javax.swing.JPanel {
}
