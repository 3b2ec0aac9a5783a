package ui.views.fileset.nodes;

import ui.data.partition.PartitionDef;

/**
 * 
 * file set node for a partition def
 * 
 * 
 */
public class PartitionDefNode extends FileSetBaseNode {

    /**
     * Construct model node
     */
    public PartitionDefNode(PartitionDef pDef) {
        super(pDef);
    }

}
