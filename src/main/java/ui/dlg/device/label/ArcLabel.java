/*
 * Binds a SelectableLabel to one arc instance from a floorplan tab: init records the arc and
 * forwards it to the base init, and both the selectable and the name come from that arc.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.arc.ArcInstance;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;

public class ArcLabel extends SelectableLabel {
    
    private ArcInstance m_arc;
    
    public ArcLabel(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
    }
    
    @Override
    protected Selectable getSelectable() {
        return m_arc;
    }
    
    public void init(ArcInstance arc) {
        m_arc = arc;
        super.init(arc);
    }
    
    @Override
    protected String getSelectableName() {
        return m_arc.getName();
    }

}
