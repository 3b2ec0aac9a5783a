/*
 * Ties a SelectableLabel to one WireInstance, from a floorplan or project tab; init records the
 * wire and passes it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.node.WireInstance;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class WireLabel extends SelectableLabel {
    
    private WireInstance m_wire;
    
    public WireLabel(FloorplanTab fpView, Component parent) {
        super(fpView, parent);
    }
    
    public WireLabel(ProjectTab projTab, Component parent) {
        super(projTab, parent);
    }
    
    @Override
    protected Selectable getSelectable() {
        return m_wire;
    }
    
    public void init(WireInstance wire) {
        m_wire = wire;
        super.init(wire);
    }
    
    @Override
    protected String getSelectableName() {
        // Reads the wire set by init; calling this before init fails because m_wire is still null.
        return m_wire.getName();
    }

}
