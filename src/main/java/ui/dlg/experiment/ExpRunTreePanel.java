/*
 * The constructor picks the row model: a launch model for the abbreviated form, a design model
 * otherwise. loadGraph walks the run graph's root nodes and builds rows recursively through
 * getOrCreateRow. Block runs and non-run nodes go under a folder row that is created on first use
 * and kept in m_outOfContextFolder; removeAllTreeRows, the expand and collapse helpers and the
 * popup all read that field. reload keeps the expansion state across a rebuild. createTable sets
 * up hidden columns and renderers, and m_abbreviated decides the hidden columns, the renderers and
 * whether a popup exists.
 */
package ui.dlg.experiment;

import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.experiment.ExpGraph;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStatSpec;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.icon.HIcon;
import ui.menu.ExpRunMenu;
import ui.project.Project;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.renderer.HNapsterRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.DateRenderer;
import ui.utils.swing.renderer.TimeRenderer;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

/**
 * Tree table of the project's design runs, built from the run graph: synthesis runs with their
 * implementation runs below, and out-of-context module runs grouped under one folder. The
 * abbreviated form lists runs only, without stats.
 */
public class ExpRunTreePanel extends PASelectableTreeTablePanel {

    /**
     * The folder is an HFolder of type NONE, so it is neither a run nor a node, and the selection
     * helpers ignore it.
     */
    private static final String OOC_FOLDER_NAME = "Out-of-Context Module Runs";

    private final boolean m_abbreviated;
    private ExpRunTreeModel m_runModel;
    /**
     * Stays null until a block run or non-run node is loaded; removeAllTreeRows resets it so the
     * next load builds a fresh folder.
     */
    private ExpRunRow m_outOfContextFolder;

    public ExpRunTreePanel(ProjectTab projTab, boolean abbreviated) {
        super(projTab, !abbreviated, null);
        m_abbreviated = abbreviated;
        if (abbreviated) {
            m_runModel = new LaunchRunsTreeModel(new ArrayList<ExpRunRow>());
        } else {
            m_runModel = new DesignRunsTreeModel(new ArrayList<ExpRunRow>(), true, false, projTab.getProject());
        }
        setModel(m_runModel);
        // Root handles give the top-level runs and the folder their own expand toggles.
        m_treeTable.setShowsRootHandles(true);
        SwingUtils.setEmptyBorder(getScrollPane());
    }

    private Project getProject() {
        return m_projTab.getProject();
    }

    private ExpGraph getGraph() {
        return getProject().getRunMgr().getExpGraph(m_projTab.getPlanAheadTab(), true);
    }

    public void loadAll() {
        loadGraph();
        // Column widths are fitted only after loadGraph has filled the rows.
        HTableUtils.fitColumnWidthsToData(m_treeTable);
    }

    /**
     * Rebuilds every row from the run graph. In an IP-only project only block runs are shown;
     * block runs and nodes that are not runs go under the out-of-context folder.
     */
    public void loadGraph() {
        // Clearing first stops rows from doubling on a reload and resets the folder field.
        removeAllTreeRows();
        ExpGraph graph = getGraph();
        if (graph == null) {
            return;
        }
        ExpNodeIter iter = graph.createRootNodeIter();
        while (iter.hasNext()) {
            ExpNode node = (ExpNode) iter.next();
            // An invalid root node is skipped together with all its children, since children are
            // loaded only through their parent.
            if (!node.isValid()) {
                continue;
            }
            if (node.isRunNode()) {
                ExpRun run = node.getRun();
                // Block runs go under the folder in every project. In an IP-only project a
                // non-block run gets no row, so only the folder is shown.
                if (run.isBlockRun()) {
                    getOrCreateRow(node, getOOCFolder());
                } else if (!getProject().isIPOnly()) {
                    getOrCreateRow(node, null);
                }
            } else {
                getOrCreateRow(node, getOOCFolder());
            }
        }
        // The tree is expanded fully, then the folder's module runs are collapsed, so the folder
        // stays open but shows one level.
        expandAll();
        collapseOOC();
    }

    /**
     * Created and added as a top-level row only when the first item needs it, so the folder never
     * appears empty after a load.
     */
    private ExpRunRow getOOCFolder() {
        if (m_outOfContextFolder == null) {
            m_outOfContextFolder = new ExpRunRow(new HFolder(RDISelectableType.NONE, OOC_FOLDER_NAME), m_runModel);
            addRow(null, m_outOfContextFolder);
        }
        return m_outOfContextFolder;
    }

