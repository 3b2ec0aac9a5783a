// Stand-in for the outside component library: a panel with a title that collapses and expands its content.
package com.jidesoft.pane;

/** A panel with a title that collapses and expands its content. */
public class CollapsiblePane extends javax.swing.JPanel {
}
