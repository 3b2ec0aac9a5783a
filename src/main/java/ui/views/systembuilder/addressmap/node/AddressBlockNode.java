package ui.views.systembuilder.addressmap.node;

import ui.utils.yfiles.data.HYGroupNode;

/**
 * The AddressBlockNode class represents a group node for an address block in the address map graph.
 * It adds nothing to HYGroupNode.
 */
public class AddressBlockNode extends HYGroupNode {

}
