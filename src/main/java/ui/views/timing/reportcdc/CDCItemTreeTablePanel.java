/*
 * Builds and drives a sortable, filterable tree table of timing items (paths, pin limits and net
 * paths) for one timing check. Each load call finds or creates the folder chain an item belongs
 * under, keyed by folder caption, and adds the item row there. Adding an item row pushes its slack
 * up through its ancestor folders as a running minimum. A separate pass, updateFolderRowCount,
 * recounts the leaf rows under each folder. A filter on the slack column can hide passing items,
 * and the inner table subclass picks a renderer and foreground colour per column id and builds the
 * right-click menu from the current selection.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.filter.Filter;
import com.jidesoft.filter.LessThanFilter;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.NumberCellRenderer;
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
import javax.swing.JTextField;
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
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.constr.sdc.XdcSetMaximumDelayHandler;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.timing.TimingReportUtils;
import ui.views.timing.TimingResultsView;
import ui.views.timing.reporttiming.common.FolderItem;

/**
 * Columns are addressed by id throughout (1 name, 5 slack, 6/7 source and destination, and so on),
 * and the model maps each id to its current column number.
 */
public class CDCItemTreeTablePanel extends PASelectableTreeTablePanel {

    /**
     * Keeps the default of building a top-level "Constrained Paths" folder above constraint
     * folders.
     */
    public CDCItemTreeTablePanel(FloorplanTab tab, TimingResults result, String timingCheckName,
                                 CDCItemTreeTableModel treeTableModel) {
        
        this(tab, result, timingCheckName, treeTableModel, true);
    }

    /**
     * Passing false for okCreateConstrainedFolder puts constraint folders, and constrained paths
     * without a constraint, directly at the top level instead of under a shared folder.
     */
    public CDCItemTreeTablePanel(FloorplanTab tab, TimingResults result, String timingCheckName,
                                 CDCItemTreeTableModel treeTableModel, boolean okCreateConstrainedFolder) {
        
        super(tab, true, PAResourceAtoD.CDCItemTreeTablePanel_TREE_TABLE);
        
        // The floorplan is kept for the path and instance menus built in initPopup.
        m_floorplan = tab.getFloorplan();

        m_okCreateConstrainedFolder = okCreateConstrainedFolder;

        m_result = result;
        // A null model is replaced by an empty one for this check name, so every later instanceof
        // test on m_treeTable model passes.
        m_treeTableModel = treeTableModel == null ?
            new CDCItemTreeTableModel(new ArrayList(), timingCheckName) : treeTableModel;
        setModel(m_treeTableModel);
        setDragEnabled(true);

        // Starts in OR mode; showFailingItemsOnly switches to AND while its filter is active and
        // back to OR when it is removed.
        IFilterableTableModel filterModel = getFilterableTableModel();
        filterModel.setAndMode(false);
    }

    public Filterable getFilterable() {
        return super.getFilterable();
    }

    /**
     * Registering with the shared ToolTipManager is what lets the table show per-cell tooltips.
     */
    protected SortableTable createTable() {
        m_treeTable = new ItemTreeTable(getResource());
        ToolTipManager.sharedInstance().registerComponent(m_treeTable);
        return m_treeTable;
    }

