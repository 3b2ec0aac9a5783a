/*
 * Builds and maintains a Swing tree table whose rows come from a tree of PSSXMLTreeRow nodes and
 * whose cells are bound to parameters of an HACGCJModel. The constructor creates an empty
 * PSSTreeTableModel, and createRows then walks the XML tree recursively. It skips nodes whose
 * enable or mode condition fails, adds a folder for each node without cells and a data row
 * otherwise, and indexes each row by upper-case name in m_rowMap. When the model reports a change,
 * update queues a rebuild on the Swing event thread. The rebuild saves expanded rows by
 * hierarchical name, clears and recreates the rows, re-expands them, then restores the selection
 * by name and the scroll position captured when an editor was last requested. insertTable hangs a
 * replaceable set of extra rows under rows found in m_rowMap, and backupOrigData with
 * resetAllParamValue records parameter values and writes them back in one batch.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.label.HLabel;

public class PSSTreeTablePanel extends SelectableTreeTablePanel implements HACGCJModel.HACGCJCustomizerListener, ActionListener {

    protected boolean m_implementSelection;
    protected HACGCJModel m_model;
    /**
     * Keyed by upper-case parameter ID: getParameter upper-cases the ID before the lookup, so an
     * entry stored under a lower-case key is never found.
     */
    protected HashMap<String, PSSGUIParam> m_paramMap;
    protected ArrayList<PSSModelListener> listeners = new ArrayList<>();

    protected boolean m_backup;
    protected PSSXMLTreeRow m_xmlRoot;
    /**
     * Keyed by column number; getTableColumn(int, TableColumnModel) finds a view column by
     * comparing its header text with the name stored here.
     */
    protected HashMap<Integer, PSSXMLTreeColumn> m_columns;

    /**
     * Filled by addAllRows and read by insertTable to find parent rows. A later row with the same
     * name, ignoring case, replaces the earlier entry.
     */
    protected HashMap<String, PSSTreeTableRow> m_rowMap;
    /**
     * Rows added by the last insertTable call; the next call removes them from the table before
     * adding new ones.
     */
    protected Vector<PSSTreeTableRow> m_dynRow;
    private boolean m_showFlatView;
    /**
     * Appended to by backupOrigData and never cleared in this class, so every value backed up
     * since construction is resent by each resetAllParamValue call.
     */
    private Vector<DataPair> backup;
    private JComponent m_localPanel;
    private JComponent m_searchPanel;
    private JComponent m_topPanel;
    /**
     * see saveExpandedRows()
     */
    private HashSet<String> m_expandedRows = new HashSet<>();
    /**
     * Viewport rectangle captured each time a cell editor is requested; _update scrolls back to it
     * after a rebuild so the view does not jump to the top.
     */
    private Rectangle m_treeTableVisibleRect;
    
    /**
     * createModel must run before initTreeTable because createRows adds its rows into
     * m_treeTableModel. The model listener is registered only after the first set of rows exists.
     */
    public PSSTreeTablePanel(HACGCJModel model, PSSXMLTreeRow xmlRoot, HashMap<Integer, PSSXMLTreeColumn> columns, HashMap<String, PSSGUIParam> paramMap, 
            boolean implementSelection, HResource resource) {
        super(null, resource);
        m_model = model;
        m_implementSelection = implementSelection;
        m_selection = new SelectionMgr();
        m_showFlatView = false;
        backup = new Vector();
        m_dynRow = new Vector<>();
        m_rowMap = new HashMap<>();
        m_paramMap = paramMap;
        m_xmlRoot = xmlRoot;
        m_columns = columns;
        createModel();
        initTreeTable();
        model.addListener(this);
        setDefaultTableProperty();
    }
    
    /**
     * Without an XML root no rows are built here, so initTreeTable is not called; rows appear once
     * updateTable supplies a root. setDefaultTableProperty is also not applied by this
     * constructor.
     */
    public PSSTreeTablePanel(HACGCJModel model,HashMap<Integer, PSSXMLTreeColumn> columns, HashMap<String, PSSGUIParam> paramMap, 
            boolean implementSelection, HResource resource) {
        super(null, resource);
        m_model = model;
        m_implementSelection = implementSelection;
        m_selection = new SelectionMgr();
        m_showFlatView = false;
        backup = new Vector();
        m_dynRow = new Vector<>();
        m_rowMap = new HashMap<>();
        m_paramMap = paramMap;
        m_xmlRoot = null;
        m_columns = columns;
        createModel();
        model.addListener(this);
        setSpreadsheetExportMenuItemDisplayed(false);
    }
    

    /**
     * The cell is found from the mouse position and its view row is looked up through the table,
     * so sorting and filtering are taken into account. Only rows holding PSSTreeData show a tooltip.
     */
    public String getToolTip(HTreeTable table, MouseEvent event)
    {
        Point cell = HTableUtils.getCellAt(table, event.getPoint());
        if (cell == null)
        {
            return null;
        }
        HTreeTableRow row =  table.getRowAt((int)cell.getY());
        // The assertion is checked only when assertions are enabled; otherwise a row of another
        // type fails with a ClassCastException at the cast.
        assert row instanceof PSSTreeRow;
        PSSTreeRow obj = (PSSTreeRow) row;
        Selectable sel = obj.getSelectable();

        if (sel instanceof PSSTreeData)
        {
            return ((PSSTreeData) sel).getToolTip();
        }

        return null;
    }
    
    /**
     * Column-change tracking is switched off while rows are created and columns sized, so these
     * programmatic changes are not recorded. Any stored column preference is loaded afterwards, so
     * it takes precedence over the sizing done here.
     */
    protected void initTreeTable()
    {
        HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();
        if(keeper!=null)
        {
            keeper.ignoreColumnChanges(true);
        }
        createRows();
        sizeColumns();
        if(keeper!=null)
        {
            keeper.ignoreColumnChanges(false);
        }
        if(m_treeTable instanceof ITableColumnPreferenceCompatible)
        {
            if(m_treeTable.hasTableColumnPreference()){
                m_treeTable.loadTableColumnPreference();
            }
        }
    }
    
    /**
     * Sorting stays off so rows keep the order of the XML tree, and header dragging is disabled so
     * column positions stay fixed. Both are skipped when no table exists yet.
     */
    protected void setDefaultTableProperty() {
        if (null != m_treeTable){
            m_treeTable.setSortingEnabled(false);
            m_treeTable.getTableHeader().setReorderingAllowed(false);
            m_treeTable.setRowAutoResizes(true);
        }
        sizeAllColumns();
        setSpreadsheetExportMenuItemDisplayed(false);
    } 

    @Override
    public void sizeAllColumns()
    {
        super.sizeAllColumns();
    } 

    /**
     * Hook read by the table's autoResized override; returning false leaves the expansion state
     * untouched after a resize.
     */
    public boolean collapseAllAfterResize(){
        return false;
    }
    
    /**
     * Expanded rows must be saved before clearTable discards the rows, and reExpand must run after
     * initTreeTable so that the saved names can match the newly created rows.
     */
    public void updateView()
    {
        saveExpandedRows();
        clearTable();
        initTreeTable();
        reExpand();
    }

    private void createModel() {
        ArrayList<PSSTreeTableRow> rows = new ArrayList<>();
        m_treeTableModel = new PSSTreeTableModel(rows, m_columns);
        setModel(m_treeTableModel);
    }
    
    @Override
    public void clearTable() {
        // With no rows the method does nothing, which also keeps m_expandedRows intact;
        // saveExpandedRows clears that set first, so running it on an empty model would erase
        // names saved earlier.
        if(m_treeTableModel.getRowCount()>0 )
        {
            saveExpandedRows();
            m_treeTableModel.clear();
            clearObjectMap();
        }
    }
    
    /**
     * Expanded rows are saved by clearTable but are not re-applied here, so the rebuilt tree
     * starts in its default expansion state.
     */
    public void updateTable(PSSXMLTreeRow xmlRoot){
        clearTable();
        m_xmlRoot = xmlRoot;
        initTreeTable();
    }
    
    public boolean hasError()
    {
        return !m_model.getParamErrorMessages().isEmpty();
    }
    
    /**
     * Each child of xmlRoot whose cell 0 value matches a name in m_rowMap, ignoring case, becomes
     * a data row under that row. For example, a child whose cell 0 holds "ddr" attaches under the
     * row named "DDR". Children without a match are ignored, and the inserted rows are not added
     * to m_rowMap.
     */
    public void insertTable(PSSXMLTreeRow xmlRoot){
        for(int i = 0; i < m_dynRow.size(); i++){
            removeRow(m_dynRow.get(i));
        }
        m_dynRow.clear();
        PSSXMLTreeRow c_xmlrow;
        Vector<PSSXMLTreeRow>allXmlRows = xmlRoot.m_child;
        for(int i = 0; i < allXmlRows.size();i++){
            c_xmlrow = allXmlRows.get(i);
            // A child with no cell at key 0 gets no parent row and is skipped.
            PSSTreeTableRow parentRow = c_xmlrow.m_cells.get(0) == null ? null : m_rowMap.get(c_xmlrow.m_cells.get(0).getValue().toUpperCase());
            if(parentRow != null && c_xmlrow.m_cells.size() != 0){
                HashMap<Integer,PSSCellData> c_cellData = new HashMap<>();
                for(Integer col : c_xmlrow.m_cells.keySet()){
                    PSSCellData c_cell;
                    if(c_xmlrow.m_cells.get(col).hasParam()){
                        PSSGUIParam c_param = null;
                        try{
                            c_param = getParameter(c_xmlrow.m_cells.get(col).getParam());
                        } catch (NullPointerException e){
                            e.getMessage();
                        }
                        c_cell = new PSSCellData(c_param);
                    }else{
                        String c_param = c_xmlrow.m_cells.get(col).getValue();
                        c_cell = new PSSCellData(c_param);
                    }
                    c_cellData.put(col, c_cell);
                }
                PSSTreeTableRowData c_rowdata = new PSSTreeTableRowData(m_model, c_cellData, c_xmlrow.m_name);
                m_dynRow.add(((PSSTreeTableRow)addChildData(c_rowdata, parentRow)));
            }
        }
    }

    @SuppressWarnings("serial")
    @Override
    protected SortableTable createTable() {
        m_treeTable = new PSSTreeTable(this, getResource())
        {
          // Each column gets its own new PSSTreeTableCellRenderer bound to this panel.
          @Override
          public TableCellRenderer createTableColumnCellRenderer(int column)
          {
              boolean inRange = column >= 0 && column < PSSTreeTablePanel.this.m_treeTableModel.getColumnCount();
              return new PSSTreeTableCellRenderer(PSSTreeTablePanel.this);
          }
            
          // The editor component comes from the row for the given column. Only data rows get it
          // wrapped by getIOEditor; folder rows return null and cannot be edited this way. The
          // viewport is recorded first so that a rebuild triggered by the edit can restore it.
          @Override
          public TableCellEditor getCellEditor(int rowIndex, int columnIndex)
          {
                super.getCellEditor(rowIndex, columnIndex);
                PSSTreeTablePanel.this.m_treeTableModel.getColumnName(columnIndex);
                Row row = getRowAt(rowIndex);
                assert row instanceof PSSTreeRow;
                JComponent comp = ((PSSTreeRow)row).getEditor(columnIndex);
                PSSTreeTablePanel.this.m_treeTableVisibleRect = PSSTreeTablePanel.this.m_scrollPane.getViewport().getViewRect();
                if(((PSSTreeRow)row).isData())
                {
                    return getIOEditor(comp);
                }
                else
                {
                    return null;
                }
          }
          @Override
          public void autoResized()
          {
            if(PSSTreeTablePanel.this.collapseAllAfterResize())
            {
                collapseAll();
            }
          }
        };
        // Also lets rows be dragged out of the table.
        m_treeTable.setDragEnabled(true);
        return m_treeTable;
    }
    
    /**
     * Wraps the current header renderer and top-aligns its text; the cast requires the wrapped
     * renderer's component to be a JLabel, otherwise a ClassCastException is thrown.
     */
    public void setDefaultHeaderRenderer(JTable table)
    {
        final TableCellRenderer origHeaderRenderer = table.getTableHeader().getDefaultRenderer();
        table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    JLabel lb = (JLabel) origHeaderRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    lb.setVerticalAlignment(JLabel.TOP);
                    return lb;
            }
        });
    }
    
    /**
     * Before updating the table we save which rows were expanded before.
     */
    public Collection<String> saveExpandedRows()
    {
        // Names are used rather than row objects because every rebuild creates new row objects.
        // The set is cleared first, so it reflects only the latest call.
        m_expandedRows.clear();
        List<HTreeTableRow> rows = m_treeTableModel.getRows(true);
        for (HTreeTableRow row : rows)
        {
            if(row.isExpanded())
            {
                m_expandedRows.add(row.getHierName());
            }
        }
        return m_expandedRows;
    }
    
    /**
     * Rows are matched by hierarchical name. An empty set returns early, and the set is cleared
     * after use so that a later rebuild without a fresh save does not apply stale names.
     */
    public void reExpand()
    {
        ArrayList<HTreeTableRow> toExpand = new ArrayList<>();
        List<HTreeTableRow> rows = m_treeTableModel.getRows(true);
        if(m_expandedRows.isEmpty())
        {
            return;
        } 
        for (HTreeTableRow row : rows)
        {
            if(m_expandedRows.contains(row.getHierName()))
            {
                ((Expandable)row).setExpanded(true);
                toExpand.add(row);
            }
        }
        // All matched rows are marked expanded one by one, then passed to the model in a single
        // call.
        m_treeTableModel.expandRows(toExpand,false);
        m_expandedRows.clear();
    }
    
    /**
     * Only widens a column: a column already at or above minWidth is left alone. Nothing happens
     * if no column with that header is found.
     */
    protected void sizeColumn(int column,int minWidth)
    {
        TableColumn col = getTableColumn(column);
        if(col!=null)
        {
            if (col.getPreferredWidth() < minWidth)
            {
                col.setPreferredWidth(minWidth);
            }
        }
        
    }
    
    protected void alignColumn(int column,int minWidth)
    {
        TableColumn col = getTableColumn(column);
        if(col!=null)
        {
            if (col.getPreferredWidth() < minWidth)
            {
                col.setPreferredWidth(minWidth);
            }
        }
        
    }
    
    /**
     * The column number is mapped to its name in m_columns, then to the view column with that
     * header, then to its model index. That index is passed to HTableUtils; -1 is passed when no
     * header matches.
     */
    protected TableColumn getTableColumn(int column)
    {
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        return HTableUtils.getTableColumn(m_treeTable, colIndex(column, columnModel));
    }
    
    
    private int colIndex(int col, TableColumnModel model)
    {
        TableColumn column = getTableColumn(col, model);

        return null != column ? column.getModelIndex() : -1;
    }
    
    /**
     * col must be a key of m_columns, otherwise m_columns.get returns null and getName throws. The
     * first column whose header equals the stored name wins.
     */
    private TableColumn getTableColumn(int col, TableColumnModel model)
    {
        Enumeration<TableColumn> i = model.getColumns();
        while(i.hasMoreElements())
        {
            TableColumn column = (TableColumn)i.nextElement();

            Object name = column.getHeaderValue();
            if(name instanceof String && name.toString().equals(m_columns.get(col).getName()))
            {
                return column;
            }
        }
        return null;
    }
    
    /**
     * A null ID is ignored; otherwise the parameter's current model value is captured, and
     * repeated IDs are all kept.
     */
    protected void backupOrigData(String _id)
    {
        if (_id == null)
            return;
        DataPair el = new DataPair();
        el.id = _id;
        el.value = m_model.getParamValue(_id);
        backup.add(el);
    }
    
    /**
     * All backed-up pairs are sent in one setParamValues call, with the wait cursor shown while it
     * runs.
     */
    public void resetAllParamValue()
    {
        setCursor(SwingUtils.WAIT_CURSOR);
        HACGCVectorPairStrStr paramValues = new HACGCVectorPairStrStr();
        for (int i = 0; i < backup.size(); ++i) {
            HACGCPairStrStr kv = new HACGCPairStrStr();
            kv.setFirst(backup.get(i).id);
            kv.setSecond(backup.get(i).value);
            paramValues.push_back(kv);
        }
        m_model.setParamValues(paramValues, true);
        setCursor(SwingUtils.DEFAULT_CURSOR);
    }

    /**
     * The name index is emptied first so names from the previous tree cannot serve as parents for
     * insertTable.
     */
    protected void createRows()
    {
        m_rowMap.clear();
        addAllRows(m_xmlRoot,null);
    }
    
    
    /**
     * Recursive walk: a node that fails its enable or mode check returns before the loop over its
     * children, so its whole subtree is dropped. The root without cells creates no row, so its
     * children are added with a null parent.
     */
    protected void addAllRows(PSSXMLTreeRow xmlRow, PSSTreeTableRow parentRow){
        PSSTreeTableRow currentRow = null;
        //if enable tag is present and evaluates to false, return
        if(xmlRow.m_eparam!= null)
        {
            if(!isParamEnabled(xmlRow.m_eparam)) {
                return;
            }
        }
        
        // if advanced mode does not equal the current project mode, return
        if(xmlRow.m_advancedMode != null) {
           if(!isAdvancedModeEnabled(xmlRow.m_advancedMode)){
               return;
            }
        }
        if(xmlRow.m_cells.size() == 0){ //we have collapsable lists
            if( xmlRow.m_prent != null){ //we cannot collapse the root node
                PSSFolder f = new PSSFolder(xmlRow.m_name);
                currentRow = ((PSSTreeTableRow)addFolder(f, parentRow));
                m_rowMap.put(f.getName().toUpperCase(), currentRow);
            }
        }else{
            HashMap<Integer,PSSCellData> c_cellData = new HashMap<>();
            for(Integer col : xmlRow.m_cells.keySet()){
                PSSCellData c_cell;
                if(xmlRow.m_cells.get(col).hasParam()){ //get the param data
                    PSSGUIParam c_param = null;
                    String paramID = xmlRow.m_cells.get(col).getParam();
                    try{
                        c_param = getParameter(paramID);
                    } catch (NullPointerException e){
                        HSystem.out(e.getMessage()+"with parameter "+paramID);
                    }
                    c_cell = new PSSCellData(c_param);
                }else{ 
                    String c_param = xmlRow.m_cells.get(col).getValue();
                    c_cell = new PSSCellData(c_param);
                }
                // The editable and range flags come from the XML cell; only rows built here copy
                // them.
                c_cell.setEditable(xmlRow.m_cells.get(col).isEditable());
                c_cell.setRangeParam(xmlRow.m_cells.get(col).isRangeParam());
                c_cellData.put(col, c_cell);
            }
            PSSTreeTableRowData c_row = new PSSTreeTableRowData(m_model, c_cellData, xmlRow.m_name);
            // The row's enabled display state is taken from the XML node.
            c_row.setRowEnabled(xmlRow.m_showRowEnabled);
            currentRow = (PSSTreeTableRow)addChildData(c_row,parentRow);
            m_rowMap.put(c_row.getName().toUpperCase(), currentRow);
        }
        for(int ch = 0; ch < xmlRow.m_child.size(); ch++){
            addAllRows(xmlRow.m_child.get(ch),currentRow);
        }
    }
    
    /**
     * data must be a PSSTreeTableRowData, otherwise the cast throws. The new row is returned so
     * that callers can index it or keep it.
     */
    protected HTreeTableRow addChildData( Selectable data, HTreeTableRow parent )
    {
        PSSTreeTableRow row = new PSSTreeTableRow((PSSTreeTableRowData)data, m_treeTableModel);
        addRow(parent,row);
        return row;
    }
    
    protected HTreeTableRow addFolder( PSSFolder folder, HTreeTableRow parent )
    {
        PSSTreeTableRow row = new PSSTreeTableRow(folder, m_treeTableModel);
        addRow(parent,row);
        return row;
    }
    
     /** 
     * Class to define Ids/Value pairs 
     */ 
    private class DataPair 
    { 
        public String id; 
        public String value; 
    }; 

    @Override
    public void actionPerformed(ActionEvent e) {
        
    }
    
    /**
     * The rebuild is queued on the Swing event thread rather than run on the thread that delivered
     * the notification.
     */
    @Override
    public void update(HACGCJModel model) {
        SwingUtilities.invokeLater(() -> {
            _update();
        });
    }
    
    /**
     * The selected row is remembered by name because the rebuild replaces every row object. After
     * the rebuild, the first row with an equal name is selected again.
     */
    private void _update() {
        int n = m_treeTable.getSelectedRow();
        Row r = m_treeTable.getRowAt(n);	
        String nameOFSelectedRow="";
        if (r != null) {
          nameOFSelectedRow= ((PSSTreeTableRow)r).getName();	
        }
        // Any edit still in progress is discarded, because its row is about to be removed.
        if (m_treeTable.isEditing()) {
            m_treeTable.getCellEditor().cancelCellEditing();
        }
        updateView();
        updateUI();

        List<PSSTreeTableRow> rowList=m_treeTableModel.getRows(true);
        int counter=0;
        for(counter=0;counter< rowList.size();counter++){
          if( ((PSSTreeTableRow)(rowList.get(counter))).getName().equals(nameOFSelectedRow)){
              r = (PSSTreeTableRow)(rowList.get(counter));
              break;
          }			
        }
        if(r  != null)
        {
          m_treeTable.setSelectedRow((HTreeTableRow)r);
        }
        if(m_treeTableVisibleRect!=null)
        {
            m_treeTable.scrollRectToVisible(m_treeTableVisibleRect);
        }
    }

    @Override
	public void updateToolTip(HACGCJModel model) {

	}

    protected void sizeColumns() {
    }
    
    public boolean isShowFlatView(){
        return m_showFlatView;
    }
    
    /**
     * Sorting is enabled only in flat view, and unsort returns the rows to model order whenever
     * the mode is switched.
     */
    public void setShowFlatView(boolean enable){
        m_treeTable.setSortingEnabled(enable);
        m_treeTable.unsort();
        m_showFlatView = enable;
    }    

    /**
     * Throws NullPointerException with the ID in its message when the upper-cased ID is not in
     * m_paramMap. When the customizer has a GUI parameter with that name, the parameter's
     * components are built again from it on every call.
     */
    public PSSGUIParam getParameter(String paramId) {
        paramId = paramId.toUpperCase();
        PSSGUIParam param = m_paramMap.get(paramId);
        if (param == null) {
            throw new NullPointerException("Trying to create invalid Parameter: "
                    + paramId + ".");
        }
        HACGCGuiParam _uiparam = this.getXPGGuiparam(paramId);
        if (_uiparam != null) {
            param.createComponents(m_model, _uiparam);
        }
        return param;
    }
    
    /**
     * Looks the name up in the customizer's IP view and downcasts the result to HACGCGuiParam.
     */
    private HACGCGuiParam getXPGGuiparam(String paramName) {
        return (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(paramName, false));
    }
    
    public void addListener(PSSModelListener listener){
        listeners.add(listener);
    }
    
    /**
     * Requires createSearchPanel to have run first, since that is where m_localPanel is created.
     */
    public void setLocalPanelVisible(boolean show)
    {
        m_localPanel.setVisible(show);
    }
    
    /**
     * Adds more elements around the usual Quickfilter Component
     */
    @Override
    protected JComponent createSearchPanel() {
        // Builds m_searchPanel from a label, the quick filter and the row-count label, and creates
        // m_localPanel. The returned box holds neither; setSearchPanel later moves both into the
        // container it is given.
        QuickFilterField filterField = getFilterField();
        filterField.setMaximumSize(filterField.getPreferredSize());

        HLabel label = new HLabel("Search:");
        label.setLabelFor(filterField);
        // Together with setLabelFor, the mnemonic moves keyboard focus to the filter field.
        label.setDisplayedMnemonic('S');

        m_rowCountLabel.setBorder(new HEmptyBorder(0, 5, 0, 0));

        m_searchPanel = Box.createHorizontalBox();
        m_searchPanel.setBorder(new HEmptyBorder(3, 5, 3, 0));
        m_searchPanel.add(label);
        m_searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        m_searchPanel.add(filterField);
        m_searchPanel.add(m_rowCountLabel);
        
        Box mainBox = Box.createHorizontalBox();
        mainBox.setBorder(new HEmptyBorder(0, 5, 0, 0));
        
        
        m_localPanel = createLocalPanel();
        
        mainBox.setVisible(true);
        return mainBox;
    }
    
    protected JComponent createLocalPanel(){
        return Box.createHorizontalBox();
    }
    
    /**
     * 
     * @param searchPanel should contain the buttons not the usual filter field
     */
    @Override
    public void setSearchPanel(JComponent searchPanel)
    {
        // Passes this panel's own search box to the superclass, then moves the search box and
        // local panel into the given container. That container is added at NORTH, replacing any
        // earlier top panel. Nothing is moved if createSearchPanel has not run, and searchPanel
        // must be non-null because add is called before it is checked.
        super.setSearchPanel(m_searchPanel);
        if(m_searchPanel!=null){
            this.remove(m_searchPanel);
            searchPanel.add(m_searchPanel);
            searchPanel.add(m_localPanel);

            m_searchPanel.setVisible(true);

            if (searchPanel != m_topPanel)
            {
                if (m_topPanel != null)
                {
                    remove(m_topPanel);
                }

                if (searchPanel != null)
                {
                    m_topPanel = searchPanel;
                    add(searchPanel, BorderLayout.NORTH);
                }
            }
        }
        
    }

    /**
     * All rows are collapsed first, so only the matched row ends up expanded. The first row whose
     * full name equals id exactly is expanded and selected; if nothing matches, everything stays
     * collapsed.
     */
    public void expandNode(String id)
    {
        List<Row> allRows = m_treeTableModel.getRows(true);
        Iterator<Row> itr = allRows.iterator();
        m_treeTable.collapseAll();
        while(itr.hasNext())
        {
            Row r = itr.next();
            if(r instanceof PSSTreeRow)
            {
                String nodeName = ((PSSTreeRow)r).getName(true);
                if(nodeName.equals(id))
                {
                    m_treeTable.expandRow((HTreeTableRow)r);
                    m_treeTable.setSelectedRow((HTreeTableRow)r);
                    return;
                }
            }
        }
    }

    @Override
	protected void initPopup(JPopupMenu popupMenu) {
		
	}


    @Override
    public Icon getIconForObject(Selectable obj) {
        return null;
    }
    
    /**
     * When PMC_CIPS_MODE is "BASIC", a row is shown only if its attribute is also "BASIC",
     * compared case-sensitively. In any other mode every row passes.
     */
    private boolean isAdvancedModeEnabled(String xmlValue){
        String paramValue = m_model.getParamValue("PMC_CIPS_MODE");
        if(paramValue.equals("BASIC")) {
            if (paramValue.equals(xmlValue)){
                 return true;
             }else{
                return false;
            }
        }else{
            return true;
        }
    }
   
    /**
     * The condition has the form "ID==value", with "1" as the value when it is omitted; for
     * example "ABC==0" is true when ABC's value, upper-cased, equals "0". IDs containing "pcw."
     * are read as booleans from ParamMgr and ignore the value part. Other IDs also return false
     * when their GUI parameter is marked disabled.
     */
    private boolean isParamEnabled(String paramId){
       String[] list = paramId.split("==");
       String pId = list[0].trim();
       String val = "1"; // means Enabled ==1 Default
       if(list.length > 1){
            val = list[1].trim();
       }

        if(pId.contains("pcw.")){
            return Boolean.valueOf(ParamMgr.sharedInstance().getValueAsBool(pId));
        }else{
            pId = pId.toUpperCase();
            String pVal = m_model.getParamValue(pId); // all ids are upper case
            pVal=pVal.toUpperCase();
            val=val.toUpperCase();
            if(getXPGGuiparam(pId) != null && !getXPGGuiparam(pId).getXMLParam().getEnabled()){
                return false;
            }
            if(pVal != null){
                if(pVal.equals(val)){
                    return true;
                }else{
                    return false;
                }
            }
            else
            {
               return false; 
            }
        }

    }
}
