package ui.views.fileset.nodes;

import ui.data.design.FileSet;

/**
 * 
 * node for filesets
 * 
 * 
 */
public class FileSetNode extends FileSetBaseNode {

    /**
     * @param fileSet the file set
     */
    public FileSetNode(FileSet fileSet) {
        super(fileSet);
    }

    /**
     * Keeps the base child-sum count unchanged.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }
}
