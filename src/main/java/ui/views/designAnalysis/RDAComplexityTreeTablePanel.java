/*
 * Builds the complexity tree table of the design analysis view for one site. createRowMap turns
 * each complexity record into a row keyed by hierarchical name, picks a Float or String class per
 * column and collects the columns whose values are all zero or empty so they can be hidden.
 * createRows then links every row under its nearest existing ancestor and moves reconfigurable
 * modules under the top row. The column classes computed there are passed to the model after
 * initData and also choose right-aligned renderers. A toolbar toggle stores the percentage setting
 * in the shared analysis data and repaints the table.
 */
package ui.views.designAnalysis;

import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.reports.protobuf.RDA;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

class RDAComplexityTreeTablePanel extends RDATreeTablePanel {

    /**
     * True when the site has non-empty notes; showBottomArea reports this value to the base panel.
     */
    private boolean m_hasNotes = false;
    private HToggleButton percentButton;
    private ColumnInfoMgr m_columnInfoMgr;
    /**
     * One entry per complexity column, filled in createRowMap. It is null until then, which the
     * renderer factory checks for.
     */
    private Class[] m_columnClass;

    /**
     * Create a Design Analysis Complexity tree.
     * @param tab
     * @param designAnalysisData
     * @param siteName
     */
    public RDAComplexityTreeTablePanel(ProjectTab tab, RDAData designAnalysisData, String siteName) {
        super(tab, designAnalysisData, siteName, PAResourceQtoS.RDAComplexityTreeTablePanel_DESIGN_ANALYSIS_INST_TREE_TABLE);
        String tip = "Design Analysis inst tree table";

        //Showing Notes only for selected site if any.
        String notes = designAnalysisData.getNotes(siteName);
        if (notes != null && !notes.isEmpty()) {
            m_hasNotes = true;
        }


        // Column classes are handed to the model only after initData. m_columnClass is assigned
        // only in createRowMap and is null before that runs.
        initData();
        
        ((RDATreeTableModel) m_treeTableModel).setColumnClass(m_columnClass);
      
    }

    @Override
    protected boolean showBottomArea() {
        return m_hasNotes;
    }

    @Override
    protected void createMoreToolBarOptions(HToolBar toolBar) {

        String tip = "Show Percentage";
        percentButton = new HToggleButton(tip, PAResourceQtoS.RDAComplexityTreeTablePanel_SHOW_PERCENTAGE);
        percentButton.setAction(new PercentToggleAction());
        percentButton.setIcon(HIcon.PERCENT.getIcon());

        toolBar.add(percentButton);
    }

    private class PercentToggleAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {

