/*
 * Shows a tree table of name/group pairs. Each pair becomes a child row carrying its name and the
 * panel's m_ssType, placed under a top-level folder row named by the pair's second string, or at
 * the top level when that string is empty. Folders are created on first use and cached in
 * m_rowMap, so later pairs with the same group share one folder. The constructor must build the
 * model before initTreeTable, which fills the rows, applies column and sorting preferences, then
 * sorts.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.partition.PairStrStr;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;

public class PSSXMPUSelectionTablePanel extends SelectableTreeTablePanel
{
    Vector<PairStrStr> m_masterList;
    String m_ssType;
    HashMap<String,PSSXMPUSelectionRow> m_rowMap;

    public PSSXMPUSelectionTablePanel(Vector<PairStrStr> masters, String ssType, boolean isPopup,HResource rs) {
        super(null,rs);
        m_masterList =  masters;
        m_ssType = ssType;
        // m_rowMap has to exist before initTreeTable runs createRows, which reads and fills it.
        m_rowMap = new HashMap<String,PSSXMPUSelectionRow>();
        setIgnoreRightMouseClick(true);
        // createModel comes first because addChild and addFolder build their rows against
        // m_treeTableModel.
        createModel();
        initTreeTable();
    }

    @Override
    protected void initPopup(JPopupMenu p) {
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return null;
    }

    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource());
        return m_treeTable;
    }

    /**
     * Example: pairs (A, X), (B, X), (C, "") give one folder X holding A and B, with C beside X at
     * the top level. The second string must not be null, since isEmpty is called on it.
     */
    protected void createRows() {
         //go through the master list and create rows
        for ( int m = 0; m < m_masterList.size(); m++) {
            PSSXMPUSelectionRow parent = null;
            String type = m_masterList.get(m).getSecond();
            if (!type.isEmpty()){
               parent =  m_rowMap.get(m_masterList.get(m).getSecond());
               if (parent == null) {
                    parent  = addFolder(m_masterList.get(m).getSecond());
                    m_rowMap.put(m_masterList.get(m).getSecond(), parent);
               }
            }
            addChild(m_masterList.get(m).getFirst(),m_ssType, parent);
        }
    }
    private void addChild(String name, String ssType, PSSXMPUSelectionRow parent) {
        PSSXMPUSelectionData newData =  new PSSXMPUSelectionData( name,  ssType);
        PSSXMPUSelectionRow row = new PSSXMPUSelectionRow(newData, m_treeTableModel);
        addRow(parent,row);
    }
    private PSSXMPUSelectionRow addFolder(String name) {
        // Folder data gets a null ssType, while child data carries m_ssType.
        PSSXMPUSelectionData newData =  new PSSXMPUSelectionData( name,  null);
        PSSXMPUSelectionRow row = new PSSXMPUSelectionRow(newData, m_treeTableModel);
        addRow(null,row);
        return row;
    }
    private void createModel() {
        ArrayList<PSSXMPUSelectionRow> rows = new  ArrayList<PSSXMPUSelectionRow>();
        m_treeTableModel =  new PSSXMPUSelectionTableModel(rows);
        setModel(m_treeTableModel);
    }
    protected void initTreeTable() {
        createRows();
        if (m_treeTable.hasTableColumnPreference()) {
            m_treeTable.loadTableColumnPreference();
        }
        m_treeTable.applySortingPreference();
        sort();
    }
    private void sort() {
        m_treeTable.sortColumn(0);
        m_treeTable.sortColumn(1,false, false);
    }

    @Override
    public void clearTable() {
        if (m_treeTableModel.getRowCount() > 0) {
            // Expanded rows are saved before clear, while the rows still exist; with no rows,
            // nothing is saved or cleared.
            m_treeTableModel.saveExpandedRows();
            m_treeTableModel.clear();
            clearObjectMap();
        }
    }
}
