package ui.views.fileset.nodes;

import ui.data.design.DesignGraphNode;

/**
 * 
 * Design graph node representing an IP
 * 
 * 
 */
public class DGIPLargeDesignNode extends DGIPNode {

    /**
     * Construct design graph node
     */
    public DGIPLargeDesignNode(DesignGraphNode userObject) {
        super(userObject);
    }

    /**
     * Decides leaf state from the graph node's child count, so an unexpanded node still shows an
     * expand handle when the graph has children.
     */
    @Override
    public boolean isLeaf() {
        return ((DesignGraphNode)getUserObject()).getChildrenCount() == 0;
    }
}
