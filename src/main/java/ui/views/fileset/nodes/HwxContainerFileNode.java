/*
 * Tree node for a hardware container file definition, shown through a folder built from the
 * definition's file path.
 */
package ui.views.fileset.nodes;

import ui.data.RDISelectableType;
import ui.data.common.HFolder;
import ui.data.labtools.HwxContainerFileDef;

/**
 * Node for HW containers
 * 
 * 
 */
public class HwxContainerFileNode extends FileSetBaseNode {

    private HwxContainerFileDef m_file;

    /**
     * Node for the Hwx Container Def.
     * 
     */
    public HwxContainerFileNode(HwxContainerFileDef file) {
        super(new HFolder(RDISelectableType.NONE, file.getFilePath()));
        m_file = file;
    }

    @Override
    public int getCount() {
        // Counts direct children only, not the nested sum the base class computes.
        return getChildCount();
    }

}
