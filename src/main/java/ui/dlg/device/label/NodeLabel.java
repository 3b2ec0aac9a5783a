/*
 * Ties a SelectableLabel to one Node from a floorplan tab; init records the node and forwards it
 * to the base init, and getSelectable and getSelectableName both read that stored node.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.node.Node;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;

public class NodeLabel extends SelectableLabel {
    
    private Node m_node;
    
    public NodeLabel(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
    }
    
    @Override
    protected Selectable getSelectable() {
        return m_node;
    }
    
    public void init(Node node) {
        m_node = node;
        super.init(node);
    }
    
    @Override
    protected String getSelectableName() {
        return m_node.getName();
    }

}
