/*
 * Tree node for a source file, labelled with the file name minus its last extension.
 */
package ui.views.fileset.nodes;

import ui.data.design.SrcFile;

/**
 * 
 * IP Subfolder
 * 
 * 
 */
public class CompositeSubFolderNode extends FileSetBaseNode {

    /**
     * Construct IP Subfolder
     * 
     * @param file
     *            the IP file
     */
    public CompositeSubFolderNode(SrcFile file) {
        super(file);
    }

    public String toString() {
        Object userObject = getUserObject();
        String name = ((SrcFile)userObject).getName();
        int idx = name.lastIndexOf(".");
        // Only a dot after the first character counts: "fifo.xci" shows "fifo", ".xci" stays
        // whole.
        return idx > 0 ? name.substring(0, idx) : name;
    }
}
