// Stand-in for the outside component library: the button at the end of a command bar that lists the tools that do not fit.
package com.jidesoft.action;

/** The button at the end of a command bar that lists the tools that do not fit. */
public class Chevron extends javax.swing.JButton {
}
