package ui.dlg.drc;

import javax.swing.tree.DefaultMutableTreeNode;

class DRCBaseNode extends DefaultMutableTreeNode {

    public DRCBaseNode(Object userObject) {
        super(userObject);
    }

    /**
     * Counts the leaves below this node, or 1 when this node is itself a leaf; every child must be
     * a DRCBaseNode or the cast fails.
     */
    public int getCount() {

        int count = 0;

        int childCount = getChildCount();
        if (childCount == 0) {
            //Zero child nodes means the current node is actually a leaf node.
            ++count;
        }
        for (int i = 0; i < childCount; ++i) {
            DRCBaseNode child = (DRCBaseNode) getChildAt(i);
            count += child.getCount();
        }
        return count;
    }
}
