package ui.views.designAnalysis;

import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.device.tile.Tile;
import ui.data.reports.protobuf.RDA;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

/**
 * Placed Metrics table panel
 *
 */
public class RDAPlacedMetricTablePanel extends RDATablePanel {
    // members
    private boolean m_isVertical;
    private ColumnInfoMgr m_columnInfoMgr;
    /**
     * Indexed by model column; filled in createRows and read by initColumnInfoMgr and
     * getCellRenderer, so it must exist before either runs.
     */
    private Class[] m_columnClass; // used only when creating rows to set the max column class other wise you can use the column info mgr
    
    // congestion placed metric column indexes - will be used for nested table header
    private int m_cellCoulmnIndex1 = -1; // index of the top cell 1 column
    /**
     * Stays -1 when no "Top Cell 2" column exists; createModel treats any value not above 0 as
     * absent.
     */
    private int m_cellCoulmnIndex2 = -1; // index of the top cell 2 column
    private int m_cellCoulmnIndex3 = -1; // index of the top cell 3 column

    /**
     * Creates a new instance of RDAPlacedMetricTablePanel
     */
    public RDAPlacedMetricTablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName, boolean isVertical) {
        // The parent constructor may build the table before this assignment runs, so m_isVertical
        // is false during any early createRows call.
        super(fpTab, designAnalysisData, sectionName);
        m_isVertical = isVertical;
    }

    
    /**
     * Construct PlacedMetricTableModel with the supplied rows
     */
    @Override   
    protected void createModel() {
        List<String> columnNames = null;
        if(m_designAnalysisData != null) {
            columnNames = m_designAnalysisData.getPlaceMetricColumnNames();
        }
        
        // create the model
        m_tableModel = new RDAPlacedMetricTableModel(createRows());
        
        // Reads m_columnClass and fills the top cell indexes, both of which createRows and the
        // column scan must have set first.
        initColumnInfoMgr(); // must be called after rows are created
        m_tableModel.setColumnInfoMgr(m_columnInfoMgr);
        
        setModel(m_tableModel);
        
        // set nested table header
        m_table.setNestedTableHeader(true);
        // The cast holds only because setNestedTableHeader(true) was called just above.
        NestedTableHeader tableHeader = (NestedTableHeader) m_table.getTableHeader(); 
        
        // if there is design analysis data
        if(m_designAnalysisData != null) {
            // Looked up without a range check, so a missing "Top Cell 1" column passes -1 here.
            TableColumn col1 = HTableUtils.getTableColumn(m_table, m_cellCoulmnIndex1); // top cell 1 column
            TableColumn col2 = null;
            TableColumn col3 = null;
            
            TableColumnGroup gp = new TableColumnGroup("Cell Names");
            gp.add(col1);
            
            // check if there is a second top cell column
            if(columnNames != null && columnNames.size() > m_cellCoulmnIndex2 && m_cellCoulmnIndex2 > 0) {
                col2 = HTableUtils.getTableColumn(m_table, m_cellCoulmnIndex2); 
                gp.add(col2);
            }
            
            // check if there is a third top cell column
            if(columnNames != null && columnNames.size() > m_cellCoulmnIndex3 && m_cellCoulmnIndex3 > 0) {
                col3 = HTableUtils.getTableColumn(m_table, m_cellCoulmnIndex3); 
                gp.add(col3);
            }
            
            // only create the column group if it has more than one child
            if(gp.getChildCount() > 1) {
                tableHeader.addColumnGroup(gp); 
            }
            else {
                // A group with only the first top cell column adds nothing, so the plain header is
                // restored.
                m_table.setNestedTableHeader(false);
            }
        }
    }
    
    
    @Override
    protected HTable createTable() {
        // customize table
        m_table = new HTable(m_tableModel, getResource()) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // Renderers are chosen by model index so that they follow their column after a
                // drag or sort.
                int modelIndex = this.getColumnModel().getColumn(column).getModelIndex();
                Class cls = m_columnClass[modelIndex];
                
                // top cell columns use the module renderer when the value is a module
                if(m_tableModel.getColumnName(modelIndex).contains(RDASelectableTableModel.CONGESTION_TOP_CELL)) {
                    Object value = m_tableModel.getValueAt(row, modelIndex);
                    if(value instanceof Module) {
                        return new RDAModuleNameTableCellEditorRenderer();
                    }
                }
                else if(m_tableModel.getColumnName(modelIndex).equals(RDASelectableTableModel.CONGESTION_PLACED_METRIC_COLUMN_NAME)) {
                    return new CongestionCellRenderer(RDAPlacedMetricTablePanel.this, false);
                }
                else if(modelIndex == 0) {
                    return new SelectableCellRenderer(RDAPlacedMetricTablePanel.this);
                }
                else if(cls != String.class) {
                    return new RightAlignedRenderer(RDAPlacedMetricTablePanel.this);
                }
                return new CellRenderer(RDAPlacedMetricTablePanel.this);
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                // The column is used as a model index as it stands, so once columns are reordered
                // the name can belong to a different column.
                String columnName = m_tableModel.getColumnName(column);
                if(columnName.contains(RDASelectableTableModel.CONGESTION_TOP_CELL)) {
                    return new RDAModuleNameTableCellEditorRenderer();
                }
                else
                    return super.createTableColumnCellEditor(column);
            }                
        };        
        
        m_table.setSortable(true);
        m_table.setDefaultRenderer(String.class, new CellRenderer(this));

        // set transfer handler for drag/drop
        setTransferHandler(createTransferHandler());
        
        return m_table;
    }    

    
    @Override
    protected ArrayList<RDAPlacedMetricTableRow> createRows() {
        // An empty list is returned when there is no design analysis data, so the model still gets
        // built with zero rows.
        ArrayList<RDAPlacedMetricTableRow> rows = new ArrayList<RDAPlacedMetricTableRow>();
        if(m_designAnalysisData != null) {
            // column names
            List<String> columnNames = m_designAnalysisData.getPlaceMetricColumnNames();
            // init max column class array - this will be used to return the right type for all columns
            m_columnClass = new Class[columnNames.size()];
            // Fails on an empty column name list, because index 0 must exist for the tile name.
            m_columnClass[0] = String.class; // first column wll always contain tile name

            List<RDA.PB_RDAPlaceMetricCharacteristics> placedMetric = m_designAnalysisData.getPlaceMetricCharacteristics();
            HashMap<String, Boolean> hideColumnMap = new HashMap<String, Boolean>();

            for(int i = 0; i < placedMetric.size(); i++) {
                List<String> rowData = new ArrayList<String>();
                RDA.PB_RDAPlaceMetricCharacteristics placeMetricChars = placedMetric.get(i);

                // display tiles of the specified direction
                if((m_isVertical && placeMetricChars.getDirection().equalsIgnoreCase("Vertical")) ||
                   (!m_isVertical && placeMetricChars.getDirection().equalsIgnoreCase("Horizontal"))) {

                    // first value will always be tile name
                    String tile = placeMetricChars.getWindowName();
                    rowData.add(tile);

                    String congestionPercentage = "";
                    HashMap<Integer, Module> moduleMap = new HashMap<Integer, Module>();
                    // properties values
                    // column starts at 1 since rowData already contains the tile name
                    for(int column = 1; column < columnNames.size(); column++) {
                        // get the actual row value for a given column
                        String rowValue = m_designAnalysisData.getActualRowValueforColumn(columnNames.get(column), placeMetricChars.getPropertyValuesMapList());

                        //get the congestion percentage for highlighting tiles
                        if(columnNames.get(column).equals(RDASelectableTableModel.CONGESTION_PLACED_METRIC_COLUMN_NAME)) {
                            // remove the percentage sign from value
                            congestionPercentage = rowValue;
                            // For example "42.5%" becomes "42.5", which TileCongestionInfo
                            // receives as the tile's congestion value.
                            congestionPercentage = congestionPercentage.replace("%", "");
                        }              

                        // top cell 1, 2, 3 etc
                        if(columnNames.get(column).contains(RDASelectableTableModel.CONGESTION_TOP_CELL)) {
                            // The number of instance records for this row; a top cell number above
                            // it leaves the module with no instance.
                            int instanceCount = placeMetricChars.getInstanceDataCount();
                            //row value will contain the name of the module
                            Module module = new Module();
                            module.setModuleName(rowValue);
                            // The module number is the last word of the column name, so "Top Cell
                            // 2" gives 2.
                            int moduleNumberIndex = columnNames.get(column).lastIndexOf(" ");
                            String moduleIndex = columnNames.get(column).substring(moduleNumberIndex, columnNames.get(column).length()).trim();
                            try {
                                int mIndex = Integer.parseInt(moduleIndex);

                                // only look up the instance if there is instance data for this index
                                if(instanceCount >= mIndex) {
                                    // Top cell numbers start at 1 and instance data starts at 0,
                                    // so "Top Cell 2" reads entry 1.
                                    RDA.PB_RDAInstanceData instanceData = placeMetricChars.getInstanceData(mIndex - 1);
                                    // instance pointer may be zero
                                    if(instanceData.getInstPtr() != 0L) {
                                        module.setInstance(new Instance(instanceData.getInstPtr()));
                                    }
                                }
                            }
                            catch(NumberFormatException ex) {
                                // the column name does not end with a module number - ignore
                            }

                            moduleMap.put(column, module);
                        }

                        // The class is decided over all rows: an empty value leaves it as it is,
                        // and a text value in any row keeps the column String, so a column is Float
                        // only when every value it holds is a number.
                        if(rowValue != null && !rowValue.isEmpty() && m_columnClass[column] != String.class) {
                            // default class for column to unless we determine otherwise
                            m_columnClass[column] = String.class;
                            // determine Float columns
                            try {
                                // use the parsing to determine the column class since it is a dynamic column
                                Float.parseFloat(rowValue);
                                // if we got here then it was a float 
                                m_columnClass[column] = Float.class;
                            }
                            catch(NumberFormatException ex) {
                                // no need to do anything - parse error so just ignore and continue assuming string type
                            }
                            // congestion placed metric column contains %
                            if(rowValue.contains("%")) {
                                // A percent value does not parse as a float, yet the column is
                                // still sorted and aligned as numeric.
                                m_columnClass[column] = Float.class;
                            }
                        }

                        // we will only hide columns where all values are not set - ie there are no property value
                        String columnName = columnNames.get(column);
                        // A column is hidden only if every row shows "NA"; a single real value, an
                        // empty value or a null keeps it visible.
                        if(hideColumnMap.containsKey(columnName)) {
                            Boolean hide = hideColumnMap.get(columnName);
                            if(rowValue != null && rowValue.equals("NA")) {
                                hideColumnMap.put(columnName, hide); // if hide was false we want to retain.
                            }
                            else {
                                hideColumnMap.put(columnName, false); // if we see a value then we dont want to hide
                            }
                        }
                        else {
                            if(rowValue != null && rowValue.equals("NA")) {
                                hideColumnMap.put(columnName, true);
                            }
                            else {
                                hideColumnMap.put(columnName, false);
                            }
                        }

                        rowData.add(rowValue);
                    }
                    
                    // assume tile object will always exists in the layout - no need to test for null
                    Tile tilePtr = new Tile(placeMetricChars.getTilePtr());

                    // create a tile info to be used to determine the tile colors
                    TileCongestionInfo tileInfo = new TileCongestionInfo(congestionPercentage);

                    // add the tile info to the map
                    m_designAnalysisData.addTileInfoToMap(tilePtr, tileInfo);
                    
                    // The module map is keyed by the same column index as rowData, so
                    // getModule(col) finds the cell.
                    RDAPlacedMetricTableRow row = new RDAPlacedMetricTableRow((RDASelectableTableModel)m_tableModel, tilePtr, m_designAnalysisData, rowData, moduleMap);
                    rows.add(row);
                }
            }

            // a column with no value in any row stays String
            for(int column = 1; column < m_columnClass.length; column++) {
                if(m_columnClass[column] == null) {
                    m_columnClass[column] = String.class;
                }
            }

            // now map the hideColumn names and will be used during the column contruction
            for (Map.Entry<String, Boolean> entry : hideColumnMap.entrySet()) {
                if(entry.getValue()) {
                    // Only columns marked true in every row reach the hidden list.
                    m_hideColumnsA.add(entry.getKey());
                }
            }
        }
        return rows;
    }
    
    
    /**
     * add toolbar buttons custom for results
     * @param toolBar 
     */
    @Override
    protected void createMoreToolBarOptions(HToolBar toolBar) {
        createMetricButton(toolBar); // enable metric meter button
        toolBar.createMarkButton();
    }

    
    /**
     * initialize column info - since the colum names are dynamic, we need to 
     * find the column names
     */
    protected void initColumnInfoMgr() {
        m_columnInfoMgr = new ColumnInfoMgr();
        // get column names
        List<String> columnNames = m_designAnalysisData !=  null ? 
                                    m_designAnalysisData.getPlaceMetricColumnNames() :
                                    new ArrayList<String>();
        // With no data this is zero, and the column info manager stays empty.
        int columnCount = columnNames.size();
        
        for(int column = 0; column < columnCount; column++) {
            String columnName = columnNames.get(column);

            // remember the index of the top cell 1 column
            if(columnName.equals(RDASelectableTableModel.MODULES_COLUMN_NAME)) {
                m_cellCoulmnIndex1 = column;
            }

            // remember the index of the top cell 2 column
            if(columnName.equals("Top Cell 2")) {
                m_cellCoulmnIndex2 = column;
            }

            // remember the index of the top cell 3 column
            if(columnName.equals("Top Cell 3")) {
                m_cellCoulmnIndex3 = column;
            }
            
            // add column info object
            m_columnInfoMgr.addColumnInfo(new ColumnInfo(column, m_columnClass[column], columnName));
        }
    }
    
    
    @Override
    protected void initPopup(JPopupMenu popup) {
        SelectMenu sm = new SelectMenu(m_fpTab);
        popup.add(sm.getProperties());
        popup.addSeparator();   
        
        // add highlight commands
        sm.addHighlightMarkCmds(popup);
    }
    
    /**
     * Left empty on purpose, because the rows come from createRows and not from an iterator.
     */
    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {    
    }

    
    /**
     * clean up the table panel info
     */
    @Override
    public void cleanup() {
        super.cleanup(); // let parent cleanup
    }

    
    /**
     * Cell Renderer used for the first cell - displays the selectable of that
     * row with its icon
     */
    protected class SelectableCellRenderer extends CellRenderer {
        public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if(value instanceof Selectable) {
                Selectable sel = (Selectable)value;
                // The icon appears only when the cell value is a Selectable; a plain text value
                // keeps the text alone.
                setIcon(m_projTab.getIconForObject(sel, true));
            }
            return this;
        }       
        
        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            // The "Tile: " prefix is dropped because every row in this table is a tile.
            setText(getText().replace("Tile: ", ""));
            SwingUtils.setTextInParensGray(this);
        }
    }
    
    
    /**
     * Class containing congestion value of a tile during initialization - this is will be used
     * to determine the colour of the tile
     *
     */
    protected static class TileCongestionInfo {
        // members
        private String m_congestionPercentage;
        /**
         * Stays null until a color is set; the getter returns it unchanged.
         */
        private Color  m_highlightColor;
        private boolean m_isHighlighted;
        
        protected TileCongestionInfo(String congestionPercentage) {
            m_congestionPercentage = congestionPercentage;
        }
        
        /**
         * Returns the congestion percentage value of a tile
         * @return 
         */
        public String getCongestionPercentage() {
            return m_congestionPercentage;
        }
        
        /**
         * Set the congestion percentage value of a tile
         * @param congestionPercentage the value to be set
         */
        public void setCongestionPercentage(String congestionPercentage) {
            this.m_congestionPercentage = congestionPercentage;
        }
        
        /**
         * Get the highlight color of the object
         * @return  color
         */
        public Color getHihglightColor() {
            return m_highlightColor;
        }
        
        /**
         * Set the tile color
         * @param highlightColor color set
         */
        public void setHighlightColor(Color highlightColor) {
            m_highlightColor = highlightColor;
        }
        
        /**
         * Return true is tile/row is highlighted
         * @return true if row / tile is higlighted
         */
        public boolean getIsHighlighted() {
            return m_isHighlighted;
        }
        
        /**
         * Set if the tile is to be highlighted or not
         * @param isHighlighted set tile color
         */
        public void setIsHighlighted(boolean isHighlighted) {
            m_isHighlighted = isHighlighted;
        }
    }
}
