package ui.views.fileset.nodes;

import ui.data.partition.PReconfigModule;

/**
 * 
 * File set model node for a reconfigurable module
 * 
 * 
 */
public class RMNode extends FileSetBaseNode {

    /**
     * Construct model node
     */
    public RMNode(PReconfigModule rm) {
        super(rm);
    }

}
