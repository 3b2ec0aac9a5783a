// Stand-in for the outside grid library: the tree cell of a tree table.
package com.jidesoft.grid;

/** Paints the indent and expand/collapse handle of a tree row. */
public class TreeExpandablePanel extends javax.swing.JPanel {
}
