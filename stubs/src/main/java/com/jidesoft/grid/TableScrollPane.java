// Stand-in for the outside grid library: a scroll pane that shows a table model.
package com.jidesoft.grid;

/** A scroll pane that shows a table of a model. */
public class TableScrollPane extends javax.swing.JScrollPane {
}
