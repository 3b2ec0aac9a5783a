// Stand-in for the outside grid library: the holder of a child component in a hierarchical table.
package com.jidesoft.grid;

/** Holds a child component of a hierarchical table with a border. */
public class HierarchicalPanel extends javax.swing.JPanel {
}
