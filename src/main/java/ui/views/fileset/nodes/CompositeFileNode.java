package ui.views.fileset.nodes;

import ui.data.design.SrcFile;

/**
 * Root of IP file (file that has file set)
 * 
 * 
 */
public class CompositeFileNode extends FileSetBaseNode {

    /*
     * (non-Javadoc)
     * @see
     * ui.views.fileset.nodes.FileSetBaseNode#FileSetBaseNode(ui.data.Selectable
     * )
     */
    public CompositeFileNode(SrcFile file) {
        // Counts as a single item in the parent's total, regardless of any children it holds.
        super(file);
    }

    /**
     * Fixed at one so the root of a composite file adds one file to the count, not its whole
     * subtree.
     */
    @Override
    public int getCount() {
        return 1;
    }

}
