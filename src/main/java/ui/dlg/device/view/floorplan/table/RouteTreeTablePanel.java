package ui.dlg.device.view.floorplan.table;

import javax.swing.JPopupMenu;

import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.views.ProjectTab;

/**
 * This class implements the panel for the route tree table
 **/
public final class RouteTreeTablePanel extends HGenericTreeTablePanel {
	/** Constructor. */
    public RouteTreeTablePanel(ProjectTab projTab, HResource resource) {
    	super (projTab.getMainWindow(), true, resource);
    	m_selection = projTab.getSelection();
    	m_highlight = projTab.getHighlight();
		m_projTab = projTab;
		m_selectionModeSet = false;
    }
    
	/** Init selectable table */
	public void initTable(HGenericTreeTableData.GenericTreeTableData treeTableData) {
	    super.initTable(treeTableData);
	    initSelection();
    }
    
	/** Set selection mode */
	protected void setSelectionMode() {   
		// Only set the selection mode once.
	    if (m_selectionModeSet) {
	        return;
	    }
	    super.setSelectionMode();
    	m_selectionModeSet = true;
    }
    
	/** Init popup menu. */
    protected void initPopup(JPopupMenu p) {
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add (sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
        
        // The Schematic entry and its separator are added only when some selected object can be
        // shown in a schematic.
        if (SelectMenu.hasSchematicableObjects(m_projTab.getSelection().getAllSelectedObjects())) {
    	    p.addSeparator();
        	p.add (sm.getSchematic());
        }
    }
    
    /** Return name of panel. */
	public String getName() {
		return "Route Tree";
	}
	
	private ProjectTab m_projTab;
	/** Whether the selection mode has already been set */
	private boolean m_selectionModeSet;
}
