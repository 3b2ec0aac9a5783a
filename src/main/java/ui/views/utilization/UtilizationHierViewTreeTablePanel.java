/*
 * Builds a JIDE tree table of hierarchical utilization results, with one numeric column per
 * distinct site type found in the first result section. It adds a root row of netlist totals and
 * one child row per instance section, recursing into child sections unless the design is flagged
 * large. The constructor runs initTreeTable, where createModel (through initColumnInfoMgr) must
 * come first: it fills the column list, the root row data, the header extensions and the header
 * index fields that renderer installation and createRows then read. initComponents later sizes the
 * columns, expands the first level, wraps the table in a split pane and builds a vertical toolbar.
 * The percent toggle flips a flag on the shared UtilResult, which both the row comparator and the
 * rows were given.
 */
package ui.views.utilization;

import com.jidesoft.grid.AutoFilterTableHeader;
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
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.netlist.PrimitivesFolder;
import ui.data.reports.InstSectionIter;
import ui.data.reports.RecordIter;
import ui.data.reports.RowDataIter;
import ui.data.reports.SectionIter;
import ui.data.reports.UtilInstSection;
import ui.data.reports.UtilRecordRowData;
import ui.data.reports.UtilResult;
import ui.data.reports.UtilResultSection;
import ui.data.reports.UtilSectionRecord;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.collection.HIntArrayList;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableColumnHeaderToolTipAdapter;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * UtilizationHierViewTreeTablePanel shows the hierarchical utilization results
 * as a tree table, one row per instance.
 */
