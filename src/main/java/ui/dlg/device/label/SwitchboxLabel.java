/*
 * Ties a SelectableLabel to one Switchbox, built from either a floorplan tab or a project tab;
 * init stores the switchbox and forwards it to the base init.
 */
package ui.dlg.device.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.Switchbox;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class SwitchboxLabel extends SelectableLabel {
    
    private Switchbox m_switchbox;
    
    public SwitchboxLabel(FloorplanTab fpView, Component parent) {
        super(fpView, parent);
    }
    
    public SwitchboxLabel(ProjectTab projTab, Component parent) {
        super(projTab, parent);
    }
    
    @Override
    protected Selectable getSelectable() {
        return m_switchbox;
    }
    
    public void init(Switchbox switchbox) {
        m_switchbox = switchbox;
        super.init(switchbox);
    }
    
    @Override
    protected String getSelectableName() {
        // m_switchbox stays null until init, so this name lookup requires init to have run.
        return m_switchbox.getName();
    }
    
}
