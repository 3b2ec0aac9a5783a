/*
 * Builds the sortable table of setup or hold timing paths for one design-analysis section.
 * createRows reads each path's property values column by column, infers each column's class (Float
 * or String), and marks columns to hide when every row's value is "0" or empty. createModel wraps
 * those rows in the model and builds column info from the inferred classes, so createRows must run
 * first. The cell renderer and hideColumns then use the same column names and classes. Toolbar and
 * popup actions act on the current path selection through path menus and timing commands.
 */
package ui.views.designAnalysis;

import com.jidesoft.grid.TableColumnChooser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionRules;
import ui.data.reports.protobuf.RDA;
import ui.data.timing.Path;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PathMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.collection.HIntArrayList;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.schematic.SchematicView;
import ui.views.timing.TimingReportUtils;

public class RDAPathTablePanel extends RDATablePanel {

    /**
     * Chooses the data source in createRows: setup paths when true, hold paths when false.
     */
    private boolean m_isSetupPath;
    private ColumnInfoMgr m_columnInfoMgr;
    private HToggleButton percentButton;
    /**
     * Per-column class filled in by createRows and read by initColumnInfoMgr and the cell
     * renderer; it stays null until createRows has run.
     */
    private Class[] m_columnClass;
    private boolean m_hasNotes = false;

    /**
     * Constructor
     *
     * @param fpTab
     * @param designAnalysisData
     * @param sectionName
     * @param isSetupPath
     */
    public RDAPathTablePanel(FloorplanTab fpTab, RDAData designAnalysisData, String sectionName, boolean isSetupPath) {
        super(fpTab, designAnalysisData, sectionName);
        m_isSetupPath = isSetupPath;
    }

    protected void initComponent() {
        super.initComponent();
        // Hides the columns the data lists as hidden, on top of the all-zero or empty columns that
        // createRows collects.
        if (m_designAnalysisData.getPathColumnsToHide().size() > 0)
            hideColumns();

    }

    protected void createModel() {

        // createRows must come before initColumnInfoMgr because it fills m_columnClass; built the
        // other way round, m_columnClass would still be null when initColumnInfoMgr indexes it.
        m_tableModel = new RDAPathTableModel(createRows());
        initColumnInfoMgr();
        m_tableModel.setColumnInfoMgr(m_columnInfoMgr);
        setModel(m_tableModel);
    }

