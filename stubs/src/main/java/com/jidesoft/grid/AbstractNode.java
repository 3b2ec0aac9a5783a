// Stand-in for the outside grid library: base of the nodes of a row tree (parent, siblings, model link).
package com.jidesoft.grid;

import java.util.List;

/** Keeps the parent; finds siblings through the parent's children. */
public abstract class AbstractNode implements Node {
    /** The parent of the node, null for a root. */
    protected Expandable _parent;

    public Expandable getParent() {
        return _parent;
    }

    public void setParent(Expandable parent) {
        _parent = parent;
    }

    public int getLevel() {
        int level = 0;
        Node top = this;
        for (Expandable p = getParent(); p != null; p = p.getParent()) {
            level++;
            top = p;
        }
        return top instanceof RootExpandableRow ? level - 1 : level;
    }

    public Node getPreviousSibling() {
        return sibling(-1);
    }

    public Node getNextSibling() {
        return sibling(1);
    }

    private Node sibling(int delta) {
        if (_parent == null) {
            return null;
        }
        List<?> children = _parent.getChildren();
        int i = children.indexOf(this) + delta;
        return i >= 0 && i < children.size() && children.get(i) instanceof Node ? (Node) children.get(i) : null;
    }

    /** @return the tree table model that shows this node (found through the root), or null */
    public TreeTableModel getTreeTableModel() {
        return _parent instanceof AbstractNode ? ((AbstractNode) _parent).getTreeTableModel() : null;
    }
}