public class UtilizationHierViewTreeTablePanel
        extends PASelectableTreeTablePanel
        implements ActionListener {

    /**
     * Passed to createSearchButton and to each createShortcutButton call made by createToolBar.
     */
    private static final String SHORTCUT_SUFFIX = "hier_utilization_table";

    /**
     * Supplies every column and row; its percentage flag is read by the row comparator and set by
     * PercentToggleAction.
     */
    private UtilResult m_utilResult;

    /**
     * Built once by initColumnInfoMgr; each entry's name is a site type, and getColumnIndex maps a
     * site name to its position in this list.
     */
    private ColumnInfoMgr columnInfoMgr;

    /** Main split panel */
    protected JideSplitPane m_mainPanel;

    /** Used to access all of the data needed to populate the tables. */
    protected UtilizationData m_utilizationData;

    /** Toolbar */
    protected HToolBar m_toolBar;

    /** Toggles between showing percentages and numbers */
    private HToggleButton percentButton;

    /**
     * Read by showHideAction to choose between hiding and showing zero-usage columns.
     */
    private HToggleButton showHideButton;

    /**
     * Holds the Used value of each first-seen site type in the first section, in column order, for
     * the root row.
     */
    ArrayList<String> m_topColumnData; //used to get the data for the root row


    /**
     * Parallel to m_topColumnData: each Util% with "%" appended, or "N/A" when a record has no
     * value at the Util% position.
     */
    ArrayList<String> m_topColumnPercData; //used to get the data for the root row

    /** Flag to determine whether the percentage (row) turns red or not */
    private boolean isRed = false;

    /** Map for the column name and its header text extension (available count) */
    private Map<String, String> m_headerTextExt = new HashMap<>();

    private int m_rowCount;

    /** Header titles used to locate the columns of each record */
    private static final String USED_STRING = "Used";
    private static final String AVAILABLE = "Available";
    private static final String UTIL_PERCENTAGE = "Util%";
    private static final String SITE_NAME = "Site Type";

    /**
     * Positions of the header titles in the first section's header row, set by setIndices; a title
     * that is absent leaves its index at 0, so column 0 of each record is read in its place.
     */
    private int m_available_index, m_used_index, m_percent_index, m_site_index;

    /**
     * Set to the column count right after the "Registers" or "CLB Registers" column is added; -1
     * means no such column, so no header tooltip is installed.
     */
    private int m_register_column = -1, m_clb_register_column = -1;


    /** Constructor */
    public UtilizationHierViewTreeTablePanel(ProjectTab tab, UtilizationData utilizationData, UtilResult utilResult, String name) {
        // m_treeTable has to exist once this returns, because the lines below use it; createTable
        // is the override that builds it.
        super(tab, true, PAResourceTtoZ.UtilizationHierViewTreeTablePanel_TABLE);
        String tip = "Table";

        m_utilResult = utilResult;

        m_utilizationData = utilizationData;

        // Only one contiguous block of rows can be selected at a time.
        m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        m_treeTable.setShowsRootHandles(true);

        // Renames the table and its search field after the given name, so panels built with
        // different names get distinct component names.
        _processResourceToNameConversion(name);

        // Init the tables
        initTreeTable();
    }


    /**
     * Order matters here: columns are sized and the first level expanded on the built table, then
     * the table is wrapped in the split pane, and only then is the toolbar created.
     */
    protected void initComponents() {

        // Table formatting and setup
        sizeAllColumns();

        // expand first level rows...
        expandFirstLevel();

        // Create the components
        m_mainPanel = createMainComponent();
        if (m_mainPanel != null) {
            add(m_mainPanel, BorderLayout.CENTER);
        }

        createToolBar();

        // Limit the preferred height to at most 150 (scaled)
        int height = Math.min(getPreferredSize().height, SwingUtils.scaleSize(150.0F));
        // Only the height is capped; for example, a preferred height of 400 with a scaled cap of
        // 150 becomes 150, while 90 stays 90.
        setPreferredSize(new Dimension(getPreferredSize().width, height));
    }

    /**
     * createModel must run before the renderer installs and createRows, since it creates the
     * columns and fills the root data, isRed and the index fields they use.
     */
    protected void initTreeTable() {
        // Create the treeTable model
        createModel();

        // Install the cell renderers
        installSharedCellRenderers();

        installCellRenderers();

        // The model stays marked as adjusting for the whole batch of addRow calls made by
        // createRows, and the flag is cleared once they finish.
        m_treeTableModel.setAdjusting(true);

        // Lastly, create the rows and add them to the model
        createRows();

        m_treeTableModel.setAdjusting(false);

        // Add header tooltips for the register columns
        if (m_register_column > -1 )
        {
            // m_register_column comes from the column list count taken right after the Registers
            // column was added.
            TableColumn tableColumn = HTableUtils.getTableColumn(m_treeTable, m_register_column);
            // A single adapter listening to header mouse motion carries both the Registers tooltip
            // and the CLB Registers tooltip.
            HTableColumnHeaderToolTipAdapter ch = new HTableColumnHeaderToolTipAdapter();
            m_treeTable.getTableHeader().addMouseMotionListener(ch);
            ch.setToolTipText(tableColumn, "CLB registers + Imux registers + IO registers + BLI registers");

            // The CLB Registers tooltip is only attached when a Registers column also exists,
            // because it sits inside that branch.
            if (m_clb_register_column > -1) {   // add a tooltip for clb registers column
                tableColumn = HTableUtils.getTableColumn(m_treeTable, m_clb_register_column);
                ch.setToolTipText(tableColumn, "CLB registers only");       // add the appropriate message
            }
        }
    }

    /**
     * The panel is passed as the listener to the toolbar buttons, but their behaviour lives in the
     * Action objects, so this method does nothing.
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    }

    /** create the main component */
    protected JideSplitPane createMainComponent() {
        // A vertical split that holds only the scroll pane; VARY lets that pane take all the free
        // space.
        JideSplitPane mainPanel = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
        ((JideBoxLayout)mainPanel.getLayout()).setResetWhenInvalidate(true);
        HScrollPane scrollPane = new HScrollPane(m_treeTable);
        // The table's parent, set by the scroll pane, gets the table background so the empty area
        // below the last row matches it.
        m_treeTable.getParent().setBackground(m_treeTable.getBackground());
        mainPanel.add(scrollPane, JideBoxLayout.VARY);

        return mainPanel;

    }


    /** install the cell renderers for the trees and tables */
    protected void installCellRenderers() {
        //Utilization Hier Treetable
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        int count = m_treeTable.getColumnCount();
        // Starts at 1 because column 0 is the tree label column, which keeps the
        // SelectableCellRenderer installed by installSharedCellRenderers.
        for (int i = 1; i < count; ++i) {
            columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer(this));
        }

    }

    @Override
    protected SortableTable createTable() {
        // The anonymous subclass adds instance tooltips, percentage-aware sorting and per-column
        // renderers.
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getToolTipText(MouseEvent event) {
                // Show the hierarchical name and cell name of the instance under the mouse
                int hitColumnIndex = columnAtPoint(event.getPoint());
                int hitRowIndex = rowAtPoint(event.getPoint());

                // Get the object in row hitRowIndex
                Object obj = this.getValueAt(hitRowIndex, hitColumnIndex);
                // Only a cell whose value is a tree row (the label column) gets the hierarchical
                // name with the cell name in parentheses; every other cell falls back to the
                // default tooltip.
                if ((obj != null) && (obj instanceof UtilizationHierTreeRow)) {
                    Selectable s = ((UtilizationHierTreeRow) obj).getSelectable();
                    if (s instanceof Instance instance) {
                        return instance.getHierName(m_projTab.getNetlist()) + " " + "("+ instance.getCellview().getName() + ")";
                    }
                }
                return super.getToolTipText(event);
            }

            // Overridden so that percentage values are compared by their numbers only
            protected Comparator createRowComparator() {
                return new NaturalOrderComparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // In percentage mode only, strings are stripped to digits, dots and
                        // whitespace, so "12.50%" becomes "12.50" and sorts numerically; a null
                        // becomes "". In number mode values go to the natural-order comparator
                        // unchanged.
                        if(m_utilResult.IsPercentage()) {
                            if (o1 instanceof String)
                                o1 = ((String) o1).replaceAll("[^\\d\\.\\s]",""); // remove everything except digits, dots and spaces
                            else if (o1 == null)
                                o1 = "";
                            if (o2 instanceof String)
                                o2 = ((String) o2).replaceAll("[^\\d\\.\\s]",""); // remove everything except digits, dots and spaces
                            else if (o2 == null)
                                o2 = "";
                        }
                        return super.compare(o1, o2);
                    }
                };
            }

            // Column 0 gets the label renderer and every other column is right aligned, matching
            // the renderers installed on the column model.
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // labels
                if (columnIndex == 0) {
                    return new SelectableCellRenderer(UtilizationHierViewTreeTablePanel.this);
                } else {
                    return new RightAlignedRenderer(UtilizationHierViewTreeTablePanel.this);
                }
            }
        };

        // The lookup in m_headerTextExt uses the plain header text, and it runs before the super
        // call so the decorator sees the extended text; for example, a column with available count
        // "1000" is shown as "<name> (1000)".
        AutoFilterTableHeader header = new AutoFilterTableHeader(m_treeTable.getColumnModel()) {
            @Override
            public void customizeRendererComponent(Component component, int rowIndex, int columnIndex, Rectangle cellRect) {
                JLabel l = (JLabel) component;
                l.setHorizontalAlignment(SwingConstants.CENTER);
                String ext = m_headerTextExt.get(l.getText());
                if(Strings.isValid(ext)){
                    l.setText(l.getText() + " (" + ext + ")");
                }
                super.customizeRendererComponent(component, rowIndex, columnIndex, cellRect);
            }
        };
        // Filtering and sorting are left to the search field and the comparator; the header only
        // renders.
        header.setAutoFilterEnabled(false);
        header.setUseNativeHeaderRenderer(true);
        ((FilterableTableHeaderCellDecorator)(header.getFilterableTableHeaderCellDecorator())).setShowVerticalLine(false);
        m_treeTable.setTableHeader(header);

        return m_treeTable;
    }

    protected void createModel() {
        // Create an empty rows list and the model
        ArrayList<UtilizationHierTreeRow> rows = new ArrayList<>();
        // The model starts with no rows; createRows fills it later.
        UtilizationHierViewTreeTableModel treeTableModel = new UtilizationHierViewTreeTableModel(rows);

        m_treeTableModel = treeTableModel;

        // initColumnInfoMgr also fills m_topColumnData, m_topColumnPercData, m_headerTextExt,
        // isRed and the index fields, so it must run before createRows.
        treeTableModel.setColumnInfoMgr(initColumnInfoMgr());
        setModel(m_treeTableModel);
    }

    /** Create the internal toolbar for this section */
    protected void createToolBar() {
        // Vertical orientation places the buttons in a column beside the table.
        m_toolBar = new HToolBar(PAViews.UTILIZATION_HIERARCHICAL_RESULTS, m_projTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);

        createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);

        // One action serves both buttons: it expands only when the event's command is
        // "expand_all", and any other command collapses.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        String tip = "Collapse All";
        m_toolBar.createShortcutButton("collapse_all", tip, PAResourceTtoZ.UtilizationHierViewTreeTablePanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
        tip = "Expand All";
        m_toolBar.createShortcutButton("expand_all", tip, PAResourceTtoZ.UtilizationHierViewTreeTablePanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

        percentButton = new HToggleButton("Show Percentage", PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_PERCENTAGE);
        m_toolBar.add(percentButton);
        // The icon is set after setAction, because setAction reconfigures the button from the
        // action, and this action carries no icon.
        percentButton.setAction(new PercentToggleAction());
        percentButton.setIcon(HIcon.PERCENT.getIcon());

        updateToolbar();
    }

    /**
     * updates the toolbar
     */
    public void updateToolbar() {
        m_toolBar.updateToolbar();
    }

    @Override
    public void sizeAllColumns() {
        // Fits every column to its content through the shared table utility.
        HTableUtils.sizeAllColumns(m_treeTable);
    }

    /** install the shared cell renderers */
    private void installSharedCellRenderers() {
        //Utilization Hier Treetable
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        // Column 0 shows the instance names, so it gets the selectable renderer with icons and
        // grayed parenthesized text.
        columnModel.getColumn(0).setCellRenderer(new SelectableCellRenderer(this));
    }

    @Override
    public void clearTable() {
        // Empties the model and the selectable-to-row map together, so no stale selection lookups
        // remain.
        m_treeTableModel.clear();
        clearObjectMap();
    }

    protected void createRows() {

        // The root row must be in the model first, because createOneLevel adds the instance rows
        // beneath it.
        UtilizationHierTreeRow topRow = createRootRow();
        createOneLevel(topRow); // get top level elements from all top level Instance Section, and add them as child nodes

        // Sorting by the label column runs once, after the whole tree has been built.
        m_treeTable.sortColumn(0);
    }

    protected UtilizationHierTreeRow createRootRow() {
        Netlist netlist = m_projTab.getNetlist();
        // The root uses the netlist as its selectable and the totals gathered by
        // initColumnInfoMgr, so those lists must already be filled.
        UtilizationHierTreeRow topRow = new UtilizationHierTreeRow(m_treeTableModel, netlist, 0, m_topColumnData, m_topColumnPercData, m_utilResult); // 0 is id


        // isRed is true when any first-section record reached 100 percent or more.
        topRow.setCellRed(isRed);
        // A null parent makes this the tree root.
        addRow(null, topRow, true);

        return topRow;
    }

    /**
     * Only the first result section is read. For each record, the first occurrence of a site name
     * gives the root Used value, the header extension (Available) and the root percentage. For
     * example, with header "Site Type, Used, Available, Util%" and record "LUT, 120, 1000, 12.00",
     * the column "LUT" is added, the root shows 120 or 12.00%, and the header reads "LUT (1000)".
     */
    protected ColumnInfoMgr initColumnInfoMgr()
    {
        m_topColumnData = new ArrayList<>();
        m_topColumnPercData = new ArrayList<>();

        columnInfoMgr = new ColumnInfoMgr();
        int column = 0;

        SectionIter sectionIter = m_utilResult.createSectionIter();

        // A null or empty iterator yields an empty column list and empty root lists.
        if (sectionIter != null && sectionIter.hasNext()) {
            UtilResultSection utilResultSection = sectionIter.next();
            setIndices(utilResultSection);              //get the index of site name since they are not in a particular order
            RecordIter recordIter = utilResultSection.createRecordIter();

            while (recordIter != null && recordIter.hasNext()) {
                UtilSectionRecord utilSectionRecord = recordIter.next();
                UtilRecordRowData utilRecordRowData = utilSectionRecord.getRowData();

                RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
                ArrayList<String> row_values = new ArrayList<>();

                if (rowDataIter != null) {
                    while (rowDataIter.hasNext()) {
                        row_values.add(rowDataIter.next());
                    }

                    // A site name already in m_headerTextExt is skipped entirely, so the first
                    // record for a name sets its values.
                    String columnName = row_values.get(m_site_index);
                    if(!m_headerTextExt.containsKey(columnName)) {
                        m_topColumnData.add(row_values.get(m_used_index));

                        m_headerTextExt.put(columnName, row_values.get(m_available_index));

                        // A record too short to reach the Util% position gets "N/A" instead of a
                        // percentage.
                        if (row_values.size() > m_percent_index) {
                            String perc = row_values.get(m_percent_index);
                            m_topColumnPercData.add(perc + "%");

                            try {
                                // A value that does not parse as a number is ignored, so it cannot
                                // turn the root red.
                                if (Double.parseDouble(perc) >= 100)
                                    isRed = true;
                            } catch (NumberFormatException e) {
                                //never mind
                            }
                        } else
                            m_topColumnPercData.add("N/A");

                        if (!containsColumn(columnName)) { //this check is needed because there may be duplicate columns
                            columnInfoMgr.addColumnInfo(new ColumnInfo(column, Float.class,columnName));

                            // Stores the count after the add, which is one more than the new
                            // entry's position in the list.
                            if (columnName.equalsIgnoreCase("Registers"))
                                m_register_column = columnInfoMgr.getColumnCount();

                            if (columnName.equalsIgnoreCase("CLB Registers"))
                                m_clb_register_column = columnInfoMgr.getColumnCount();

                        }
                    }
                }
            }
        }

        return columnInfoMgr;
    }

    /**
     * Linear, case-sensitive exact match against each column name added so far.
     */
    private boolean containsColumn(String columnName) {
        ArrayList<ColumnInfo> columnInfos = columnInfoMgr.getColumnInfoList();
        for(ColumnInfo info: columnInfos){
            if(info.getColumnName().equals(columnName)){
                return true;
            }
        }

        return false;
    }

    /** Create one level of the tree */
    protected boolean createOneLevel(UtilizationHierTreeRow parent) {
        // Walks only the first result section's instance sections, and each one becomes a direct
        // child of parent.
        boolean changed = false;
        // Walk through the instance sections of the first section and create rows for each
        SectionIter sectionIter = m_utilResult.createSectionIter();

        if (sectionIter != null && sectionIter.hasNext())
        {
            UtilResultSection utilResultSection = sectionIter.next();
            InstSectionIter instSectionIter = utilResultSection.createInstSectionIter();
            while (instSectionIter != null && instSectionIter.hasNext()) {
                UtilInstSection section = instSectionIter.next();
                // getSecond yields the instance's own result section, which createChildNodes turns
                // into a row and then recurses into.
                createChildNodes(section.getSecond(), parent); // create first level child, which should be top level Instance Sections
            }
        }

        return changed;
    }

    public void createChildNodes(UtilResultSection utilResultSection, UtilizationHierTreeRow parent) {
        UtilizationHierTreeRow row = createChildRow(utilResultSection, parent);
        // The row is added under its parent before its own children are built, so the recursive
        // calls attach their rows to a row already in the model.
        addRow(parent, row, true);
        if (!m_utilizationData.isLargeDesign()) { // avoid create child nodes if a design is large, because it is too expensive
            InstSectionIter instSectionIter = utilResultSection.createInstSectionIter(); // this should iterate through child sections
            while (instSectionIter != null && instSectionIter.hasNext()) {
                UtilInstSection utilInstSection = instSectionIter.next();
                createChildNodes(utilInstSection.getSecond(), row);
            }
        }
    }

    /**
     * Each title is matched without regard to case, and a repeated title keeps its last position;
     * for example, "Site Type, Used, Fixed, Available, Util%" gives site 0, used 1, available 3
     * and percent 4.
     */
    private void setIndices(UtilResultSection resultSection)
    {
        UtilRecordRowData headerData = resultSection.getHeader(); //get the header row of clb summary
        String[] headerTitles = new String[headerData.getNumElements()];

        //find the column index of each header title
        RowDataIter iter = headerData.createRowDataIter();

        int i = 0;

        while(iter.hasNext())
        {
            String value = iter.next();
            if(value.compareToIgnoreCase(AVAILABLE) == 0)
            {
                m_available_index = i;
            }
            if(value.compareToIgnoreCase(USED_STRING) == 0)
            {
                m_used_index = i;
            }
            if(value.compareToIgnoreCase(UTIL_PERCENTAGE) == 0)
            {
                m_percent_index = i;
            }
            if(value.compareToIgnoreCase(SITE_NAME) == 0)
            {
                m_site_index = i;
            }
            i++;
        }
    }

    /**
     * Builds one instance row: both arrays are sized to the column count, and a site type this
     * section has no record for stays null in both.
     */
    private UtilizationHierTreeRow createChildRow(UtilResultSection utilResultSection, UtilizationHierTreeRow parent) {
        Instance instance = utilResultSection.getRefInstance();
        String[] columnData = new String[columnInfoMgr.getColumnCount()];
        String[] columnPercData = new String[columnInfoMgr.getColumnCount()];

        RecordIter recordIter = utilResultSection.createRecordIter();

        // A local flag that shadows the field: it is set when any record of this section reaches
        // 100 percent, and it colours only this row.
        boolean isRed = false;
        while (recordIter != null && recordIter.hasNext()) {
            UtilSectionRecord utilSectionRecord = recordIter.next();
            UtilRecordRowData utilRecordRowData = utilSectionRecord.getRowData();

            RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
            ArrayList<String> row_values = new ArrayList<>();

            if (rowDataIter != null) {
                while (rowDataIter.hasNext()) {
                    row_values.add(rowDataIter.next());
                }

                // A site name with no matching column gives a null index; its used and percentage
                // values are then skipped.
                String columnName = row_values.get(m_site_index);
                Integer columnIndex = getColumnIndex(columnName);
                if (columnIndex != null) {
                    columnData[columnIndex] = row_values.get(m_used_index);
                }

                // Even when the site name maps to no column, its percentage can still mark the row
                // red.
                if(row_values.size() > m_percent_index) {
                    String perc = row_values.get(m_percent_index);
                    if (columnIndex != null)
                        columnPercData[columnIndex] = perc + "%";
                    try{
                        if(Double.parseDouble(perc) >= 100)
                            isRed = true;
                    }catch (NumberFormatException e){
                        //never mind
                    }
                }
                else if (columnIndex != null)
                    columnPercData[columnIndex] = "N/A";


            }
        }

        // The list keeps the array's order and its nulls, so value i still belongs to column i.
        ArrayList columnDataList = new ArrayList<>(Arrays.asList(columnData));
        ArrayList columnPercDataList = new ArrayList<>(Arrays.asList(columnPercData));
        UtilizationHierTreeRow row = new UtilizationHierTreeRow(m_treeTableModel, instance, 0, columnDataList, columnPercDataList, m_utilResult); // 0 is id
        row.setCellRed(isRed);

        return row;
    }
    /**
     * Returns the position in the column list by exact, case-sensitive match, or null when no
     * column has that name; each call is a linear scan.
     */
    private Integer getColumnIndex(String columName){
        for(int i=0; i<columnInfoMgr.getColumnCount(); i++){
            if(columnInfoMgr.getColumnName(i).equals(columName)){
                return i;
            }
        }

        return null;
    }




    @Override
    protected void initPopup(JPopupMenu p) {

        // The menu is built from the current selection, limited to instance, primitives and
        // netlist objects.
        SelectionMgr selection = getSelection();
        SelectableType[] types = new SelectableType[]{RDISelectableType.INSTANCE, RDISelectableType.PRIMITIVES, RDISelectableType.NETLIST};
        Collection<Selectable> objs = selection.findObjects(types);
        SelectableType active = selection.getActiveSelectionType();
        // Primitives folders count as instances, so they get the instance commands too.
        boolean isInstance = (active == RDISelectableType.INSTANCE) || (active == RDISelectableType.PRIMITIVES);

        NetMenu sm = new NetMenu(m_projTab, objs);
        p.add(sm.getProperties());
        // Unplace is offered only for instances of a non-RTL netlist while a floorplan is open.
        if (isInstance && !m_projTab.getNetlist().isRTL() && getFloorplan() != null) {
            p.add(sm.getUnplace());
        }

        // for debugging
        if (active == RDISelectableType.NET || active == RDISelectableType.BUS_NET) {
            NetMenu.addDebugNetCommands(m_projTab.getNetlist(), sm, p);

            // show driver
            p.add(sm.getSelectNetDriverPin());
        }

        // Records whether instance commands were added; when they were, the separate highlight and
        // mark commands at the end are skipped.
        boolean highlightShown = false;
        p.addSeparator();
        if (isInstance) {
            highlightShown = true;
            InstanceMenu im = new InstanceMenu(m_projTab, m_projTab.getNetlist(), objs);
            im.addInstanceCmds(p);
            p.addSeparator();
        }

        // The schematic entry is added for every selection type.
        p.add(sm.getSchematic());

        // show connectivity - hide when no floorplan is open
        if (getFloorplan() != null) {
            p.add(sm.getShowConnectivity());
        }

        // Add long running gotos last as they are long running.
        sm.addGotoSourceMenus(p);

        if (!highlightShown) {
            p.addSeparator();
            sm.addHighlightMarkCmds(p);
        }
    }

    /**
     * Custom cell renderer for the various columns in the treetables
     */
    protected class SelectableCellRenderer extends CellRenderer {
        /**
         * Renders the label column; primitives folders get their icon replaced with the one for
         * their object.
         */
        public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Call the parent
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Override the icon if primitives Folder
            if (value instanceof UtilizationHierTreeRow) {
                // A tree row in the label column is checked for a primitives folder, whose icon
                // replaces the one the parent renderer set.
                UtilizationHierTreeRow obj = ( UtilizationHierTreeRow) value;
                Selectable sel = obj.getSelectable();
                if (sel instanceof PrimitivesFolder) {
                    Icon icon = getIconForObject(sel);
                    if (icon != null) {
                        setIcon(icon);
                    }
                }
            }

            // return this
            return this;
        }

        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

            // put strings within parens in gray
            SwingUtils.setTextInParensGray(this);
        }
    }

    /**
     * Passes every call through to the parent renderer; it exists as the base of
     * RightAlignedRenderer.
     */
    protected class GenericRenderer extends CellRenderer {
        public GenericRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /** This is the renderer for the counts in the tables. It right aligns the
     * column data for clarity. */
    protected class RightAlignedRenderer extends GenericRenderer {
        public RightAlignedRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Setup the right aligned renderer
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // A component that is not a label is returned with no alignment or colour change.
            if (!(comp instanceof JLabel)) {
                return comp;
            }

            ((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);

            // Show cells above 100 percent in red
            HTreeTableRow utilRow = getRow(getSelectableAt(row));
            // The row is found through the selectable at the view row. The percentage is read by
            // the model column index, so moved or hidden columns still line up. For example,
            // "105.3%" becomes 105.3, which is over 100, so the text turns red; 100 exactly resets
            // the foreground to null.
            if(utilRow instanceof UtilizationHierTreeRow){
                UtilizationHierTreeRow hierTreeRow = (UtilizationHierTreeRow)utilRow;
                try{
                    // A missing or non-numeric percentage such as "N/A" throws here; the exception
                    // is swallowed and the foreground is not changed. The check runs in both
                    // number and percentage mode.
                    String perc = hierTreeRow.getColumnPercentValue(AbstractSelectableTablePanel.getInnerModelColumnIndex(table, column)).replace("%", "");
                    if(Double.parseDouble(perc) > 100)
                        comp.setForeground(Color.red);
                    else
                        comp.setForeground(null);
                }catch (Exception e){

                }
            }

            return comp;

        }
    }



    private class ExpandCollapseAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // The command string set when the button was created picks the direction.
            boolean expandAll = "expand_all".equals(e.getActionCommand());
            if (expandAll) {
                expandAll();
            } else {
                collapseAll();
            }
        }
    }

    private class PercentToggleAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // The selected state goes to both the result and the utilization data, and then only a
            // repaint follows, with no rows rebuilt.
            boolean isPerc = percentButton.isSelected();

            m_utilResult.setPercentage(isPerc);
            m_utilizationData.setPercentage(isPerc);
            m_treeTable.repaint();
            if(isPerc) {
                percentButton.set("Show Percentage", PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_PERCENTAGE);
            }else {
                percentButton.set("Show Number", PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_NUMBER);
            }
        }
    }

    /**
     * Package-level access to the percent toggle button.
     */
    HToggleButton getPercentButton() {
        return percentButton;
    }

    private class showHideAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // The selected state decides between hiding zero columns and restoring all of them,
            // and the button label is updated to match.
            if(showHideButton.isSelected()){
                hideUnusedColumns(true);
                showHideButton.set("Show Unused", PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_UNUSED);
            }else{
                hideUnusedColumns(false);
                showHideButton.set("Hide Unused", PAResourceTtoZ.UtilizationHierViewTreeTablePanel_HIDE_UNUSED);
            }
        }
    }

    /**
     * Only the root row is checked, from column 1 on. A column whose root value is exactly "0" or
     * "0.00%" counts as unused; for example, a root Used of "0" in column 3 hides column 3.
     * Showing restores every column, not just the ones this method hid.
     */
    protected void hideUnusedColumns(boolean hide){
        HIntArrayList cols = new HIntArrayList();
        for (int i = 1; i < m_treeTable.getColumnCount(); i++) {
            if(m_treeTableModel.getRowAt(0).getValueAt(i).equals("0") || m_treeTableModel.getRowAt(0).getValueAt(i).equals("0.00%"))
                cols.add(i);
        }
        if(hide) {

            TableColumnChooser.hideColumns(m_treeTable, cols.toArray());
        }else{
            TableColumnChooser.showAllColumns(m_treeTable);
        }
    }


    /**
     * Clean up any data and listeners
     */
    @Override
    public void cleanup() {
        // The utilization data reference is dropped before the base cleanup runs.
        m_utilizationData = null;

        super.cleanup();
    }

    /**
     * Builds "<enum name>(<site name>)", for example "X(LUT)" from enum X and site LUT. It gives
     * the table a new resource and names both the table and this panel with it, clears the panel's
     * own resource, and names the search field "<name>_SEARCH_FIELD". With no resource on the
     * table, nothing is renamed.
     */
    private void _processResourceToNameConversion(String siteName) {
        HResource resource = m_treeTable.getResource();
        if (resource == null) {
            return;
        }
        String name = resource.getEnumName() + "(" + siteName + ")";
        String tip = "Treetable";
        m_treeTable.setResource(PAResourceTtoZ.UtilizationHierViewTreeTablePanel_TREETABLE);
        m_treeTable.setName(name);
        setResource(null);
        setName(name);

        // Change search field name
        QuickFilterField filterField = getFilterField();
        if (filterField != null && filterField.getTextField() != null) {
            filterField.getTextField().setName(name + "_SEARCH_FIELD");
        }
    }

}
