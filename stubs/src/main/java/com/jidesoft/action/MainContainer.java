// Stand-in for the outside component library: the main area of a frame, with the command bars at its top.
package com.jidesoft.action;

/** The main area of a frame, with the command bars at its top. */
public class MainContainer extends javax.swing.JPanel {
}
