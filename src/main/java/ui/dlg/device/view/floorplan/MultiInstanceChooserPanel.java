/*
 * Adapts MultiSelectableChooserPanel to instances by supplying the type name "Instances", an
 * instance table for listing the chosen items, and an add action. The add action shows a
 * SelectInstanceDialog and returns the instances it holds once showDialog returns.
 */
package ui.dlg.device.view.floorplan;

import java.awt.Dialog;
import java.util.Collection;

import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.netlist.SelectInstanceDialog;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

/**
 * Chooser panel for selecting one or more instances.
 */
public class MultiInstanceChooserPanel extends MultiSelectableChooserPanel {
    public MultiInstanceChooserPanel(Dialog parent, ProjectTab tab, Collection instances, HResource resource) {
        super(parent, tab, instances, resource);
    }

    @Override
    public String getTypeName() {
        return "Instances";
    }

    @Override
    protected PASelectableTablePanel createSelectableTablePanel() {
        // The parent's shared project tab is used, so the table reflects the same project as the
        // rest of the panel.
        return new InstanceTablePanel(m_projTab, false, false, true, false);
    }

    @Override
    protected Collection onAdd() {
        // No initial selection is passed in. Whatever getInstances returns after the dialog closes
        // becomes the collection to add.
        SelectInstanceDialog dlg = new SelectInstanceDialog(m_parentDialog, m_projTab, null, false, false, true, true, true, null);
        dlg.showDialog();
        return dlg.getInstances();
    }
}
