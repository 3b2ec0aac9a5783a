/*
 * Shows a grid of pin cells as a Swing tree table. Row data parsed from an XML file becomes parent
 * and child rows, and cells covered by a signal group or by a run of unused pins are merged into
 * one drawn cell. A shared CellSpan grid, filled by combineCells in parent-then-children order, is
 * read by the rows, the button renderers and editor, the custom table UI, and the overridden
 * getCellRect and rowColumnAtPoint. Painting, hit testing and editing therefore all resolve a
 * covered cell to its anchor. A left-hand table shows only the first column and shares the display
 * model and vertical scroll model with the main table, while a voltage strip above the main table
 * shares its horizontal scroll model.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.plaf.basic.BasicTreeTableUI;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGPGuiParam;
import ui.data.PAEnvUtils;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.coregen.xpegua.HACGCComboBox;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.resource.PAResourceItoN;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class MIOTablePagePanel extends SelectableTreeTablePanel implements HACGCControl, ActionListener {
	
	/**
	 * Pixel widths scaled for the display: 55, 25 and 180 units for the EMIO column, each MIO
	 * column and the peripheral column of the row header table. resizeVoltagePanel derives the
	 * voltage strip widths from them.
	 */
	final int EMIO_COL_WIDTH = SwingUtils.scaleSize(55.0F); 
	final int GEN_COL_WIDTH = SwingUtils.scaleSize(25.0F);
	final int PERI_COL_WIDTH = SwingUtils.scaleSize(180.0F);

	protected boolean m_implementSelection;
	protected HACGCJModel m_model;
	protected ArrayList<ZynqModelListener> listeners = new ArrayList<ZynqModelListener>();
	/**
	 * Counts every parent and child row that createRows adds; it is set to zero only in the
	 * constructor.
	 */
	int m_rowCount;/*row count*/
	
	/**
	 * Span grid shared by rows, renderers, the cell editor, MultiSpanCellTableUI and MIOTreeTable.
	 * It is indexed by a row's place in the full parent-then-children order, not by its view row.
	 */
	CellSpan m_cellSpan;/*span for combined cells*/
	
	HPanel ioBank0Box;
	HPanel ioBank1Box;
	HLabel ioBankLbl;
	
	HPanel m_voltageCombo;
	private boolean m_showFlatView = false;
	/**
	 * Top-level rows parsed from the XML file, each holding its own child rows; combineCells and
	 * createRows walk it in the same order.
	 */
	private Vector<MIOTableRowData> m_allRowData;
	
	/**
	 * Left-hand table that, after hideRowHeaderTableColumn, shows only the peripheral column
	 * beside the main table.
	 */
	HTreeTable m_rowHeaderTable;
	HScrollPane m_rowHTableSCRPane;
	HPanel m_rTreePanel;
	HPanel m_lTreePanel;


	public MIOTablePagePanel(HACGCJModel model, boolean implementSelection) {
	    super(null, PAResourceItoN.MIOTablePagePanel_MIO_TABLE);
	    String tip = "MIO Table";
	    m_selection = new SelectionMgr();	
	    m_model = model;
		m_implementSelection = implementSelection;
		// Registering here lets update refresh this panel when the model changes.
		m_model.addListener(this);
		
		//Reading the data for the table.
		String filePath = PAEnvUtils.sharedInstance().getRDIDataDir("PS") + "/PS/7series/data/zynqconfig/guidata/MIOData.xml";
		MIOXMLParser dataParser = new MIOXMLParser(m_model, filePath);
		dataParser.run();
		m_allRowData = dataParser.getRowData();
		
		m_rowCount = 0;	

 		// The voltage strip is added into m_rTreePanel and tied to m_scrollPane's horizontal bar,
 		// so both must already exist. This step also creates ioBank0Box, which resizeVoltagePanel
 		// needs later.
 		m_voltageCombo = (HPanel) createVoltageComboPanel();
 		
		initSelection();

		// Needs both tables already created, since it points each of them at the filter field's
		// display model.
		createModel();  //Create table model for tree table and row header table.
		
 		// combineCells sizes the span grid from the row data. The rows take m_cellSpan when they
 		// are built, so combineCells must come before initTreeTable.
 		combineCells();//combine individual table cells to satisfy the UI spec for the table
 		
 		initTreeTable();//Populate the tree table and row header table
 						//(both tables share the same display model, so the row count for the two is the same)
 		
 		sizeAllColumns();//size the tree table columns like in the UI spec
 		
 		setDefaultTabelProperty();//add/modify some default properties for the tree table and row header table and voltage combo boxes panel
 		
 		hideRowHeaderTableColumn();//hide the columns from the row header table - only one column showing the Peripheral
 		
 		setRenderer();//set the ButtonCellRenderer as renderer for the MIO buttons for each cell in the tree table and for the row header table
 		
	}

	// Create the row header table to be used for displaying the first column groups on the left of the table
    protected SortableTable createRowHeaderTable() {
    	 // Built from the same MIOTreeTable type as the main table, so it gets the same span-aware
    	 // cell rectangles and hit testing. Neither scroll bar is shown; _init ties its vertical
    	 // scroll model to the main scroll pane.
    	 m_rowHeaderTable = new MIOTreeTable(getResource());
    	 m_rowHTableSCRPane = new HScrollPane(m_rowHeaderTable);
    	 m_rowHTableSCRPane.setAutoscrolls(true);
    	 m_rowHTableSCRPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    	 m_rowHTableSCRPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    	 
		/*
		 * The filter field is SearchableBridge object and also a filter bridge. It will
		 * enbale the filtering and searching in the original table, and meanwhile
		 * display the filtered result in the filtered table.
		 */
    	m_treeTable.getFilterField().setTableModel(m_treeTableModel);
		return m_rowHeaderTable;
    }
    
    public HTreeTable getLeftTree(){
    	return m_rowHeaderTable;
    }
    
    /**
     * Lays out a split pane with the row header table on the left and the main table on the right,
     * with the divider starting at 15 percent of the width.
     */
    protected void _init(boolean hasScrollPane, boolean hasPreviewgadget) {
        setLayout(new BorderLayout());
        m_prefs = UserPreferences.sharedInstance();
        m_sortableTable = createTable(); 
        // Must follow createTable, because it hands m_treeTable's filter field the tree table
        // model.
        createRowHeaderTable();
        m_sortableTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        m_sortableTable.setMultiColumnSortable(true);
        JideSplitPane sPanel = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
        sPanel.setShowGripper(true);
        sPanel.setProportionalLayout(true);
      
        m_rTreePanel = new HPanel(new BorderLayout());
        m_lTreePanel = new HPanel(new BorderLayout());
          
        m_scrollPane = new HScrollPane(m_sortableTable);
        m_scrollPane.setAutoscrolls(true);
        m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);     
		m_rTreePanel.add(m_scrollPane, BorderLayout.CENTER);
        // Sharing one vertical scroll model makes the row header table, whose own bars are hidden,
        // scroll in step with the main table so their rows stay side by side.
        m_rowHTableSCRPane.getVerticalScrollBar().setModel(m_scrollPane.getVerticalScrollBar().getModel());
        m_lTreePanel.add(m_rowHTableSCRPane, BorderLayout.CENTER);
        sPanel.add(m_lTreePanel);
        sPanel.add(m_rTreePanel);
        sPanel.setProportions(new double[]{0.15});
        add(sPanel, BorderLayout.CENTER);
        _listenToMice();
        HSTRUtils.registerComponent(this);
    }

    public void setRenderer(){
		// Columns 1 to 55 each get their own button renderer tied to the shared span grid.
		for (int col = 0+1; col < 56; col++) {
			HTableUtils.getTableColumn(m_treeTable, col).setCellRenderer(new ButtonCellRenderer(this, m_cellSpan));
		}//start at 1 to leave out the row header column
		
		// Set row header table button renderer
		HTableUtils.getTableColumn(m_rowHeaderTable, 0).setCellRenderer(new ButtonCellRenderer(this, m_cellSpan));
    }
    
   /*
    * Initialize the list box object for the current selected object
    */
	protected void initSelection() {
  		// When selection is not implemented, a fresh SelectionMgr replaces the current one before
  		// the superclass sets selection up.
  		if (!m_implementSelection) {
			//override superclass creation of selection manager
			m_selection = new SelectionMgr();
  		}
		super.initSelection();
    }

    /**
     * Every object gets a new, empty ImageIcon.
     */
    public Icon getIconForObject(Selectable obj) {
      	return new ImageIcon();
    }

    protected void initPopup(JPopupMenu p) {
    	//no popup menu
    }

    protected void addExportMenuItems(JPopupMenu p) {
    }

    protected void createRows() {
    	// Rows are added parent first, then its children, which is the same order combineCells
    	// numbers span rows in; changing one order without the other pairs rows with the wrong
    	// spans. Example: two parents with 2 and 1 children give span rows 0 to 4, and m_rowCount
    	// rises by 5.
    	for(int row = 0; row < m_allRowData.size(); row++) {    		
			MIOTableRow item = addChildData(new MIOTableData(m_allRowData.get(row), m_model), null);    		
	   		Vector<MIOTableRowData> children = m_allRowData.get(row).getChildren(); //children of the selected parent        		
    		m_rowCount ++; //row index
    		for(int ch = 0; ch < children.size(); ch++) {//iterate throough the children of the selected parent    			
    			addChildData(new MIOTableData(children.get(ch), m_model), item);
    			m_rowCount ++;
    		}
    	}
    }
    
    private MIOTableRow addChildData(MIOTableData data, MIOTableRow parent) {
		MIOTableRow row = new MIOTableRow(data, m_treeTableModel, m_cellSpan);
		addRow(parent, row);
		return row;
	}

	/** Add a folder row under the given parent. */
    private MIOTableRow addFolder(Folder folder, MIOTableRow parent) {
		// Unlike addChildData, a folder row is built without the span grid.
		MIOTableRow row = new MIOTableRow(folder, m_treeTableModel);	
		addRow(parent, row);
		return row;
    }
    
    private JTable combineCells(){
    	// The span grid is one row per parent and child row by 56 table columns and is rebuilt on
    	// every call.
    	int spanRows = 0;
    	// Example: parents with 3 and 0 children give 4 + 1 = 5 span rows.
    	for(int row = 0; row < m_allRowData.size(); row++){
    		spanRows += 1 + m_allRowData.get(row).getChildren().size();
    	}
    	m_cellSpan = new DefaultCellAttribute(spanRows, 56);
    	int rowNumber = 0;
		// rowNumber advances once per parent and once per child, matching the span row count
		// above.
		for(int row = 0; row < m_allRowData.size(); row++){
			MIOTableRowData rowData = m_allRowData.get(row);
			combineRowData(rowData, rowNumber); rowNumber++;			
			Vector<MIOTableRowData> children = rowData.getChildren();
			for(int ch = 0; ch < children.size(); ch++){
				combineRowData(children.get(ch), rowNumber); rowNumber++;
			}
		}
		return m_treeTable;
    }
    
    /**
     * Merges each signal group over its row span and its column span translated to display
     * columns, then merges runs of unused pins in this row. Null row data is skipped.
     */
    private void combineRowData(MIOTableRowData rowData, int row){
    	if(rowData != null){
			Vector<MIOCellData> rowSignalGroups = rowData.getRowSignals();
    	    for(int s = 0; s < rowSignalGroups.size(); s++){
    	    	int[] columns = mapToTableColumn(rowSignalGroups.get(s).getColSpan());
    	    	int[] rows = rowSignalGroups.get(s).getRowSpan();
    	    	m_cellSpan.combine(rows, columns);
    	    }
    	    combineUnUsedCells(rowData, row);
    	}
    }
    
    /**
     * This table model is different from the model used to set the data of the table.
     * It is only used to display the data in the table. Having an addional column to
     * the beginning it has more cols than the table model used for data. So we have to map
     * the cols from the table to the table model used for data. 
     */
    private int[] mapToTableColumn(int[] col){
    	// Example: data columns 0 and 53 become display columns 1 and 54, data column 54 becomes
    	// 55, and data column 55 goes to display column 0, which sizeAllColumns hides.
    	int[] _col = new int[col.length];
    	for(int i = 0; i < _col.length; i++){
    		if(col[i] == 54)
    			_col[i] = 55;
    		else if(col[i] == 55)
    			_col[i] = 0;
    		else
    			_col[i] = col[i]+1;
    	}
    	return _col;
    }
    
    /**
     * Each run of consecutive unused pins from 0 to 54 becomes one merged cell in this span row.
     * Example: with pins 3, 4 and 5 unused and 6 used, min is 4 and the inner loop stops with s at
     * 6. So max is 6, and display columns 4 to 6, the table columns of pins 3 to 5, are combined.
     * The outer loop's own increment then skips pin 6, which was just found used.
     */
    private void combineUnUsedCells(MIOTableRowData rowData, int row){
    		if(rowData != null){
    			int min = -1;
    			int max = -1;
    			for(int s = 0; s < 55; s++){
    				if(rowData.isUnUsedPin(s)){
    					min = s+1;//add one to map the table col to db col
    					while (s < 55 && rowData.isUnUsedPin(++s));
    					max = s;
    					//map 2-dim span to 1-dim span
    					int[] col = new int[max-min+1];
    					// Unused-pin merges cover only this one row, unlike signal groups, which
    					// take their row span from the data.
    					int[] rows = {row};
    					int i = 0;
    					while(min <= max){
    						col[i] = min;
    						min ++;
    						i ++;
    					}
    					m_cellSpan.combine(rows, col);
    				}
    			}
    		}
    }

	public void sizeAllColumns() {
		for(int col = 1; col < 55; col++) // 0 is reserved for the Signal column
			sizeColumn(col, GEN_COL_WIDTH);//size the columns for MIO 0-53
		
		//resize column 0 to have it hidden
		TableColumn col = getTableColumn(0);
		// Pinning both minimum and maximum width at zero keeps column 0 hidden.
		col.setMinWidth(0);
		col.setMaxWidth(0);
		col.setWidth(0);
		col.setPreferredWidth(0);
		
		//size the emio columns
		sizeColumn(55, EMIO_COL_WIDTH);
		
		// Must equal the row height set on the row header table in hideRowHeaderTableColumn for
		// the two tables' rows to line up. getCellRect and rowColumnAtPoint also assume this one
		// fixed height.
		m_treeTable.setRowHeight( SwingUtils.scaleSize(30.0F));
	}
    //size the single remaining column in the row header table - This is the only column showing the peripheral name
    public void hideRowHeaderTableColumn(){
    	// Removes each of columns 1 to 55 that the lookup finds, leaving column 0 for the
    	// peripheral name.
    	for(int c = 1; c < 56; c++) {
    		TableColumn col = HTableUtils.getTableColumn(m_rowHeaderTable, c);
    		if(col != null)
    			m_rowHeaderTable.removeColumn(col);
    	}
    	
    	TableColumn col = HTableUtils.getTableColumn(m_rowHeaderTable, 0);
    	col.setPreferredWidth(PERI_COL_WIDTH);    	
    	
    	m_rowHeaderTable.setRowHeight(SwingUtils.scaleSize(30.0F));
    }
    
    protected SortableTable createTable() {
        m_treeTable = new MIOTreeTable(getResource());
        
        // On each resize of the main table, the bank 0 box is reset to 16 MIO column widths and
        // the voltage strip is refreshed.
        m_treeTable.addComponentListener(new ComponentListener() {
        	public void componentResized(ComponentEvent e) {
        		ioBank0Box.setSize(new Dimension(GEN_COL_WIDTH*16, SwingUtils.scaleSize(25.0F)));
        		ioBank0Box.setPreferredSize(new Dimension(GEN_COL_WIDTH*16, SwingUtils.scaleSize(25.0F)));
        		m_voltageCombo.updateUI();
        	}

			@Override
			public void componentHidden(ComponentEvent e) {
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentShown(ComponentEvent e) {
			}
        });
        return m_treeTable;
    }
    
    private void createModel(){
    	ArrayList<MIOTableRow> rows = new ArrayList<MIOTableRow>();
        // Starts with no rows; createRows fills it later.
        m_treeTableModel = new MIOTableModel(rows);
        setModel(m_treeTableModel);
        // Both tables show the filter field's display model, so filtering affects both and their
        // row counts stay equal.
        m_rowHeaderTable.setModel(m_treeTable.getFilterField().getDisplayTableModel());
    	m_treeTable.setModel(m_treeTable.getFilterField().getDisplayTableModel());
    }
    
    protected void initTreeTable() {
        // The keeper ignores column changes only while rows are built. Afterwards, stored column
        // preferences are loaded if the table supports them.
        HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();
        if (keeper != null) {
            keeper.ignoreColumnChanges(true);
        }        
        createRows();
        sizeColumns();
        if (keeper != null) {
            keeper.ignoreColumnChanges(false);
        }
        if (m_treeTable instanceof ITableColumnPreferenceCompatible && m_treeTable.hasTableColumnPreference()) {
            m_treeTable.loadTableColumnPreference();
        }
    }
    
    public void setDefaultTabelProperty() {
        if (m_treeTable != null) {
            // With sorting off, view rows keep build order, which getCellRect and paintRow rely on
            // when they shift a view row by a span row offset.
            m_treeTable.setSortingEnabled( false);
            ((MIOTreeTable)m_treeTable).updateHeaders(m_model, m_allRowData);
            for (int i = 0; i < m_treeTable.getColumnCount(); i++) {
                m_treeTable.getColumnModel().getColumn(i).setResizable(false);
            }       
            // use UI for multispan cell drawing
            m_treeTable.setUI(new MultiSpanCellTableUI());
            m_treeTable.setShowsRootHandles(false);
            m_treeTable.setShowTreeLines(false);
        }
        
        if(m_rowHeaderTable != null){
        	m_rowHeaderTable.setSortingEnabled(false);
        }
		resizeVoltagePanel();
    }


    public void updateView(boolean switchedFlat) {
        // Expanded state is saved only when switchedFlat matches the current flat-view flag.
        if ((switchedFlat && m_showFlatView) || (!switchedFlat && !m_showFlatView)) {
            saveExpandedState();
        }

        // Root handles are only shown in the tree view, not in the flat view.
        m_treeTable.setShowsRootHandles(!m_showFlatView);

        // Rows are rebuilt from m_allRowData, but combineCells is not called again, so the
        // existing span grid is reused.
        clearTable();
        initTreeTable();
    }
    
    public void clearTable() {
        // Nothing happens when the model has no rows; otherwise expanded rows are saved before the
        // model and object map are cleared.
        if (m_treeTableModel.getRowCount() > 0) {
            m_treeTableModel.saveExpandedRows();
            m_treeTableModel.clear();
            clearObjectMap();
        }
    }
    
    /**
     *  This sets default header render in table
     */
    public void setDefaultHeaderRenderer(JTable table) {
		// Wraps the current header renderer and only top-aligns its label; the cast needs that
		// renderer to return a JLabel.
		final TableCellRenderer origHeaderRenderer = table.getTableHeader().getDefaultRenderer();
 		table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
			public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
				JLabel lb = (JLabel)origHeaderRenderer.getTableCellRendererComponent(table,value, isSelected, hasFocus, row, column);
				lb.setVerticalAlignment(SwingConstants.TOP);
				return lb;
			}
      	});
    }

    /**
     * Sets the preferred width outright, whereas alignColumn only raises it; a missing column is
     * skipped.
     */
    protected void sizeColumn(int column, int minWidth) {
        TableColumn col = getTableColumn(column);
        if (col != null) {
            col.setPreferredWidth(minWidth);
        }
    }

    /**
     * Example: a preferred width of 20 with minWidth 25 becomes 25, while a preferred width of 30
     * stays 30.
     */
    protected void alignColumn(int column, int minWidth) {
        TableColumn col = getTableColumn(column);
        if (col != null && col.getPreferredWidth() < minWidth) {
            col.setPreferredWidth(minWidth);
        }
    }

    protected TableColumn getTableColumn(int column) {
        return HTableUtils.getTableColumn(m_treeTable, column);
    }

    private void sizeColumns() {
    }

    public boolean isShowFlatView() {
        return m_showFlatView;
    }

    /**
     * Flat view turns sorting on and drops any current sort; the tree view turns sorting off.
     */
    public void setShowFlatView(boolean enable) {
        m_treeTable.setSortingEnabled(enable);
        m_treeTable.unsort();
		m_showFlatView = enable;
    }

    public void addListener(ZynqModelListener listener) {
        listeners.add(listener);
    }

    /**
     * Paints merged cells on top of the default table painting, resolving each covered cell to its
     * span's anchor and to the rectangle that getCellRect returns for it.
     */
    class MultiSpanCellTableUI extends BasicTreeTableUI {
        public void paint(Graphics g, JComponent c) {
            super.paint(g, c);

            // Paint the rows within the clip.
            Rectangle oldClipBounds = g.getClipBounds();
            if (oldClipBounds == null) {
                return;
            }
            Rectangle clipBounds = new Rectangle(oldClipBounds);
            // The clip is narrowed to the total column width so nothing is drawn right of the last
            // column.
            int tableWidth = m_treeTable.getColumnModel().getTotalColumnWidth();
            clipBounds.width = Math.min(clipBounds.width, tableWidth);
            g.setClip(clipBounds);
            int firstIndex = 0;
            int lastIndex = m_treeTable.getRowCount()-1;
            // Row bands assume one fixed row height. Every row is tested, but only rows meeting
            // the clip are painted.
            Rectangle rowRect = new Rectangle(0, 0, tableWidth, m_treeTable.getRowHeight());
            rowRect.y = firstIndex * rowRect.height;
            for (int index = firstIndex; index <= lastIndex; index++) {
                if (rowRect.intersects(clipBounds)) {
                    paintRow(g, index);
                }
                rowRect.y += rowRect.height;
            }
            // Restores the caller's clip so later painting is not confined to the narrowed area.
            g.setClip(oldClipBounds);
        }

        /**
         * Column 0 is skipped because it is hidden. A covered cell is redirected by its span
         * offset to the anchor cell. Once a cell has been drawn, scanning stops at the first
         * column past the clip, since later columns lie further right.
         */
        private void paintRow(Graphics g, int row) {
            Rectangle rect = g.getClipBounds();
            boolean drawn = false;
            int numColumns = m_treeTable.getColumnCount();
            Row rowItem = m_treeTable.getRowAt(row);
            assert rowItem instanceof MIOTableRow;
            MIOTableRow obj = (MIOTableRow)rowItem;
            // The span grid is indexed by this row number, not by the view index.
            int _row = obj.getRowNumber();
            for (int column = 0+1; column < numColumns; column++) {
                Rectangle cellRect = m_treeTable.getCellRect(row, column, true);
                int cellRow, cellColumn;
                if (m_cellSpan.isVisible(_row, column)) {
                    cellRow = row;
                    cellColumn = column;
                } 
                else {
                    cellRow = row + m_cellSpan.getSpan(_row, column)[0];
                    cellColumn = column + m_cellSpan.getSpan(_row, column)[1];
                }
                if (cellRect.intersects(rect)) {
                    drawn = true;
                    paintCell(g, cellRect, cellRow, cellColumn);
                }
                else {
                    if (drawn) {
                        break;
                    }
                }
            }
        }

        /**
         * Draws the grid border, then either fits the live editor component into the merged
         * rectangle or paints the renderer into it through a new CellRendererPane.
         */
        protected void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
            Color c = g.getColor();
            g.setColor(m_treeTable.getGridColor());
            g.drawRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
            g.setColor(c);
            cellRect.setBounds(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
            if (m_treeTable.isEditing() && m_treeTable.getEditingRow()==row && m_treeTable.getEditingColumn()==column) {
                Component component = m_treeTable.getEditorComponent();
                component.setBounds(cellRect);
                component.validate();
            }
            else {
                TableCellRenderer renderer = m_treeTable.getCellRenderer(row, column);
                Component component = m_treeTable.prepareRenderer(renderer, row, column);
                CellRendererPane rendererPane = new CellRendererPane();
                if (component.getParent() == null) {
                    rendererPane.add(component);
                }
                rendererPane.paintComponent(g, component, m_treeTable, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);               
            }
        }
    }

    /**
     * Builds the strip of bank 0 and bank 1 voltage combo boxes shown above the main table, plus a
     * blank spacer above the row header table. The returned panel becomes m_voltageCombo.
     */
    public JComponent createVoltageComboPanel() {
        HComboBox bank0Combo = getParameter(ParamNames.PRESET_BANK0_VOLTAGE);
        HComboBox bank1Combo = getParameter(ParamNames.PRESET_BANK1_VOLTAGE);
        
        HLabel bank0Lbl = new HLabel("  Bank 0  ", SwingConstants.LEFT);
        HLabel bank1Lbl = new HLabel("  Bank 1  ", SwingConstants.LEFT);

        ioBank0Box = new HPanel(new GridBagLayout()){
            // Draws only a one-pixel black line on the right edge, marking where the bank 0 box
            // ends.
            protected void  paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D)g.create();
                g2.setStroke(new BasicStroke(1f));
                g2.setPaint(Color.BLACK);                
                g2.drawLine(getWidth()-1, 0, getWidth()-1, getHeight());
                g2.dispose();
            }
        };
        // add the bank0Label to the layout
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 0; c.anchor = GridBagConstraints.WEST;
        ioBank0Box.add(bank0Lbl, c);
        // add the bank0Combo to the layout
        c.weightx = 0.8;
        ioBank0Box.add(bank0Combo);
        
        ioBank1Box = new HPanel(new GridLayout());
        Box b = Box.createHorizontalBox();
        b.add(bank1Lbl);
        b.add(bank1Combo);
        // add the bank1Label and bank1Combo to the layout
        ioBank1Box.add(b, BorderLayout.WEST);
        
        HPanel box = new HPanel(new GridBagLayout());
        // add both bank panels to the main layout
        c.weightx = 0.0;
        c.weightx = 0.0;        
        box.add(ioBank0Box, c);
        c.weightx = 1.0;
        box.add(ioBank1Box, c);
        JScrollPane voltageSC = new JScrollPane(box);
        voltageSC.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    	voltageSC.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    	// Sharing the main pane's horizontal scroll model keeps the bank boxes above the same
    	// columns as the table scrolls. The listener refreshes the strip and repaints the right
    	// panel on each scroll.
    	voltageSC.getHorizontalScrollBar().setModel(m_scrollPane.getHorizontalScrollBar().getModel());
    	m_scrollPane.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener(){

			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				m_voltageCombo.updateUI();
				m_rTreePanel.repaint();
			}
    		
    	});
		m_rTreePanel.add(voltageSC,BorderLayout.NORTH);
		
		// create the spacer label above the row header table
		ioBankLbl = new HLabel("");
		ioBankLbl.setHorizontalAlignment(SwingConstants.CENTER);
		// The spacer's preferred width is the peripheral column width.
		ioBankLbl.setPreferredSize(new Dimension(PERI_COL_WIDTH, SwingUtils.scaleSize(28.0F)));
		ioBankLbl.setMinimumSize(new Dimension(0, 28));
		ioBankLbl.setMaximumSize(new Dimension(0, 28));
		
		Box emptyBox = Box.createHorizontalBox();
		emptyBox.add(ioBankLbl);
		m_lTreePanel.add(emptyBox, BorderLayout.NORTH);
		
        return box;
    }
    
    /**
     * Example at scale 1.0: the bank 0 box is 16 × 25 = 400 pixels wide and the whole strip is 54
     * × 25 + 180 + 55 = 1585 pixels wide, both 25 pixels high.
     */
    private void resizeVoltagePanel(){
		ioBank0Box.setSize(new Dimension(GEN_COL_WIDTH*16, SwingUtils.scaleSize(25.0F)));
		ioBank0Box.setMinimumSize(new Dimension(GEN_COL_WIDTH*16, SwingUtils.scaleSize(25.0F)));
		ioBank0Box.setPreferredSize(new Dimension(GEN_COL_WIDTH*16, SwingUtils.scaleSize(25.0F)));
		m_voltageCombo.setPreferredSize(new Dimension(GEN_COL_WIDTH*54 + PERI_COL_WIDTH + EMIO_COL_WIDTH, SwingUtils.scaleSize(25.0F)));
		m_voltageCombo.updateUI();
    }
    
    private HComboBox getParameter(String paramId){
    	// Ids are upper-cased before lookup; if the lookup returns null, that null is passed on to
    	// the combo box.
    	paramId = paramId.toUpperCase();
    	HACGCGuiParam _uiparam = getXPGGuiparam(paramId);
    	String tip = "MIO Table Parameter";
    	return new HACGCComboBox(m_model, _uiparam, PAResourceItoN.MIOTablePagePanel_MIO_TABLE_PARAMETER);
    }

 	/**
 	 * Method: getXPGGuiparam
 	 * Description: Gets the parameter for the specific field specified
 	 * @param paramName
 	 * @return the GUI parameter, or null if it is not a HACGCGuiParam
 	 */
     private HACGCGuiParam getXPGGuiparam(String paramName) {
 		  HACGPGuiParam uiParam;
 		  uiParam = (HACGPGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(paramName,false));
 		  if(uiParam instanceof HACGCGuiParam)
 			  return (HACGCGuiParam)uiParam;
 		  return null;
 		}
    
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps,
			boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints,
			String szIndentConstraints) {
		//not needed
	}
	
	@Override
	public void update(HACGCJModel p_model) {
		// A model change, reported through the listener registered in the constructor, only
		// reapplies this panel's look and feel via updateUI.
		updateUI();
	}
	
	@Override
	public void updateToolTip(HACGCJModel p_model) {
		//not needed
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		//not needed
	}

	public String getUUID() {
		return null;
	}
	
	public void expandNode(String id){
		// All rows are collapsed first, then the first ZynqTreeTableRow whose full name equals id
		// is expanded and selected. If none match, everything stays collapsed.
		List<Row> allRows = m_treeTableModel.getRows(true);
		Iterator<Row> itr = allRows.iterator();
		m_treeTable.collapseAll();
		while(itr.hasNext()){
			Row r = itr.next();
			if (r instanceof ZynqTreeTableRow) {
				String nodeName = ((ZynqTreeTableRow)r).getName(true);
				if(nodeName.equals(id)){
					m_treeTable.expandRow((HTreeTableRow)r);
					m_treeTable.setSelectedRow((HTreeTableRow)r);
					return;
				}
			}
		}
	}
	
	/**
	 * Table type used for both tables, whose cell rectangles and hit testing follow the span grid;
	 * row and cell selection are turned off.
	 */
	protected class MIOTreeTable extends HTreeTable{			
		MIOTableHeaderData m_headerData;
		Vector<MIOTableRowData> m_rowData;
		
		public MIOTreeTable(HResource resource) {
			super(resource);
			
			setShowHorizontalLines(true);
			setShowVerticalLines(true);
			
			setCellSelectionEnabled(false);
			setRowSelectionAllowed(false);
		}
		
		@Override
		public TableCellEditor createTableColumnCellEditor(int column) {
			// Columns 0 to 55 edit through a button editor tied to the shared span grid; any other
			// column gets no editor.
			boolean inRange = (column >= 0 && column < 56);
			if (inRange) {
				return new ButtonCellEditor(m_cellSpan);
			}
			else {
				return null;
			}
		}
		
	    public void updateHeaders(HACGCJModel m_model, Vector<MIOTableRowData> rowData){
	    	m_rowData = rowData;
	        m_headerData = new MIOTableHeaderData(m_model, m_rowData);
	        MIOTableHeader tblHeader = new MIOTableHeader(getColumnModel(), m_headerData);
	        // Reordering is disabled because the span grid and getCellRect address columns by
	        // their position in the column model.
	        tblHeader.setReorderingAllowed(false);
			tblHeader.setDefaultRenderer(new TableHeaderRenderer(m_headerData));
	        setTableHeader(tblHeader);
	        
	    }

	    /**
	     * This will be called by the filtertable when there is a search
	     * @param evt
	     */
	    public void searchTextChanged(PropertyChangeEvent evt) {
	    	super.searchTextChanged(evt);
	    	// When a search leaves exactly one row, that row is selected in the main table.
	    	if (m_treeTable.getRowCount() == 1) {
	    		m_treeTable.setSelectedRow(m_treeTable.getRowAt(0));
	    	}
	    }
	    
	    @Override
		public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
			Rectangle sRect = super.getCellRect(row, column, includeSpacing);
			// Out-of-range cells and the hidden column 0 keep the default rectangle.
			if ((row < 0) || (column < 0) || (getRowCount() <= row) || (getColumnCount() <= column) || (column == 0)) {
				return sRect;
			}
			// A covered cell is moved to its span's anchor. The view row and the span row move by
			// the same offset, which assumes the span's rows sit next to each other in the view.
			int _row = mapRowToActual(row);
			if (!m_cellSpan.isVisible( _row, column)) {
				int temp_column = column;
				int temp_row = _row;
				row += m_cellSpan.getSpan(temp_row, temp_column)[0];
				column += m_cellSpan.getSpan(temp_row, temp_column)[1];
				_row += m_cellSpan.getSpan(temp_row, temp_column)[0];
			}
			// n holds the anchor's span size as a row count and a column count.
			int[] n = m_cellSpan.getSpan(_row, column);

			int index = 0;
			Rectangle cellFrame = new Rectangle();
			int aCellHeight = rowHeight;
			// Example at scale 1.0 with 30-pixel rows: an anchor at row 2, column 4, spanning 1
			// row and 3 columns of 25 pixels, gets y 60 and height 30. Its x is 0 + 3 × 25 = 75,
			// since column 0 is 0 wide, and its width is 75.
			cellFrame.y = row * aCellHeight;
			cellFrame.height = n[0] * aCellHeight;
 
			Enumeration eeration = getColumnModel().getColumns();
			while (eeration.hasMoreElements()) {
				TableColumn aColumn = (TableColumn) eeration.nextElement();
				cellFrame.width = aColumn.getWidth();
				if (index == column)
					break;
				cellFrame.x += cellFrame.width;
				index++;
			}
	 
			// widen the cell by the following spanned columns
			for(int i = 0; i < n[1]-1; i++){
				TableColumn aColumn = (TableColumn) eeration.nextElement();
				cellFrame.width += aColumn.getWidth();
			}
			// Without spacing, the frame shrinks by half the intercell spacing on each side.
			if (!includeSpacing) {
				Dimension spacing = getIntercellSpacing();
				cellFrame.setBounds(cellFrame.x + spacing.width / 2,
						cellFrame.y + spacing.height / 2, cellFrame.width
								- spacing.width, cellFrame.height
								- spacing.height);
			}
			return cellFrame;
		}
		
		/**
		 * Maps a view row to the row number the span grid is indexed by; the row at that index
		 * must be a MIOTableRow.
		 */
		private int mapRowToActual(int row) {
			Row rowItem = getRowAt(row);
			assert rowItem instanceof MIOTableRow;
			MIOTableRow obj = (MIOTableRow)rowItem;
			return obj.getRowNumber();
		}
	    
	    /**
	     * Example: with 30-pixel rows, y 95 falls in view row 3. A point over a covered cell
	     * returns its anchor's row and column, and a point below the last row returns -1, -1.
	     */
	    protected int[] rowColumnAtPoint(Point point) {
	    	int[] retValue = {-1, -1};
	    	int row = point.y / rowHeight;
		    if ((row >= 0) && (getRowCount() > row))
		    {
	    		int column = getColumnModel().getColumnIndexAtX(point.x);
				int _row = mapRowToActual(row);
				if (m_cellSpan.isVisible(_row, column)) {
					retValue[1] = column;
					retValue[0] = row;
					return retValue;
				}
				else {					
					retValue[1] = column + m_cellSpan.getSpan(_row, column)[1];
					retValue[0] = row + m_cellSpan.getSpan(_row, column)[0];
					return retValue;
				}
	    		
	    	} else {
	    		return retValue;
	    	}
	    }
	    // overridden to handle the voltage rulers
		public void columnMarginChanged(ChangeEvent p_event) {
			// Only a column resize being dragged in the header resizes the voltage strip.
			if (getTableHeader().getResizingColumn() != null) {
				resizeVoltagePanel();
			}
		}
		
		public void columnSelectionChanged(ListSelectionEvent e) {
			repaint();
		}
		
		/**
		 * Each mouse move starts editing the cell under the pointer, resolved to its span anchor,
		 * and focuses the editor component when it is a MIOButton. Default motion handling runs
		 * afterwards.
		 */
		protected void processMouseMotionEvent(MouseEvent e) {
			int col = rowColumnAtPoint(e.getPoint())[1];
			int row = rowColumnAtPoint(e.getPoint())[0];
			editCellAt(row, col);
			Component comp = getEditorComponent();
			if (comp instanceof MIOButton) ((MIOButton)comp).grabFocus();
			super.processMouseMotionEvent(e);
		}
		
	}
}
