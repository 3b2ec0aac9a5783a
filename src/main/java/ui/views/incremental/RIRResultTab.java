/*
 * Shows an incremental-reuse report as a switchable set of result tables, one per non-empty report
 * subsection, with type, reuse-status and reuse-type combo boxes above it. Construction reads
 * every section of the report, builds one flat table panel per subsection (and also a hierarchical
 * tree panel for cells), and records which status and reuse-type strings occur for each type.
 * Those recorded sets feed the combo boxes. The combo listeners then swap the visible panel,
 * narrow the reuse-type choices and apply the matching row filter. The toolbar's toggle switches
 * the cell view between the flat table and the tree, and its expand and collapse buttons act only
 * on the tree.
 */
package ui.views.incremental;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.AbstractTableFilter;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.table.TableModel;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.implflow.riri;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.reports.protobuf.RIR;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * The tab is its own toolbar ActionListener, so toolbar commands arrive in actionPerformed by
 * command string.
 */
public class RIRResultTab extends JPanel implements ActionListener, HTabbedPane.TabbedContainer {
    /**
     * Key under which the search button's Action stores its panel-to-listener WeakHashMap;
     * unRegister reads it back by this key.
     */
    private static final String SEARCH_PANEL_MAP = "SearchPanelHashMap";
    private static final String CELLS = "Cells";
    private static final String ALL = "All";
    private static final String PORTS = "Ports";
    private static final String NETS = "Nets";
    private static final String NON_REUSED = "Non-Reused";
    private static final String FIXED = "Fixed";
    private static final String NON_FIXED = "Non-Fixed";
    private static final String NAME = "Name";
    private static final String FIXED_STATUS = "Fixed Status";
    private static final String REUSE_FILTER = "Reuse Filter";
    private ProjectTab m_pTab;
    private HLabel m_typeLabel;
    private HLabel m_reuseStatusLabel;
    private HLabel m_reuseTypeLabel;
    private HComboBox m_typeComboBox;
    private HComboBox m_statusComboBox;
    private HComboBox m_reuseTypeComboBox;
    private String m_resultsName;
    /**
     * Panel currently placed in BorderLayout.CENTER; every panel swap removes it and unregisters
     * it from the search button before replacing it.
     */
    private AbstractSelectableTablePanel m_currentPanel;
    /**
     * Flat table panels keyed by trimmed subsection name; only names matching Cells, Ports or Nets
     * get an entry.
     */
    private HashMap<String, AbstractSelectableTablePanel> m_panels;
    /**
     * Tree panels; only the Cells entry is ever filled, by processCellsData.
     */
    private HashMap<String, AbstractSelectableTablePanel> m_treePanels;
    /**
     * Distinct reuse-status strings seen per type; buildPanel stores an empty set for every
     * subsection, so lookups by any listed type find a set.
     */
    private HashMap<String, HashSet<String>> m_typeToStatus;
    /**
     * Distinct reuse-type strings seen per type, used when the status combo shows All.
     */
    private HashMap<String, HashSet<String>> m_typeToReuseType;
    /**
     * Per type, each status mapped to the reuse types seen together with it, so picking a status
     * narrows the reuse-type combo.
     */
    private HashMap<String, HashMap<String, HashSet<String>>> m_typeToStatusAndReuseType;
    private RIRData m_reportData;
    /**
     * Report-level header column names, shared by the cell and net table models.
     */
    private List<String> m_columnList;
    /**
     * Subsection names that have at least one row, in report order; these become the type combo
     * entries.
     */
    private ArrayList<String> m_typeList;
    private HToolBar m_toolBar;
    private JideButton m_searchButton;
    private AbstractButton m_expandBtn;
    private AbstractButton m_collapseBtn;
    /**
     * 0 shows the flat table and 1 shows the cell tree; the groupbytype action flips it with XOR.
     */
    private int m_view = 0;

    /**
     * The tab name starts as the report name and can later be replaced through setResultsName.
     */
    public RIRResultTab(RIRData reportData, ProjectTab projectTab) {
        super(new BorderLayout());
        m_reportData = reportData;
        m_pTab = projectTab;
        m_resultsName = reportData.getReportName();
        init();
    }

    public String getResultsName() {
        return m_resultsName;
    }

    public void setResultsName(String name) {
        m_resultsName = name;
    }

