package ui.utils.swing.tree.model;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.utils.sort.NaturalOrderComparator;

/**
 * Tree node whose user object may be a Selectable; compareTo treats all nodes as equal.
 */
public class HTreeNode extends DefaultMutableTreeNode implements Comparable {
    // -- Construction --------------------------------------------------------

    /**
     * Create a new instance.
     *
     * @param userObject
     *            the user object for the node
     */
    public HTreeNode(Object userObject) {
        this(userObject, true);
    }

    /**
     * Create a new instance.
     *
     * @param userObject
     *            the select user object for the node
     */
    public HTreeNode(Selectable userObject) {
        this(userObject, true);
    }

    /**
     * Create a new instance with option for whether it can have children
     *
     * @param userObject
     *            the user object for the node
     * @param allowsChildren
     *            true if node can have children
     */
    public HTreeNode(Selectable userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    /**
     * Create a new instance with option for whether it can have children
     *
     * @param userObject
     *            the user object for the node
     * @param allowsChildren
     *            true if node can have children
     */
    public HTreeNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    // -- Accessors -----------------------------------------------------------

    public boolean isSelectableNode() {
        // Any user object that is not a Selectable, null included, makes this a plain node.
        return super.getUserObject() instanceof Selectable;
    }

    public Selectable getSelectable() {
        return (isSelectableNode() ? (Selectable) super.getUserObject() : null);
    }

    /**
     * This method returns a tree path object for this tree node
     *
     * @return tree node path
     */
    public TreePath getTreePath() {
        return new TreePath(super.getPath());
    }

    /**
     * Sort the children of the node
     *
     * @param recurse
     *            do depth first descent and sort node's children
     */
    @SuppressWarnings("unchecked")
    public void sort(boolean recurse) {
        // Sorts children in place with NaturalOrderComparator; when recurse is true, every
        // descendant is sorted depth first.
        if ( getChildCount() > 0 ) {
            // sort the node's immediate children
            Collections.sort(children, new NaturalOrderComparator());

            if (recurse == false)
                return;

            // recurse down through children
            for ( Enumeration<?> iter = children(); iter.hasMoreElements(); ) {
                HTreeNode node = (HTreeNode) iter.nextElement();
                // Sorting a child calls sort(), which always recurses, so depth is limited only by
                // the tree.
                node.sort();
            }
        }
    }

    /**
     * Recursively sort node
     */
    public void sort() {
        sort(true);
    }

	/*
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object obj) {
		// all nodes compare as equal
		return 0;
	}

}
