package ui.views.fileset.nodes;

import ui.data.design.SrcFile;
import ui.data.labtools.HwxContainerDef;

/**
 * FileNode for HW containers
 * 
 * 
 */
public class HwxContainerNode extends FileNode {

    private HwxContainerDef m_file;

    /**
     * Node for the Hwx Container.
     * 
     */
    public HwxContainerNode(SrcFile file) {
        super(file);
    }

    /**
     * Counts direct children instead of the FileNode default of one.
     */
    @Override
    public int getCount() {
        return getChildCount();
    }

}
