package ui.views.fileset.nodes;

import ui.data.design.SrcFile;

/**
 * IP file parent node
 * 
 * 
 */
public class CompositeFolderNode extends FileNode {

    /**
     * Construct the node of parent of IP files
     * 
     * @param file the ip  file
     */
    public CompositeFolderNode(SrcFile file) {
        super(file);
    }

    /**
     * Shows the file name without its last extension, e.g. "core.xci" becomes "core"; a name
     * starting with the only dot, like ".xci", is kept whole.
     */
    public String toString() {
        Object userObject = getUserObject();
        String name = ((SrcFile)userObject).getName();
        // Only a dot after the first character counts, so hidden-style names are not cut down to
        // an empty label.
        int idx = name.lastIndexOf(".");
        return idx > 0 ? name.substring(0, idx) : name;
    }

    // a folder node is never a top file, return false
    @Override
    public boolean isTopFile() {
        // Overridden so a folder never takes the top-file mark that its FileNode base could hold.
        return false;
    }
    
    // a folder node is never a target constraints file, return false
    @Override
    public boolean isTargetCnsFile() {
        return false;
    }
    
    /**
     * Sums its children instead of the FileNode default of one, although FileSetBaseNode itself
     * counts this node as one when it is a child.
     */
    @Override
    public int getCount() {
        return getSumCount();
    }

}
