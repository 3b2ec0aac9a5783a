// Stand-in for the outside grid library: the margin of a categorized table.
package com.jidesoft.grid;

/** Paints the expand/collapse handle of a row in the margin. */
public class MarginExpandablePanel extends javax.swing.JPanel {
}
