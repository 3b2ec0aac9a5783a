/*
 * Builds a grouped tree table of timing items (paths, pin limits and net paths) for one timing
 * result. Each load call finds or creates the folder rows the item belongs under: a top-level
 * status folder, a constraint folder and, when the report sorts by group, a group folder. It then
 * adds the item row, and each added row pushes its slack up to its folder ancestors as a running
 * minimum. The table shows the tree model through two wrappers, a failing-only filter and then the
 * quick search field's display model, so search and the failing-only switch stack. The inner table
 * class picks renderers by column id, limits search to the name column, counts only real items as
 * matches and maps Enter to the double-click action.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.timing.NetPath;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.data.timing.PinLimit;
import ui.data.timing.TimingItem;
import ui.data.timing.TimingResults;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.FloorplanTab;
import ui.views.timing.TimingReportUtils;
import ui.views.timing.TimingResultsView;
import ui.views.timing.reporttiming.common.FolderItem;

/**
 * Base class for tree table showing timing items with a selectable (leaf) object.
 * An item can have optional folder hierarchy for organization and grouping.
 */
public class TimingItemTreeTablePanel extends PASelectableTreeTablePanel {
    
    /** Folder name for unconstrained paths */
    public static final String UNCONSTRAINED_FOLDER_CAPTION = "Unconstrained Paths";
    /** Folder name for constrained paths */
    public static final String CONSTRAINED_FOLDER_CAPTION = "Constrained Paths";
    /** Folder name for false paths */
    public static final String USER_IGNORED_FOLDER_CAPTION = "User Ignored Paths";
    
    // Timing item column ids hidden by default
    private static int[] DEFAULT_HIDDEN_COLUMN_IDS = {
        12, 
        11, 
        4,
        25 
    };
    
    // Transient Members
    private transient Floorplan m_floorplan;
    /**
     * Receives the "open_timing_report" command from the View Path Report menu item; while it is
     * null that item is added disabled.
     */
    private transient ActionListener m_actionListener;
    /**
     * Supplies the report parameters used for path grouping, the significant digits of numeric
     * cells and the report-timing popup command.
     */
    private transient TimingResults m_result;
    
    /**
     * When false, constrained items get no "Constrained Paths" folder, and their constraint
     * folders become top-level rows because a null parent means the model's top level.
     */
    private boolean m_okCreateConstrainedFolder;
    
    /**
     * TimingItemTreeTablePanel constructor
     * 
     * @param tab
     * @param result
     * @param timingCheckName
     * @param treeTableModel
     * @param okCreateConstrainedFolder
     */
    public TimingItemTreeTablePanel(FloorplanTab tab, TimingResults result, String timingCheckName, TimingItemTreeTableModel treeTableModel, boolean okCreateConstrainedFolder) {
        // call parent
        super(tab, true, PAResourceTtoZ.TimingItemTreeTablePanel_TIMING_ITEM_TREE_TABLE);
        
        String tip = "Timing item tree table";
        
        m_floorplan = tab.getFloorplan();
                
        m_okCreateConstrainedFolder = okCreateConstrainedFolder;
        
        m_result = result;
        
        // Without a supplied model the panel starts from an empty item list, so the load methods
        // can still add rows under the given timing check name.
        m_treeTableModel = treeTableModel != null ? treeTableModel : new TimingItemTreeTableModel(new ArrayList(), timingCheckName);
        // Goes through this class's setModel override, which also installs the column comparator
        // context on the sortable layer.
        setModel(m_treeTableModel);
        
        // The failing-only filter wraps the panel's tree model, so it sees the full folder
        // hierarchy before any text search is applied.
        FailingPathsTreeTableModel failingPathsModel = new FailingPathsTreeTableModel(m_treeTableModel);
        m_treeTable.setModel(failingPathsModel);
        // The quick filter field takes the failing-only model as its input, so a text search only
        // runs over rows that passed the failing filter.
        m_treeTable.getFilterField().setTableModel(failingPathsModel);
        // The table must show the field's display model; otherwise text typed into the filter
        // field would not change the visible rows.
        m_treeTable.setModel(m_treeTable.getFilterField().getDisplayTableModel());
    

        setDragEnabled(true);
        
        // Setup filtering criteria -- filters are combined with OR
        IFilterableTableModel filterModel = getFilterableTableModel();
        filterModel.setAndMode(false);
        
    }
    
