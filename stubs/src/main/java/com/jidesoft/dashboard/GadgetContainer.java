// Stand-in for the outside component library: a column of gadgets of a dashboard.
package com.jidesoft.dashboard;

/** A column of gadgets of a dashboard. */
public class GadgetContainer extends javax.swing.JPanel {
}
