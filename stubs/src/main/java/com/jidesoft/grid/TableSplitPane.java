// Stand-in for the outside grid library: a split pane of tables.
package com.jidesoft.grid;

/** A split pane that holds tables side by side. */
public class TableSplitPane extends javax.swing.JSplitPane {
}
