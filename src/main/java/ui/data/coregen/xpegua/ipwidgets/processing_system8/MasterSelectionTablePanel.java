/*
 * Lists each master of the given map as a row in a sortable tree table. createModel must run
 * before initTreeTable, because createRows builds each row against m_treeTableModel. createTable
 * stores the HTreeTable in m_treeTable, which initTreeTable then configures and sorts. Row order
 * comes from sort and not from the map, since HashMap key order is unspecified.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;

public class MasterSelectionTablePanel extends SelectableTreeTablePanel{

	HashMap<String, PSSXMPUMaster> m_masterList;
	String m_ssType;
	
	
	
    /**
     * Constructor taking the masters to list and
     * the subsystem type. One row is created per master.
     *
     * @param masterList the masters, keyed by name
     * @param ssType the subsystem type
     */
    public MasterSelectionTablePanel(HashMap<String, PSSXMPUMaster> masterList, String ssType, boolean isPopup, HResource resource) {
        super(null, resource);
        m_masterList = masterList;
        m_ssType = ssType;
        // Right clicks are ignored, and initPopup adds no menu items.
        setIgnoreRightMouseClick(true);
        createModel();
        initTreeTable();
    }
   	    
    @Override
	protected void initPopup(JPopupMenu popup) 
    {
    }
    
	@Override
	public Icon getIconForObject(Selectable arg0) {
		return null;
	}

	@Override
	protected SortableTable createTable() {
		m_treeTable = new HTreeTable(getResource());
		return m_treeTable; 
	}	

    /**
     * Adds a row for each master given to this panel.
     */
    protected void createRows() {
    	// One row per key, and the master values are never read. An empty map gives an empty
    	// table.
    	for(String ms: m_masterList.keySet())
    	{
    		addChild(ms, m_ssType);
    	}
    }

    private void addChild(String name, String ssType)
    {
        MasterSelectionData newData = new MasterSelectionData(name, ssType);
        MasterSelectionRow row2 = new MasterSelectionRow(newData, m_treeTableModel);
        
    	// Every row is added with a null parent, and no folder rows are created.
    	addRow(null, row2);
    }
    
    private void assFolder() {
    }

    
    private void createModel() {
        final ArrayList<MasterSelectionRow> rows = new ArrayList<MasterSelectionRow>();
        m_treeTableModel = new MasterSelectionTableModel(rows);
        setModel(m_treeTableModel);
    }

    protected void initTreeTable() {
    		createRows();
        // The saved column layout and the sorting preference are applied before the explicit sort.
        if (m_treeTable.hasTableColumnPreference()) {
            m_treeTable.loadTableColumnPreference();
        }
        m_treeTable.applySortingPreference();
        sort();
    }
    
    private void sort() {
        m_treeTable.sortColumn(0);
        m_treeTable.sortColumn(1,false,false);        
    }

   @Override
   public void clearTable()
   {
		// An empty table is left as it is. Expanded rows are saved before the model and object map
		// are cleared.
		if (m_treeTableModel.getRowCount() > 0) {
	        m_treeTableModel.saveExpandedRows();
	        m_treeTableModel.clear();
	        clearObjectMap();
    	}
    }
}
