// Stand-in for the outside grid library: a property table in a pane.
package com.jidesoft.grid;

/** Shows a property table in a scroll pane with a description area. */
public class PropertyPane extends javax.swing.JPanel {
}