    /**
     * A node reached twice through the graph gets one row; its children are loaded once.
     */
    private ExpRunRow getOrCreateRow(ExpNode node, ExpRunRow parent) {
        // Group nodes are keyed by the node and run nodes by their run. A run reached through two
        // parents keeps its first row and is not expanded again, which also ends the recursion.
        ExpRunRow row = (ExpRunRow) getRow(node.isGroupNode() ? node : node.getRun());
        if (row != null) {
            return row;
        }
        row = new ExpRunRow(node, m_runModel);
        // The row is added before its children so that each child has a parent row to attach to.
        addRow(parent, row, true);
        ExpNodeIter iter = node.createChildNodeIter();
        while (iter.hasNext()) {
            ExpNode child = (ExpNode) iter.next();
            // The child is given this node as its parent each time it is reached, before the
            // lookup for an existing row.
            child.setParent(node);
            getOrCreateRow(child, row);
        }
        return row;
    }

    public void removeAllTreeRows() {
        clearTable();
        // Drops the object-to-row keys as well, so getRow cannot return a row from the previous
        // load.
        clearObjectMap();
        m_outOfContextFolder = null;
    }

    /**
     * With preserveExpansion the expanded rows are opened again after the rebuild.
     */
    public void reload(boolean preserveExpansion) {
        if (preserveExpansion) {
            // The expansion state is saved before loadAll, which clears every row.
            m_runModel.saveExpandedRows();
        }
        loadAll();
        if (preserveExpansion) {
            // Collapses what loadGraph expanded, then reopens only the saved rows.
            m_runModel.collapseAll();
            m_runModel.reExpand();
        }
    }

    /**
     * Rows are keyed by the run objects, so after a project rename the rows are rebuilt to show the
     * runs' new paths and names.
     */
    public void updateMaps() {
        reload(true);
    }

    /** Only opens the out-of-context folder, and only in an IP-only project. */
    public void expandFirstLevelOOC() {
        if (m_outOfContextFolder != null && m_outOfContextFolder.hasChildren() && getProject().isIPOnly()) {
            // A null or negative index means the folder row is not displayed, so nothing is
            // expanded.
            Integer rowIndex = getRowIndex(m_outOfContextFolder.getSelectable());
            if (rowIndex != null && rowIndex.intValue() >= 0) {
                m_treeTable.expandRow(rowIndex.intValue());
            }
        }
    }

    /** Collapses each module run under the out-of-context folder, so the folder lists one level. */
    public void collapseOOC() {
        if (m_outOfContextFolder == null) {
            return;
        }
        // Only the folder's direct children are collapsed; the folder keeps its own state.
        for (Object obj : m_outOfContextFolder.getChildren()) {
            Integer rowIndex = getRowIndex(((ExpRunRow) obj).getSelectable());
            if (rowIndex != null && rowIndex.intValue() >= 0) {
                m_treeTable.collapseRow(rowIndex.intValue());
            }
        }
    }

    public void removeRun(ExpRun run) {
        ExpRunRow row = (ExpRunRow) getRow(run);
        if (row != null) {
            removeRow(row);
        }
    }

    @Override
    public boolean isEmpty() {
        // Emptiness comes from the model's run rows, not from the panel's rows.
        return m_runModel.getRunRows().isEmpty();
    }

