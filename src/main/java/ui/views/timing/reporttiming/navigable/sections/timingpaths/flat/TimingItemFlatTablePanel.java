/*
 * Shows the paths of one timing result as rows of a flat table and lets the user act on them
 * through a context menu, double-click and sorting. The constructor stacks the table models in
 * order: the item model, a filter that can hide rows whose slack is zero or more, then the filter
 * field's display model, which the table shows. View rows must go through mapRow before the item
 * model is read. Six floorplan-changing Tcl events clear the model's cached path points. After
 * cleanup has nulled the item model, the panel must not be used again.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.flat;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.timing.HasSlack;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.data.timing.TimingResults;
import ui.data.timing.TimingSumIctElement;
import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.timing.TimingReportUtils;
import ui.views.timing.TimingResultsView;

/**
 * Control that encapsulates the Timing Items table and related
 * components (e.g., context menus)
 */
public class TimingItemFlatTablePanel extends PASelectableTablePanel {
    // column ids (not column numbers) that are hidden by default
    private static int[] DEFAULT_HIDDEN_COLUMN_IDS = new int[]{12, 11, 4, 25};

    /**
     * Floorplan whose Tcl events and own event listener this panel registers for; it also supplies
     * the netlist for the instance menu.
     */
    private PAFloorplan m_floorplan;
    /**
     * Result whose report parameters set the digit count and feed the Report Timing menu entry.
     */
    private TimingResults m_result;
    
    private TimingItemFlatTableModel m_tableModel;
    private ActionListener m_actionListener;
    
