// Stand-in for the outside component library: the UI of a collapsible pane.
package com.jidesoft.plaf;

/** The UI of a collapsible pane. */
public abstract class CollapsiblePaneUI extends javax.swing.plaf.PanelUI {
}
