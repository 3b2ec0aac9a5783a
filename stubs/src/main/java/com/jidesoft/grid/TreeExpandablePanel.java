// Stand-in for the outside grid library: the tree cell of a tree table (indent, handle, actual cell).
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.LayoutManager;
import javax.swing.JPanel;

/** A panel that shows a tree cell around the component of the actual renderer. */
public class TreeExpandablePanel extends JPanel {
    /** The component of the actual renderer. */
    protected Component _actualRenderer;

    public TreeExpandablePanel(LayoutManager layout) {
        super(layout);
    }

    public Component getActualRenderer() {
        return _actualRenderer;
    }
}
