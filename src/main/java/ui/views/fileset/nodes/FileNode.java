package ui.views.fileset.nodes;

import ui.data.design.SrcFile;

/**
 * 
 * represents a file node in the tree
 * 
 * 
 */
public class FileNode extends FileSetBaseNode {

    private boolean m_targetCnsFile;
    private boolean m_topFile;

    /**
     * Construct file node
     */
    public FileNode(SrcFile file) {
        super(file);
    }
    
    // set the file node as target cns file, note the node might be not the current top-file node, they are not synced up
    public boolean setTargetCnsFile(boolean enable) {
        // Setting the value it already holds is a no-op and returns false.
        if ( m_targetCnsFile == enable) {// same value, just return
            return false;
        }
        m_targetCnsFile = enable;
        return true;
    }

    public boolean isTargetCnsFile() {
        return m_targetCnsFile;
    }

    // set the file node as top-file, note the node might be not the current top-file node, they are not synced up
    public boolean setTopFile(boolean enable) {
        if ( m_topFile == enable) {// same value, just return
            return false;
        }
        m_topFile = enable;
        return true;
    }

    public boolean isTopFile() {
        return m_topFile;
    }

    /**
     * A plain file contributes exactly one to its parent's count.
     */
    @Override
    public int getCount() {
        return 1;
    }

}