    /** True when no run is shown while the run graph has a valid root node. */
    public boolean needReload() {
        // A panel that shows runs never needs a reload; otherwise the first valid root node is
        // enough to return true.
        if (!isEmpty()) {
            return false;
        }
        ExpGraph graph = getGraph();
        if (graph == null) {
            return false;
        }
        ExpNodeIter iter = graph.createRootNodeIter();
        while (iter.hasNext()) {
            if (((ExpNode) iter.next()).isValid()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearTable() {
        // Clears the run model instead of the base table's data.
        m_runModel.clear();
    }

    public ArrayList<ExpRun> getAllRuns() {
        ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
        for (ExpRunRow row : m_runModel.getRunRows()) {
            runs.add(row.getRun());
        }
        return runs;
    }

    public ArrayList<ExpRun> getSelectedRuns() {
        ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
        for (Selectable s : getSelectedModelObjects()) {
            // Only run rows count; the folder and group nodes are dropped by their type.
            if (s.getObjectType() == RDISelectableType.EXP_RUN) {
                runs.add((ExpRun) s);
            }
        }
        return runs;
    }

    /**
     * Selected group nodes and run rows whose node is an out-of-context root.
     */
    public ArrayList<ExpNode> getSelectedOOCRootNodes() {
        ArrayList<ExpNode> nodes = new ArrayList<ExpNode>();
        for (Selectable s : getSelectedModelObjects()) {
            ExpNode node = null;
            if (s.getObjectType() == RDISelectableType.EXP_NODE) {
                node = (ExpNode) s;
            } else if (s.getObjectType() == RDISelectableType.EXP_RUN) {
                // A selected run maps back to its row's node; a run without a row adds nothing.
                ExpRunRow row = (ExpRunRow) getRow(s);
                node = (row != null) ? row.getNode() : null;
            }
            if (node != null && node.isOOCRoot()) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    public void showPercentage(boolean val) {
        // Only the design model has a percentage mode, so the abbreviated panel ignores this call.
        if (m_runModel instanceof DesignRunsTreeModel) {
            ((DesignRunsTreeModel) m_runModel).setShowPercentage(val);
            // A structure change rebuilds the columns, so the header is refreshed to match.
            m_runModel.fireTableStructureChanged();
            m_treeTable.getTableHeader().resizeAndRepaint();
        }
    }

    @Override
    public void sizeAllColumns() {
        super.sizeAllColumns();
        TableColumn name = HTableUtils.getTableColumn(m_treeTable, m_runModel.getColumn(ExpRunTreeModel.Column.NAME));
        if (name != null) {
            // The name column gets at least 200 scaled pixels but keeps any larger width.
            name.setPreferredWidth(Math.max(name.getPreferredWidth(), SwingUtils.scaleSize(200.0F)));
        }
        // The abbreviated form stops here and leaves the progress and date columns at their base
        // sizes.
        if (m_abbreviated) {
            return;
        }
        TableColumn progress = HTableUtils.getTableColumn(m_treeTable, m_runModel.getColumn(ExpRunTreeModel.Column.PROGRESS));
        if (progress != null) {
            progress.setPreferredWidth(SwingUtils.scaleSize(130.0F));
        }
        // Every column whose class is Date gets a width of 120 scaled pixels.
        for (int i = 0; i < m_runModel.getColumnCount(); i++) {
            TableColumn tc = HTableUtils.getTableColumn(m_treeTable, i);
            if (tc != null && Date.class.equals(m_runModel.getColumnClass(i))) {
                tc.setPreferredWidth(SwingUtils.scaleSize(120.0F));
            }
        }
    }

    @Override
    public boolean hasPopup() {
        return !m_abbreviated;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        ArrayList<ExpNode> groupNodes = getSelectedOOCRootNodes();
        ArrayList<ExpRun> runs = getSelectedRuns();
        // When out-of-context roots are selected, the menu also gets those nodes, so its actions
        // can cover them together with the runs.
        ExpRunMenu rm = groupNodes.isEmpty() ? new ExpRunMenu(m_projTab, runs) : new ExpRunMenu(m_projTab, groupNodes, runs);
        p.add(rm.getProperties());
        p.add(rm.getDelete());
        p.add(rm.getCopyRunItem());
        p.add(rm.getMakeActiveItem());
        p.addSeparator();
        p.add(rm.getLaunchRunsItem());
        p.add(rm.getLaunchNextStepItem());
        p.add(rm.getResetRunsItem());
        p.add(rm.getResetToPrevStepItem());
        p.add(rm.getTerminateRunsItem());
        p.addSeparator();
        p.add(rm.getOpenDesignItem());
        p.add(rm.getOpenRunDirItem());
        p.add(rm.getViewReportsItem());
        p.add(rm.getEditOptionsItem());
        p.add(rm.getSaveAsRunStrategyItem());
        rm.addApplyStrategyMenus(p);
    }

    @Override
    protected void doubleClick() {
        // Base handling runs first; the import runs only when the menu item for the selected runs
        // is enabled.
        super.doubleClick();
        ExpRunMenu rm = new ExpRunMenu(m_projTab, getSelectedRuns());
        if (rm.getImportResultsItem().isEnabled()) {
            rm.importRun();
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // The model is cleaned up after the base panel has released its own parts.
        m_runModel.cleanup();
    }

    @Override
    protected SortableTable createTable() {
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                // Key under which the column layout is saved in the preferences.
                return "DESIGN_RUNS_TREE_COL";
            }

            /**
             * An IP-only project hides the stat columns; otherwise progress, incremental and the
             * utilization columns past the first few start hidden.
             */
            @Override
            public int[] getDefaultHiddenColumns() {
                HIntArrayList hidden = new HIntArrayList();
                // The abbreviated form hides no column.
                if (m_abbreviated) {
                    return hidden.toArray();
                }
                boolean ipOnly = getProject().isIPOnly();
                for (int c = 0; c < m_runModel.getColumnCount(); c++) {
                    ExpRunTreeModel.Column col = m_runModel.getColumn(c);
                    // In an IP-only project only STAT columns are hidden; otherwise PROGRESS,
                    // INCREMENTAL and the utilization columns the model marks as hidden by default
                    // start hidden.
                    if (ipOnly ? col == ExpRunTreeModel.Column.STAT
                               : (col == ExpRunTreeModel.Column.PROGRESS || col == ExpRunTreeModel.Column.INCREMENTAL
                                  || m_runModel.isDefaultUtilHiddenColumn(c))) {
                        hidden.add(c);
                    }
                }
                return hidden.toArray();
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                // Both forms use the run renderer for the name column.
                if (column == m_runModel.getColumn(ExpRunTreeModel.Column.NAME)) {
                    return new RunRowRenderer();
                }
                if (m_abbreviated) {
                    return super.createTableColumnCellRenderer(column);
                }
                if (column == m_runModel.getColumn(ExpRunTreeModel.Column.PROGRESS)) {
                    return new HNapsterRenderer() {
                        @Override
                        protected boolean isBold(int row) {
                            // Folder and group node rows are never bold; only rows that are the
                            // current run of their kind are bold.
                            Object runRow = m_treeTable.getRowAt(row);
                            return (runRow instanceof ExpRunRow) && ((ExpRunRow) runRow).isRun()
                                   && isActiveRun(((ExpRunRow) runRow).getRun());
                        }
                    };
                }
                // The cast holds because the abbreviated form has already returned above, and only
                // it uses the launch model.
                ExpStatSpec spec = ((DesignRunsTreeModel) m_runModel).getExpStatSpec(column);
                if (spec != null && spec.getStatType() == ExpStatSpec.DATE) {
                    return new DateRenderer(ExpRunTreePanel.this);
                }
                if (spec != null && spec.getStatType() == ExpStatSpec.TIME) {
                    return new TimeRenderer(ExpRunTreePanel.this);
                }
                return super.createTableColumnCellRenderer(column);
            }
        };
        return m_treeTable;
    }

    /**
     * A run is shown bold when it is the project's current run of its kind.
     */
    private boolean isActiveRun(ExpRun run) {
        // Synthesis runs are compared with the current synthesis run and all others with the
        // current implementation run; a missing current run yields false.
        ExpRun current = run.isSynthesis() ? getProject().getCurrSynthRun() : getProject().getCurrImplRun();
        return current != null && current.equals(run);
    }

    /** Name column: the run, node or folder icon, and "(active)" on the current runs. */
    private class RunRowRenderer extends NameColumnRenderer {
        RunRowRenderer() {
            super(ExpRunTreePanel.this);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            if (!(value instanceof ExpRunRow)) {
                // Values that are not rows are drawn by the base renderer with focus turned off.
                return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            }
            ExpRunRow runRow = (ExpRunRow) value;
            super.getTableCellRendererComponent(table, runRow.getName(), isSelected, false, row, column);
            // A folder's icon follows its expanded state; every other row takes the icon the
            // project tab gives its object.
            HIcon icon = runRow.isFolder() ? (runRow.isExpanded() ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER)
                                           : m_projTab.getHIconForObject(runRow.getSelectable());
            // A row counts as running when either its run or its node is running, and the running
            // icon then replaces the normal one.
            boolean running = (runRow.getRun() != null && runRow.getRun().isRunning())
                              || (runRow.getNode() != null && runRow.getNode().isRunning());
            setIcon((running ? HIcon.RUN_RUNNING_SIMPLE : icon).getSmallIcon());
            boolean active = runRow.isRun() && isActiveRun(runRow.getRun());
            if (active) {
                setText(getText() + " (active)");
            }
            // The font is set on every call, plain or bold, because one renderer component is
            // reused for all cells.
            setFont(getFont().deriveFont(active ? Font.BOLD : Font.PLAIN));
            if (active && !isSelected) {
                // Only unselected active rows get their parenthesized text grayed.
                SwingUtils.setTextInParensGray(this);
            }
            HTableUtils.formatRenderer(this, value);
            return this;
        }
    }
}