    /**
     * Build order matters: the toolbar must exist before createPanels registers m_searchButton;
     * the panels and the type maps must be filled before createTypeFilter reads them; the combo
     * listeners are only attached in createFilterPanel, so populating the combos here fires none
     * of them.
     */
    private void init() {
        m_typeList = new ArrayList<>();
        m_typeToStatus = new HashMap<>();
        m_typeToReuseType = new HashMap<>();
        m_typeToStatusAndReuseType = new HashMap<>();
        m_typeLabel = new HLabel("Type :");
        m_reuseStatusLabel = new HLabel("Reuse Status :");
        m_reuseTypeLabel = new HLabel("Reuse Type :");
        String tip = "Element type";
        m_typeComboBox = new HComboBox(PAResourceQtoS.RIRResultTab_ELEMENT_TYPE);
        tip = "Reuse status";
        m_statusComboBox = new HComboBox(PAResourceQtoS.RIRResultTab_REUSE_STATUS);
        tip = "Reuse type";
        m_reuseTypeComboBox = new HComboBox(PAResourceQtoS.RIRResultTab_REUSE_TYPE);
        // Both reuse combos get a fixed width of 140 pixels while keeping their natural height.
        m_statusComboBox.setPreferredSize(new Dimension(140, m_statusComboBox.getPreferredSize().height));
        m_reuseTypeComboBox.setPreferredSize(new Dimension(140, m_reuseTypeComboBox.getPreferredSize().height));
        createToolbar();
        createPanels();
        createTypeFilter();
        JPanel panel = new JPanel(new BorderLayout());
        // createFilterPanel is where the three combo listeners get attached, so any later
        // selection change triggers panel and filter updates.
        Component filterPanel = createFilterPanel();
        add(m_currentPanel, BorderLayout.CENTER);
        m_toolBar.getFirstCommandBar().add(filterPanel);
        add(m_toolBar, BorderLayout.NORTH);
        // Starts in the flat view and shows or hides the cell-only buttons to match the type
        // selected first.
        m_view = 0;
        String type = m_typeComboBox.getSelectedValue();
        changeToolBar(type);
    }

    /**
     * Rebuilds the toolbar's buttons and then repaints the tab so shown or hidden buttons take
     * effect.
     */
    private void updateToolBar() {
        m_toolBar.updateToolbar();
        this.updateUI();
        HSystem.updateGui();
    }

