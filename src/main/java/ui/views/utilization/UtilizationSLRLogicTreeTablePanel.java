/*
 * Builds a tree table of per-SLR logic utilization from a UtilResultSection. The header row fixes
 * the columns, each section record becomes a top-level row, and its sub-records become nested
 * child rows. The constructor renames the table and then runs initData, which creates the model
 * and column manager, installs renderers and adds all rows while the model is in adjusting mode.
 * initComponents later expands and sizes the table, wraps it in a split pane and builds the
 * vertical toolbar. Each row carries both count texts and percentage texts; the percent toggle
 * flips the shared UtilResult and UtilizationData state, which rows and the sort comparator read
 * when repainting or sorting.
 */
package ui.views.utilization;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.FilterableTableHeaderCellDecorator;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

import ui.data.reports.RecordIter;
import ui.data.reports.RowDataIter;
import ui.data.reports.SubRecordIter;
import ui.data.reports.UtilRecordRowData;
import ui.data.reports.UtilResult;
import ui.data.reports.UtilResultSection;
import ui.data.reports.UtilSectionRecord;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.collection.HIntArrayList;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

/**
 * A tree table view of the per-SLR logic utilization.
 */

public class UtilizationSLRLogicTreeTablePanel extends PASelectableTreeTablePanel
{
    
    // The key to use for the shortcut name.
    private static final String SHORTCUT_SUFFIX = "slr_clb_logic_utilization_table";

    /**
     * Receives the percentage flag alongside m_utilResult and is released in cleanup.
     */
    private UtilizationData m_utilizationData;
    
    private final ProjectTab m_projTab;
    /**
     * Shared with every row and read by the sort comparator, so flipping its percentage flag
     * changes both what cells show and how they compare.
     */
    private UtilResult m_utilResult;
    
    private ColumnInfoMgr columnInfoMgr;
    protected JideSplitPane m_mainPanel;
    protected UtilResultSection m_utilResultSection;
    protected HToolBar m_toolBar;
    private HToggleButton percentButton;
    private HToggleButton showHideButton;
    /**
     * Derived from the header width in initColumnInfoMgr; the row builders need it, and
     * initTreeTable runs createModel before createRows so it is set in time.
     */
    private int m_slrCount;
    
    private String m_sectionName;
    
    public UtilizationSLRLogicTreeTablePanel(ProjectTab tab, UtilizationData utilizationData, UtilResultSection utilResultSection, UtilResult utilResult, String name)   
    {
        super(tab, true, PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_SLR_LOGIC_TREETABLE_PANEL);
        final String tip = "SLR Logic Treetable Panel";
        m_projTab = tab;
        m_utilResult = utilResult;
        m_utilizationData = utilizationData;
        m_utilResultSection = utilResultSection;
        m_sectionName = name;
        // Only one contiguous block of rows can be selected at a time.
        m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        m_treeTable.setShowsRootHandles(true);
        // Renames the table, the panel and the search field from the section name before any rows
        // are built.
        _processResourceToNameConversion(name);
        initData();
    }
    
    protected void initComponents()
    {
          // Configure main structure
        expandAll();
        sizeAllColumns();
        
        m_mainPanel = createMainComponent();

        if (m_mainPanel != null)
        {
            add(m_mainPanel, BorderLayout.CENTER);
        }
        
        createToolBar();
        
        // setup size
        int h = Math.min(getPreferredSize().height, SwingUtils.scaleSize(150.0F));
        setPreferredSize(new Dimension(getPreferredSize().width, h));
    }
    
    private void initData()
    {
        initTreeTable();
    }
    
    private void initTreeTable()
    {
        // Create the model
        createModel();
        // Renderers are installed only after createModel, because the column model has no columns
        // until setModel runs with the column manager in place.
        installSharedCellRenderers();

        installCellRenderers();
        
        // Do not want to sort until all rows added
        m_treeTableModel.setAdjusting(true);
        // Add all nodes
        createRows();
        // Changes are done
        m_treeTableModel.setAdjusting(false);

    }
    