    public TimingItemFlatTablePanel(FloorplanTab fpTab,
                                    TimingResults result,
                                    String timingCheckName,
                                    TimingItemFlatTableModel tableModel) {
	// The digit count set just below is used both by the cell renderers and by selectPathWithSlack
	// when it formats slack.
	super(fpTab, true, PAResourceTtoZ.TimingItemFlatTablePanel_TABLE);

	m_floorplan = fpTab.getFloorplan();
	m_result = result;

	m_table.setNumOfSignificantDigits(result.getReportParams().getSignificantDigits());

	// A null tableModel argument makes the panel build its own model for the given timing check.
	m_tableModel = tableModel == null
	    ? new TimingItemFlatTableModel(fpTab, timingCheckName) : tableModel;
	m_tableModel.setFontMetrics(m_table);

	// Goes through the overridden setModel below, so column comparators get their context
	// provider.
	setModel(m_tableModel);

	// use a FilterableTableModel and set the filter on slack so it
	// only displays failing paths, not "positive" paths.
	FailingPathsFlatTableModel failingPathsModel = new FailingPathsFlatTableModel(m_tableModel);
	// The order matters: the filter field takes the failing-path filter as its source, and the
	// table then shows the filter field's output. The chain is item model, slack filter, filter
	// field, table.
	m_table.setModel(failingPathsModel);
	m_table.getFilterField().setTableModel(failingPathsModel);
	m_table.setModel(m_table.getFilterField().getDisplayTableModel());
	
	// Listen for TCL events
	HTclEventBroker s = HTclEventBroker.sharedInstance();
	// Any of these six event types makes handleTclEvent drop the model's cached path points.
	s.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
	s.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
	s.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_floorplan, this);
	s.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_floorplan, this);

	s.addListener(RDITclEventType.PHY_BLOCK_MODIFY, m_floorplan, this);
	s.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, m_floorplan, this);
	// Removed again in cleanup.
	m_floorplan.addEventListener(this);

	this.setVisible(true);
	this.setDragEnabled(true);
    }

    @Override
    protected HTable createTable() {
        // Also stored in m_table, so every other member of the panel reaches this ItemFlatTable
        // through that field.
        m_table = new ItemFlatTable(getResource());
        return m_table;
    }
    
    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }

    /**
     * Sets the action listener for the View Path Report in
     * Table context menu.
     */
    public void setActionListener(ActionListener l) {
	m_actionListener = l;
    }
    
    /**
     * Takes a column id, not a column number, and converts it through the item model, so it still
     * works after columns are reordered or hidden.
     */
    public void sortColumn(int columnId) {
        m_table.sortColumn(m_tableModel.getColumnNumber(columnId));
    }

    @Override
    protected void initPopup(JPopupMenu popup) {
	// Path commands act on the selected paths, and the instance menu acts on the selected
	// instances.
	ArrayList<Selectable> selectedPaths =
	    getSelectedObjectsOfType(RDISelectableType.PATH);
	
	PathMenu pathMenu = new PathMenu(m_floorplan, m_projTab, selectedPaths);
	InstanceMenu instMenu = new InstanceMenu(m_projTab,
						 m_floorplan.getNetlist(),
						 m_selection.findObjects(RDISelectableType.INSTANCE));
	
	// Properties
	popup.add(pathMenu.getProperties());
	addElideMenu(popup);
	popup.addSeparator();
	
	// Conventional PathMenu stuff
	popup.add(pathMenu.getUnplace());
	popup.add(pathMenu.getFixItem());
	popup.add(pathMenu.getUnfixItem());
	popup.addSeparator();
	popup.add(new HMenu("Floorplanning", PAResourceTtoZ.TimingItemFlatTablePanel_FLOORPLANNING,
	    pathMenu.getAssignToPblock(),
	    pathMenu.getDrawAndCreatePblock(),
	    pathMenu.getNewPblock()));	
	popup.addSeparator();
	
	// Select all primitives of these selected paths/instances
	popup.add(pathMenu.getSelectPrimitives());
	popup.add(instMenu.getSelectPrimitiveParents());
	popup.addSeparator();
	
	pathMenu.addHighlightMarkCmds(popup);
	pathMenu.addNonReusedHighlight(popup);
	popup.addSeparator();

	// Schematic and reporting paths
	popup.add(pathMenu.getSchematic());
	// Enabled only when an action listener was set; see addShowPathReportMenu.
	addShowPathReportMenu(popup);
	popup.add(pathMenu.getReportTiming(m_result.getReportParams()));
	
	popup.addSeparator();

	// Timing exceptions
	popup.add(pathMenu.getFalsePathMenu(selectedPaths.size() > 1));
	popup.add(pathMenu.getMultiCyclePathMenu(selectedPaths.size() > 1));
	popup.add(pathMenu.getMaxDelayMenu(selectedPaths.size() > 1));
    }

    private void addShowPathReportMenu(JPopupMenu popup) {
	// The item runs through the listener given to setActionListener, with action command
	// "open_timing_report". It stays disabled when nothing is selected or no listener has been
	// set.
	HMenuItem item = new HMenuItem("View Path Report", PAResourceTtoZ.TimingItemFlatTablePanel_VIEW_PATH_REPORT);
	if (m_actionListener != null)
	    item.addActionListener(m_actionListener);
	item.setActionCommand("open_timing_report");
	item.setEnabled(getSelectedModelObjects().size() > 0 && m_actionListener != null);
	popup.add(item);
    }
   
    private void addElideMenu(JPopupMenu popup) {
        // Uses the same preference key that createTableColumnCellRenderer reads, so the elide
        // style chosen here applies to renderers built afterwards.
        popup.add(m_table.new HTableElideMenu("TIMING_SUMMARY_ELIDE_SETTING"));
    }

    /**
     * Creates the named path report when the selection is double-clicked.
     */
    @Override
    protected void tableDoubleClicked(MouseEvent e) {
	super.tableDoubleClicked(e);
	// Runs after the default double-click handling and uses the current selection.
	TimingReportUtils.showPathReport(m_projTab, m_selection);
    }

    /**
     * Provides mouse over info text for selected paths/pins.
     */
    @Override
    protected String getToolTipText(Selectable s) {
	return s.getInfo(true);
    }

    /**
     * Overridden so that the column comparators can extract data from the
     * model.
     */
    @Override
    protected void setModel(TableModel model) {
	super.setModel(model);
	TableModel outerModel = m_table.getModel();
	// Looks for the SortableTableModel inside the table's wrapper chain. If none is found, the
	// comparators are left as they are.
	TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel,
		SortableTableModel.class);
	if (sortableModel != null) {
	    ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(
		    TimingResultsView.ComparatorContextProvider);
	}
    }

    /**
     * Ignore this
     */
    @Override
    public void initSelectableTable(Iterator pathIter) {
    }

    /**
     * Remove the specified paths from the selectable table.
     */
    public int removePaths(Collection paths) {
	int removedCount = 0;
	// The row count is taken before any removal, so the update event covers the original range.
	// For example, removing 3 of 10 rows gives an event for rows 0 to 9.
	int rowCount = m_table.getRowCount();
	for (Object obj : paths) {
	    Path p = (Path) obj;
	    Integer row = getRowIndex(p);
	    // Paths that have no row in the table are skipped and not counted.
	    if (row == null)
		continue;
	    // Converts the view row to the item model's row before removing it.
	    int actualRow = m_table.mapRow(row);
	    m_tableModel.removeRow(actualRow);
	    removedCount++;
	}

	if (removedCount > 0) {
	    TableModelEvent e = null;
	    // If rows remain, the event is a ranged update. If the table is now empty, a whole-table
	    // change event is used.
	    if (m_tableModel.getRowCount() > 0)
		e = new TableModelEvent(m_tableModel, 0, rowCount - 1,
			TableModelEvent.ALL_COLUMNS);
	    else
		e = new TableModelEvent(m_tableModel);
	    m_tableModel.fireTableChanged(e);
	}

	return removedCount;
    }
    
    @Override
    public Selectable getObject(int row) {
        return m_tableModel.getSelectable(row);
    }

    /**
     * Walks the rows in display order, formats each path's slack with the table's digit count, and
     * compares it as text with the argument. The first match replaces the selection and is
     * scrolled into view. Rows that are not paths are skipped.
     */
    public boolean selectPathWithSlack(String slack) {
	for (int row = 0; row < m_table.getRowCount(); row++) {
	    Selectable sel = getObject(m_table.mapRow(row));
	    if (sel instanceof Path) {
		String pathSlack = TimingSumIctElement.formatNumber(true,
			((Path) sel).getSlack().floatValue(),
			m_table.getSignificantDigits());
		if (pathSlack.equals(slack)) {
		    m_selection.replace(sel, m_table);
		    scrollToRow(row);
		    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Handle selection change events, as well as events that affect the path
     * report of a net, instance or pin.
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
	RDITclEventType eventType = (RDITclEventType) event.getType();
	// Only these floorplan and placement events clear the cached path points. Every event, these
	// included, then goes to the superclass.
	if (eventType == RDITclEventType.LOC_CONSTRAINT_ADD ||
	    eventType == RDITclEventType.LOC_CONSTRAINT_REMOVE ||
	    eventType == RDITclEventType.LOC_CONSTRAINT_MODIFY ||
	    eventType == RDITclEventType.PHY_BLOCK_MODIFY ||
	    eventType == RDITclEventType.PHY_BLOCK_ADD_INST ||
	    eventType == RDITclEventType.FLOORPLAN_MODIFY
	) {
	    m_tableModel.clearPathPoints();
	}
	
	super.handleTclEvent(event);
    }
    
    @Override
    public void clearTable() {
	super.clearTable();
	// The superclass clears first, then the item model drops its own data.
	m_tableModel.clear();
    }

    @Override
    public void cleanup() {
	// Listeners are detached before the superclass cleanup. The item model is nulled last, so
	// every method that reads it fails after this call.
	m_floorplan.removeEventListener(this);
	SwingUtils.removeAllListeners(this);
	m_actionListener = null;
	super.cleanup();
	m_tableModel = null;
    }

    /**
     * Turns the filter that hides non-failing paths on or off.
     * 
     * @param failingOnly true to show failing paths only
     */
    public void showFailingItemsOnly(boolean failingOnly) {
        // If the table's model chain contains no failing-path filter, nothing changes and the row
        // count label is not updated.
        FailingPathsFlatTableModel failingPathsModel = (FailingPathsFlatTableModel)TableModelWrapperUtils
                .getActualTableModel(m_table.getModel(), FailingPathsFlatTableModel.class);
        if (failingPathsModel != null) {
            failingPathsModel.setFiltersApplied(failingOnly);
            updateRowCountLabel();
        }
    }
    
    /**
     * 
     * @return true if there are any failing paths
     */
    public boolean doesFailingItemsExist() {
        // Only rows the table currently shows are scanned, so rows hidden by the filter field or
        // the slack filter are not counted. Each row is judged by Path.isFailing, not by the slack
        // filter.
        for (int row = 0; row < m_table.getRowCount(); row++) {
            Selectable sel = getObject(m_table.mapRow(row));
            if (sel instanceof Path) {
                boolean value = ((Path) sel).isFailing();
                if (value)
                    return true;
            }
        }
        return false;
      }
    
    private class ItemFlatTable extends HTable {
        /** The key to use when saving column preferences */
        private String m_columnPrefKey;

        private ItemFlatTable(HResource resource) {
            super(resource);
        }
        
        @Override
        public void autoResized() {
            // Cap the width of the name and clock columns after auto-resizing.
	    List<TableColumn> cols = new ArrayList<>();
            // Columns are looked up by header text. A column that is missing or hidden comes back
            // null and is skipped below.
            cols.add(HTableUtils.findTableColumn(this, "From"));
            cols.add(HTableUtils.findTableColumn(this, "To"));
            cols.add(HTableUtils.findTableColumn(this, "Source Clock"));
            cols.add(HTableUtils.findTableColumn(this, "Destination Clock"));
            
            for (TableColumn column: cols) {
                if (null == column)
                    continue;
                
		int w = column.getWidth();
                // Any of these columns wider than a scaled 210 gets a preferred width of a scaled
                // 200. Narrower columns are left alone.
                if (w > SwingUtils.scaleSize(210f)) {
                    column.setPreferredWidth(SwingUtils.scaleSize(200f));
                }
            }
        }
        
        private TableColumn findTableColumn(Object id) {
            int index;
            // Returns null when the id is not in the column model or the index lookup fails.
            try {
                index = columnModel.getColumnIndex(id);
            } catch (IllegalArgumentException e) {
                index = -1;
            }
            
            TableColumn column = null;
            if (index >= 0) { // -1 means not found
                try {
                    column = columnModel.getColumn(index);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
            
            return column;
        }

        @Override
        public String getTableColumnPreferenceKey() {
            return m_columnPrefKey;
        }

        @Override
        public int[] getDefaultHiddenColumns() {
            // Turns the hidden-by-default column ids into current column numbers. Returns null
            // when the panel's inner model is not a TimingItemFlatTableModel.
            int[] cols = null;
    	    TableModel tableModel = TimingItemFlatTablePanel.this.getInnerModel();
    	    if (tableModel instanceof TimingItemFlatTableModel) {
    		TimingItemFlatTableModel itemModel = (TimingItemFlatTableModel) tableModel;
    	        cols = new int[DEFAULT_HIDDEN_COLUMN_IDS.length];
    	        for (int i = 0; i < DEFAULT_HIDDEN_COLUMN_IDS.length; i++) {
    	            cols[i] = itemModel.getColumnNumber(DEFAULT_HIDDEN_COLUMN_IDS[i]);
    	        }
    	    }
    	    return cols;
        }
        
        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
    	    // The index is treated as an item-model column, and its id picks the renderer.
    	    int columnId = m_tableModel.getColumnId(columnIndex);
    	    HTableCellRenderer cr;

    	    // The elide preference is read each time a renderer is built and defaults to "Middle".
    	    HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance().getPreference(
    		    "TIMING_SUMMARY_ELIDE_SETTING", "Middle"));

    	    switch (columnId) {
    	    case 4:
    	    case 5:
    	    case 25:
    		// Ids 4, 5 and 25 pass true as the first renderer argument and set no elide style.
    		cr = new HTableCellRenderer(true, getSignificantDigits());
    		break;
    	    case 6:
    	    case 7:
    		cr = new HTableCellRenderer(false, getSignificantDigits());
    		cr.setElideStyle(elideStyle);
    		break;
    	    case 11:
    	    case 12:
    		// Ids 11 and 12 are shown with one significant digit and no elide style.
    		cr = new HTableCellRenderer(false, 1);
    		break;
    	    default:
    		cr = new HTableCellRenderer(false, getSignificantDigits());
    		cr.setElideStyle(elideStyle);
    		break;
    	    }

    	    return cr;
        }
        
        @Override
        public void setModel(TableModel model) {
            // The key is set before super.setModel so the column preferences are saved and
            // restored under it.
            m_columnPrefKey = "ITEM_FLAT_TABLE_COLUMNS";
            
            // Check if preference keeper needs to be updated (may be null during construction)
            HTableColumnPreferenceKeeper columnKeeper = m_table == null ? null : m_table.getTableColumnPreferenceKeeper();
            // m_table is assigned only after this table's constructor returns, so a call made
            // during construction skips the keeper.
            if (columnKeeper != null) {
                columnKeeper.setPrefKey(m_columnPrefKey);
            }
            
            super.setModel(model);
        }
        
        /**
         * Paints a cell, using a grayed font color for From/To cells whose
         * path element has no selectable object, and choosing an appropriate
         * font color otherwise.
         * 
         * @param renderer A table cell renderer.
         * @param row A table row.
         * @param column A table column.
         */       
        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    	    Component component = super.prepareRenderer(renderer, row, column);

    	    // The color is to be used by default (can be overwritten in a switch
    	    // statement below if appropriate)
    	    Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();

    	    // Converts the view column to a model column, then through the wrapper chain to a
    	    // column of m_tableModel, and from there to a column id.
    	    int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(),
    		    m_table.convertColumnIndexToModel(column), m_tableModel);
    	    int columnId = m_tableModel.getColumnId(actualColumn);

    	    switch (columnId) {
    	    case 1:
    		// Set icon
    		if (component instanceof StyledLabel) {
    		    // The row passed here is a view row, handed to the panel to resolve.
    		    Selectable sel = TimingItemFlatTablePanel.this.getSelectableAt(row);
    		    ((StyledLabel) component).setIcon(m_projTab.getIconForObject(sel, true));
    		}
    		break;
    	    case 5:
    		// Slack cells keep red only when the renderer itself chose red. Otherwise the default
    		// color below replaces it.
    		if (renderer instanceof HTableCellRenderer
    			&& ((HTableCellRenderer) renderer).getForeground() == Color.RED) {
    		    color = Color.RED;
    		}
    		break;
    	    case 6:
    	    case 7:
    		Selectable sel = TimingItemFlatTablePanel.this.getSelectableAt(row);
    		if (sel instanceof Path) {
    		    Path path = (Path) sel;
    		    // Column id 6 checks the path's source element and id 7 its destination element. A
    		    // missing element, or one with no selectable, is drawn gray, or light gray on a
    		    // selected row under Windows.
    		    PathElement element = columnId == 6 ? path
    			    .getSourceElement() : path.getDestElement();
    		    if (element == null || element.getSelectable() == null) {
    			color = HSystem.isWindows() && isRowSelected(row) ? Color.LIGHT_GRAY
    				: Color.GRAY;
    		    }
    		}
    		break;
    	    }

    	    // Set in every case, so this always overrides the foreground the renderer chose.
    	    component.setForeground(color);
    	    return component;
        }
    }

    private static class FailingPathsFlatTableModel extends FilterableTableModel {
	public FailingPathsFlatTableModel(final TableModel model) {
	    super(model);

	    // When the model is of any other type, the misuse is reported through HDebugUtils and the
	    // constructor returns without adding the slack filter.
	    if (!(model instanceof TimingItemFlatTableModel)) {
		HDebugUtils.throwIllegalArgumentException(
			"FailingPathsFlatTableModel only takes an TimingItemFlatTableModel typed argument",
			true);
		return;
	    }

	    TimingItemFlatTableModel m = (TimingItemFlatTableModel) model;
	    // Column id 5 is the column the slack filter reads.
	    int slackColumn = m.getColumnNumber(5);

	    // A Float or HasSlack value of zero or more is hidden, so -0.2 stays and 0.0 is hidden.
	    // Values of any other type are never hidden.
	    addFilter(slackColumn, new AbstractFilter() {
		@Override
		public boolean isValueFiltered(Object value) {
		    // specify that the filter is "true" (so the value is
		    // filtered out) if
		    // the slack is >= 0
		    return value instanceof Float
			    ? ((Float) value).floatValue() >= 0
			    : value instanceof HasSlack
				    ? ((HasSlack) value).getFloat() >= 0
				    : false;
		}
	    });

	    // The filter starts switched off, so every path is shown until showFailingItemsOnly(true)
	    // is called.
	    setFiltersApplied(false);
	}
    }
}
