// Stand-in for the outside grid library: holds a child component of a hierarchical table.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** Holds a child component of a hierarchical table, with a border around it. */
public class HierarchicalPanel extends JPanel {
    public HierarchicalPanel() {
        super(new BorderLayout());
    }

    public HierarchicalPanel(Component content) {
        this();
        if (content != null) {
            add(content, BorderLayout.CENTER);
        }
    }

    public HierarchicalPanel(Component content, Border border) {
        this(content);
        setBorder(border);
    }
}
