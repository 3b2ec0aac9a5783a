/*
 * Shows the clock-domain-crossing clock-to-clock items from a TimingResults object in a sortable,
 * filterable table, where each row maps to a Selectable path through the ClockToClockTableModel.
 * The constructor installs the model and subscribes the panel to floorplan and Tcl change events,
 * and cleanup removes the floorplan listener and releases the model. Right-clicking builds a popup
 * around a PathMenu, whose actions for max delay, bus skew, waivers, schematics and reports read
 * the current table selection. Severity and path-type filtering use a named
 * ClockToClockConstraintsFilter that is added to or removed from the filterable model. That filter
 * makes its decisions from the panel fields m_severityFilterTypes and m_pathTypeFilter, so callers
 * must update those fields before re-applying filters.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.AbstractTableFilter;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.cmd.floorplan.FloorplanSwigCommands;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHElementVector;
import ui.data.timing.CDCClockToClockItem;
import ui.data.timing.CDCResults;
import ui.data.timing.CDCSeverity;
import ui.data.timing.Path;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.waiver.CreateWaiverDialog;
import ui.dlg.waiver.WaiverCommand;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.PathMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel.SeverityFilterType;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.constr.sdc.XdcSetMaximumDelayHandler;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.schematic.SchematicView;
import ui.views.timing.TimingResultsView;
import ui.views.timing.reportcdc.CDCPathResultTab.PathType;

public class ClockToClockTablePanel extends PASelectableTablePanel {
    private PAFloorplan m_floorplan;
    private TimingResults m_result;
    private ClockToClockTableModel m_tableModel;
    private ActionListener m_actionListener;

    /**
     * Selected severities that the named filter hides; setFilterTypes changes this list in place
     * and the filter reads it through getFilterTypes on every evaluation.
     */
    private ArrayList<SeverityFilterType> m_severityFilterTypes = new ArrayList<>();
    /**
     * Path type that column 7 rows must match; ALL turns path-type filtering off, and the
     * constructor sets it to ALL.
     */
    private PathType m_pathTypeFilter;

    /**
     * Names that identify this panel's filter items, so showFilteredByFilterName can find an
     * existing item before adding another one or when removing it.
     */
    private static final String SEVERITY_FILTER_NAME = "c2cSeverityFilter";
    private static final String PATH_TYPE_FILTER_NAME = "c2cPathTypeFilter";

    /**
     * Created lazily by getCDCSchematic and then reused, so each popup built by initPopup adds
     * this same item instance.
     */
    private HMenuItem m_cdcSchematic;

    public ClockToClockTablePanel(FloorplanTab fpTab, TimingResults result, String timingCheckName, ClockToClockTableModel tableModel, HResource resource) {
        super(fpTab, true, resource);
        m_floorplan = fpTab.getFloorplan();
        m_pathTypeFilter = PathType.ALL;

        m_result = result;
        // Numeric columns take their precision from the report parameters of the result being
        // shown.
        m_table.setNumOfSignificantDigits(result.getReportParams().getSignificantDigits());

        // If the caller passes no model, one is built from the result's CDC data, so every later
        // model access refers to whichever model was chosen here.
        m_tableModel = tableModel == null ? new ClockToClockTableModel(m_result.cdcResults(), fpTab) : tableModel;
        m_tableModel.setFontMetrics(m_table);
        setModel(m_tableModel);

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Each subscription uses the floorplan as the event source; events arrive in
        // handleTclEvent, which hands them to the base panel.
        broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
        broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
        broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_floorplan, this);
        broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_floorplan, this);
        broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, m_floorplan, this);
        broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST,m_floorplan,this);
        m_floorplan.addEventListener(this);

        setVisible(true);
        setDragEnabled(true);
    }

    @Override
    protected HTable createTable() {
        // Stores the table in m_table as well as returning it, so the instanceof ItemFlatTable
        // check in scrollToPathType succeeds.
        m_table = new ItemFlatTable(getResource());
        return m_table;
    }

    public ClockToClockTableModel getClockToClockTableModel() {
        return m_tableModel;
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
        return new HTableColumnChooserPopupMenuCustomizer(this);
    }

    public void setActionListener(ActionListener l) {
        m_actionListener = l;
    }

    /**
     * The argument is translated through the model's getColumnNumber before sorting, so callers
     * pass the model's column identifier and not a view index; nothing happens if the table or
     * model is not set.
     */
    public void sortColumn(int c) {
        if (m_table != null && m_tableModel != null) {
            m_table.sortColumn(m_tableModel.getColumnNumber(c));
        }
    }

    /**
     * Builds the popup from a PathMenu and sets the context data for its handlers.
     */
    @Override
    protected void initPopup(JPopupMenu popup) {
        // Bus paths are collected before plain paths, and PathMenu receives them all as one list.
        ArrayList<Selectable> selectables = new ArrayList<>();
        selectables.addAll(getSelectedObjectsOfType(RDISelectableType.BUS_PATHS));
        selectables.addAll(getSelectedObjectsOfType(RDISelectableType.PATH));
        // Both max-delay overrides look up the SET_MAX_DELAY command handler and return silently
        // if it is missing or of another type; otherwise they switch it to a data-path check and
        // prefill from/to only when exactly two strings come back.
        final PathMenu pathMenu = new PathMenu(m_floorplan, m_projTab, selectables) {
            @Override
            protected void setMaxDelayForPins() {
                PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MAX_DELAY);
                CommandHandler cmdHandler = m_projTab.findCommand(cmd);
                if (cmdHandler == null || !(cmdHandler instanceof XdcSetMaximumDelayHandler)) {
                    return;
                }
                ((XdcSetMaximumDelayHandler) cmdHandler).setDataPathCheck();

                // Source and destination pin names of the selection; any length other than two
                // leaves the handler without from/to targets.
                String[] targets = getSrcDestElements();
                if (targets != null && targets.length == 2) {
                    ((XdcSetMaximumDelayHandler) cmdHandler).setFromToTargets(targets[0], targets[1]);
                }
            }

            @Override
            protected void setMaxDelayForClocks() {
                PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MAX_DELAY);
                CommandHandler cmdHandler = m_projTab.findCommand(cmd);
                if (cmdHandler == null || !(cmdHandler instanceof XdcSetMaximumDelayHandler)) {
                    return;
                }
                ((XdcSetMaximumDelayHandler) cmdHandler).setDataPathCheck();

                // Same flow as setMaxDelayForPins, but the from/to values are the source and
                // destination clocks.
                String[] clocks = getSrcDestClocks();
                if (clocks != null && clocks.length == 2) {
                    ((XdcSetMaximumDelayHandler) cmdHandler).setFromToTargets(clocks[0], clocks[1]);
                }
            }
        };
        popup.add(pathMenu.getProperties());
        popup.addSeparator();
        addElideMenu(popup);

        popup.addSeparator();
        pathMenu.addHighlightMarkCmds(popup);
        popup.addSeparator();
        popup.add(getCDCSchematic());

        // Enabled only when exactly one model object is selected and an action listener has been
        // set.
        addShowPathReportMenu(popup, getSelectedModelObjects().size(), m_actionListener);
        popup.add(pathMenu.getReportTiming(m_result.getReportParams()));

        addSetBusSkewMenu(popup, pathMenu);

        addCreateWaiverMenu(popup, pathMenu);
    }

    /**
     * Add the "Set Maximum Delay" and "Set Bus Skew" menus.
     */
    private void addSetBusSkewMenu(JPopupMenu popup, PathMenu pathMenu) {
        // Scans the selected view rows' column 4 value; a non-empty string other than "none" in
        // any letter case marks an exception, so "None" and "NONE" both count as no exception.
        boolean hasException = false;
        int[] rows = m_table.getSelectedRows();
        for (int row : rows) {
            // Selection indices can be stale once the row count has shrunk, so the scan stops at
            // the first index that is out of range.
            if (m_table.getRowCount() <= row) {
                break;
            }
            Object exceptionObj = m_table.getValueAt(row, 4);
            if (exceptionObj instanceof String) {
                String exception = (String) exceptionObj;

                if (Strings.isValid(exception)) {
                    if (!exception.toLowerCase().equals("none")) {
                        hasException = true;
                        break;
                    }
                }
            }
        }
        // Only the max-delay menu depends on the scan; the bus-skew menu is always built with
        // true.
        popup.add(pathMenu.getMaxDelayMenu(hasException));
        popup.add(pathMenu.getBusSkewMenu(true));
    }

    /**
     * Returns true if the CDC path is waived.
     */
    private boolean isCDCPathWaived(Selectable selectable) {
        // Maps the selectable to its view row, converts that to a model row and asks CDCResults by
        // CDC index, category and path index; an object with no row counts as not waived.
        Integer row = getRowIndex(selectable);
        if (row != null) {
            int actualRow = getTable().getActualRowAt(row);
            CDCResults cdcResults = m_tableModel.getResult();
            CDCClockToClockItem item = m_tableModel.getClockToClockItem(actualRow);
            if (cdcResults.isCDCPathWaived(item.getCDCIndex(), item.getCategory(), item.getPathIndex())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add Create Waiver menu item
     */
    private void addCreateWaiverMenu(JPopupMenu popup, final PathMenu menu) {
        String tip = "Create Waiver...";
        final HMenuItem createWaiver = new HMenuItem(tip, PAResourceAtoD.ClockToClockTablePanel_CREATE_WAIVER);

        // Starts disabled, so an empty selection leaves Create Waiver greyed out.
        boolean enable = false;
        final Collection<? extends Selectable> selectables = getAllSelectedObjects();
        for (Selectable selectable : selectables) {
            boolean waived = false;
            // A selection counts as waived through its own Path or BusPath flag or through the CDC
            // result lookup.
            if ((selectable instanceof Path && ((Path)selectable).isWaived()) ||
                (selectable instanceof SchematicView.BusPath && ((SchematicView.BusPath)selectable).isWaived()) ||
                isCDCPathWaived(selectable)) {
                waived = true;
            }
            // Disable the Create Waiver menu only if the selection is
            // already waived and the menu can be enabled if at least one
            // selected path is not waived
            enable = enable || !waived;
        }
        createWaiver.setEnabled(enable);
        // The listener uses the selectables captured when the popup was built, not the selection
        // at the moment of the click.
        createWaiver.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ArrayList<WaiverCommand> waiverCommands = new ArrayList<WaiverCommand>();

                for (Selectable selectable : selectables) {
                    // if the selected object is itself a waived path then do nothing
                    if ((selectable instanceof Path && ((Path)selectable).isWaived()) ||
                        (selectable instanceof SchematicView.BusPath && ((SchematicView.BusPath)selectable).isWaived())) {
                        continue;
                    }

                    String[] srcDestElements = PathMenu.getSrcDestElements(Arrays.asList(selectable));
                    Integer row = getRowIndex(selectable);

                    if (row != null) {
                        int actualRow = getTable().getActualRowAt(row);
                        // The waiver id is the text in model column 1 of the matching row.
                        String id = getClockToClockTableModel().getValueAt(actualRow, 1).toString();

                        String from = srcDestElements[0];
                        // A "<hidden>" placeholder is replaced with the row's column 5 text, so a
                        // source of "<hidden>" with column 5 "clk_a" becomes "clk_a"; the
                        // destination uses column 6 the same way.
                        if (from.contains("<hidden>")) {
                            from = from.replace("<hidden>", getClockToClockTableModel().getValueAt(actualRow, 5).toString());
                        }

                        String to = srcDestElements[1];
                        if (to.contains("<hidden>")) {
                            to = to.replace("<hidden>", getClockToClockTableModel().getValueAt(actualRow, 6).toString());
                        }

                        // A command is created only if both ends are valid strings; selectables
                        // with no table row are skipped entirely.
                        if (Strings.isValid(from) && Strings.isValid(to)) {
                            WaiverCommand waiverCommand = new WaiverCommand(selectable, id, from, to);
                            waiverCommand.setType(WaiverCommand.WaiverType.CDC);
                            waiverCommands.add(waiverCommand);
                        }
                    }
                }

                // create the waivers for the collected paths
                if (!waiverCommands.isEmpty()) {
                    createWaiver(waiverCommands);
                }
            }
        });
        popup.add(createWaiver);
    }

    /**
     * Launch the Create Waiver dialog.
     */
    public void createWaiver(ArrayList<WaiverCommand> waiverCommands) {
        // Every dialog opened here is of CDC waiver type and holds all commands collected from the
        // selection.
        CreateWaiverDialog waiverDialog = new CreateWaiverDialog(m_projTab, WaiverCommand.WaiverType.CDC, waiverCommands);
        waiverDialog.showDialog();
    }

    /**
     * Returns the "CDC Schematic" menu item.
     */
    public HMenuItem getCDCSchematic() {
        if (m_cdcSchematic == null) {
            m_cdcSchematic = new HMenuItem("Schematic", HIcon.SCHEMATIC, PAResourceAtoD.ClockToClockTablePanel_SCHEMATIC);
            m_cdcSchematic.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createSchematic();
                }
            });
        }
        return m_cdcSchematic;
    }

    /**
     * Configures a schematic view with the selected data paths and
     * launches the schematic view.
     */
    public void createSchematic() {
        // Path objects are collected from the project-wide selection list; if none are Paths, no
        // schematic is shown.
        ArrayList<Path> paths = new ArrayList<Path>();
        for (Selectable sel : m_projTab.getSelection().getSelectionList()) {
            if (sel instanceof Path) {
                paths.add((Path) sel);
            }
        }

        if (paths.size() > 0) {
            AHElementVector vec = new AHElementVector();
            ArrayList<AHElement> arr = new ArrayList<AHElement>();
            ArrayList<Path> selPaths = new ArrayList<Path>();
            ClockToClockTableModel clockToClockTableModel = getClockToClockTableModel();
            // Pin pairs come from every selected table row, using the model row behind each view
            // row.
            for (int row : getTable().getSelectedRows()) {
                CDCClockToClockItem clockToClockItem = clockToClockTableModel.getClockToClockItem(getTable().getActualRowAt(row));
                CDCResults cdcResults = clockToClockTableModel.getResult();

                int cdcIndex = clockToClockItem.getCDCIndex();
                int cdcCategory = clockToClockItem.getCategory();
                int pathIndex = clockToClockItem.getPathIndex();
                boolean pathIsVectorized = cdcResults.isCDCPathVectorized(cdcIndex, cdcCategory, pathIndex);

                // A row that is not vectorized is treated as one bit; a vectorized path with 4
                // bits asks for pin pairs with bitIndex 0 to 3.
                int bitNum = 1;
                if (pathIsVectorized) {
                    bitNum = cdcResults.getCDCPathBitNum(cdcIndex, cdcCategory, pathIndex);
                }

                for (int bitIndex = 0; bitIndex < bitNum; ++bitIndex) {
                    // vec is filled by each call and its elements are appended to arr, which
                    // gathers the pin pairs from all rows and bits.
                    cdcResults.getSynchronizerPinPairs(cdcIndex, cdcCategory, pathIndex, bitIndex, vec);
                    arr.addAll(vec.getAllElements());
                }
            }

            // add path elements
            if (arr.size() > 0) {
                // When any elements were gathered, vec is replaced by one vector holding all of
                // them; otherwise the vector last used for lookups is passed on.
                vec = AHElementVector.createVector(arr);
            }

            FloorplanSwigCommands.showPathSchematic(m_projTab.getDesign(),  "Schematic - Clock Domain Crossing", paths, vec);
        }
    }

    /**
     * The fixed action command "open_timing_report" is how the shared listener tells this item
     * apart; the item stays disabled unless exactly one object is selected and a listener exists.
     */
    public static void addShowPathReportMenu(JPopupMenu popup, int objectCount, ActionListener actionListener) {
        final HMenuItem item = new HMenuItem("View Path Report", PAResourceAtoD.ClockToClockTablePanel_VIEW_PATH_REPORT);
        if (actionListener != null) {
            item.addActionListener(actionListener);
        }
        item.setActionCommand("open_timing_report");
        item.setEnabled(objectCount == 1 && (actionListener != null));
        popup.add(item);
    }

    private void addElideMenu(JPopupMenu popup) {
        // The elide menu stores its choice under REPORT_CDC_ELIDE_SETTING, the same preference
        // that createTableColumnCellRenderer reads.
        popup.add(m_table.new HTableElideMenu("REPORT_CDC_ELIDE_SETTING"));
    }

    @Override
    protected void tableDoubleClicked(MouseEvent e) {
        super.tableDoubleClicked(e);
    }

    /**
     * Tooltips show the selectable's own info text, called with true.
     */
    @Override
    protected String getToolTipText(Selectable s) {
        return s.getInfo(true);
    }

    /**
     * Only stores the value; the filter sees it the next time the model evaluates filters, for
     * example after showFilteredByFilterName.
     */
    public void setPathTypeFilter(PathType pathType) {
        // set the State of the path type filter
        m_pathTypeFilter = pathType;
    }

    public PathType getPathTypeFilter() {
        return m_pathTypeFilter;
    }

    /**
     * Clears and refills the same list object instead of replacing it, so the filter always reads
     * the latest selection.
     */
    public void setFilterTypes(ArrayList<SeverityFilterType> severityFilterTypes) {
        m_severityFilterTypes.clear();
        m_severityFilterTypes.addAll(severityFilterTypes);
    }

    /**
     * Returns a copy, so callers cannot change the list the filter reads.
     */
    public ArrayList<SeverityFilterType> getFilterTypes() {
        ArrayList<SeverityFilterType> filters = new ArrayList<>(m_severityFilterTypes.size());
        filters.addAll(m_severityFilterTypes);
        return filters;
    }

    /**
     * The flag passed on is true when the list is empty, which removes the severity filter from
     * column 0; a list such as [CRITICAL] makes sure the filter exists and hides Critical rows.
     */
    public void showFilteredSeverityOnly(ArrayList<SeverityFilterType> severityFilterTypes) {
        setFilterTypes(severityFilterTypes);
        showFilteredByFilterName(SEVERITY_FILTER_NAME, 0, severityFilterTypes.size() == 0);
    }

    /**
     * With hasFilters false, a filter with this name is added only if none exists yet, then AND
     * mode is set and filters are applied; with true, every filter item with this name is removed
     * and filters are applied again.
     */
    public void showFilteredByFilterName(String filterName, int column, boolean hasFilters) {
        IFilterableTableModel filterModel = getFilterableTableModel();
        List<IFilterableTableModel.FilterItem> filterItems = filterModel.getFilterItems();
        // Matching items are removed only after the scan ends, so the list being iterated is not
        // changed during iteration.
        List<IFilterableTableModel.FilterItem> filterItemsToDelete = new ArrayList<IFilterableTableModel.FilterItem>();

        if (!hasFilters) {
            boolean noFilter = true;
            for (IFilterableTableModel.FilterItem filterItem : filterItems) {
                Filter filter = filterItem.getFilter();
                if (Strings.isEqual(filter.getName(), filterName)) {
                    noFilter = false;
                    break;
                }
            }

            // add the filter only if it is not yet present
            if (noFilter) {
                // The new filter holds only its name; what it hides comes from the panel fields at
                // evaluation time, and an existing filter keeps the column it was first added
                // with.
                AbstractTableFilter<Object> filter = new ClockToClockConstraintsFilter(filterName);
                IFilterableTableModel.FilterItem filterItem = new IFilterableTableModel.FilterItem(column, filter);
                filterModel.addFilter(filterItem);
            }

            // In AND mode a row stays visible only if no active filter hides it.
            filterModel.setAndMode(true);
            filterModel.setFiltersApplied(true);
            return;
        }

        // otherwise find the filters with this name and delete them
        for (IFilterableTableModel.FilterItem filterItem : filterItems) {
            Filter filter = filterItem.getFilter();
            if (Strings.isEqual(filter.getName(), filterName)) {
                filterItemsToDelete.add(filterItem);
            }
        }
        for (IFilterableTableModel.FilterItem filterItem : filterItemsToDelete) {
            filterModel.removeFilter(filterItem);
        }
        filterModel.setFiltersApplied(true);
    }

    /**
     * These severity counts come from the model and ignore any filtering in the view.
     */
    public int getCriticalCount() {
        return m_tableModel.getCriticalCount();
    }

    public int getWarningCount() {
        return m_tableModel.getWarningCount();
    }

    public int getInfoCount() {
        return m_tableModel.getInfoCount();
    }

    @Override
    protected void setModel(TableModel model) {
        // The base class installs the model first; afterwards the table's model is a chain of
        // wrappers around it.
        super.setModel(model);

        TableModel outerModel = m_table.getModel();
        // Finds the sortable wrapper in that chain and gives it the timing view's comparator
        // context; if there is no sortable wrapper, nothing changes.
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
        if (sortableModel != null) {
            ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(TimingResultsView.ComparatorContextProvider);
        }
    }

    @Override
    public void initSelectableTable(Iterator pathIter) {
    }

    /**
     * Each element is cast to Path, so any other type throws ClassCastException; only paths that
     * have a row are counted.
     */
    public int removePaths(Collection paths) {
        int removedCount = 0;
        // The view row count is read before any mapping, so if 10 rows existed and 2 were removed,
        // the change event covers rows 0 to 9.
        int rowCount = m_table.getRowCount();

        for (Object obj : paths) {
            Path p = (Path)obj;
            Integer row = getRowIndex(p);
            if (row != null) {
                m_table.mapRow(row);
                removedCount++;
            }
        }

        if (removedCount > 0) {
            // If the model now has no rows, a whole-table change event is fired instead of a row
            // range.
            TableModelEvent event = m_tableModel.getRowCount() > 0 ? new TableModelEvent(m_tableModel, 0, rowCount - 1, TableModelEvent.ALL_COLUMNS) : new TableModelEvent(m_tableModel);
            m_tableModel.fireTableChanged(event);
        }

        return removedCount;
    }

    @Override
    public Selectable getObject(int row) {
        // The row is passed to the model unchanged, so it must be a model index, not a view index.
        return m_tableModel.getSelectable(row);
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType)event.getType();
        super.handleTclEvent(event);
    }

    @Override
    public void clearTable() {
        // The base panel is cleared before the model's data.
        super.clearTable();
        m_tableModel.clear();
    }

    public void scrollToPathType(PathType pathType) {
        // Scrolling happens only when the table is the ItemFlatTable and has rows.
        if (m_table instanceof ItemFlatTable && !m_table.isEmpty() ) {
            ((ItemFlatTable)m_table).scrollToPathType(pathType);
        }
    }

    @Override
    public void cleanup() {
        m_floorplan.removeEventListener(this);
        SwingUtils.removeAllListeners(this);
        m_actionListener = null;
        super.cleanup();

        m_tableModel = null;
    }

    /**
     * Table used by this panel; it sets column widths, renderers, the column preference key,
     * waived-row styling and scrolling by path type.
     */
    private class ItemFlatTable extends HTable {
        private String m_columnPrefKey;

        private ItemFlatTable(HResource resource) {
            super(resource);
        }

        @Override
        public void autoResized() {
            List<TableColumn> cols = new ArrayList<>();

            cols.add(HTableUtils.findTableColumn(this, 5));
            cols.add(HTableUtils.findTableColumn(this, 6));

            for(TableColumn column : cols) {
                if (column != null) {
                    int w = column.getWidth();
                    if (w > SwingUtils.scaleSize(210.0f))
                        column.setPreferredWidth(SwingUtils.scaleSize(200.0f));
                }
            }
        }

        /**
         * Finds the first view row whose column 7 text equals the path name for the type; if none
         * matches, row ends equal to the row count. ALL never scrolls.
         */
        public void scrollToPathType(PathType pathType) {
            Component component = getParent();
            if (component instanceof JViewport && !isEmpty() && !pathType.equals(PathType.ALL)) {

                int row;
                for (row = 0; row < getRowCount(); row++) {
                    Object value = getValueAt(row, 7);
                    if (value instanceof String) {
                        if (value.equals(CDCPathResultTab.getPathNameFromPathType(pathType)))
                            break;
                    }
                }

                JViewport viewport = (JViewport) component;
                Dimension dimension = viewport.getExtentSize();
                Dimension dimOne = new Dimension(0, 0);

                // The step to the next row gives one row's height (widths cancel, since both cells
                // are in column 0).
                Rectangle rectangle = this.getCellRect(row, 0, true);
                if (row < getRowCount()) {
                    Rectangle rectOne = this.getCellRect(row + 1, 0, true);
                    dimOne.width = rectOne.x - rectangle.x;
                    dimOne.height = rectOne.y - rectangle.y;
                }

                // The rectangle is moved down by the viewport height minus one row, so its bottom
                // lies one viewport height below the target row's top.
                rectangle.setLocation(rectangle.x + dimension.width - dimOne.width, rectangle.y + dimension.height - dimOne.height);

                // Scrolling to the top first and then revealing that rectangle lines up the
                // viewport's bottom with the rectangle's bottom, so the target row ends up at the
                // top of the view.
                this.scrollRowToVisible(0);
                this.scrollRectToVisible(rectangle);
            }
        }

        @Override
        public String getTableColumnPreferenceKey() {
            return m_columnPrefKey;
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
            int columnId = m_tableModel.getColumnId(columnIndex);
            HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance().getPreference("REPORT_CDC_ELIDE_SETTING", "Middle"));
            switch (columnId) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    HTableCellRenderer cr = new HTableCellRenderer(false, 0);
                    cr.setElideStyle(elideStyle);
                    return cr;
                default:
                    cr = new HTableCellRenderer(false, getSignificantDigits());
                    return cr;
            }
        }

        @Override
        public void setModel(TableModel model) {
            String preferenceKey;
            if (model instanceof CDCDetailsTableModel) {
                preferenceKey = "CDC_DETAILS_TABLE_COLUMNS";
            } else {
                preferenceKey = "CDC_CLOCK_TO_CLOCK_TABLE_COLUMNS";
            }
            m_columnPrefKey = preferenceKey;

            // While m_table is not yet assigned, only the stored key is updated and no preference
            // keeper is told.
            HTableColumnPreferenceKeeper columnKeeper = m_table == null ? null : m_table.getTableColumnPreferenceKeeper();
            if (columnKeeper != null) {
                columnKeeper.setPrefKey(preferenceKey);
            }
            super.setModel(model);
        }

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component component  = super.prepareRenderer(renderer, row, column);

            Color color = isRowSelected(row) ? getSelectionForeground() : getForeground();

            int actualRow = getTable().getActualRowAt(row);
            // The view column is mapped to the model column through the wrapper chain, so the
            // column id still matches after columns are reordered or hidden.
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(), m_table.convertColumnIndexToModel(column), m_tableModel);

            int columnId = m_tableModel.getColumnId(actualColumn);
            // Only the severity column (id 0) gets an icon, using the waived variant when
            // CDCResults reports the path as waived.
            if (columnId == 0 && component instanceof StyledLabel) {
                Object object = getValueAt(row, column);
                if (object instanceof CDCSeverity) {
                    CDCSeverity severity = (CDCSeverity) object;

                    // check if the path represented by that row is waived
                    CDCResults cdcResults = m_tableModel.getResult();
                    CDCClockToClockItem item = m_tableModel.getClockToClockItem(actualRow);
                    if (cdcResults.isCDCPathWaived(item.getCDCIndex(), item.getCategory(), item.getPathIndex())) {
                        // set the waived icon based on severity
                        ((StyledLabel) component).setIcon(severity.getWaivedIcon().getSmallIcon());
                    } else {
                        ((StyledLabel) component).setIcon(severity.getIcon().getSmallIcon());
                    }
                }
            }
            component.setForeground(color);

            // Dim the columns if the path represented by that row is waived
            Selectable sel = m_tableModel.getSelectable(actualRow);
            // Rows are disabled (dimmed) only by the Path or BusPath object's own waived flag.
            if ((sel instanceof Path && ((Path)sel).isWaived()) ||
                (sel instanceof SchematicView.BusPath && ((SchematicView.BusPath)sel).isWaived())) {
                component.setEnabled(false);
            } else {
                component.setEnabled(true);
            }
            return component;
        }
    }

    /**
     * A true result from isValueFiltered hides the row; the filter holds no state of its own and
     * reads the panel's severity list and path type on each call.
     */
    private class ClockToClockConstraintsFilter extends AbstractTableFilter<Object> {

        public ClockToClockConstraintsFilter(String name) {
            super(name);
        }

        @Override
        public boolean isValueFiltered(Object value) {
            // A null value is never hidden, and a value whose text is "Endpoints" is hidden in
            // every column this filter is on.
            if (value == null) {
                return false;
            }

            if(value.toString().equals("Endpoints")){
                return true;
            }

            String stringValue = value.toString();
            boolean filterCritical = false;
            boolean filterInfo = false;
            boolean filterWarning = false;
            boolean filterPathType = false;

            int column = getColumnIndex();

            if (column == 0) {
                // Each selected severity is matched against the cell text: with [CRITICAL,
                // WARNING] selected, "Warning" is hidden and "Info" stays visible.
                for (SeverityFilterType filter : getFilterTypes()) {
                    switch (filter) {
                        case CRITICAL:
                            filterCritical = stringValue.equals("Critical");
                            break;
                        case INFO:
                            filterInfo = stringValue.equals("Info");
                            break;
                        case WARNING:
                            filterWarning = stringValue.equals("Warning");
                            break;
                        default:
                            break;
                    }
                }
            } else if (column == 7) {
                // A path type other than ALL hides column 7 values whose text differs from that
                // type's label, ignoring case; with SAFE, "safe" stays and "Unknown" is hidden.
                if (!m_pathTypeFilter.equals(PathType.ALL)) {
                    filterPathType = !stringValue.equalsIgnoreCase(pathTypeToString(m_pathTypeFilter));
                }
            }

            // Columns other than 0 and 7 are hidden only by the "Endpoints" check above.
            return filterCritical || filterInfo || filterWarning || filterPathType;
        }

        /**
         * Maps ALL, SAFE, UNKNOWN and NO_ASYNC_REG to the labels compared in column 7; null or any
         * other type keeps the initial value.
         */
        private String pathTypeToString(PathType pathType) {
            String value = "";
            if (pathType != null) {
                switch (pathType) {
                    case ALL:
                        value = "All";
                        break;
                    case SAFE:
                        value = "Safe";
                        break;
                    case UNKNOWN:
                        value = "Unknown";
                        break;
                    case NO_ASYNC_REG:
                        value = "No ASYNC_REG";
                        break;
                    default:
                        break;
                }
            }
            return value;
        }
    }

}