    /**
     * Creates the buttons whose command strings actionPerformed dispatches on (collapse_all,
     * expand_all, groupbytype), plus the search, schematic and mark buttons.
     */
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar(PAViews.INCREMENTAL_REUSE_RESULTS, this, m_pTab);
        m_toolBar.setOrientation(JToolBar.VERTICAL);
        m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_incremental_reuse_view");
        m_toolBar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", PAResourceQtoS.RIRResultTab_COLLAPSE_ALL);
        m_toolBar.createButton("expand_all", HIcon.EXPAND, "Expand All", PAResourceQtoS.RIRResultTab_EXPAND_ALL);
        m_toolBar.createToggleButton("groupbytype", HToolBar.getIcon("groupbytype"), "Change View", PAResourceQtoS.RIRResultTab_CHANGE_VIEW);
        m_toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "");
        m_toolBar.createMarkButton();
        // The expand and collapse buttons are kept so setExpandNCollapse can enable them only
        // while the cell tree is shown.
        m_expandBtn = m_toolBar.getButton("expand_all");
        m_collapseBtn = m_toolBar.getButton("collapse_all");
        m_toolBar.setOrientation(JToolBar.HORIZONTAL);
        updateToolBar();
        return m_toolBar;
    }

    /**
     * Walks every section's subsections, building one panel per subsection and collecting the type
     * names; the header column names come from the report info rather than from each table.
     */
    private void createPanels() {
        m_panels = new HashMap<>();
        m_treePanels = new HashMap<>();
        RIR.PB_RIRResultsObj rirResultsObj = m_reportData.getResultsData();
        m_columnList = rirResultsObj.getReportInfo().getHeaderColumnNamesList();
        int sectionCount = rirResultsObj.getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            RIR.PB_RIRSection section = rirResultsObj.getSection(i);
            int subSectionCount = section.getSubSectionCount();
            for (int j = 0; j < subSectionCount; j++) {
                RIR.PB_RIRSection subSection = section.getSubSection(j);
                String subSectionName = subSection.getSectionInfo().getSectionName().trim();
                // Subsections with zero rows are still passed to buildPanel, so they get empty
                // status sets, but they never appear in the type combo.
                if (subSection.getSectionTable().getTableRowCount() > 0) {
                    m_typeList.add(subSectionName);
                }
                buildPanel(subSectionName, subSection.getSectionTable());
            }
        }
        // Cells is the default panel; otherwise an arbitrary panel is taken, since HashMap
        // iteration order is unspecified.
        m_currentPanel = m_panels.get(CELLS);
        if (m_currentPanel == null && m_panels.size() > 0) {
            m_currentPanel = m_panels.get(m_panels.keySet().iterator().next());
        }
        registerCurrentPanel(m_searchButton, m_currentPanel);
    }

    /**
     * Changing the type always returns to the flat view, then swaps the panel, updates the
     * toolbar, and rebuilds both reuse combos from that type's recorded values.
     */
    private void createTypePanel() {
        m_typeComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String type = m_typeComboBox.getSelectedItem().toString();
                    m_view = 0;
                    updatePanel();
                    changeToolBar(type);
                    createStatusFilter();
                    updateToolBar();
                    // Passing false only removes any reuse filter from the new panel's model, so
                    // the new type starts unfiltered.
                    applyFilter(false);
                }
            }
        });
    }

    /**
     * A new status first narrows the reuse-type choices to those seen with that status, then
     * installs a fresh reuse filter that reads both combos.
     */
    private void createStatusPanel() {
        m_statusComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateReuseTypeFilter();
                    applyFilter(true);
                    updateUI();
                }
            }
        });
    }

    /**
     * Flat table panels filter themselves through updateFilteredModel; other panels, meaning the
     * cell tree, use the ReuseFilter added by applyFilter.
     */
    private void createReuseTypePanel() {
        m_reuseTypeComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (m_currentPanel instanceof RIRTablePanel) {
                        ((RIRTablePanel) m_currentPanel).updateFilteredModel(m_statusComboBox.getSelectedValue(), m_reuseTypeComboBox.getSelectedValue());
                    } else {
                        applyFilter(true);
                    }
                    updateUI();
                }
            }
        });
    }

    /**
     * Removes every filter named Reuse Filter from the current panel's filterable model, so
     * repeated calls never stack copies; with apply true it adds one new ReuseFilter, combines
     * filters with AND and turns filtering on. A null filterable model makes this a no-op.
     */
    public void applyFilter(boolean apply) {
        IFilterableTableModel filterModel = m_currentPanel.getFilterableTableModel();
        if (filterModel != null) {
            List<IFilterableTableModel.FilterItem> filterItems = filterModel.getFilterItems();
            List<IFilterableTableModel.FilterItem> filterItemsToDelete = new ArrayList<>();
            for (IFilterableTableModel.FilterItem filterItem : filterItems) {
                Filter filter = filterItem.getFilter();
                if (Strings.isEqual(filter.getName(), REUSE_FILTER))
                        filterItemsToDelete.add(filterItem);
            }
            for (IFilterableTableModel.FilterItem filterItem : filterItemsToDelete) {
                filterModel.removeFilter(filterItem);
            }
            if (apply) {
                filterModel.addFilter(new ReuseFilter(REUSE_FILTER, m_currentPanel));
                filterModel.setAndMode(true);
                filterModel.setFiltersApplied(true);
            }
        }
    }

    // Hides tree rows whose reuse status/type do not match the selected combo box values.
    private class ReuseFilter extends AbstractTableFilter {
        /**
         * Panel whose model supplies the rows being tested; fixed when the filter is created,
         * while the combo values are read on each test.
         */
        private AbstractSelectableTablePanel m_tablePanel;

        public ReuseFilter(String filterName, AbstractSelectableTablePanel tablePanel) {
            super(filterName);
            this.m_tablePanel = tablePanel;
        }

        /**
         * Returning true hides the row. Both combos are read at test time, so one installed filter
         * follows later selections. Example: status All and reuse type X hide every row whose
         * reuse type is not X. Rows built as intermediate hierarchy levels carry empty strings, so
         * they fail any comparison other than All.
         */
        @Override
        public boolean isValueFiltered(Object value) {
            String status = m_statusComboBox.getSelectedValue();
            String reuseType = m_reuseTypeComboBox.getSelectedValue();
            if (status.equals(ALL) && reuseType.equals(ALL)) {
                return false;
            }
            int rowIndex = getRowIndex();
            // The tree panel exposes its model directly; a flat panel exposes an inner model,
            // which only gets filtered here if it is a tree model.
            TableModel tableModel = m_tablePanel instanceof RIRTreeTablePanel ? ((RIRTreeTablePanel) m_tablePanel).getModel() : ((RIRTablePanel) m_tablePanel).getInnerModel();
            if (tableModel instanceof RIRTreeTableModel) {
                RIRTreeTableModel actualModel = (RIRTreeTableModel) tableModel;
                RIRTreeTableRow row = (RIRTreeTableRow) actualModel.getRowAt(rowIndex);
                if (row != null) {
                    // Each combo set to All drops its own condition; with both set to a value, a
                    // row must match both to stay visible.
                    if (status.equals(ALL)) {
                        if (!row.getReuseType().equals(reuseType))
                            return true;
                    } else if (reuseType.equals(ALL)) {
                        if (!row.getReuseStatus().equals(status))
                            return true;
                    } else {
                        if (!row.getReuseType().equals(reuseType) ||
                                !row.getReuseStatus().equals(status))
                            return true;
                    }
                }
            }
            // Rows that cannot be looked up, and models that are not tree models, are never
            // hidden.
            return false;
        }
    }

    /**
     * The expand, collapse and view-toggle buttons only apply to cells; for cells they are shown
     * but expand and collapse start disabled, because the flat view is shown first.
     */
    private void changeToolBar(String type) {
        if (type.equalsIgnoreCase(CELLS)) {
            m_toolBar.showButton("expand_all");
            m_toolBar.showButton("collapse_all");
            m_toolBar.showButton("groupbytype");
            setExpandNCollapse(false);
        } else {
            m_toolBar.hideButton("expand_all");
            m_toolBar.hideButton("collapse_all");
            m_toolBar.hideButton("groupbytype");
        }
    }

    /**
     * Fills the type combo from the non-empty subsections and selects the first one, so it expects
     * m_typeList to hold at least one name; it then rebuilds the status combo for that type.
     */
    private void createTypeFilter() {
        m_typeComboBox.clear();
        for (String typeStr : m_typeList) {
            m_typeComboBox.addItem(typeStr);
        }
        m_typeComboBox.setSelectedIndex(0);
        createStatusFilter();
    }

    private void createStatusFilter() {
        m_statusComboBox.clear();
        String type = m_typeComboBox.getSelectedValue();
        // All is offered only when more than one distinct status exists; for example, statuses {A,
        // B} give the list All, A, B, while {A} gives just A. The order of A and B follows HashSet
        // iteration.
        if (m_typeToStatus.get(type).size() > 1) {
            m_statusComboBox.addItem(ALL);
        }
        for (String status : m_typeToStatus.get(type)) {
            m_statusComboBox.addItem(status);
        }
        if (m_statusComboBox.getAllItems().size() > 0)
            m_statusComboBox.setSelectedIndex(0);
        createReuseTypeFilter();
    }

    /**
     * Shows every reuse type recorded for the selected type, with the same rule of adding All only
     * when there are two or more values.
     */
    private void createReuseTypeFilter() {
        m_reuseTypeComboBox.clear();
        String type = m_typeComboBox.getSelectedValue();
        // For Ports the only recorded reuse type is All itself, so this combo holds the single
        // entry All.
        if (m_typeToReuseType.get(type).size() > 1) {
            m_reuseTypeComboBox.addItem(ALL);
        }
        for (String status : m_typeToReuseType.get(type)) {
            m_reuseTypeComboBox.addItem(status);
        }
        if (m_reuseTypeComboBox.getAllItems().size() > 0)
            m_reuseTypeComboBox.setSelectedIndex(0);
    }

    /**
     * When a specific status is selected, only reuse types seen with that status are offered; for
     * example, if status S occurred with types T1 and T2, the list becomes All, T1, T2.
     */
    private void updateReuseTypeFilter() {
        m_reuseTypeComboBox.clear();
        String type = m_typeComboBox.getSelectedValue();
        if (m_statusComboBox.getSelectedValue().equals(ALL)) {
            if (m_typeToReuseType.get(type).size() > 1) {
                m_reuseTypeComboBox.addItem(ALL);
            }
            for (String status : m_typeToReuseType.get(type)) {
                m_reuseTypeComboBox.addItem(status);
            }
        } else {
            HashMap<String, HashSet<String>> statusToReuseType = m_typeToStatusAndReuseType.get(type);
            if (statusToReuseType.get(m_statusComboBox.getSelectedValue()).size() > 1) {
                m_reuseTypeComboBox.addItem(ALL);
            }
            for (String status : statusToReuseType.get(m_statusComboBox.getSelectedValue())) {
                m_reuseTypeComboBox.addItem(status);
            }
        }
        // Selects the first entry, which is All whenever there is more than one choice.
        m_reuseTypeComboBox.setSelectedIndex(0);
    }

    /**
     * Lays the labels and combos out left to right in one grid row, separated by 10-pixel gaps,
     * after attaching the three combo listeners.
     */
    private Component createFilterPanel() {
        int x = 0, y = 0;
        createTypePanel();
        createStatusPanel();
        createReuseTypePanel();
        Insets inset = new Insets(0, 3, 0, 3);
        GridPanel gridPanel = new GridPanel(false, inset);
        gridPanel.addComponent(x++, y, m_typeLabel, false);
        gridPanel.addComponent(x++, y, m_typeComboBox, false);
        gridPanel.addComponent(x++, y, Box.createRigidArea(new Dimension(10, 0)), false);
        gridPanel.addComponent(x++, y, m_reuseStatusLabel, false);
        gridPanel.addComponent(x++, y, m_statusComboBox, false);
        gridPanel.addComponent(x++, y, Box.createRigidArea(new Dimension(10, 0)), false);
        gridPanel.addComponent(x++, y, m_reuseTypeLabel, false);
        gridPanel.addComponent(x++, y, m_reuseTypeComboBox, false);
        return gridPanel;
    }

    /**
     * Removing the old panel from the search button and clearing its registration keeps the search
     * bound only to the panel that ends up visible.
     */
    private void updatePanel() {
        if (m_currentPanel != null) {
            m_searchButton.remove(m_currentPanel);
            remove(m_currentPanel);
            if (m_currentPanel instanceof AbstractSearchablePanel) {
                unRegister(m_searchButton, (AbstractSearchablePanel) m_currentPanel);
            }
        }
        // Picks the flat panel for the selected type; a type without a built panel leaves the
        // center empty.
        m_currentPanel = m_panels.get(m_typeComboBox.getSelectedValue());

        // In tree view the cell tree overrides the lookup whatever the selected type is.
        if (m_view == 1) {
            m_currentPanel = m_treePanels.get(CELLS);
        }
        if (m_currentPanel != null) {
            add(m_currentPanel, BorderLayout.CENTER);
            if (m_currentPanel instanceof AbstractSearchablePanel) {
                registerCurrentPanel(m_searchButton, (AbstractSearchablePanel) m_currentPanel);
            }
        }
        updateUI();
    }

    // Adds the instance and any missing intermediate hierarchy levels ("a/b/c") as tree rows.
    private void addHierarchyToTreeModel(String name, RIRTreeTableRow parentRow, HashMap<String, Selectable> hierSelectableMap, HashMap<String, RIRTreeTableRow> hierMap, Selectable sel, int noOfColumns, String reuseStatus, String reuseType) {
        // hierMap and hierSelectableMap are shared across all rows of one table and keyed by full
        // path such as a/b, so common prefixes become one shared row and each instance is looked
        // up once.
        Netlist netlist = m_pTab.getNetlist();
        String hierStr = name;
        // The leaf path is mapped to the row's own selectable before the walk, so the last segment
        // reuses it instead of a netlist lookup.
        hierSelectableMap.put(hierStr, sel);
        if (hierStr != null && Strings.isValid(hierStr)) {
            // Example for a/b/c: a row for a hangs off the top row, a/b is added under it with
            // empty status and type, and a/b/c is added under a/b with the leaf's status, type and
            // selectable.
            if (hierStr.contains("/")) {
                String str[] = hierStr.split("/");
                String values[] = new String[noOfColumns];
                values[0] = str[0];
                String parentStr = str[0];
                Selectable selectable = hierSelectableMap.get(parentStr);
                if (selectable == null) {
                    selectable = netlist.findInstance(parentStr);
                    hierSelectableMap.put(parentStr, selectable);
                }
                // A newly created first-level row takes the status and type of the leaf that
                // created it and shows only its name column.
                RIRTreeTableRow childRow = hierMap.get(parentStr);
                if (childRow == null) {
                    childRow = new RIRTreeTableRow(values, selectable);
                    childRow.setReuseStatus(reuseStatus);
                    childRow.setReuseType(reuseType);
                    hierMap.put(parentStr, childRow);
                    parentRow.addChild(childRow);
                }
                // parentStr grows one segment per pass (a, then a/b, then a/b/c), and childRow
                // moves down to the row at that path, so the next segment attaches below it.
                for (int i = 1; i < str.length; i++) {
                    parentStr +=  "/" + str[i];
                    selectable = hierSelectableMap.get(parentStr);
                    if (selectable == null) {
                        selectable = netlist.findInstance(parentStr);
                        hierSelectableMap.put(parentStr, selectable);
                    }
                    values = new String[noOfColumns];
                    values[0] = str[i];
                    // Only the last segment gets the reuse type in column 1 and the row's own
                    // selectable; intermediate levels keep the instance found by path.
                    if (i == str.length -1) {
                        values[1] = reuseType;
                        selectable = sel;
                    }
                    // A row that already exists at a path is reused unchanged, so a path first
                    // created as an intermediate keeps its empty status and type.
                    if (hierMap.get(parentStr) == null){
                        RIRTreeTableRow child = new RIRTreeTableRow(values, selectable);
                        if (i == str.length -1) {
                            child.setReuseStatus(reuseStatus);
                            child.setReuseType(reuseType);
                        } else {
                            child.setReuseStatus("");
                            child.setReuseType("");
                        }
                        childRow.addChild(child);
                        hierMap.put(parentStr, child);
                    }
                    childRow = hierMap.get(parentStr);
                }

            } else {
                // A name without a slash becomes a direct child of the top row, showing its name
                // and reuse type.
                String values[] = new String[noOfColumns];
                int j = 0;
                values[j++] = hierStr;
                values[j] = reuseType;
                RIRTreeTableRow newChildRow = new RIRTreeTableRow(values, sel);
                newChildRow.setReuseStatus(reuseStatus);
                newChildRow.setReuseType(reuseType);
                parentRow.addChild(newChildRow);
                hierMap.put(hierStr, newChildRow);
            }
        }
    }

    /**
     * Registers empty status and reuse-type sets under the subsection name, finds which header
     * columns hold reuse status and reuse type, then hands the rows to the builder for cells,
     * ports or nets.
     */
    private void buildPanel(String type, RIR.PB_RIRSectionTable table) {
        Netlist netlist = m_pTab.getNetlist();
        HashSet reuseStatus = new HashSet();
        RIR.PB_RIRTableHeader tableHeader = table.getTableHeader();
        m_typeToStatus.put(type, reuseStatus);
        HashSet reuseType = new HashSet();
        m_typeToReuseType.put(type, reuseType);
        // columns is one more than the number of non-status header columns; for example, headers
        // [Name, Reuse Status, Reuse Type] give 1 + 2 = 3.
        int columns = 1;
        int reuseStatusColumn = -1;
        int reuseTypeColumn = -1;
        for (int ind = 0; ind < tableHeader.getHeaderColumnCount(); ind++) {
            // The status column is left out of the displayed values; if several headers are reuse
            // type, the last index wins. Either index stays -1 when absent.
            if (tableHeader.getHeaderColumn(ind).getColumnName() != RIR.ColumnHeaderName.REUSE_STATUS) {
                columns++;
                if (tableHeader.getHeaderColumn(ind).getColumnName() == RIR.ColumnHeaderName.REUSE_TYPE)
                    reuseTypeColumn = ind;
            } else {
                reuseStatusColumn = ind;
            }
        }

        // Cells must match exactly, while Ports and Nets are compared ignoring case; other names
        // only get their empty sets and no panel.
        if (type.equals(CELLS)) {
            processCellsData(table, netlist, reuseStatusColumn, reuseTypeColumn);
        } else if (type.equalsIgnoreCase(PORTS)) {
            processPortData(table, netlist, reuseStatusColumn);
        } else if (type.equalsIgnoreCase(NETS)) {
            processNetsData(table, columns, netlist, reuseStatusColumn, reuseTypeColumn);
        }
    }

    /**
     * Builds both a flat table and a hierarchical tree from the same rows, with the netlist as the
     * single top row of the tree; both panels are stored under Cells.
     */
    private void processCellsData(RIR.PB_RIRSectionTable table, Netlist netlist, int reuseStatusColumn, int reuseTypeColumn) {
        RIRTablePanel panel = new RIRTablePanel(m_pTab, this);
        RIRTreeTablePanel treePanel = new RIRTreeTablePanel(m_pTab, this);
        RIRTableModel tableModel = new RIRTableModel(m_columnList, table.getTableHeader());
        RIRTreeTableModel cellTreeModel = new RIRTreeTableModel(m_columnList, table.getTableHeader());
        RIR.PB_RIRTableHeader tableHeader = table.getTableHeader();
        int rowsCount = table.getTableRowCount();
        // Repeats the width calculation from buildPanel; each row shows its name in column 0 and
        // its reuse type in column 1.
        int columns = 1;
        for (int ind = 0; ind < tableHeader.getHeaderColumnCount(); ind++) {
            if (tableHeader.getHeaderColumn(ind).getColumnName() != RIR.ColumnHeaderName.REUSE_STATUS) {
                columns++;
            }
        }
        String top = netlist.getName();
        RIRTreeTableRow  parentRow = new RIRTreeTableRow(new String[]{top}, netlist);
        parentRow.setReuseType("");
        parentRow.setReuseStatus("");
        cellTreeModel.addRow(parentRow);
        HashMap<String, RIRTreeTableRow> hierMap = new HashMap<>();
        HashMap<String, Selectable> hierSelectableMap = new HashMap<>();
        for (int k = 0; k < rowsCount; k++) {
            RIR.PB_RIRTableRow tableRow = table.getTableRow(k);
            String[] values = new String[columns];
            // Status and type cells hold integer codes, which riri turns into display strings;
            // Integer.parseInt throws on a cell that is not a number.
            int reuseStatusValue = Integer.parseInt(tableRow.getRowCell(reuseStatusColumn).getColumnValue());
            String reuseStatusStr = riri.RIRApi_getReusedStatusString(reuseStatusValue);
            String reuseTypeStr = riri.RIRApi_getReuseTypeString(8, Integer.parseInt(tableRow.getRowCell(reuseTypeColumn).getColumnValue()), reuseStatusValue != 0);
            m_typeToStatus.get(CELLS).add(reuseStatusStr);
            m_typeToReuseType.get(CELLS).add(reuseTypeStr);
            // Records the status, the type and their pairing so the combo boxes can later offer
            // only values that occur.
            if (!m_typeToStatusAndReuseType.containsKey((CELLS))) {
                m_typeToStatusAndReuseType.put(CELLS, new HashMap<String, HashSet<String>>());
            }
            HashMap<String, HashSet<String>> statusToReuseType = m_typeToStatusAndReuseType.get(CELLS);
            statusToReuseType.putIfAbsent(reuseStatusStr, new HashSet<String>());
            statusToReuseType.get(reuseStatusStr).add(reuseTypeStr);
            Selectable selectable = null;
            String name = "";
            // A zero object pointer leaves the row with no selectable and an empty name.
            long cptr = tableRow.getRowSelectionObjectPtr();
            if (cptr != 0) {
                selectable = new Instance(cptr);
                name =((Instance)selectable).getHierName(netlist);
            }
            values[0] = name;
            values[1] = reuseTypeStr;
            RIRTableRow rirTableRow = new RIRTableRow(values, selectable);
            rirTableRow.setReuseStatus(reuseStatusStr);
            rirTableRow.setReuseType(reuseTypeStr);
            tableModel.addRow(rirTableRow);
            // The same row data is also placed into the tree under its slash-separated
            // hierarchical name.
            addHierarchyToTreeModel(name, parentRow, hierSelectableMap, hierMap, selectable, columns, reuseStatusStr, reuseTypeStr);
        }
        panel.loadResults(tableModel);
        treePanel.loadResults(cellTreeModel);
        m_treePanels.put(CELLS, treePanel);
        m_panels.put(CELLS, panel);
    }

    /**
     * Ports show only a name and a fixed status. Their reuse type is always All, so the reuse-type
     * combo for ports offers only All.
     */
    private void processPortData(RIR.PB_RIRSectionTable table, Netlist netlist, int reuseStatusColumn) {
        RIRTablePanel panel = new RIRTablePanel(m_pTab, this);
        RIRTableModel tableModel = new RIRTableModel(new String[]{NAME, FIXED_STATUS});
        int rowsCount = table.getTableRowCount();
        int columns = 2;
        for (int k = 0; k < rowsCount; k++) {
            RIR.PB_RIRTableRow tableRow = table.getTableRow(k);
            String[] values = new String[columns];
            String reuseStatusStr = riri.RIRApi_getReusedStatusString(Integer.parseInt(tableRow.getRowCell(reuseStatusColumn).getColumnValue()));
            String reuseTypeStr = ALL;
            // Cell 1 holds the fixed flag: 0 shows Non-Fixed, and any other integer shows Fixed.
            values[1] = Integer.parseInt(tableRow.getRowCell(1).getColumnValue()) == 0 ? NON_FIXED : FIXED;
            m_typeToStatus.get(PORTS).add(reuseStatusStr);
            m_typeToReuseType.get(PORTS).add(reuseTypeStr);
            if (!m_typeToStatusAndReuseType.containsKey((PORTS))) {
                m_typeToStatusAndReuseType.put(PORTS, new HashMap<String, HashSet<String>>());
            }
            HashMap<String, HashSet<String>> statusToReuseType = m_typeToStatusAndReuseType.get(PORTS);
            statusToReuseType.putIfAbsent(reuseStatusStr, new HashSet<String>());
            statusToReuseType.get(reuseStatusStr).add(reuseTypeStr);
            Selectable selectable = null;
            String name = "";
            long cptr = tableRow.getRowSelectionObjectPtr();
            if (cptr != 0) {
                selectable = new Terminal(cptr);
                name = ((Terminal)selectable).getHierName(netlist);
            }
            values[0] = name;
            RIRTableRow rirTableRow = new RIRTableRow(values, selectable);
            rirTableRow.setReuseStatus(reuseStatusStr);
            rirTableRow.setReuseType(reuseTypeStr);
            tableModel.addRow(rirTableRow);
        }
        panel.loadResults(tableModel);
        m_panels.put(PORTS, panel);
    }

    /**
     * Nets copy every header column except column 0 and the status column into the row, put the
     * net's hierarchical name in column 0, and place a decoded reuse type in one slot.
     */
    private void processNetsData(RIR.PB_RIRSectionTable table, int columns, Netlist netlist, int reuseStatusColumn, int reuseTypeColumn) {
        RIRTablePanel panel = new RIRTablePanel(m_pTab, this);
        RIRTableModel tableModel = new RIRTableModel(m_columnList, table.getTableHeader());
        RIR.PB_RIRTableHeader tableHeader = table.getTableHeader();
        int columnCount = tableHeader.getHeaderColumnCount();
        int rowsCount = table.getTableRowCount();
        for (int k = 0; k < rowsCount; k++) {
            RIR.PB_RIRTableRow tableRow = table.getTableRow(k);
            String[] values = new String[columns];
            // m is the next destination slot, starting after the name slot; it advances only for
            // copied columns.
            int m = 1;
            // Stays 1 unless the destination slot m equals the reuse-type header index while
            // copying; that slot is then overwritten with the decoded reuse-type string.
            int reuseTypeChangeCol = 1;
            for (int i = 1; i < columnCount; i++) {
                if (reuseStatusColumn != i) {
                    if (reuseTypeColumn == m) {
                        reuseTypeChangeCol = m;
                    }
                    values[m++] = tableRow.getRowCell(i).getColumnValue();
                }
            }
            String reuseStatusStr = riri.RIRApi_getReusedStatusString(Integer.parseInt(tableRow.getRowCell(reuseStatusColumn).getColumnValue()));
            // With no reuse-type column, every net gets Non-Reused as its reuse type.
            String reuseTypeStr = reuseTypeColumn > -1 ? riri.RIRApi_getReuseTypeString(0, Integer.parseInt(tableRow.getRowCell(reuseTypeColumn).getColumnValue()), false) : NON_REUSED;
            m_typeToStatus.get(NETS).add(reuseStatusStr);
            m_typeToReuseType.get(NETS).add(reuseTypeStr);
            if (!m_typeToStatusAndReuseType.containsKey((NETS))) {
                m_typeToStatusAndReuseType.put(NETS, new HashMap<String, HashSet<String>>());
            }
            HashMap<String, HashSet<String>> statusToReuseType = m_typeToStatusAndReuseType.get(NETS);
            statusToReuseType.putIfAbsent(reuseStatusStr, new HashSet<String>());
            statusToReuseType.get(reuseStatusStr).add(reuseTypeStr);
            Selectable selectable = null;
            String name = "";
            long cptr = tableRow.getRowSelectionObjectPtr();
            if (cptr != 0) {
                selectable = new Net(cptr);
                name = ((Net)selectable).getHierName(netlist);
            }
            values[0] = name;
            values[reuseTypeChangeCol] = reuseTypeStr;
            RIRTableRow rirTableRow = new RIRTableRow(values, selectable);
            rirTableRow.setReuseStatus(reuseStatusStr);
            rirTableRow.setReuseType(reuseTypeStr);
            tableModel.addRow(rirTableRow);
        }
        panel.loadResults(tableModel);
        m_panels.put(NETS, panel);
    }

    /**
     * Binds the search button to the given panel through the shared searchable-panel helper.
     */
    private void registerCurrentPanel(JideButton searchButton, AbstractSearchablePanel panel) {
        AbstractSearchablePanel.registerSearchPanel(searchButton, panel);
    }

    /**
     * Clears every entry in the action's panel-to-listener map, not only the one for the given
     * panel; a missing map is ignored.
     */
    private void unRegister(JideButton searchButton, AbstractSearchablePanel panel) {
        Action action = searchButton.getAction();
        WeakHashMap<AbstractSearchablePanel, ComponentAdapter> panelAndListenerMap = (WeakHashMap<AbstractSearchablePanel, ComponentAdapter>) action.getValue(SEARCH_PANEL_MAP);
        if (panelAndListenerMap != null) {
            panelAndListenerMap.clear();
        }
    }

    /**
     * Always reports the tab as non-empty, even when the report had no rows.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Drops the reference to the report data; the panels already built keep their models.
     */
    @Override
    public void cleanup() {
        m_reportData = null;
    }

    private void collapseAll() {
        if (m_currentPanel instanceof RIRTreeTablePanel) {
            ((RIRTreeTablePanel) m_currentPanel).collapseAll();
        }
    }

    private void expandAll() {
        if (m_currentPanel instanceof RIRTreeTablePanel) {
            ((RIRTreeTablePanel) m_currentPanel).expandAll();
        }
    }

    /**
     * Expand and collapse act only on the tree panel; groupbytype swaps the cell view between the
     * flat table and the tree.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        switch (cmd) {
            case "collapse_all":
                collapseAll();
                break;
            case "expand_all":
                expandAll();
                break;
            case "groupbytype":
                // Toggle between the flat cell table and the hierarchical cell tree.
                m_view ^= 1;
                // Removes and unregisters the old panel the same way updatePanel does before the
                // other view is added.
                if (m_currentPanel != null) {
                    m_searchButton.remove(m_currentPanel);
                    remove(m_currentPanel);
                    if (m_currentPanel instanceof AbstractSearchablePanel) {
                        unRegister(m_searchButton, (AbstractSearchablePanel) m_currentPanel);
                    }
                }
                // Expand and collapse become enabled only when a tree panel was actually found.
                if (m_view == 1) {
                    m_currentPanel = m_treePanels.get(CELLS);
                    if (m_currentPanel instanceof AbstractSearchablePanel) {
                        setExpandNCollapse(true);
                    } else
                        setExpandNCollapse(false);
                } else {
                    m_currentPanel = m_panels.get(CELLS);
                    setExpandNCollapse(false);
                }
                registerCurrentPanel(m_searchButton, (AbstractSearchablePanel) m_currentPanel);
                if (m_currentPanel != null) {
                    add(m_currentPanel, BorderLayout.CENTER);
                }
                // The swapped-in view gets the current combo selections reapplied: the flat table
                // through its own filtered model, the tree through a fresh ReuseFilter.
                if (m_currentPanel instanceof RIRTablePanel) {
                    ((RIRTablePanel) m_currentPanel).updateFilteredModel(m_statusComboBox.getSelectedValue(), m_reuseTypeComboBox.getSelectedValue());
                } else {
                    applyFilter(true);
                }
                updateUI();
                break;
        }
    }

    /**
     * Both buttons are always enabled or disabled together.
     */
    private void setExpandNCollapse(boolean enable) {
        m_collapseBtn.setEnabled(enable);
        m_expandBtn.setEnabled(enable);
    }
}
