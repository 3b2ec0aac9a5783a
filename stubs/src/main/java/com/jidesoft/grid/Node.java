// Stand-in for the outside grid library: a node of the row tree of a tree table.
package com.jidesoft.grid;

/** A node with a parent and siblings in a row tree. */
public interface Node {
    Expandable getParent();

    void setParent(Expandable parent);

    Node getPreviousSibling();

    Node getNextSibling();

    /** @return the depth of the node: 0 for the top rows (those under the invisible root) */
    int getLevel();
}