    /**
     * Create the container holding the scrollable tree table.
     */
    private JideSplitPane createMainComponent()
    {
        JideSplitPane mainPanel = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
        ((JideBoxLayout)mainPanel.getLayout()).setResetWhenInvalidate(true);
        
        HScrollPane scrollPane = new HScrollPane(m_treeTable);
         // Gives the table's new parent container the table background, so empty space below the
         // last row matches the rows.
         m_treeTable.getParent().setBackground(m_treeTable.getBackground());
        mainPanel.add(scrollPane, JideBoxLayout.VARY);
        
        return mainPanel;
    }
    
    private void installCellRenderers()
    {
        final TableColumnModel columnModel = m_treeTable.getColumnModel();
        final int count = m_treeTable.getColumnCount();
        // Starts at 1 so that column 0, the name column, keeps the string renderer from
        // installSharedCellRenderers; every count column is right-aligned.
        for (int i = 1; i < count; i++) {
            columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer(this));
        }
    }
    
    @Override
    protected SortableTable createTable()
    {        
        m_treeTable = new HTreeTable(getResource()){
           
            @Override
            protected Comparator createRowComparator() {
                return new NaturalOrderComparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                            // In percentage mode compare only the numeric part of the cell text
                            if(m_utilResult.IsPercentage()) {
                            // Strips everything but digits, dots and whitespace, so "45.20%"
                            // compares as "45.20"; null becomes an empty string, and non-string
                            // values pass through unchanged.
                            if (o1 instanceof String) {
                              o1 = ((String) o1).replaceAll("[^\\d\\.\\s]", "");
                            } else if (o1 == null) {
                                o1 = "";
                            }
                            if (o2 instanceof String) {
                                o2 = ((String) o2).replaceAll("[^\\d\\.\\s]", "");
                            } else if (o2 == null) {
                                o2 = "";
                            }
                        }
                            return super.compare(o1, o2);
                    }
                };
            }
        };
        
		// Centres each column title before the base header customisation runs.
		AutoFilterTableHeader header = new AutoFilterTableHeader(m_treeTable.getColumnModel()) {
			@Override
			public void customizeRendererComponent(Component renderer, int row, int column, Rectangle bnds) {
				final JLabel l = (JLabel)renderer;
                l.setHorizontalAlignment(SwingConstants.CENTER);
                l.setText(l.getText());
                super.customizeRendererComponent(renderer, row, column, bnds);
			}
		};
		
		
        // Auto-filtering is turned off on this header, and the decorator's vertical line is hidden
        // below.
        header.setAutoFilterEnabled(false);
        header.setUseNativeHeaderRenderer(true);
        ((FilterableTableHeaderCellDecorator)header.getFilterableTableHeaderCellDecorator()).setShowVerticalLine(false);
        m_treeTable.setTableHeader(header);
        return m_treeTable;
    }
    
    private void createModel()
    {
        final ArrayList<UtilizationSLRLogicTreeRow> rows = new ArrayList<>();
        // The model starts empty and rows are added later. The column manager must be attached
        // before setModel, because getColumnCount reads it and would fail on null.
        final UtilizationSLRTreeTableModel treeTableModel = new UtilizationSLRTreeTableModel(rows);
        m_treeTableModel = treeTableModel;
        treeTableModel.setColumnInfoMgr(initColumnInfoMgr());
        setModel(m_treeTableModel);
    }
    
    private void createToolBar()
    {
        m_toolBar = new HToolBar(PAViews.UTILIZATION_SLR_CLB_LOGIC_RESULTS, m_projTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        
        createSearchButton(this,m_toolBar, this, SHORTCUT_SUFFIX);    
        // One action serves both buttons: it expands only when the event's action command is
        // "expand_all" and collapses on any other command.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        String tip = "Collapse All";
        m_toolBar.createShortcutButton("collapse_all", tip,
                    PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_COLLAPSE_ALL , this, expandCollapse, SHORTCUT_SUFFIX);
        tip = "Expand All";
        m_toolBar.createShortcutButton("expand_all", tip,
                    PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_EXPAND_ALL , this, expandCollapse, SHORTCUT_SUFFIX);
        
        percentButton = new HToggleButton("Show Percentage", PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_SHOW_PERCENTAGE);
        m_toolBar.add(percentButton);
        // On each click, the action pushes the button's selected state into UtilResult and
        // UtilizationData, repaints and relabels the button.
        percentButton.setAction(new PercentToggleAction());
        percentButton.setIcon(HIcon.PERCENT.getIcon());
        
        updateToolbar();
    }
    
    public void updateToolbar()
    {
        m_toolBar.updateToolbar(); // update the toolbar
    }
    
    public String getSectionName()
    {
        return m_sectionName;
    }
    
    
    
    /**
     * No entries are added to the popup menu.
     */
    @Override 
    protected void initPopup(JPopupMenu p)
    {
    }
    
    private void installSharedCellRenderers()
    {
        final TableColumnModel columnModel = m_treeTable.getColumnModel();
        columnModel.getColumn(0).setCellRenderer(new CellHelpers.StringRenderer());
    }
    
    @Override
    public void clearTable()
    {
        m_treeTableModel.clear();
    }
    
    
    
    private void createRows()
    {
    	// Starts from the whole section, so top-level records get no parent and go straight into
    	// the model.
    	createOneLevel(null); // the context object is null
        
        // Sort the table
        m_treeTable.sortColumn(0);
    }
    
    private ColumnInfoMgr initColumnInfoMgr() {
        columnInfoMgr = new ColumnInfoMgr();
        UtilRecordRowData headerData = m_utilResultSection.getHeader();
		// With 7 header cells, m_slrCount is (7-1)/2 = 3: cell 0 becomes the String name column,
		// cells 1 to 3 become Float count columns, and the loop stops at cell 4 before any
		// percentage cell; an even width such as 6 rounds down to 2.
		int size = headerData.getNumElements();
		/*
		 * The header holds a name column, one count column per SLR and one
		 * percentage column per SLR. Only the name and count columns are shown.
		 */
		m_slrCount = (size - 1) / 2;
        RowDataIter iter = headerData.createRowDataIter();
        int i = 0;
        while (iter.hasNext()) {
            String value = iter.next();
            if (i == 0) {
                columnInfoMgr.addColumnInfo(new ColumnInfo(i, String.class, value));            
            }
            else {
            	if (i > m_slrCount) break;
                // The Float class recorded here is not what the table sees, since
                // UtilizationSLRTreeTableModel.getColumnClass reports String for every column.
                columnInfoMgr.addColumnInfo(new ColumnInfo(i, Float.class, value));            
            }
            ++i;
        }
        return columnInfoMgr;
    }
    
    /**
     * Hands the stored section to createChildRow and returns false.
     */
    private boolean createOneLevel(UtilizationSLRLogicTreeRow parent)
    {
        final boolean changed = false;
        final UtilResultSection utilResultSection = m_utilResultSection;
        createChildRow(utilResultSection, parent);
        
        return changed;
    }
    
    /**
     * Builds one top-level row per record into a local list and adds the whole list to the model
     * in a single addRows call after the loop.
     */
    private void createChildRow(UtilResultSection utilResultSection, UtilizationSLRLogicTreeRow parent) {
        final RecordIter recordIter = utilResultSection.createRecordIter();
        ArrayList<ExpandableRow> rows = new ArrayList<ExpandableRow>();
        while(recordIter != null && recordIter.hasNext()) {
            boolean isRed = false;
            final ArrayList columnDataList = new ArrayList<>();
            final ArrayList<String> columnPercData = new ArrayList<String>();
            final UtilSectionRecord utilSectionRecord = recordIter.next();
            UtilRecordRowData utilRecordRowData = utilSectionRecord.getRowData();
            RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
            ArrayList<String> row_values = new ArrayList<String>();
            if (rowDataIter != null) {
                while (rowDataIter.hasNext()) {
                    row_values.add(rowDataIter.next());
                }
                // Each record must hold at least m_slrCount+1 values, or row_values.get throws
                // IndexOutOfBoundsException.
                String columnName = row_values.get(0);
                // Name and per-SLR count columns
                for(int i = 0; i <= m_slrCount;i++) {
                    columnDataList.add(row_values.get(i));
                }
	            columnPercData.add(columnName);
               	// Per-SLR percentage columns
                for(int i = m_slrCount+1; i < row_values.size(); i++) {
	                String perc = row_values.get(i);
	                columnPercData.add(perc + "%");
	                try{
	                     // Any percentage of 100 or more flags the row; values that do not parse
	                     // as numbers are skipped without affecting the flag.
	                     if (Double.parseDouble(perc) >= 100){
	                        // Highlight the utilization if over 100%
	                        isRed = true;
	                     }
	                }
	                catch(NumberFormatException nfe){
	                }
                }
            } else {
                // A record without row data gets no count cells and a single "N/A" percentage
                // cell.
                columnPercData.add("N/A");
            }

            // The row keeps both lists and the shared UtilResult, so it can serve counts or
            // percentages as the flag changes.
            final UtilizationSLRLogicTreeRow row = new UtilizationSLRLogicTreeRow(m_treeTableModel, 0, columnDataList, columnPercData, m_utilResult);
            row.setCellRed(isRed);
            rows.add(row);
                    
            // Sub-records are handed to createChildRow with this row as parent, so nesting follows
            // the record hierarchy.
            SubRecordIter subRecordIter = utilSectionRecord.createSubRecordIter();
            while(subRecordIter != null && subRecordIter.hasNext()) {
                createChildRow(subRecordIter.next(), row);
            }
            
        }
     // Add all new rows to model
		m_treeTableModel.addRows(rows);
    }
    
    /**
     * Parses values exactly as the section overload does, but attaches the finished row to parent
     * through addChild rather than to the model list, so parent must not be null.
     */
    private void createChildRow(UtilSectionRecord utilSectionRecord, UtilizationSLRLogicTreeRow parent) {
        final ArrayList columnDataList = new ArrayList<>();
        final ArrayList<String> columnPercData = new ArrayList<String>();
		boolean isRed = false;

        utilSectionRecord.getRowData();
        UtilRecordRowData utilRecordRowData = utilSectionRecord.getRowData();
        RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
        ArrayList<String> row_values = new ArrayList<String>();
        if (rowDataIter != null) {
            while (rowDataIter.hasNext()) {
                row_values.add(rowDataIter.next());
            }
            String columnName = row_values.get(0);
			// Name and per-SLR count columns
            for (int i = 0; i <= m_slrCount; i++) {
                columnDataList.add(row_values.get(i));
            }
            columnPercData.add(columnName);
            // Per-SLR percentage columns
            for (int i = m_slrCount+1; i < row_values.size(); i++) {
                String perc = row_values.get(i);
                columnPercData.add(perc + "%");
                try {
                    if (Double.parseDouble(perc) >= 100) {
                        // Highlight the utilization if over 100%
                        isRed = true;
                    }
                } catch (NumberFormatException nfe) {
                }
            }
        } else {
            columnPercData.add("N/A");
        }
			

        final UtilizationSLRLogicTreeRow row = new UtilizationSLRLogicTreeRow(m_treeTableModel, 0, columnDataList, columnPercData, m_utilResult);
        row.setCellRed(isRed);
        parent.addChild(row);
        
        // Recurses depth-first, so each child's own sub-records are attached before its next
        // sibling is built.
        SubRecordIter subRecordIter = utilSectionRecord.createSubRecordIter();
        while(subRecordIter != null && subRecordIter.hasNext()) {
            createChildRow(subRecordIter.next(), row);
        }
    }

    /**
     * Adds nothing over the base renderer and serves as the base of RightAlignedRenderer.
     */
    private class GenericRenderer extends AbstractSelectableTablePanel.CellRenderer
	{
		public GenericRenderer(AbstractSelectableTablePanel parent)
		{
			super(parent);
		}

		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		        boolean hasFocus, int row, int column)
		{
			final Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			return comp;
		}
	}
    
    private class RightAlignedRenderer extends GenericRenderer
	{
		public RightAlignedRenderer(AbstractSelectableTablePanel parent)
		{
			super(parent);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			final Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (comp instanceof JLabel)
			{
				((JLabel)comp).setHorizontalAlignment(SwingConstants.RIGHT);
				// Resolves the view row through its selectable to the tree row that owns it.
				final HTreeTableRow utilRow = getRow(getSelectableAt(row));
				if (utilRow instanceof UtilizationHierTreeRow hierTreeRow)
				{
				// Looks the percentage up by model column index, so dragged columns still read
				// their own value; dropping "%" lets "120.5%" parse as 120.5 and turn red, since
				// only values strictly above 100 are coloured.
				String perc = hierTreeRow.getColumnPercentValue(AbstractSelectableTablePanel.getInnerModelColumnIndex(table, column)).replace("%", "");
				try{
						if (Double.parseDouble(perc) > 100){
							// Highlight the utilization if over 100%
						comp.setForeground(Color.red);
						}
		                else{
	                    	// Clearing the foreground matters when one component renders many
	                    	// cells, so red does not carry over to later cells.
	                    	comp.setForeground(null);
	                	}
	                }catch(NumberFormatException nfe) {
	                }
				}
			}
			
			return comp;
		}
	}
	
		
	private class ExpandCollapseAction extends AbstractAction
    {
		@Override
		public void actionPerformed(ActionEvent e)
		{
			boolean expandAll = "expand_all".equals(e.getActionCommand());
			if (expandAll)
			{
				m_treeTable.expandAll();
			}
			else
			{
				m_treeTable.collapseAll();
			}
		}
    }
    
    private class PercentToggleAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The button's new selected state becomes the percentage flag for both shared objects.
            boolean isPerc = percentButton.isSelected();
            m_utilResult.setPercentage(isPerc);
            m_utilizationData.setPercentage(isPerc);
            // Repainting re-renders every cell under the new mode; the comparator also reads the
            // flag, but only on the next sort.
            m_treeTable.repaint();
            
            if (isPerc) {
                 percentButton.set("Show Percentage", PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_SHOW_PERCENTAGE);
            }      
            else {
                percentButton.set("Show Number", PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_SHOW_NUMBER);
            }
        }
    }
    
    HToggleButton getPercentButton()
    {
    	return percentButton;
    }
    
    
    private class showHideAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        	// A selected button hides the unused columns and offers "Show Unused"; deselecting
        	// restores them and offers "Hide Unused".
        	if (showHideButton.isSelected())
        	{
        		hideUnusedColumns(true);
        		showHideButton.set("Show Unused", PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_SHOW_UNUSED);
        	}
        	else
        	{
        		hideUnusedColumns(false);
        		showHideButton.set("Hide Unused", PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_HIDE_UNUSED);
        	}
        }
    }
    
    protected void hideUnusedColumns(boolean hide)
	{
    	// Only model row 0 is inspected: a column counts as unused when that row shows "0" or
    	// "0.00%". The model must therefore hold at least one row.
    	HIntArrayList cols = new HIntArrayList();
		for(int i = 1; i < m_treeTable.getColumnCount(); i++) {
    		if(m_treeTableModel.getRowAt(0).getValueAt(i).equals("0") || m_treeTableModel.getRowAt(0).getValueAt(i).equals("0.00%"))
    			cols.add(i);
    	}
		if (hide) {
			TableColumnChooser.hideColumns(m_treeTable, cols.toArray());
		} else {
			// Showing restores every column, not only those hidden here.
			TableColumnChooser.showAllColumns(m_treeTable);
		}
	}
    
    
    @Override
    public void cleanup()
    {
        
        // Drops the reference to the shared data before the base cleanup runs.
        m_utilizationData = null;
        super.cleanup();
    }
    
    private void _processResourceToNameConversion(String siteName)
    {
        // Without a resource on the table, neither the table nor the panel is renamed.
        final HResource resource = m_treeTable.getResource();
        if (resource == null)
        {
            return;
        }
        // The enum name is read before the resource is replaced below; an enum name "A" with site
        // "CLB" gives "A(CLB)".
        final String name = resource.getEnumName() + "(" + siteName + ")";
        
        final String tip = "Treetable";
        m_treeTable.setResource(PAResourceTtoZ.UtilizationSLRLogicTreeTablePanel_TREETABLE);
        
        m_treeTable.setName(name);
        // The panel's resource is cleared, so the names set here identify the panel and its table.
        setResource(null);
        setName(name);
        final QuickFilterField filterField = getFilterField();
        if (filterField != null && filterField.getTextField() != null)
        {
            // The search field is named after the table with a "_SEARCH_FIELD" suffix.
            filterField.getTextField().setName(name + "_SEARCH_FIELD");
        }
    }
    
}
