package ui.views.fileset.nodes;

import ui.data.design.SrcFile;

/**
 * 
 * IP Sub-folder node
 * 
 * 
 */
public class CompositeSubFolderIPNode extends CompositeSubFolderNode
        implements IPProp {

    /**
     * Construct IP subfolder node
     * 
     * @param file
     */
    public CompositeSubFolderIPNode(SrcFile file) {
        super(file);
    }

    /**
     * These flags are kept only in this node and are not derived from the source file.
     */
    private boolean m_generated;
    private boolean m_stale;

    /*
     * (non-Javadoc)
     * @see ui.views.fileset.nodes.IPProp#setGenerated(boolean)
     */
    @Override
    public void setGenerated(boolean enable) {
        // Only stores the flag; the tree is not notified, so callers must trigger any repaint.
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
}