    /**
     * Supplies the header popup that lets the user choose which columns are visible.
     */
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }

    /**
     * After the base double-click handling, the current selection is opened as a path report;
     * Enter on the table routes here as well.
     */
    protected void doubleClick() {

        super.doubleClick();

        TimingReportUtils.showPathReport(m_projTab, m_selection);
    }

    public void sizeAllColumns() {

        // Base sizing runs first so the fixed name-column width set next is not overwritten.
        super.sizeAllColumns();

        sizeNameColumn();
    }

    /**
     * Sets a preferred width of 140 on the name column (id 1), scaled by SwingUtils for the
     * display; if the column is not found, nothing changes.
     */
    private void sizeNameColumn() {

        if (!(m_treeTableModel instanceof CDCItemTreeTableModel)) {
            return;
        }

        // name column
        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 
            ((CDCItemTreeTableModel) m_treeTableModel).getColumnNumber(1));

        if (tc != null) {
            tc.setPreferredWidth(SwingUtils.scaleSize(140.0F));
        }
    }

    /**
     * Takes a column id, not a position; the model converts it, so callers stay correct after
     * columns are hidden or reordered.
     */
    public void sortColumn(int columnId) {

        if (!(m_treeTableModel instanceof CDCItemTreeTableModel)) {
            return;
        }

        // columnID
        m_treeTable.sortColumn(
            ((CDCItemTreeTableModel) m_treeTableModel).getColumnNumber(columnId));
    }

    protected void setModel(HTreeTableModel model) {

        // The wrapper chain exists only after the base model is set, so the sortable layer is
        // searched for afterwards.
        super.setModel(model);

        // table model
        TableModel outerModel = m_treeTable.getModel();
        // Unwraps the table's outer model to its SortableTableModel layer; if there is none, the
        // comparator provider is not installed and sorting uses defaults.
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);

        if (sortableModel != null) {
            ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(
                TimingResultsView.ComparatorContextProvider);
        }
    }


    /**
     * Parent chain by case: unconstrained false path -> "User Ignored Paths"; other unconstrained
     * -> "Unconstrained Paths"; constrained with constraint c1 -> "Constrained Paths" > c1. When
     * grouping is on, a group folder is added below that.
     */
    public void loadPath(Path path) {

        if (!(m_treeTableModel instanceof CDCItemTreeTableModel)) {
            return;
        }

        // sort type 1 groups the paths
        boolean shouldGroup = m_result.getReportParams().getSortBy() == 1;

        CDCItemTreeTableRow parentRow;

        if (path.isUnconstrained()) {

            // "Unconstrained Paths" , false path
            FolderTreeTableRow unconstrainedFolderRow =
                getOrCreatePathFolderRow(null, path.isFalsePath() ?
                    USER_IGNORED_FOLDER_CAPTION : UNCONSTRAINED_FOLDER_CAPTION);

            parentRow = unconstrainedFolderRow;

            // group
            if (shouldGroup && path.hasGroup()) {
                parentRow = getOrCreatePathFolderRow(unconstrainedFolderRow, path.getGroupName());
            }
        } else {

            // "Constrained Paths" 
            FolderTreeTableRow constrainedFolderRow = m_okCreateConstrainedFolder ?
                getOrCreatePathFolderRow(null, CONSTRAINED_FOLDER_CAPTION) : null;

            if (path.hasConstraint()) {

                // constraint, group
                ConstraintFolderTreeTableRow constraintRow = getOrCreateConstraintRow(
                    constrainedFolderRow, path.getConstraintName());

                parentRow = constraintRow;

                // group
                if (shouldGroup && path.hasGroup()) {
                    parentRow = getOrCreatePathFolderRow(constraintRow, path.getGroupName());
                }
            } else {
                // group
                parentRow = constrainedFolderRow;

                if (shouldGroup && path.hasGroup()) {
                    parentRow = getOrCreatePathFolderRow(constrainedFolderRow, path.getGroupName());
                }
            }
        }

        // The new row is bound to the model so it can read column values through it.
        CDCItemTreeTableRow pathRow = new CDCItemTreeTableRow(path, (CDCItemTreeTableModel) m_treeTableModel);

        // parent row
        addRow(parentRow, pathRow);
    }

    /**
     * Pin limits always go under their constraint folder and are never grouped, whatever the sort
     * mode.
     */
    public void loadPinLimit(PinLimit pinLimit) {

        if (!(m_treeTableModel instanceof CDCItemTreeTableModel)) {
            return;
        }

        // "Constrained Paths" 
        FolderTreeTableRow constrainedFolderRow = m_okCreateConstrainedFolder ?
            getOrCreatePathFolderRow(null, CONSTRAINED_FOLDER_CAPTION) : null;

        // constraint folder
        ConstraintFolderTreeTableRow constraintRow = getOrCreateConstraintRow(
            constrainedFolderRow, pinLimit.getConstraintName());

        CDCItemTreeTableRow pinlimitRow = new CDCItemTreeTableRow(pinLimit, (CDCItemTreeTableModel) m_treeTableModel);

        addRow(constraintRow, pinlimitRow);
    }

    /**
     * Same placement rule as loadPinLimit: constraint folder only, no group level.
     */
    public void loadNetPath(NetPath netpath) {

        if (!(m_treeTableModel instanceof CDCItemTreeTableModel)) {
            return;
        }

        // "Constrained Paths" 
        FolderTreeTableRow constrainedFolderRow = m_okCreateConstrainedFolder ?
            getOrCreatePathFolderRow(null, CONSTRAINED_FOLDER_CAPTION) : null;

        // constraint folder
        ConstraintFolderTreeTableRow constraintRow = getOrCreateConstraintRow(
            constrainedFolderRow, netpath.getConstraintName());

        CDCItemTreeTableRow netPathRow = new CDCItemTreeTableRow(netpath, (CDCItemTreeTableModel) m_treeTableModel);

        addRow(constraintRow, netPathRow);
    }

    /**
     * A null position means the folder is appended after the existing rows.
     */
    private FolderTreeTableRow getOrCreatePathFolderRow(CDCItemTreeTableRow parentRow, String folderCaption) {
        return getOrCreatePathFolderRow(parentRow, folderCaption, null);
    }

    private FolderTreeTableRow getOrCreatePathFolderRow(CDCItemTreeTableRow parentRow,
                                                        String folderCaption, Integer position) {

        // Looks only among folder rows of the parent, or among top-level rows when parent is null,
        // so a path row named like the caption is never reused as a folder.
        FolderTreeTableRow pathFolderRow = (FolderTreeTableRow) getChildRow(parentRow, folderCaption, true);

        // If the model is not a CDCItemTreeTableModel, a missing folder is not created and null is
        // returned, which makes its children top-level rows.
        if (pathFolderRow == null && m_treeTableModel instanceof CDCItemTreeTableModel) {

            FolderItem pathFolder = new FolderItem(RDISelectableType.PATHS, folderCaption);

            pathFolderRow = new FolderTreeTableRow(pathFolder, (CDCItemTreeTableModel) m_treeTableModel);

            // Passes isAdjusting true to the base addRow.
            addRow(parentRow, pathFolderRow, position, true);
        }

        return pathFolderRow;
    }

    private ConstraintFolderTreeTableRow getOrCreateConstraintRow(
        FolderTreeTableRow parentRow, String constrName) {

        // Folders are matched by caption, so two constraints with the same name share one folder
        // row.
        FolderTreeTableRow folderRow = (FolderTreeTableRow) getChildRow(parentRow, constrName, true);

        ConstraintFolderTreeTableRow constrRow;

        // Only a ConstraintFolderTreeTableRow is reused; a plain folder with the same caption is
        // left alone and a new constraint row is added beside it.
        if (folderRow != null && folderRow instanceof ConstraintFolderTreeTableRow) {
            constrRow = (ConstraintFolderTreeTableRow) folderRow;
        } else {
            FolderItem pathFolder = new FolderItem(RDISelectableType.PATHS, constrName);
            // The constraint icon is what tells constraint folders apart from caption and group
            // folders in the name column.
            pathFolder.setIcon(HIcon.TIMING_CONSTRAINT);

            constrRow = new ConstraintFolderTreeTableRow(pathFolder,
                (CDCItemTreeTableModel) m_treeTableModel, false);

            addRow(parentRow, constrRow);
        }

        return constrRow;
    }

    /**
     * Every insertion through this overload, folders included, runs the slack update once the row
     * is in the tree, so the parent links are already set.
     */
    protected void addRow(HTreeTableRow parentRow, HTreeTableRow row, Integer position, boolean isAdjusting) {

        super.addRow(parentRow, row, position, isAdjusting);
        if (row instanceof CDCItemTreeTableRow) {
            updateFolderSlack((CDCItemTreeTableRow) row);
        }
    }

    /**
     * Walks from the new row to the top; at each step the slack of the level below is folded into
     * the current row's FolderItem as a minimum. Example: path -0.5 under c1 (-0.2) under
     * "Constrained Paths" (-0.3) leaves both folders at -0.5.
     */
    private void updateFolderSlack(CDCItemTreeTableRow itemRow) {

        if (itemRow == null) {
            return;
        }

        TimingItem timingItem = itemRow.getTimingItem();

        if (timingItem == null) {
            return;
        }

        // property 5 is the slack
        Float itemSlack = (Float) timingItem.getPropertyValue(5);

        // An item without a slack value changes no folder.
        if (itemSlack == null) {
            return;
        }

        TimingItem thisItem = timingItem;

        // On the first pass parentRow is the item row itself, so the item's own slack is compared
        // with itself and only the ancestors change.
        for (CDCItemTreeTableRow parentRow = itemRow; parentRow != null;) {

            TimingItem parentItem = parentRow.getTimingItem();

            if (thisItem != null) {

                Float thisSlack = (Float) thisItem.getPropertyValue(5);

                if (thisSlack != null) {

                    if (parentItem != null && parentItem instanceof FolderItem) {

                        Float parentSlack = (Float) parentItem.getPropertyValue(5);

                        // The first child with a slack sets an empty folder's slack directly;
                        // later children can only lower it.
                        if (parentSlack == null) {
                            parentSlack = thisSlack;
                        } else {
                            parentSlack = Math.min(parentSlack, thisSlack);
                        }

                        ((FolderItem) parentItem).setSlack(parentSlack);
                    }
                }
            }

            // Reads the level just updated, so a folder's new minimum is what gets compared at the
            // next level up.
            thisItem = parentItem;

            Expandable parent = parentRow.getParent();

            // The climb stops at the first parent that is not a CDCItemTreeTableRow, such as the
            // hidden root.
            parentRow = parent != null && parent instanceof CDCItemTreeTableRow ? (CDCItemTreeTableRow) parent : null;
        }
    }

    private CDCItemTreeTableRow getChildRow(CDCItemTreeTableRow parentRow, String caption, boolean isFolder) {

        // Top-level lookups use the model's original rows, so folders hidden by a filter or sort
        // are still found and not duplicated.
        Collection childRows = parentRow == null ? m_treeTableModel.getOriginalRows() : parentRow.getChildren();

        for (Object o : childRows) {

            CDCItemTreeTableRow childRow = (CDCItemTreeTableRow) o;

            // Returns the first child whose kind (folder or not) matches isFolder and whose plain
            // name equals the caption; null if none.
            if (isFolder == childRow instanceof FolderTreeTableRow &&
                childRow.getName(false).equals(caption)) {
                return childRow;
            }
        }

        return null;
    }

    /**
     * Only top-level folders start the recursion; each one updates its whole subtree. The load
     * methods do not touch counts, so this must run after loading.
     */
    public void updateFolderRowCount() {

        for (Object row : m_treeTableModel.getOriginalRows()) {

            CDCItemTreeTableRow itemRow = (CDCItemTreeTableRow) row;

            if (itemRow instanceof FolderTreeTableRow) {

                updateFolderRowChildCount((FolderTreeTableRow) itemRow);
            }
        }
    }

    /**
     * Counts leaf rows, not folders: c1 with 3 paths and c2 with 2 give c1=3, c2=2 and their
     * parent 5. A folder with no children gets 0.
     */
    private void updateFolderRowChildCount(FolderTreeTableRow folderRow) {

        int count = 0;

        for (Object child : folderRow.getChildren()) {

            CDCItemTreeTableRow childRow = (CDCItemTreeTableRow) child;

            if (childRow instanceof FolderTreeTableRow) {

                FolderTreeTableRow folderChildRow = (FolderTreeTableRow) childRow;

                updateFolderRowChildCount(folderChildRow);

                // Nested folders are counted before their totals are read, so the sum uses fresh
                // values.
                count += folderChildRow.getFolderItem().getCount();

            } else {

                count++;
            }
        }

        folderRow.getFolderItem().setCount(count);
    }

    protected void initPopup(JPopupMenu popup) {

        ArrayList<Path> selectedPaths = new ArrayList<Path>();

        for (Selectable obj : getSelection().getAllSelectedObjects()) {
            // Only selected paths that have a row in this table are passed to the path menus;
            // selected objects from other views are left out.
            if (obj instanceof Path && getRow(obj) != null) {
                selectedPaths.add((Path) obj);
            }
        }

        // Overrides the two max-delay actions so they preset the set_max_delay command handler
        // instead of running the menu's own handling.
        PathMenu pathMenu = new PathMenu(m_floorplan, m_projTab, selectedPaths) {

            // pin From/To
            @Override
            protected void setMaxDelayForPins() {

                PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MAX_DELAY);

                CommandHandler cmdHandler = m_projTab.findCommand(cmd);

                // If the project tab has no handler for this command, or it is of another type,
                // the action does nothing.
                if (cmdHandler != null && cmdHandler instanceof XdcSetMaximumDelayHandler) {

                    // dialog
                    ((XdcSetMaximumDelayHandler) cmdHandler).setDataPathCheck();

                    String[] targets = getSrcDestElements();

                    // From/to targets are filled only when exactly a source and a destination were
                    // found; otherwise the handler keeps only the data-path setting.
                    if (targets != null && targets.length == 2) {

                        ((XdcSetMaximumDelayHandler) cmdHandler).setFromToTargets(targets[0], targets[1]);
                    }
                }
            }

            // clock From/To
            @Override
            protected void setMaxDelayForClocks() {

                PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MAX_DELAY);

                CommandHandler cmdHandler = m_projTab.findCommand(cmd);

                if (cmdHandler != null && cmdHandler instanceof XdcSetMaximumDelayHandler) {

                    ((XdcSetMaximumDelayHandler) cmdHandler).setDataPathCheck();

                    // Same as the pin case, but with the source and destination clocks of the
                    // selection.
                    String[] clocks = getSrcDestClocks();

                    if (clocks != null && clocks.length == 2) {

                        ((XdcSetMaximumDelayHandler) cmdHandler).setFromToTargets(clocks[0], clocks[1]);
                    }
                }
            }
        };

        // Built from the instances in the selection, separate from the path list above.
        InstanceMenu instMenu =
            new InstanceMenu(m_projTab, m_floorplan.getNetlist(),
                m_selection.findObjects(RDISelectableType.INSTANCE));

        popup.add(pathMenu.getProperties());
        popup.addSeparator();
        popup.add(pathMenu.getUnplace());
        popup.add(pathMenu.getFixItem());
        popup.add(pathMenu.getUnfixItem());
        popup.addSeparator();

        popup.add(new HMenu("Floorplanning", PAResourceAtoD.CDCItemTreeTablePanel_FLOORPLANNING,
            pathMenu.getAssignToPblock(),
            pathMenu.getDrawAndCreatePblock(),
            pathMenu.getNewPblock()));

        popup.addSeparator();
        popup.add(pathMenu.getSelectPrimitives());
        popup.add(instMenu.getSelectPrimitiveParents());
        popup.addSeparator();
        pathMenu.addHighlightMarkCmds(popup);
        popup.addSeparator();

        popup.add(pathMenu.getSchematic());

        // "View Path Report" appears only when at least one selected path is in this table.
        if (selectedPaths.size() > 0) {
            addShowPathReportMenu(popup);
        }

        popup.add(pathMenu.getReportTiming(m_result.getReportParams()));

        popup.addSeparator();

        // The three constraint menus get a flag that is true when more than one path is selected.
        popup.add(pathMenu.getFalsePathMenu(selectedPaths.size() > 1));
        popup.add(pathMenu.getMultiCyclePathMenu(selectedPaths.size() > 1));
        popup.add(pathMenu.getMaxDelayMenu(selectedPaths.size() > 1));
    }

    /**
     * Must be set before the popup is built; otherwise "View Path Report" is shown disabled with
     * no listener.
     */
    public void setActionListener(ActionListener l) {
        m_actionListener = l;
    }

    /**
     * The listener tells this item apart by the action command "open_timing_report". The item is
     * enabled only when something is selected and a listener exists.
     */
    private void addShowPathReportMenu(JPopupMenu popup) {

        HMenuItem item = new HMenuItem("View Path Report",
            PAResourceAtoD.CDCItemTreeTablePanel_VIEW_PATH_REPORT);

        if (m_actionListener != null) {
            item.addActionListener(m_actionListener);
        }

        item.setActionCommand("open_timing_report");
        item.setEnabled(getSelectedModelObjects().size() > 0 && m_actionListener != null);
        popup.add(item);
    }

    /**
     * Remove specified paths from the model
     */
    public int removePaths(Collection paths) {

        int removedCount = 0;
        // Taken before any removal, so the change event covers the table's original extent.
        int rowCount = m_treeTable.getRowCount();

        for (Object o : paths) {

            Path path = (Path) o;
            // Paths with no visible row return null and are skipped and not counted. Each element
            // must be a Path or the cast fails.
            Integer row = getRowIndex(path);

            if (row != null) {

                // Converts the view index, which may be sorted or filtered, into the model index
                // that removeRow expects.
                int actualRow = m_treeTable.getActualRowAt(row);

                m_treeTableModel.removeRow(actualRow);

                removedCount++;
            }
        }

        // A single event after all removals, not one per row; nothing is fired when no path was
        // found.
        if (removedCount > 0) {

            // update table
            TableModelEvent event;

            // Example: 10 rows, 2 removed, 8 remain, so the event covers rows 0 to 9. If none
            // remain, the event marks the whole table changed.
            if (m_treeTableModel.getRowCount() > 0) {
                event = new TableModelEvent(
                    m_treeTableModel,
                    0, rowCount - 1, TableModelEvent.ALL_COLUMNS);
            } else {
                event = new TableModelEvent(
                    m_treeTableModel);
            }

            m_treeTableModel.fireTableChanged(event);
        }

        return removedCount;
    }

    public void clearTable() {
        m_treeTableModel.clear();
    }

    public void cleanup() {

        // Listeners are detached and the action listener dropped before the base cleanup.
        SwingUtils.removeAllListeners(this);

        m_actionListener = null;

        super.cleanup();
    }

    /**
     * Toggles a slack filter that hides passing items. Turning it off removes it by its name,
     * "failingOnly"; if none is found, only OR mode is restored and filters are reapplied.
     */
    public void showFailingItemsOnly(boolean failingOnly) {

        if (!(m_treeTableModel instanceof CDCItemTreeTableModel)) {
            return;
        }

        IFilterableTableModel filterModel = getFilterableTableModel();

        if (!failingOnly) {

            // remove the lessThanFilter named failingOnly
            IFilterableTableModel.FilterItem failingOnlyFilter = null;

            List<IFilterableTableModel.FilterItem> filterItems = filterModel.getFilterItems();

            for (IFilterableTableModel.FilterItem filterItem : filterItems) {
                Filter filter = filterItem.getFilter();
                if (Strings.isEqual(filter.getName(), "failingOnly")) {
                    failingOnlyFilter = filterItem;
                    break;
                }
            }


            if (failingOnlyFilter != null) {

                filterModel.removeFilter(failingOnlyFilter);

                // With the filter gone, folders again keep all their children, undoing the
                // settings made when it was added.
                if (filterModel instanceof FilterableTableModel) {
                    ((FilterableTableModel) filterModel).setFilterAlgorithm(1);
                }

                if (filterModel instanceof FilterableTreeTableModel) {
                    ((FilterableTreeTableModel) filterModel).setKeepAllChildren(true);
                    ((FilterableTreeTableModel) filterModel).setKeepParentNode(true);
                }
            }

            filterModel.setAndMode(false);
            filterModel.setFiltersApplied(true);

            return;
        }

        ///////////////
        // add filter
        ///////////////

        LessThanFilter<Float> filter = new LessThanFilter<Float>("failingOnly", 0.0f) {
            // override isValueFiltered to include rows with empty fail column
            public boolean isValueFiltered(Float value) {
                // A null slack counts as filtered, in addition to whatever the base less-than-0.0
                // test rejects; for example -0.12 passes that test and 0.05 does not.
                return value == null || super.isValueFiltered(value);
            }
        };

        if (filterModel instanceof FilterableTableModel) {
            ((FilterableTableModel) filterModel).setFilterAlgorithm(1);
        }

        // Folders are kept as parents of matching rows, but a matching folder no longer pulls in
        // all its children.
        if (filterModel instanceof FilterableTreeTableModel) {
            ((FilterableTreeTableModel) filterModel).setKeepAllChildren(false);
            ((FilterableTreeTableModel) filterModel).setKeepParentNode(true);
        }

        // slack column
        int column = ((CDCItemTreeTableModel) m_treeTableModel).getColumnNumber(5);
        // AND mode requires a row to pass this filter together with any others, such as the quick
        // text filter.
        filterModel.addFilter(column, filter);
        filterModel.setAndMode(true);
        filterModel.setFiltersApplied(true);
    }

    ///////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////
    private class ItemTreeTable extends HTreeTable {

        /**
         * Adds column preferences, name-only quick search, per-column renderers and colours, a
         * match count and Enter handling to the base tree table.
         */
        private ItemTreeTable(HResource resource) {
            super(resource);
        }

        /**
         * The key under which this table's column preferences are named.
         */
        public String getTableColumnPreferenceKey() {
            return "ITEM_TREE_TABLE_COLUMNS";
        }

        /**
         * Limits quick-filter text search to the name column (id 1), so typing never matches slack
         * or pin columns.
         */
        public QuickTableFilterField getFilterField() {

            QuickTableFilterField filterField = super.getFilterField();

            if (filterField != null && CDCItemTreeTablePanel.this.m_treeTableModel instanceof CDCItemTreeTableModel) {

                int[] searchingColumnIndices = new int[1];
                searchingColumnIndices[0] =
                    ((CDCItemTreeTableModel) CDCItemTreeTablePanel.this.m_treeTableModel).getColumnNumber(1);
                filterField.setSearchingColumnIndices(searchingColumnIndices);
            }

            return filterField;
        }

        /**
         * Translates the hidden column ids (12 and 11) into current column numbers. Returns null
         * when the model is of another type.
         */
        public int[] getDefaultHiddenColumns() {

            int cols[] = null;

            if (CDCItemTreeTablePanel.this.m_treeTableModel instanceof CDCItemTreeTableModel) {

                CDCItemTreeTableModel itemModel = (CDCItemTreeTableModel) CDCItemTreeTablePanel.this.m_treeTableModel;

                cols = new int[DEFAULT_HIDDEN_COLUMN_IDS.length];

                for (int i = 0; i < DEFAULT_HIDDEN_COLUMN_IDS.length; i++) {
                    cols[i] = itemModel.getColumnNumber(DEFAULT_HIDDEN_COLUMN_IDS[i]);
                }
            }

            return cols;
        }

        /**
         * Chooses the renderer by column id, not position. Slack, id 8 and id 9 use the report's
         * significant digits, or 3 when there is no result; slack also shows negatives in red.
         * Source and destination are elided in the middle.
         */
        public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {

            CDCItemTreeTableModel itemModel = (CDCItemTreeTableModel) CDCItemTreeTablePanel.this.m_treeTableModel;

            int columnId = itemModel.getColumnId(columnNumber);
            switch (columnId) {

                case 1:
                    return new CDCItemNameColumnRenderer(CDCItemTreeTablePanel.this);

                case 5:
				case 8:
                case 9:
                    AbstractSelectableTablePanel.CellRenderer renderer =
                        new AbstractSelectableTablePanel.CellRenderer(CDCItemTreeTablePanel.this);
                    if (columnId == 5) {
                        renderer.setShowNegativeValuesInRed(true);
                    }

                    renderer.setNumOfSignificantDigits(CDCItemTreeTablePanel.this.m_result != null ?
                        CDCItemTreeTablePanel.this.m_result.getReportParams().getSignificantDigits() : 3);
                    return renderer;
                case 6:
                case 7:
                    HTableCellRenderer cr = new AbstractSelectableTablePanel.CellRenderer(CDCItemTreeTablePanel.this);

                    cr.setElideStyle(HConstant.ELIDE_STYLE.MIDDLE);

                    return cr;
                case 11:
                case 12:
                    // Reuses the variable declared in the slack case, since switch cases share one
                    // scope; ids 11 and 12 show one significant digit.
                    renderer = new AbstractSelectableTablePanel.CellRenderer(CDCItemTreeTablePanel.this);
                    renderer.setNumOfSignificantDigits(1);

                    return renderer;
                case 20:
                    return new NumberCellRenderer(Integer.class);
                default:
                    return new AbstractSelectableTablePanel.CellRenderer(CDCItemTreeTablePanel.this);
            }
        }

        /**
         * Counts only visible rows whose item is a basic TimingItem, mapping each filtered row
         * back to the base model. Rows that map to -1 are skipped.
         */
        public int getMatchCount() {

            int matchCount = 0;
            IFilterableTableModel filterModel = getFilterableTableModel();

            if (filterModel != null) {
                int rowCount = filterModel.getRowCount();
                for (int i = 0; i < rowCount; i++) {
                    int rawRow = TableModelWrapperUtils.getActualRowAt(filterModel, i,
                        CDCItemTreeTablePanel.this.m_treeTableModel);
                    if (rawRow >= 0) {
                        HTreeTableRow treeRow = (HTreeTableRow) CDCItemTreeTablePanel.this.m_treeTableModel.getRowAt(rawRow);
                        Selectable selectable = treeRow.getSelectable();
                        if (selectable instanceof TimingItem && ((TimingItem) selectable).isBasicType()) {
                            matchCount++;
                        }
                    }
                }
            }

            return matchCount;
        }

        // Enter acts like a double click
        protected void processComponentKeyEvent(KeyEvent e) {

            if (SwingUtils.isEnterKeyEvent(e)) {

                // Only the press triggers the action, but every Enter event is consumed so the
                // base table never applies its own Enter handling.
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                    CDCItemTreeTablePanel.this.doubleClick();
                }

                e.consume();

            } else {
                super.processComponentKeyEvent(e);
            }
        }

        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

            // The foreground is recomputed on every render after base preparation, because
            // renderers are shared across rows.
            Component component = super.prepareRenderer(renderer, row, column);

            Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();

            // Converts the view column to a model column, then through the wrapper chain to the
            // base model, before looking up the column id.
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(
                CDCItemTreeTablePanel.this.m_treeTable.getModel(),
                CDCItemTreeTablePanel.this.m_treeTable.convertColumnIndexToModel(column),
                CDCItemTreeTablePanel.this.m_treeTableModel);

            CDCItemTreeTableModel itemModel = (CDCItemTreeTableModel) CDCItemTreeTablePanel.this.m_treeTableModel;

            int columnId = itemModel.getColumnId(actualColumn);
            boolean dimIfInvalid = columnId == 6 || columnId == 7;

            if (dimIfInvalid) {
                // gray out source/destination pins without a selectable element
                Selectable sel = CDCItemTreeTablePanel.this.getSelectableAt(row);

                if (sel instanceof Path) {
                    Path path = (Path) sel;
                    PathElement element = (columnId == 6) ?
                        path.getSourceElement() :
                        path.getDestElement();

                    if (element == null || element.getSelectable() == null) {
                        // On Windows a selected row gets light gray instead of gray.
                        color = (HSystem.isWindows() && isRowSelected(row)) ? Color.LIGHT_GRAY : Color.GRAY;
                    }
                }

            } else if (columnId == 5) {

                // Keeps the red from the slack renderer's negative-value display; otherwise the
                // normal foreground would replace it.
                if (renderer instanceof HTableCellRenderer && ((HTableCellRenderer) renderer).getForeground() == Color.RED) {
                    color = Color.RED;
                }
            }

            component.setForeground(color);

            return component;
        }
    }  //ItemTreeTable

    ///////////////////////////////////////////////
    // inner class : CDCItemNameColumnRenderer
    ///////////////////////////////////////////////
    private class CDCItemNameColumnRenderer extends NameColumnRenderer {

        /**
         * Left-aligns names and colours failing constraint folders red.
         */
        CDCItemNameColumnRenderer(CDCItemTreeTablePanel parent) {
            super(parent);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {

            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // parent renderer
            setHorizontalAlignment(JTextField.LEFT);

            if (!(CDCItemTreeTablePanel.this.m_treeTableModel instanceof CDCItemTreeTableModel)) {
                return this;
            }

            Color clr = null;

            // Uses the column index passed to the renderer directly as the model column number.
            int columnId = ((CDCItemTreeTableModel) CDCItemTreeTablePanel.this.m_treeTableModel).getColumnId(column);

            if (columnId == 1) {

                Row treeRow = CDCItemTreeTablePanel.this.m_treeTable.getRowAt(row);

                if (treeRow instanceof ConstraintFolderTreeTableRow) {

                    // The value of this column is the row itself, so it is cast to read the
                    // failing state.
                    ConstraintFolderTreeTableRow constrRow = (ConstraintFolderTreeTableRow) value;
                    if (constrRow.isFailing()) {
                        clr = Color.red;
                    }
                }
            }

            if (clr == null) {
                // The normal foreground is set explicitly because the renderer instance is reused
                // for every row.
                clr = isSelected ? table.getSelectionForeground() : table.getForeground();
            }

            setForeground(clr);

            return this;
        }
    }

    ///////////////////////////////////////////////
    // member fields
    ///////////////////////////////////////////////
    private transient Floorplan m_floorplan;
    /**
     * Set through setActionListener and cleared in cleanup.
     */
    private transient ActionListener m_actionListener;

    /**
     * Used both as a folder name and as the lookup key in getChildRow, so changing one changes
     * which folder rows are matched.
     */
    public static final String UNCONSTRAINED_FOLDER_CAPTION = "Unconstrained Paths";
    public static final String CONSTRAINED_FOLDER_CAPTION = "Constrained Paths";
    public static final String USER_IGNORED_FOLDER_CAPTION = "User Ignored Paths";

    /**
     * Column ids, not positions; getDefaultHiddenColumns converts them to column numbers.
     */
    private static int[] DEFAULT_HIDDEN_COLUMN_IDS = {
        12,
        11
    };

    /**
     * Supplies report parameters: the sort mode for grouping, significant digits and timing-report
     * menu settings.
     */
    private transient TimingResults m_result;

    /**
     * Fixed by the constructor; chooses whether a shared "Constrained Paths" folder is built.
     */
    private boolean m_okCreateConstrainedFolder;

}  //CDCItemTreeTablePanel
