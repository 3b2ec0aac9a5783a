package ui.views.fileset.nodes;

import ui.data.design.DesignGraphNode;

/**
 * 
 * Design graph node for large designs
 * 
 * 
 */
public class DGLargeDesignNode extends DGNode {

    /**
     * Construct design graph node
     */
    public DGLargeDesignNode(DesignGraphNode userObject) {
        super(userObject);
    }

    /**
     * Uses the graph's child count rather than the tree's children, so lazily filled nodes can be
     * expanded.
     */
    @Override
    public boolean isLeaf() {
        return ((DesignGraphNode)getUserObject()).getChildrenCount() == 0;
    }

}
