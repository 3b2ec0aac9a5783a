// Stand-in for the outside grid library: holds a child component indented like a tree child.
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.BorderFactory;

/** Holds a child component of a hierarchical table, indented as a child in a tree. */
public class TreeLikeHierarchicalPanel extends HierarchicalPanel {
    public TreeLikeHierarchicalPanel() {
        this(null);
    }

    public TreeLikeHierarchicalPanel(Component content) {
        super(content, BorderFactory.createEmptyBorder(2, 16, 2, 0));
    }
}