    /**
     * Convenience form that always groups constrained items under the "Constrained Paths" folder.
     */
    public TimingItemTreeTablePanel(FloorplanTab tab, TimingResults result, String timingCheckName, TimingItemTreeTableModel treeTableModel) {
    	this(tab, result, timingCheckName, treeTableModel, true);
    }
    
    @Override
    public Filterable getFilterable() {
    	return super.getFilterable();
    }
    
    /**
     * Called to build the table; it also stores the result in m_treeTable, which the rest of the
     * panel uses. Registering with the shared ToolTipManager turns on cell tooltips.
     */
    protected SortableTable createTable() {
        m_treeTable = new ItemTreeTable(getResource());      
        ToolTipManager.sharedInstance().registerComponent(m_treeTable);
        return m_treeTable;
    }
    
    /**
     * @return HTableColumnChooserPopupMenuCustomizer
     */
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }  
    
    /**
     * Runs the base double-click handling first, then opens the path report for the current
     * selection; Enter on the table comes here too.
     */
    @Override
    protected void doubleClick() {
        super.doubleClick();
        TimingReportUtils.showPathReport(m_projTab, m_selection);    
    }   
    
    /**
     * Public interface for sorting
     * @param columnId 
     */
    public void sortColumn(int columnId) {
        // Column ids are mapped to column numbers only by TimingItemTreeTableModel, so with any
        // other model the request is ignored.
        if (!(m_treeTableModel instanceof TimingItemTreeTableModel)) {
            return;
        }
        // The argument is a column id, not a view index; the model turns it into the column number
        // the table sorts by.
        m_treeTable.sortColumn(((TimingItemTreeTableModel)m_treeTableModel).getColumnNumber(columnId));
    }

    /**
     * @see ui.dlg.common.PASelectableTreeTablePanel#setModel(ui.utils.jide.table.HTreeTableModel)
     */
    @Override
    protected void setModel(HTreeTableModel model) {
        super.setModel(model);

        // Set ComparatorContextProvider on ColumnDataComparables
        //
        TableModel outerModel = m_treeTable.getModel();
        // The table model is a stack of wrappers; this finds the SortableTableModel layer, and the
        // comparator provider is set only if that layer exists.
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
        if (sortableModel != null) {
            ((SortableTableModel)sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
        }        
    }
    
    /** 
     * Add a new row given a path. Create a folder if necessary
     */
    public void loadPath(Path path) {
        if (!(m_treeTableModel instanceof TimingItemTreeTableModel)) {
            return;
        }        
        
        // Stays null when no folder applies, which makes the item a top-level row.
        TimingItemTreeTableRow parentRow = null;
        // sort mode 1 groups paths into group folders
        boolean shouldGroup = m_result.getReportParams().getSortBy() == 1;
        
        // Unconstrained paths go under a top-level folder: "User Ignored Paths" for false paths,
        // "Unconstrained Paths" for the rest.
        if (path.isUnconstrained()) {
            FolderTreeTableRow unconstrainedFolderRow = getOrCreatePathFolderRow(null, 
                    (path.isFalsePath() ? USER_IGNORED_FOLDER_CAPTION : UNCONSTRAINED_FOLDER_CAPTION));
            parentRow = unconstrainedFolderRow;              
            if (shouldGroup && path.hasGroup()) {
                parentRow = getOrCreatePathFolderRow(unconstrainedFolderRow, path.getGroupName()); 
            }
        } else {
            // Example: with grouping on, the flag set, and a path with constraint "clkA" and group
            // "g1", the chain built is Constrained Paths > clkA > g1 > path.
            FolderTreeTableRow constrainedFolderRow = m_okCreateConstrainedFolder ? getOrCreatePathFolderRow(null, CONSTRAINED_FOLDER_CAPTION) : null;
            if (path.hasConstraint()) {
                ConstraintFolderTreeTableRow constraintRow = getOrCreateConstraintRow(constrainedFolderRow, path.getConstraintName());                
                parentRow = constraintRow;             
                if (shouldGroup && path.hasGroup()) {
                    parentRow = getOrCreatePathFolderRow(constraintRow, path.getGroupName());
                }                
            } else {
                // A constrained path with no constraint name sits directly in the "Constrained
                // Paths" folder, or at the top level when that folder is turned off.
                parentRow = constrainedFolderRow;
                if (shouldGroup && path.hasGroup()) {
                	parentRow = getOrCreatePathFolderRow(constrainedFolderRow, path.getGroupName());
                }
            }
        }
        
        // The row is tied to the panel's model so it can look up column values by column id.
        TimingItemTreeTableRow pathRow = new TimingItemTreeTableRow(path, (TimingItemTreeTableModel)m_treeTableModel);
        addRow(parentRow, pathRow);
    }
       
    /** 
     * Add a new row given a pinLimit. Create a folder or constraint folder if necessary. 
     */
    public void loadPinLimit(PinLimit pinLimit) {
        // Pin limits always go under a constraint folder and are never placed in group folders.
        if (!(m_treeTableModel instanceof TimingItemTreeTableModel)) {
            return;
        }
        // get or create constrained folder
        FolderTreeTableRow constrainedFolderRow = m_okCreateConstrainedFolder ? getOrCreatePathFolderRow(null, CONSTRAINED_FOLDER_CAPTION) : null;
        // get or create constraint
        ConstraintFolderTreeTableRow constraintRow = getOrCreateConstraintRow(constrainedFolderRow, 
                pinLimit.getConstraintName());
        // add pinlimit row to constraint
        TimingItemTreeTableRow pinlimitRow = new TimingItemTreeTableRow(pinLimit,
                (TimingItemTreeTableModel)m_treeTableModel);
        addRow(constraintRow, pinlimitRow);
        
    }   
    
    /** 
     * Add a new row given a net path. Create a folder or constraint folder if necessary. 
     */
    public void loadNetPath(NetPath netpath) {
        // Net paths are placed like pin limits: constraint folder only, with no grouping step.
        if (!(m_treeTableModel instanceof TimingItemTreeTableModel)) {
            return;
        }
        FolderTreeTableRow constrainedFolderRow = m_okCreateConstrainedFolder ? getOrCreatePathFolderRow(null, CONSTRAINED_FOLDER_CAPTION) : null;
        ConstraintFolderTreeTableRow constraintRow = getOrCreateConstraintRow(constrainedFolderRow, 
        		netpath.getConstraintName());
        TimingItemTreeTableRow netPathRow = new TimingItemTreeTableRow(netpath,
                (TimingItemTreeTableModel)m_treeTableModel);
        addRow(constraintRow, netPathRow);
        
    }     

    /** 
     * Gets or creates a folder row with the given parent row and folder caption. 
     */
    private FolderTreeTableRow getOrCreatePathFolderRow(TimingItemTreeTableRow parentRow, String folderCaption) {    	
    	// Delegates with no explicit position, leaving placement to the base addRow.
    	return getOrCreatePathFolderRow(parentRow, folderCaption, null);
    }
    
    private FolderTreeTableRow getOrCreatePathFolderRow(TimingItemTreeTableRow parentRow, String folderCaption, Integer position) {
        // Only folder rows with exactly this caption are reused, so an item row with the same name
        // never becomes a parent.
        FolderTreeTableRow pathFolderRow = (FolderTreeTableRow)getChildRow(parentRow, folderCaption, true);
        // With a model other than TimingItemTreeTableModel nothing is created, and callers get
        // null, which means the top level.
        if (pathFolderRow == null && m_treeTableModel instanceof TimingItemTreeTableModel) {            
            FolderItem pathFolder = new FolderItem(RDISelectableType.PATHS, folderCaption);
            pathFolderRow = new FolderTreeTableRow(pathFolder, (TimingItemTreeTableModel)m_treeTableModel);
            // Calls the four-argument override directly, so the new folder's item also takes part
            // in slack propagation.
            addRow(parentRow, pathFolderRow, position, true);
        }
        return pathFolderRow;

    }
    
    /** 
     * Gets or creates a constraint row with the given parent row and constraint name. 
     */
    private ConstraintFolderTreeTableRow getOrCreateConstraintRow(FolderTreeTableRow parentRow, String constrName) {
        // With isFolder true, getChildRow only returns FolderTreeTableRow instances, so this cast
        // holds.
        FolderTreeTableRow folderRow = (FolderTreeTableRow)getChildRow(parentRow, constrName, true);
        
        ConstraintFolderTreeTableRow constrRow;
        // A plain group folder with the same name is not reused; a separate constraint folder is
        // then created beside it.
        if (folderRow != null && folderRow instanceof ConstraintFolderTreeTableRow) {
            constrRow = (ConstraintFolderTreeTableRow)folderRow;
        } else {
            FolderItem pathFolder = new FolderItem(RDISelectableType.PATHS, constrName);
            // Constraint folders carry the timing constraint icon, unlike the plain path folders.
            pathFolder.setIcon(HIcon.TIMING_CONSTRAINT);
            constrRow = new ConstraintFolderTreeTableRow(pathFolder, (TimingItemTreeTableModel)m_treeTableModel, false);
            addRow(parentRow, constrRow);
        }

        return constrRow;

    }    
    
    /**
     * Adds the row and propagates its slack to the parent folders
     */
    @Override
    protected void addRow(HTreeTableRow parentRow, HTreeTableRow row, Integer position, boolean isAdjusting) {
        // The base add runs first; the slack walk follows getParent links, so it must run after
        // the row is attached.
        super.addRow(parentRow, row, position, isAdjusting);
        if (row instanceof TimingItemTreeTableRow) {
            updateFolderSlack((TimingItemTreeTableRow)row);
        }        
    }
    
    /** 
     * Set the item row slack on any folder parents
     */
    private void updateFolderSlack(TimingItemTreeTableRow itemRow) {
        // A null row, a row with no item, or an item with no slack leaves every folder unchanged.
        if (itemRow == null) {
            return;
        }        
        TimingItem timingItem = itemRow.getTimingItem();
        if (timingItem == null) {
            return;
        }                
        // property 5 is the slack
        Float itemSlack = (Float)timingItem.getPropertyValue(5);
        if (itemSlack == null) {
            return;
        }
        
        // The walk starts at the added row itself, so on the first pass its own item is compared
        // with itself and changes nothing.
        TimingItem thisItem = timingItem;
        TimingItemTreeTableRow parentRow = itemRow;        
        // Each pass moves one level up; it stops at the first ancestor that is not a
        // TimingItemTreeTableRow, such as the tree root.
        while (parentRow != null) {
            // get the parent row
            Expandable parent = parentRow.getParent();            

            // get parent item
            TimingItem parentItem = parentRow.getTimingItem();
 
            // update parent slack
            if (thisItem != null) {
                // thisItem is the child one level down, and its slack was already lowered on the
                // previous pass, so the minimum carries up the chain.
                Float thisSlack = (Float)thisItem.getPropertyValue(5);
                if (thisSlack != null) {
                    if (parentItem != null) {
                        // Only folder items take a slack value. A non-folder ancestor is not
                        // changed, but the walk still continues above it using that item's own
                        // slack.
                        if (parentItem instanceof FolderItem) {
                            Float parentSlack = (Float)parentItem.getPropertyValue(5);
                            if (parentSlack == null) {
                                parentSlack = thisSlack;
                            } else {
                                // Example: adding a path with slack -0.5 under a folder at -0.2,
                                // whose parent folder is at -0.3, lowers both folders to -0.5.
                                parentSlack = Math.min(parentSlack, thisSlack);
                            }
                            ((FolderItem)parentItem).setSlack(parentSlack);
                        }
                    }
                }
            }
            
            // setup for next iteration
            thisItem = parentItem;
            // The next pass treats the current parent as the row to update; an ancestor that is
            // not a timing row ends the walk.
            parentRow = parent != null && parent instanceof TimingItemTreeTableRow ? (TimingItemTreeTableRow)parent : null;
        }
    }
    
    /** 
     * Does this row have a child with the given caption
     */
    private TimingItemTreeTableRow getChildRow(TimingItemTreeTableRow parentRow, String caption, boolean isFolder) {
        // A null parent means the top level, read from the model's original rows rather than the
        // filtered view.
        Collection childRows = parentRow == null ? m_treeTableModel.getOriginalRows() : parentRow.getChildren();
        for (Object element : childRows) {
            TimingItemTreeTableRow childRow = (TimingItemTreeTableRow) element;
            // Matches by kind and by name, so the same caption can exist both as a folder and as a
            // leaf without the two being confused.
            if (isFolder == (childRow instanceof FolderTreeTableRow) && childRow.getName(false).equals(caption)) {
                return childRow;
            }
        }
        return null;
    }
    
    /**
     * Update the child count of every top-level folder row
     */
    public void updateFolderRowCount() {
        // Folder counts are not kept up to date by addRow; call this after loading so each
        // top-level folder tree is recounted.
        for (Object row : m_treeTableModel.getOriginalRows()) {
            TimingItemTreeTableRow itemRow = (TimingItemTreeTableRow)row;
            if (itemRow instanceof FolderTreeTableRow) {
                updateFolderRowChildCount((FolderTreeTableRow)itemRow);
            }
        }
    }
    
    /**
     * Update the child count for the specified folder row, recursing into sub folders
     */
    private void updateFolderRowChildCount(FolderTreeTableRow folderRow) {
        // Counts leaf items beneath the folder, not folders. Example: a folder holding clkA with 3
        // paths plus 1 direct path gets count 4, and clkA gets 3.
        int count = 0;
        for (Object child : folderRow.getChildren()) {
            TimingItemTreeTableRow childRow = (TimingItemTreeTableRow)child;            
            if (childRow instanceof FolderTreeTableRow) {
                FolderTreeTableRow folderChildRow = (FolderTreeTableRow)childRow;
                // Recursion comes first so the subfolder's count is final before it is added to
                // this folder's total.
                updateFolderRowChildCount(folderChildRow);                
                count += folderChildRow.getFolderItem().getCount();
            } else {
                count += 1; 
            }
        }
        FolderItem folderItem = folderRow.getFolderItem();
        folderItem.setCount(count);        
    }    

    
    protected void initPopup(JPopupMenu popup) {
        
        // Only selected Path objects that have a row in this table go to the path menu; other
        // selections and paths from elsewhere are ignored.
        ArrayList<Path> selectedPaths = new ArrayList<Path>();
        for (Selectable obj : getSelection().getAllSelectedObjects()) {
            if (obj instanceof Path) {
                Row row = getRow(obj);
                if (row != null) {
                    selectedPaths.add((Path)obj);
                }
            }
        }
        PathMenu pathMenu = new PathMenu(m_floorplan, m_projTab, selectedPaths);
        // The instance menu works on the instances in the shared selection, independent of the
        // paths gathered above.
        InstanceMenu instMenu = new InstanceMenu(m_projTab, m_floorplan.getNetlist(), m_selection.findObjects(RDISelectableType.INSTANCE));
        
        // add menu items
        popup.add(pathMenu.getProperties());
        popup.addSeparator();
        popup.add(pathMenu.getUnplace());
        popup.add(pathMenu.getFixItem());        
        popup.add(pathMenu.getUnfixItem());
        popup.addSeparator();
        popup.add(new HMenu("Floorplanning", PAResourceTtoZ.TimingItemTreeTablePanel_FLOORPLANNING, pathMenu.getAssignToPblock(), pathMenu.getDrawAndCreatePblock(), pathMenu.getNewPblock()));
        popup.addSeparator();
        popup.add(pathMenu.getSelectPrimitives());
        popup.add(instMenu.getSelectPrimitiveParents());
        popup.addSeparator();
        pathMenu.addHighlightMarkCmds(popup);
        pathMenu.addNonReusedHighlight(popup);
        popup.addSeparator();
        popup.add(pathMenu.getSchematic());
        // View Path Report is offered only when at least one path from this table is selected.
        if (selectedPaths.size() > 0) {
            addShowPathReportMenu(popup);
        }
        popup.add(pathMenu.getReportTiming(m_result.getReportParams()));
        popup.addSeparator();
        // The flag tells the constraint menus whether more than one path is selected.
        popup.add(pathMenu.getFalsePathMenu(selectedPaths.size() > 1));
        popup.add(pathMenu.getMultiCyclePathMenu(selectedPaths.size() > 1));
        popup.add(pathMenu.getMaxDelayMenu(selectedPaths.size() > 1));
        
    }
    
    /**
     * Must be set before the popup is built; items from earlier popups keep the listener they were
     * given.
     */
    public void setActionListener(ActionListener l) {
        m_actionListener = l;
    }

    private void addShowPathReportMenu(JPopupMenu popup) {
        
        // Built fresh for each popup so its enabled state reflects the current selection and
        // listener.
        HMenuItem item = new HMenuItem("View Path Report", PAResourceTtoZ.TimingItemTreeTablePanel_VIEW_PATH_REPORT);
        if (m_actionListener != null) {
            item.addActionListener(m_actionListener);
        }
        // The listener tells this item apart from others by this action command.
        item.setActionCommand("open_timing_report");
        
        // Enabled only when something is selected and a listener exists to handle the command.
        item.setEnabled(getSelectedModelObjects().size() > 0 && m_actionListener != null);
        
        popup.add(item);      
    }
    
    
    /**
     * Returns how many of the given paths had a row here and were removed; paths without a row are
     * skipped.
     */
    public int removePaths(Collection paths) {
        
        int removedCount = 0;
        
        // The visible row count is taken before any removal, so the later change event covers the
        // table's old row range.
        int rowCount = m_treeTable.getRowCount();
        
        for (Object obj : paths) {
            Path path = (Path)obj;
            // getRowIndex gives a view index; it is turned into the model row before removal
            // because sorting and filtering reorder rows.
            Integer row = getRowIndex(path);
            if (row != null) {
                int actualRow = m_treeTable.getActualRowAt(row);
                m_treeTableModel.removeRow(actualRow);
                removedCount++;
            }
        }
        
        // One change event is fired after all removals instead of one per row. Example: 10 visible
        // rows with 2 removed gives an event for rows 0 to 9.
        if (removedCount > 0) {
            TableModelEvent event = null;
            if (m_treeTableModel.getRowCount() > 0) {
                event = new TableModelEvent(m_treeTableModel, 0, rowCount - 1, TableModelEvent.ALL_COLUMNS);
            } else {
                // When no rows remain, a whole-table change event is used, since a row range would
                // have nothing to point at.
                event = new TableModelEvent(m_treeTableModel);
            }
            m_treeTableModel.fireTableChanged(event);
        }
        
        return removedCount;
    }
    

    @Override
    public void clearTable() {
        // Clears the underlying model, so folder rows are removed along with items.
        m_treeTableModel.clear();
    }
    
    /**
     * Removes all listeners and releases resources
     * @see ui.dlg.common.PASelectableTreeTablePanel#cleanup()
     */
    @Override
    public void cleanup() {
        // Listeners are detached and the stored action listener dropped before the base class
        // releases its own resources.
        SwingUtils.removeAllListeners(this);
        m_actionListener = null;        
        super.cleanup();
    }
    
    public void showFailingItemsOnly(boolean failingOnly) {
        // Finds the failing-only layer in the wrapper chain; toggling it switches between all rows
        // and failing rows plus their folders.
        FailingPathsTreeTableModel failingPathsModel = (FailingPathsTreeTableModel)TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(), FailingPathsTreeTableModel.class);
        if (failingPathsModel != null) {
            failingPathsModel.setFiltersApplied(failingOnly);
            // The visible rows change with the filter, so the row count label is refreshed.
            updateRowCountLabel();
        }
    }
    
    /**
     * Returns true as soon as one item row reports failing; folder rows are skipped.
     */
    public boolean doesFailingItemsExist() {
        
        for (Object row : m_treeTableModel.getRows()) {
            TimingItemTreeTableRow itemRow = (TimingItemTreeTableRow)row;
            if (itemRow instanceof TimingItemTreeTableRow && !(itemRow instanceof FolderTreeTableRow)) {
                boolean value = itemRow.getTimingItem().isFailing();
                if (value) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /***********************/
    
    /**
     *  HTreeTable extension w/filtering
     */
    private class ItemTreeTable extends HTreeTable {
    
        /**
         * ItemTreeTable Constructor
         * 
         * @param resource
         */
        public ItemTreeTable(HResource resource) {
            super(resource);
        }

        /**
         * @see ui.utils.jide.table.HTreeTable#getTableColumnPreferenceKey()
         */
        @Override
        public String  getTableColumnPreferenceKey() {
            // Key under which this table's column layout preferences are stored.
            return "ITEM_TREE_TABLE_COLUMNS";
        }
        
        
        /**
         * table has been autoresized, time to limit the width of the from/to columns
         */
        @Override
        public void autoResized() {
           
            
            String tip = "";
            
            List<TableColumn> cols = new ArrayList<TableColumn>();
            // Columns are found by header text; a column that is missing comes back null and is
            // skipped below.
            cols.add(HTableUtils.findTableColumn(this, "To"));
            cols.add(HTableUtils.findTableColumn(this, "From"));
          
            for (TableColumn column : cols) {
                if (column != null) {
                    int w = column.getWidth();
                    // Example: at unit scale a 300-wide column drops to a preferred 200, while one
                    // 205 wide is left as is.
                    if (w > SwingUtils.scaleSize(210.0F)) {
                        column.setPreferredWidth(SwingUtils.scaleSize(200.0F));
                    }
                }
            }
            
        }
     
        /**
         * Get a customized filter field
         */
        @Override
        public QuickTableFilterField getFilterField() {
            // The searched columns are reset each time the field is fetched, so search always
            // covers only the name column.
            QuickTableFilterField filterField = super.getFilterField();
            if (filterField != null && m_treeTableModel instanceof TimingItemTreeTableModel) {
                // Override Search Columns: search the name column only
                //
                int[] searchingColumnIndices = new int[1];
                // Column id 1 is turned into its current column number through the model, not used
                // as a fixed index.
                searchingColumnIndices[0] = ((TimingItemTreeTableModel)m_treeTableModel).getColumnNumber(1);
                filterField.setSearchingColumnIndices(searchingColumnIndices);
            }
            return filterField;  
        }
        
        /**
         * Column ids are translated to column numbers for the hidden-by-default set; with another
         * model type it returns null.
         */
        public int [] getDefaultHiddenColumns() {
            int[] cols = null;
            if (m_treeTableModel instanceof TimingItemTreeTableModel) {
                TimingItemTreeTableModel itemModel = (TimingItemTreeTableModel)m_treeTableModel;
                cols = new int[DEFAULT_HIDDEN_COLUMN_IDS.length];
                for (int i = 0; i < DEFAULT_HIDDEN_COLUMN_IDS.length; i++) {
                    cols[i] = itemModel.getColumnNumber(DEFAULT_HIDDEN_COLUMN_IDS[i]);
                }
            }
            return cols;
        }
        
        
        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
        
            // Get Column Id associated with column number
            TimingItemTreeTableModel itemModel = (TimingItemTreeTableModel)m_treeTableModel;
            // Renderers are chosen by column id, so each column keeps its renderer whatever its
            // position.
            int columnId = itemModel.getColumnId(columnNumber);
            
            switch (columnId) {
                case 1:
                    // name column
                    return new TimingItemNameColumnRenderer(TimingItemTreeTablePanel.this);
                case 5:
                case 8:
                case 9:
                case 10:
                case 19:
                case 25: {
                        AbstractSelectableTablePanel.CellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer(TimingItemTreeTablePanel.this);
                        // slack column shows negative values in red
                        if (columnId == 5) {
                            renderer.setShowNegativeValuesInRed(true);
                        }
                        // Numeric precision follows the report parameters, or 3 significant digits
                        // when no result is attached.
                        renderer.setNumOfSignificantDigits(m_result != null ? m_result.getReportParams().getSignificantDigits() : 3);
                        return renderer;
                    }
                case 6:
                case 7: {
                        // Elide text to middle for timing from/to
                        HTableCellRenderer cr = new AbstractSelectableTablePanel.CellRenderer(TimingItemTreeTablePanel.this);
                        // Middle elision keeps both the start and the end of long from/to names
                        // visible.
                        cr.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);
                        return cr;
                    }
                case 11: 
                case 12: {
                        AbstractSelectableTablePanel.CellRenderer cellRenderer = new AbstractSelectableTablePanel.CellRenderer(TimingItemTreeTablePanel.this);
                        // These two columns are shown with one significant digit, unlike the
                        // report-driven precision above.
                        cellRenderer.setNumOfSignificantDigits(1);
                        return cellRenderer;
                    }
                default:
                    return new AbstractSelectableTablePanel.CellRenderer(TimingItemTreeTablePanel.this);
            }
            
        }
      
        /*
         *  Get the total number of matched items.  Only keep actual items and not any folders representing paths, etc
         */
        @Override 
        public int getMatchCount() {
            // Folder rows are not counted, so the match count reflects only timing items that pass
            // the filters.
            int matchCount = 0;
            
            
            IFilterableTableModel filterModel = this.getFilterableTableModel();
            if (filterModel != null) {
                int rowCount = filterModel.getRowCount();
                for (int i = 0; i < rowCount; i++) {
                    // Each filtered row is mapped back through the wrappers to a raw row of the
                    // panel's model; rows that map to a negative index are skipped.
                    int rawRow = TableModelWrapperUtils.getActualRowAt(filterModel, i, m_treeTableModel);
                    if (rawRow >= 0) {
                        HTreeTableRow treeRow = (HTreeTableRow)(m_treeTableModel.getRowAt(rawRow));
                        Selectable selectable = treeRow.getSelectable();
                        if (selectable instanceof TimingItem) {
                            TimingItem item = (TimingItem)selectable;
                            // Only items whose isBasicType returns true are counted; other items
                            // are left out.
                            if (item.isBasicType()) {
                                matchCount++;
                            }
                        }                
                    }
                }
            }
    
            return matchCount;
        }
      
        @Override
        protected void processComponentKeyEvent(KeyEvent e) {
            // Handle Item Selection
            if (SwingUtils.isEnterKeyEvent(e)) {
                // Action happens only on key press, but every Enter event is consumed, so the
                // table's default Enter handling never runs.
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                    TimingItemTreeTablePanel.this.doubleClick();
                }
                e.consume();
            } else {
                super.processComponentKeyEvent(e);
            }
        }    
        
        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        	Component component = super.prepareRenderer(renderer, row, column);
        	// Base color follows the selection state; the checks below can override it for from/to
        	// and slack cells.
        	Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();
            // The view column is turned into a model column and then unwrapped to the panel
            // model's column, so the column id lookup survives column reordering.
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);

            TimingItemTreeTableModel itemModel = (TimingItemTreeTableModel)m_treeTableModel;
            int columnId = itemModel.getColumnId(actualColumn);
            // columns 6 and 7 are the from/to columns, 5 is the slack
            if (columnId == 6 || columnId == 7) {
            	Selectable sel = TimingItemTreeTablePanel.this.getSelectableAt(row); 
            	if (sel instanceof Path) {
            	    Path path = (Path)sel;
                    PathElement element = columnId == 6 ? path.getSourceElement() : path.getDestElement();
                    // An endpoint counts as broken when the path has no element there or the
                    // element has no selectable object.
                    boolean isBroken = (element == null || element.getSelectable() == null);
                    if (isBroken) {
                		// Broken endpoints are grayed, using light gray for a selected row on
                		// Windows.
                		color = HSystem.isWindows() && isRowSelected(row) ? Color.LIGHT_GRAY : Color.GRAY;
                	}
                }
            } else if (columnId == 5) {
                if (renderer instanceof HTableCellRenderer) {
                    HTableCellRenderer hRenderer = (HTableCellRenderer)renderer;
                    Color renderColor = hRenderer.getForeground(); 
                    if (renderColor == Color.RED) {
                        color = Color.RED;
                    }
                }
            }
            // This replaces whatever foreground the renderer set, which is why the red slack color
            // is carried over above.
            component.setForeground(color);
            return component;
        }
    }
    
    /** 
     * Renderer for the timing item name column; failing constraint folders are shown in red
     */
    private class TimingItemNameColumnRenderer extends NameColumnRenderer {
        TimingItemNameColumnRenderer(TimingItemTreeTablePanel parent) {
            super (parent);
        }
        
        /**
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setHorizontalAlignment(SwingConstants.LEFT);
            
            if (!(m_treeTableModel instanceof TimingItemTreeTableModel)) {
                return this;
            }
            
            TimingItemTreeTableModel itemModel = (TimingItemTreeTableModel)m_treeTableModel;
            // The column index passed to the renderer is used directly for the column id lookup.
            int columnId = itemModel.getColumnId(column);
            Color clr = null;            
            
            if(columnId == 1) {
                // Only constraint folder rows are checked; for them the cell value is the row
                // itself, so it can be cast to read the failing state.
                Row treeRow =  m_treeTable.getRowAt(row);
                if (treeRow instanceof ConstraintFolderTreeTableRow) {
                    ConstraintFolderTreeTableRow constrRow = (ConstraintFolderTreeTableRow)value;
                    if (constrRow.isFailing()) {
                        clr = Color.red;
                    }
                }
            }
            // Any other row falls back to the table's selection or normal foreground.
            if (clr == null) {
                clr = isSelected ? table.getSelectionForeground() : table.getForeground();
            }
            this.setForeground(clr);
            
            return this;
        }
    }    
    
   
    
    /**
     * Tree-aware filter model behind the failing-only switch; it starts inactive until
     * showFailingItemsOnly(true) is called.
     */
    private static class FailingPathsTreeTableModel extends FilterableTreeTableModel<Row> {

        public FailingPathsTreeTableModel(TableModel model) {
            super(model);
            // filters out item rows with non-negative slack and all folder rows
            addFilter(new AbstractFilter() {
                @Override
                public boolean isValueFiltered(Object value) {
                    // A filtered value is hidden: item rows with slack at or above zero are
                    // hidden, and folder rows are always filtered out by this test. Example: slack
                    // -0.1 stays, 0.0 is hidden.
                    if (value instanceof TimingItemTreeTableRow && !(value instanceof FolderTreeTableRow)) {
                        TimingItemTreeTableRow row = (TimingItemTreeTableRow)value;
                        float slack = ((Float)row.getTimingItem().getPropertyValue(5)).floatValue();
                        return slack >= 0f;
                    } else {                        
                        return true;
                    }
                }
            });
            // A matching folder does not bring all its children along; only the rows that pass the
            // filter are shown.
            setKeepAllChildren(false);
            // Keeping parent nodes brings back the folders above each failing item, even though
            // the filter rejects folder rows themselves.
            setKeepParentNode(true);
            // Filtering starts off, so the table first shows every row.
            setFiltersApplied(false);
        }        
    }
    
}
