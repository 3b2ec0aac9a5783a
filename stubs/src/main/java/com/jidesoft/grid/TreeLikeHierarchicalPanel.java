// Stand-in for the outside grid library: holds a child component indented like a tree.
package com.jidesoft.grid;

/** Holds a child component indented as a tree child. */
public class TreeLikeHierarchicalPanel extends HierarchicalPanel {
}
