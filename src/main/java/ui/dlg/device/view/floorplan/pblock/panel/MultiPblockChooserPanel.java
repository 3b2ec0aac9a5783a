/*
 * Multi-pblock chooser whose Add action opens a multi-select SelectPblockDialog and returns the
 * pblocks chosen there. The table, type name and button label come from the overrides here, and
 * the parent class does the rest.
 */
package ui.dlg.device.view.floorplan.pblock.panel;

import java.awt.Dialog;
import java.util.Collection;
import java.util.Collections;

import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.device.view.floorplan.MultiSelectableChooserPanel;
import ui.dlg.device.view.floorplan.pblock.dialog.SelectPblockDialog;
import ui.dlg.device.view.floorplan.table.pblock.PblockTablePanel;
import ui.frmwork.resource.HResource;
import ui.views.FloorplanTab;

public class MultiPblockChooserPanel extends MultiSelectableChooserPanel {
    private boolean m_allowRoot;

    /**
     * allowRoot is only passed on to the add dialog.
     */
    public MultiPblockChooserPanel(Dialog parent, FloorplanTab tab, Collection pblocks, boolean allowRoot, HResource resource) {
    super(parent, tab, pblocks, resource);
        m_allowRoot = allowRoot;
    }
    
    public String getTypeName() {
        return ("Pblocks");
    }
    
    protected PASelectableTablePanel createSelectableTablePanel() {
        // The cast requires the tab held by the parent class to be a FloorplanTab.
        return new PblockTablePanel((FloorplanTab)m_projTab, true);
    }
    
    /**
     * Returns the dialog's pblocks when isOK, else an empty collection.
     */
    protected Collection onAdd() {
    // The dialog opens with no preselected pblocks and with multiselect on.
    SelectPblockDialog dlg = new SelectPblockDialog(m_projTab, m_parentDialog, 
                                   m_projTab.getFloorplan(), null, null, true, m_allowRoot);
    dlg.showDialog();
    if (!dlg.isOK()) {
        return Collections.EMPTY_LIST;
    }
    return dlg.getPblocks();
    }
    
    protected String getAddButtonName() {
        return "Add Pblocks";
    }
}
