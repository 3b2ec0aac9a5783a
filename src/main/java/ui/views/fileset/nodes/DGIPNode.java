package ui.views.fileset.nodes;

import ui.data.design.DesignGraphNode;

/**
 * 
 * Design graph node representing an IP
 * 
 * 
 */
public class DGIPNode extends DGNode implements IPProp {

    /**
     * Construct design graph node
     */
    public DGIPNode(DesignGraphNode userObject) {
        super(userObject);
    }

    /**
     * IP state flags held per tree node; a node rebuilt later starts with both false.
     */
    private boolean m_generated;
    private boolean m_stale;

    /*
     * (non-Javadoc)
     * @see ui.views.fileset.nodes.IPProp#setGenerated(boolean)
     */
    @Override
    public void setGenerated(boolean enable) {
        m_generated = enable;
    }

    /*
     * (non-Javadoc)
     * @see ui.views.fileset.nodes.IPProp#isGenerated()
     */
    @Override
    public boolean isGenerated() {
        return m_generated;
    }

    /*
     * (non-Javadoc)
     * @see ui.views.fileset.nodes.IPProp#setStale(boolean)
     */
    @Override
    public void setStale(boolean enable) {
        m_stale = enable;
    }

    /*
     * (non-Javadoc)
     * @see ui.views.fileset.nodes.IPProp#isStale()
     */
    @Override
    public boolean isStale() {
        return m_stale;
    }

    /*
     * (non-Javadoc)
     * @see ui.views.fileset.nodes.DGNode#isLeaf()
     */
    @Override
    public boolean isLeaf() {
        // An IP whose child graph can be shown but is not shown yet must look expandable even with
        // no tree children.
        if (couldShowChildGraph()) {
            return false;
        }
        return super.isLeaf();
    }

    /**
     * @return whether the child graph can be displayed but is not displayed yet
     */
    public boolean couldShowChildGraph() {
        // Assumes the node was built from a DesignGraphNode; any other user object fails this
        // cast.
        DesignGraphNode dgNode = (DesignGraphNode)getSelectable();
        return dgNode.canSetChildGraphDisplay()
                && !dgNode.isChildGraphDisplayed();
    }
}