    protected HTable createTable() {

        // Picks a renderer per column. Column 0 shows the selectable with its icon. Slack columns
        // show negative values in red. Other non-String columns are right-aligned, and those past
        // index 9 whose name lacks "Delay" show no significant digits.
        m_table = new HTable(m_tableModel, getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                CellRenderer cellRenderer = new CellRenderer(RDAPathTablePanel.this);
                if (columnIndex == 0) {
                    cellRenderer = new SelectableCellRenderer(RDAPathTablePanel.this);
                } else if (m_columnClass != null && m_columnClass.length > columnIndex) {
                    if (m_tableModel.getColumnName(columnIndex).contains(RDASelectableTableModel.SLACK_COLUMN_NAME)) {
                        cellRenderer.setShowNegativeValuesInRed(true);
                    } else if (m_columnClass[columnIndex] != String.class) {
                        cellRenderer = new RightAlignedRenderer(RDAPathTablePanel.this);
                        String columnName = m_designAnalysisData.getPathColumnNames().get(columnIndex);
                        if (columnIndex > 9 && !columnName.contains("Delay")) {
                            cellRenderer.setNumOfSignificantDigits(0);
                        }
                    }
                }

                // Uses the same preference key as the elide popup menu, so a change made there
                // applies to renderers created afterwards; "Middle" is the default when nothing is
                // stored.
                HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance().getPreference("RDA_PATH_TABLE_ELIDE_SETTING", "Middle"));
                cellRenderer.setElideStyle(elideStyle);
                return cellRenderer;
            }

        };

        m_table.setSortable(true);
        setTransferHandler(createTransferHandler());

        return m_table;
    }

    @Override
    protected ArrayList<RDAPathTableRow> createRows() {
        ArrayList<RDAPathTableRow> rows = new ArrayList<>();

        List<String> columnNames = m_designAnalysisData.getPathColumnNames();

        // Fresh per call, with null entries until some row gives a non-empty value for that
        // column.
        m_columnClass = new Class[columnNames.size()];

        List<RDA.PB_RDAPathWrapper> paths;
        if (m_isSetupPath) {
            paths = m_designAnalysisData.getSetupPaths();

        } else {
            paths = m_designAnalysisData.getHoldPaths();
        }

        // Maps a column name to whether it is hidden; a column ends up true only if every row's
        // first value is non-null and either "0" or empty.
        HashMap<String, Boolean> hideColumnMap = new HashMap<>();

        for (int i = 0; i < paths.size(); i++) {
            List<String[]> rowData = new ArrayList<>();
            RDA.PB_RDAPathWrapper pathWrapper = paths.get(i);
            RDA.PB_StaPathWrapper path = pathWrapper.getActualPath();

            for (int column = 0; column < columnNames.size(); column++) {
                // Each entry pairs the column's value at index 0 with its percentage form at index
                // 1, which is how the row classes read it.
                String[] rowValue = m_designAnalysisData.getRowValueforColumn(columnNames.get(column), path.getPropertyValuesMapList());

                // The class of a column is decided over all rows: a missing or empty first value
                // leaves it as it is, and one that does not parse as a float keeps it String.
                if (rowValue[0] != null && !rowValue[0].isEmpty() && m_columnClass[column] != String.class) {
                    m_columnClass[column] = String.class;
                    try {
                        Float.parseFloat(rowValue[0]);
                        m_columnClass[column] = Float.class;

                    } catch (NumberFormatException e) {
                        // Do nothing
                    }
                }

                String columnName = columnNames.get(column);
                // Example with three rows: "0", "", "0" keeps the column true and hides it, while
                // "0", "1.2", "0" sets it to false at the second row, and later rows cannot reset
                // it.
                if (hideColumnMap.containsKey(columnName)) {
                    Boolean hide = hideColumnMap.get(columnName);
                    if (rowValue[0] != null && (rowValue[0].equals("0") || rowValue[0].isEmpty())) {
                        hideColumnMap.put(columnName, hide);
                    } else
                        hideColumnMap.put(columnName, false);

                } else {
                    if (rowValue[0] != null && (rowValue[0].equals("0") || rowValue[0].isEmpty())) {
                        hideColumnMap.put(columnName, true);
                    } else
                        hideColumnMap.put(columnName, false);

                }

                rowData.add(rowValue);
            }

            // The id comes from a two-part name: "Path 12" gives 12. A second part that does not
            // parse uses the 1-based row position, and a name that does not split into exactly two
            // parts leaves pathId at 0.
            String pathName = m_designAnalysisData.getActualRowValueforColumn(columnNames.get(0), pathWrapper.getActualPath().getPropertyValuesMapList());
            int pathId = 0;
            if (pathName.split(" ").length == 2) {
                try {
                    pathId = Integer.parseInt(pathName.split(" ")[1]);
                } catch (NumberFormatException e) {
                    // fall back to the position, counted from 1
                    pathId = i + 1;

                }
            }
            // The Path gets the id less one, so "Path 12" is given 11.
            Path selectable = new Path(path.getPathPtr(), pathId - 1, m_floorplan);

            // add row to list
            RDAPathTableRow row = new RDAPathTableRow(m_tableModel, selectable, m_designAnalysisData, rowData);
            rows.add(row);
        }

        // a column with no value in any row stays String
        for (int column = 0; column < m_columnClass.length; column++) {
            if (m_columnClass[column] == null) {
                m_columnClass[column] = String.class;
            }
        }

        // hide columns
        for (Map.Entry<String, Boolean> entry : hideColumnMap.entrySet()) {
            // Only columns whose value stayed true are added to m_hideColumnsA.
            if (entry.getValue() == true) {
                m_hideColumnsA.add(entry.getKey());
            }
        }
        return rows;
    }

    @Override
    protected void createMoreToolBarOptions(HToolBar toolBar) {
        toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "");
        toolBar.createMarkButton();
        String tip = "Show Percentage";
        // The toggle is kept in a field so that updateToolbar can sync it with the shared
        // percentage flag.
        percentButton = new HToggleButton(tip, PAResourceQtoS.RDAPathTablePanel_SHOW_PERCENTAGE);
        percentButton.setAction(new PercentToggleAction());
        percentButton.setIcon(HIcon.PERCENT.getIcon());
        toolBar.add(percentButton);
        toolBar.createBooleanPrefsButton(PACommandNames.SELECT_CLOCK_PATH, SelectionRules.getRuleName(9));
    }

    /**
     * Toolbar Percent button action
     */
    private class PercentToggleAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // The flag sits in the shared data that the rows read on every value lookup, so a
            // repaint is enough to switch every cell between raw values and percentages.
            m_designAnalysisData.setShowPercentages(percentButton.isSelected());
            m_table.repaint();
        }
    }

    @Override
    public void updateToolbar() {
        // Guards against an update that comes before the toolbar button has been created.
        if (percentButton != null)
            percentButton.setSelected(m_designAnalysisData.isShowPercentages());
        super.updateToolbar();
    }

    /**
     * Initialize the columns
     */
    protected void initColumnInfoMgr() {
        m_columnInfoMgr = new ColumnInfoMgr();

        List<String> columnNames = m_designAnalysisData.getPathColumnNames();

        int columnCount = columnNames.size();
        // Column info indexes m_columnClass by position, so the column names here must match the
        // list that createRows used.
        for (int column = 0; column < columnCount; column++) {
            String columnName = columnNames.get(column);
            m_columnInfoMgr.addColumnInfo(new ColumnInfo(column, m_columnClass[column], columnName));
        }
    }

    protected void initPopup(JPopupMenu popup) {
        // The path menu acts only on the selected paths, while the instance menu works on any
        // instances in the selection.
        ArrayList<Selectable> selectedPaths = getSelectedObjectsOfType(RDISelectableType.PATH);

        PathMenu pathMenu = new PathMenu(m_floorplan, m_projTab, selectedPaths);
        InstanceMenu instMenu = new InstanceMenu(m_projTab, m_floorplan.getNetlist(), m_selection.findObjects(RDISelectableType.INSTANCE));

        popup.add(pathMenu.getProperties());
        addElideMenu(popup);
        popup.addSeparator();
        popup.add(pathMenu.getUnplace());
        popup.add(pathMenu.getFixItem());
        popup.add(pathMenu.getUnfixItem());
        popup.addSeparator();
        popup.add(new HMenu("Floorplanning", PAResourceQtoS.RDAPathTablePanel_FLOORPLANNING, pathMenu.getAssignToPblock(), pathMenu.getDrawAndCreatePblock(), pathMenu.getNewPblock()));
        popup.addSeparator();
        popup.add(pathMenu.getSelectPrimitives());
        popup.add(instMenu.getSelectPrimitiveParents());
        popup.addSeparator();
        pathMenu.addHighlightMarkCmds(popup);
        popup.addSeparator();
        popup.add(pathMenu.getSchematic());

        addShowPathReportMenu(popup);

        // Timing from source to destination is offered only when at least one path is selected.
        if (selectedPaths.size() > 0)
            popup.add(getReportTiming(pathMenu, m_designAnalysisData.getDelayType()));

        popup.addSeparator();
        // Each constraint menu is told whether more than one path is selected.
        popup.add(pathMenu.getFalsePathMenu(selectedPaths.size() > 1));
        popup.add(pathMenu.getMultiCyclePathMenu(selectedPaths.size() > 1));
        popup.add(pathMenu.getMaxDelayMenu(selectedPaths.size() > 1));
    }

    private HMenuItem getReportTiming(PathMenu pathMenu, String delayType) {
        HMenuItem reportTimingMenu = new HMenuItem("Report Timing on Source to Destination...",
                PAResourceQtoS.RDAPathTablePanel_REPORT_TIMING_ON_SOURCE_TO_DESTINATION);
        reportTimingMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reportTiming(pathMenu, delayType);
            }
        });

        Collection<? extends Selectable> objs = pathMenu.getObjects();
        // Disabled when the path menu has no objects, so the handler is not reached with an empty
        // selection.
        reportTimingMenu.setEnabled(objs != null && objs.size() > 0);
        return reportTimingMenu;
    }

    private void reportTiming(PathMenu pathMenu, String delayType) {
        CommandHandler cmdHandler = m_projTab.findCommand(PACommandNames.REPORT_TIMING);
        // Does nothing when no report-timing handler is registered or it is of another type;
        // targets[0] is the source and targets[1] the destination.
        if (cmdHandler != null && cmdHandler instanceof ReportTiming
        ) {
            String[] targets = pathMenu.getSrcDestElements();
            ((ReportTiming) cmdHandler).reportTimingFromToDelayType(false, targets[0], targets[1], delayType);
        }
    }

    private void addShowPathReportMenu(JPopupMenu popup) {

        HMenuItem item = new HMenuItem("View Path Report", PAResourceQtoS.RDAPathTablePanel_VIEW_PATH_REPORT);

        // Enabled only when model objects are selected; the action itself reads the floorplan's
        // active selected object.
        item.setEnabled(getSelectedModelObjects().size() > 0);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Selectable s = m_projTab.getFloorplanTab().getFloorplan().getSelection().getActiveSelectedObject();
                if (s != null) {
                    SelectableType selectableType = s.getObjectType();
                    // Titles the report as the selected object's name, a dash and the result name,
                    // the same way tableDoubleClicked does.
                    String docTitle = getSelectedObject().getName() + " - " + m_designAnalysisData.getResultName();
                    if (selectableType == RDISelectableType.PATH) {
                        Path path = (Path) s;
                        m_projTab.getFloorplanTab().getWorkspace().addPathReport(path, docTitle);
                    } else if (selectableType == RDISelectableType.BUS_PATHS) {
                        SchematicView.BusPath busPath = (SchematicView.BusPath) s;
                        // For a bus path, the report shows only the first path in its collection.
                        Path path = (Path) busPath.getPaths().iterator().next();
                        m_projTab.getFloorplanTab().getWorkspace().addPathReport(path, docTitle);
                    }
                }
            }
        });
        popup.add(item);
    }

    private void addElideMenu(JPopupMenu popup) {

        // The elide menu saves its choice under the key the cell renderer reads.
        popup.add(m_table.new HTableElideMenu("RDA_PATH_TABLE_ELIDE_SETTING"));
    }

    private void hideColumns() {
        List<String> columnNames = m_designAnalysisData.getPathColumnsToHide();
        HIntArrayList colsA = new HIntArrayList();
        // Starts at 1, so the first column, which holds the path name, is never hidden. Indices
        // are matched by model column name.
        for (int ii = 1; ii < m_table.getColumnCount(); ii++) {
            if (columnNames.contains(m_tableModel.getColumnName(ii))) {
                colsA.add(ii);
            }
        }
        for (int i : colsA.toArray()) {
            TableColumnChooser.hideColumn(m_table, i);
        }
    }

    protected void tableDoubleClicked(MouseEvent e) {
        // Lets the base class handle the click before the report opens on the resulting selection.
        super.tableDoubleClicked(e);
        // get selected path's name
        String docTitle = getSelectedObject().getName() + " - " + m_designAnalysisData.getResultName();
        TimingReportUtils.showPathReport(m_projTab, m_selection, docTitle);
    }

    protected void initSelectableTable(Iterator<? extends Object> objIter) {

    }

    /**
     * Processes the specified TCL event
     *
     * @param event the TCL event to handle
     * @see HTclEvent
     */
    public void handleTclEvent(HTclEvent event) {

        super.handleTclEvent(event);
    }

    public void cleanup() {
        // Clears the selected objects only when a selection exists, then leaves the rest of the
        // teardown to the base class.
        if (getSelection() != null)
            clearAll();
        super.cleanup();
    }

    protected class SelectableCellRenderer extends CellRenderer {
        public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Adds the project's icon for selectable values only; other values render as text with
            // no icon.
            if (value instanceof Selectable sel)
                setIcon(m_projTab.getIconForObject(sel, true));

            return this;
        }

        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected,
                                            boolean hasFocus, int row, int column) {

            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            // Shows any text in parentheses in gray after the base label styling has been applied.
            SwingUtils.setTextInParensGray(this);

        }
    }
}