            // The button state is the input and the shared analysis data is the store.
            // updateToolbar copies the data back into the button, which keeps the two in step.
            boolean isPerc = percentButton.isSelected();
            m_designAnalysisData.setShowPercentages(isPerc);
            m_treeTable.repaint();
        }
    };

    @Override
    public void updateToolbar() {
        // The button exists only after createMoreToolBarOptions has run, so it may still be null
        // here.
        if (percentButton != null) {
            percentButton.setSelected(m_designAnalysisData.isShowPercentages());
        }
        super.updateToolbar();
    }
    
    @Override
  protected SortableTable createTable(){
    m_treeTable= new HTreeTable(getResource()){
      @Override
      public String getToolTipText(MouseEvent event) {
        // A row holding an Instance shows its hierarchical name with its cell name in parentheses,
        // for example top/u1 (adder). Any other cell falls back to the default tooltip.
        int hitColumnIndex = columnAtPoint(event.getPoint());
        int hitRowIndex = rowAtPoint(event.getPoint());
        Object obj =getValueAt(hitRowIndex, hitColumnIndex);
        if (obj!=null && obj instanceof RDATreeRow){
          RDATreeRow row= (RDATreeRow) obj;
          Selectable s= row.getSelectable();
          if (s instanceof Instance) {
          Instance instance= (Instance) s;
        return instance.getHierName(m_projTab.getNetlist())+" ("+instance.getCellview().getName()+")";
        }
        }
       return super.getToolTipText(event);
      }
      
      @Override
      public TableCellRenderer createTableColumnCellRenderer(int columnIndex){
        // Column 0 shows the selectable. A later column is right-aligned only when its computed
        // class is known and is not String, so Float columns are right-aligned while unknown or
        // text columns keep the default renderer.
        if (columnIndex == 0) {
            return new SelectableCellRenderer(RDAComplexityTreeTablePanel.this);
        } else if ((m_columnClass!= null) && (m_columnClass.length>columnIndex) && (m_columnClass[columnIndex] != String.class)){
          return new RightAlignedRenderer(RDAComplexityTreeTablePanel.this);
        } else 
          return super.createTableColumnCellRenderer(columnIndex);
      }
    };
    return m_treeTable;
  }
    
    @Override
    protected void createModel() {
        // The model starts with no rows. Its column info declares every column as String, and the
        // real classes arrive later through setColumnClass.
        ArrayList<RDAInstTreeRow> rows = new ArrayList<RDAInstTreeRow>();
        RDAComplexityTreeTableModel treeTableModel = new RDAComplexityTreeTableModel(rows);
        m_treeTableModel = treeTableModel;
        initColumnInfoMgr();
        treeTableModel.setColumnInfoMgr(m_columnInfoMgr);
        setModel(m_treeTableModel);
    }

    @Override
    protected void createRows() {
        
        ArrayList<RDAInstTreeRow> reconfigRows = new ArrayList<RDAInstTreeRow>();    
        LinkedHashMap<String, RDAInstTreeRow> rowMap = createRowMap();
        
        Set<String> keys = rowMap.keySet();
        boolean hasNetlist = false;
        // A top row exists only when a record named (top) was seen, and it is added as the root.
        if (keys.contains("netlist")) {
            addRow(null, rowMap.get("netlist"), true);
            hasNetlist = true;
        }
        ArrayList<String> instKeys = new ArrayList<String>();
        instKeys.addAll(keys);
        instKeys.remove("netlist");
        Iterator<String> iter = instKeys.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // walk up the hierarchy until an existing parent row is found
            String parentHierName = getParentHierName(key);
            // Walks up one slash level at a time until it finds a key that has a row or the name
            // runs out. For key a/b/c, with rows only for a and a/b/c, the walk skips a/b and the
            // row goes under a.
            while(!keys.contains(parentHierName) && !parentHierName.isEmpty()){
                parentHierName = getParentHierName(parentHierName);
            }
            // No ancestor has a row, so the row attaches to the top row if there is one, or else
            // at root level. This also holds for keys without a slash.
            if (parentHierName.isEmpty()) {
                if(hasNetlist){
                    addRow(rowMap.get("netlist"), rowMap.get(key), true);
                } else {
                    addRow(null, rowMap.get(key), true);
                }
            } else {
                //detect if it's reconfig module
                RDAInstTreeRow row = rowMap.get(key);
                // Only rows that found a parent are checked for being a reconfigurable module.
                if(row.getSelectable() instanceof Instance){
                    Instance ins = (Instance)row.getSelectable();
                    if(m_designAnalysisData.getFloorPlan().getHDManager().isHDReconfigModule(ins)){
                        reconfigRows.add(row);                        
                    }
                }
                addRow(rowMap.get(parentHierName), rowMap.get(key), true);
            }
        }
        
        // reconfig modules are moved directly under the top level
        for( RDAInstTreeRow reconfigRow : reconfigRows ){
            removeRow(reconfigRow);
            if( hasNetlist ){
                addRow(rowMap.get("netlist"), reconfigRow, true);
            } else {
                addRow(null, reconfigRow, true);
            }
        }
        
    }

    private String getParentHierName(String hierName) {
        // Cuts at the last slash: a/b/c gives a/b, and a name without a slash gives the empty
        // string, which ends the walk in createRows.
        int lastIndex = hierName.lastIndexOf("/");

        if (lastIndex != -1) {
            return hierName.substring(0, lastIndex);
        }
        return "";
    }

    private LinkedHashMap<String, RDAInstTreeRow> createRowMap(){
 
        LinkedHashMap<String, RDAInstTreeRow> rowMap = new LinkedHashMap<String, RDAInstTreeRow>();
        List<RDA.PB_RDAComplexityCharacteristics> comChars = m_designAnalysisData.getComplexityCharacteristics();
        List<String> columnNames = m_designAnalysisData.getComplexityColumnNames();
        
        // One class per column, decided over all rows that have property values: a column is
        // Float.class while every value set in it parses, such as "1.5"; an empty value leaves it
        // as it is, and one text value keeps it String.
        m_columnClass = new Class[columnNames.size()];
        
        HashMap<String, Boolean> hideColumnMap = new HashMap<String, Boolean>();
        
        // Records without property values make no row and do not affect column classes or hiding.
        for (int i = 0; i < comChars.size(); i++) {
            RDA.PB_RDAComplexityCharacteristics chars = comChars.get(i);
            List<String[]> rowData = new ArrayList<String[]>();
            if (chars.getPropertyValuesMapList().size() > 0) {
                for (int column = 0; column < columnNames.size(); column++) {
                    // Only the first element of each returned array is used for typing and hiding.
                    // The whole array is stored as the cell data.
                    String[] rowValue = m_designAnalysisData.getRowValueforColumn(columnNames.get(column),
                            chars.getPropertyValuesMapList());
                    
                    if ((rowValue[0] != null) && !(rowValue[0].isEmpty()) && (m_columnClass[column] != String.class)) {
                        m_columnClass[column] = String.class;
                        try {
                            Float.parseFloat(rowValue[0]);
                            m_columnClass[column]= Float.class;
                        } catch (NumberFormatException ignore) {}
                    }
                    
                    // need to record whether the column needs to be hidden
                    String columnName = columnNames.get(column);
                    // A column is hidden only if every value seen is 0 or empty. For values 0,
                    // empty, 0 the entry stays true. Any other value, including null, sets it to
                    // false for good, because a false entry is only ever replaced by false.
                    if(hideColumnMap.containsKey(columnName)){
                        Boolean hide = hideColumnMap.get(columnName);
                        if(rowValue[0] != null &&
                                (rowValue[0].equals("0") ||
                                rowValue[0].isEmpty())){
                            hideColumnMap.put(columnName, hide.booleanValue());
                        } else {
                            hideColumnMap.put(columnName, false);
                        }
                    } else {
                        if(rowValue[0] != null && 
                                (rowValue[0].equals("0") || 
                                rowValue[0].isEmpty())){
                            hideColumnMap.put(columnName, true);
                        }else {
                            hideColumnMap.put(columnName, false);
                        }
                    }
                    
                    rowData.add(rowValue);                    
                }

                // A nonzero instance pointer yields an instance row keyed by its hierarchical
                // name. A later record with the same name replaces the earlier row in the map.
                if (chars.getInstPtr() != 0) {
                    Instance ins = new Instance(chars.getInstPtr());
                    RDAInstTreeRow row = new RDAInstTreeRow(m_treeTableModel, ins, rowData, m_designAnalysisData);

                    //put the row in the hash map keyed by its hierarchical name
                    rowMap.put(ins.getHierName(m_designAnalysisData.getFloorPlan().getNetlist()), row);
                } else if(rowData.size() >0){
                    //special row without an instance: the (top) row or a named row
                    String name = rowData.get(0)[0];
                    
                    // The first column's value names a row that has no instance. (top) becomes the
                    // netlist row under the key netlist, which createRows treats as the top; any
                    // other name is its own key.
                    if(name.equals("(top)")){
                        Floorplan fp = m_designAnalysisData.getFloorPlan();
                        Netlist netList = fp.getNetlist();
                        RDAInstTreeRow topRow = new RDAInstTreeRow(m_treeTableModel, netList, rowData, m_designAnalysisData);
                        rowMap.put("netlist", topRow);
                   } else {
                        RDAInstTreeRow row = new RDAInstTreeRow(m_treeTableModel, null, rowData, m_designAnalysisData);
                        rowMap.put(name, row);
                   }
                }
            }
        }

        // a column with no value in any row stays String
        for (int column = 0; column < m_columnClass.length; column++) {
            if (m_columnClass[column] == null) {
                m_columnClass[column] = String.class;
            }
        }

        // Columns still marked true are added by name to the inherited m_hideColumns collection.
        for (Map.Entry<String, Boolean> entry : hideColumnMap.entrySet()) {
            if(entry.getValue()){
                m_hideColumns.add(entry.getKey());
            }
        }
        
        return rowMap;
    }
    
    protected void initColumnInfoMgr(){
        m_columnInfoMgr = new ColumnInfoMgr();
        List<String> columnNames = m_designAnalysisData.getComplexityColumnNames();
        // Declares every complexity column as String, in name order. The Float classes are set on
        // the model separately.
        int columnCount = columnNames.size();
        for(int column = 0; column < columnCount; column++){
            String columnName = columnNames.get(column);
            m_columnInfoMgr.addColumnInfo(new ColumnInfo(column, String.class, columnName));
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

 
    
}
