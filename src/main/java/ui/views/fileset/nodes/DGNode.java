package ui.views.fileset.nodes;

import ui.data.design.DesignGraphNode;

/**
 * 
 * Design graph node
 * 
 * 
 */
public class DGNode extends FileSetBaseNode {

    /**
     * Construct design graph node
     */
    public DGNode(DesignGraphNode userObject) {
        super(userObject);
    }

    /**
     * Counts only direct children, although FileSetBaseNode counts this node as one when it is a
     * child.
     */
    @Override
    public int getCount() {
        return getChildCount();
    }

}
