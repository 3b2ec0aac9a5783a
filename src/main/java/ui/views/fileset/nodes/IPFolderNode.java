package ui.views.fileset.nodes;

import ui.data.design.SrcFile;

/**
 * Composite parent node
 * 
 * 
 */
public class IPFolderNode extends CompositeFolderNode implements IPProp {

    /**
     * Construct the node of parent of IP files
     * 
     * @param file
     *            the IP file
     */
    public IPFolderNode(SrcFile file) {
        super(file);
    }

    /**
     * These flags shadow no base state; each IP folder keeps its own.
     */
    private boolean m_generated;
    private boolean m_stale;

    /**
     * ! Sets the node (IP) generated flag
     */
    public void setGenerated(boolean enable) {
        m_generated = enable;
    }

    /**
     * @return the IP node generated state
     */
    public boolean isGenerated() {
        return m_generated;
    }

    /**
     * ! Sets the node (IP) stale flag
     */
    public void setStale(boolean enable) {
        m_stale = enable;
    }

    /**
     * @return the IP node stale state
     */
    public boolean isStale() {
        return m_stale;
    }

}
