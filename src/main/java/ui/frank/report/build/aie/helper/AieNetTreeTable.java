/*
 * Builds a tree-table report of the nets in one AIE compiler solution, with one row per net
 * showing source and destination ports, latency, and FIFO, buffer and switch figures. loadAll
 * fills the model from the solution, and it runs again whenever the group-by toolbar option
 * changes. With broadcast grouping it puts nets that share a source port under one top-level row.
 * Cells in the port, instance, variable, buffer and FIFO columns are drawn as hyperlinks. The
 * variable link opens the net's source, and the other links replace the global selection with the
 * objects they point to. The solution, the tree model and the owning view are shared by all the
 * inner classes, and the toolbar and loadAll both read the view's group-by preference.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

//==============================================================================
// Class AieNetTreeTable implements the Frank Aie Net table report
//==============================================================================

public class AieNetTreeTable extends PASelectableTreeTablePanel {

    /**
     * Model column indices. The switch statements in NetRow and NetTableModel key on these, so
     * each value must stay unique and fit within what getColumnCount reports.
     */
    private static final int NAME_COL = 0;
    private static final int VAR_NAME_COL = 1;
    private static final int SOURCE_INST_COL = 2;
    private static final int SOURCE_PORT_COL = 3;
    private static final int SOURCE_INT_NAME = 4;
    private static final int DEST_INST_COL = 5;
    private static final int DEST_PORT_COL = 6;
    private static final int DEST_INT_NAME = 7;
    private static final int LATENCY_COL = 8;
    private static final int FIFO_DEPTH_COL = 9;
    private static final int FIFO_DEPTH_CONSTR_COL = 10;
    private static final int BUFFERS_COL = 11;
    private static final int SWITCH_COUNT_COL = 12;
    private static final int FIFOS_COL = 13;
    private static final int PEAK_FIFO_COL = 14;
    private static final int FIFO_ESTIMATE = 15;
    /**
     * Number of columns that are always shown, indices 0 to 13. PEAK_FIFO_COL (14) and
     * FIFO_ESTIMATE (15) sit past this count and appear only when getColumnCount adds two, so a
     * new always-visible column means renumbering those two and raising this count.
     */
    private static final int NUM_COLS = 14;

    /**
     * Suffix passed with every toolbar shortcut this panel registers.
     */
    private static final String SHORTCUT_SUFFIX = "_aie_nets_table";
    private final AieCompilerSolution m_compSolution;
    private HToolBar m_toolBar;

    /**
     * Owning view. It supplies the group-by preference, the array-or-graph mode and the report's
     * incognito flag.
     */
    private AieCompileSolutionView m_tablesTabPanel;

    /**
     * Order matters here: the solution and the view are stored before loadAll because loadAll
     * reads both, and the model is set before loadAll fills it. The panel also registers itself
     * for selection events on the shared tab.
     */
    public AieNetTreeTable(AieCompileSolutionView tablesPanel, HResource resource) {
        super(FrankUtils.getFrankTab(), true, resource);

        m_compSolution = tablesPanel.getAieCompileSol();
        m_tablesTabPanel = tablesPanel;

        String tip = "Nets table";
        setModel(new NetTableModel());

        FrankUtils.getFrankTab().getSelection().addEventListener(this);

        loadAll();
        createToolbar();
    }

    /**
     * Columns whose cells get hyperlink renderers and editors. NetRow.isCellEditable also uses
     * this set, so that a click reaches the link's action.
     */
    private boolean isHyperlink(int col) {
        return col == SOURCE_INST_COL ||
                col == SOURCE_PORT_COL ||
                col == DEST_INST_COL ||
                col == DEST_PORT_COL ||
                col == VAR_NAME_COL ||
                col == BUFFERS_COL ||
                col == FIFOS_COL;
    }

    @Override
    protected SortableTable createTable() {
        // Chooses per column: VAR_NAME_COL gets OpenAieSource, the other hyperlink columns get
        // SelectNetColumnObj, and the rest get NameColumnRenderer for display and StringCellEditor
        // for editing. Renderer and editor are separate instances, and each keeps its own cached
        // cell state.
        m_treeTable = new HTreeTable(getResource()) {

            @Override
            public String getTableColumnPreferenceKey() {
                // Key under which the column preferences for this table are stored.
                return "AIE_NETS_COL_PREFS";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {

                if (isHyperlink(column)) {
                    if (column == AieNetTreeTable.VAR_NAME_COL) {
                        return new OpenAieSource();
                    } else {
                        return new SelectNetColumnObj();
                    }
                }
                return new NameColumnRenderer(AieNetTreeTable.this);
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int column) {
                if (isHyperlink(column)) {
                    if (column == AieNetTreeTable.VAR_NAME_COL) {
                        return new OpenAieSource();
                    } else {
                        return new SelectNetColumnObj();
                    }
                } else {
                    return new StringCellEditor();
                }

            }
        };
        return m_treeTable;
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }

    /**
     * Builds the search button, a shared expand/collapse action and the group-by chooser, then
     * refreshes the toolbar. The constructor calls it once, after the first loadAll.
     */
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar("aie_instance_table", null, m_projTab);

        // Ties the search button and search panel to this panel, so searches run against its rows.
        AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);

        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        // Both buttons share expandCollapse, and ExpandCollapseAction tells them apart by the
        // "expand_all" action command.
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", FrankResource.AieNetTreeTable_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", FrankResource.AieNetTreeTable_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);

        m_toolBar.addSeparator();

        // Only these two grouping choices are offered. Picking either one reruns loadAll, which
        // rereads the choice through isGroupByBroadcastNet.
        ArrayList<AieCompileSolutionView.GroupBy> arr = new ArrayList<>();
        arr.add(AieCompileSolutionView.GroupBy.GROUP_BY_BROADCAST_NET);
        arr.add(AieCompileSolutionView.GroupBy.NO_GROUP);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                loadAll();
            }
        };
        // The preference key depends on array versus graph view and must match the key in
        // isGroupByBroadcastNet, or the chooser and the loaded layout will disagree.
        m_tablesTabPanel.addGroupByOptions(m_toolBar,
                m_tablesTabPanel.isArrayView() ? "AIE_ARRAY_NET_TABLE_GROUP_BY2" :
                        "AIE_GRAPH_NETS_TABLE_GROUP_BY2", run, arr);

        m_toolBar.updateToolbar();

        return m_toolBar;
    }

    /**
     * Rebuilds the context menu in this order: go-to-source, select-all entries for block
     * instances, instance ports and buffer instances, unselect-all, a separator, then highlight
     * and unhighlight commands built from the current selection.
     */
    @Override
    protected void initPopup(JPopupMenu p) {
        // add gotosource menu
        AieViewMenu menu = new AieViewMenu(m_compSolution);
        menu.addSourceMenu(p);

        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
        p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));

        // Build selection and highlight menu
        SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);
        p.add(menu.getUnselectAll());
        p.addSeparator();

        selectMenu.addHighlightCommand(p, getSelectedObjects());
        p.add(menu.getUnhighlightSelection());
        p.add(menu.getUnhighlightAll());
    }

    /**
     * Reads the group-by choice stored by the toolbar chooser, under the same array-or-graph key
     * used in createToolbar.
     */
    private boolean isGroupByBroadcastNet() {
        return m_tablesTabPanel.isGroupByBroadcastNet(m_tablesTabPanel.isArrayView() ?
                "AIE_ARRAY_NET_TABLE_GROUP_BY2" : "AIE_GRAPH_NETS_TABLE_GROUP_BY2");
    }

    /**
     * Rebuilds every row from the solution. The model is cleared and held in adjusting mode while
     * rows are added, then released once at the end. With broadcast grouping, every net is first
     * indexed by its source port. Nets whose name contains "_bcast" are kept out of the top level,
     * and each remaining non-trace net gets all other nets on its source port as children.
     * Example: if n1 and n1_bcast0 are both driven by port P, the map holds P -> [n1, n1_bcast0],
     * and n1 becomes a top-level row with n1_bcast0 beneath it.
     */
    public void loadAll() {
        m_treeTableModel.clear();
        m_treeTableModel.setAdjusting(true);

        // add broadcasts as subrows
        HashMap<AieBlockInstancePort, List<AieNet>> driverPortMap = new HashMap<>();
        ArrayList<AieNet> primaryNets = new ArrayList<>();
        boolean isBroadcast = isGroupByBroadcastNet();

        if (isBroadcast) {
            for (Map.Entry<String, AieNet> entry : m_compSolution.getNets().entrySet()) {
                AieNet net = entry.getValue();
                // putIfAbsent returns the existing list when the port was already seen, and the
                // net is then appended to it. The first net seeds a mutable list because later
                // nets are added to that list. A net with no source port is indexed under the null
                // key, which HashMap allows.
                List<AieNet> prev = driverPortMap.putIfAbsent(net.getSrcPort(), new ArrayList<>(Collections.singletonList(net)));
                if (prev != null) {
                    prev.add(net);
                }
                if (!net.getName().contains("_bcast")) {
                    // only non-bcast nets become top-level rows
                    primaryNets.add(net);
                }
            }
        } else {
            // lookups not needed
            primaryNets.addAll(m_compSolution.getNets().values());
        }

        // Only top-level rows are sorted. Child rows keep the iteration order of the solution's
        // net map.
        Collections.sort(primaryNets, new NaturalOrderComparator());

        for (AieNet net : primaryNets) {
            NetRow row = new NetRow(net);
            if (!net.isTraceNet()) {
                // No sub-rows for Aie trace net.
                // implied bcast nets
                if (isBroadcast) {
                    // The lookup cannot return null here, because every net, including this
                    // primary one, was put in the map under its own source port in the loop above.
                    for (AieNet seg : driverPortMap.get(net.getSrcPort())) {
                        // Skips the parent itself, which is also in its port's list.
                        if (!seg.equals(net)) {
                            addRow(row, new NetRow(seg), true);
                        }
                    }
                }
            }
            // The parent is added at top level after its children have been attached to it.
            addRow(null, row, true);
        }

        m_treeTableModel.setAdjusting(false);

        // In incognito mode the tree stays collapsed and the columns keep their widths.
        if (!m_tablesTabPanel.getReport().isIncognitoMode()) {
            expandAll();
            sizeAllColumns();
        }

    }

    private Collection<AieMemoryBuffer> getBuffers(AieNet net) {
        return net.getBuffers();
    }

    /**
     * Common row type used as the model's generic parameter. NetRow is the subclass used here.
     */
    private abstract class NetTableRow extends HTreeTableRow {
    }

    //--------------------------------------------------------------------------
    // Row class for the nets table
    //--------------------------------------------------------------------------
    private class NetRow extends NetTableRow {

        private AieNet m_net;

        public NetRow(AieNet net) {
            m_net = net;
        }

        /**
         * The row label is the net name, and the count flag is ignored.
         */
        public String getName(boolean showCount) {
            return m_net.getName();
        }

        /**
         * Returns the value for each model column, and a missing port gives an empty string. A
         * latency of -1 shows "N/A", a peak FIFO usage of -1 shows empty, and an estimated depth
         * of zero or less shows empty. NAME_COL returns the row itself so that the name renderer
         * can use it.
         */
        @Override
        public Object getRowValueAt(int col) {
            AieBlockInstancePort srcPort = m_net.getSrcPort();
            AieBlockInstancePort dstPort = m_net.getDstPort();

            switch (col) {
                case NAME_COL:
                    return this;
                case VAR_NAME_COL:
                    return m_net.getVarName();
                case SOURCE_INST_COL:
                    return srcPort != null ? srcPort.getInstance().getFullName() : "";
                case SOURCE_PORT_COL:
                    return srcPort != null ? srcPort.getPortVarName() : "";
                case SOURCE_INT_NAME:
                    // The source ID is the instance's internal name and the block port name,
                    // joined by one space.
                    return srcPort != null ? srcPort.getInstance().getInternalName() + " " + srcPort.getBlockPort().getName() : "";
                case DEST_INST_COL:
                    return dstPort != null ? dstPort.getInstance().getFullName() : "";
                case DEST_PORT_COL:
                    return dstPort != null ? dstPort.getPortVarName() : "";
                case DEST_INT_NAME:
                    return dstPort != null ? dstPort.getInstance().getInternalName() + " " + dstPort.getBlockPort().getName() : "";
                case LATENCY_COL:
                    int delay = m_net.getMinLatency();
                    return delay == -1 ? "N/A" : delay;
                case FIFO_DEPTH_COL:
                    return m_net.getFifoDepth();
                case FIFO_DEPTH_CONSTR_COL:
                    if (m_net.getFifoDepthConstraint() != null) {
                        return m_net.getFifoDepthConstraint();
                    } else {
                        return "";
                    }
                case BUFFERS_COL:
                    // This buffer count also decides, in isCellEditable, whether the buffers link
                    // is active.
                    return getBuffers(m_net).size();
                case FIFOS_COL:
                    return m_net.getFifoCount();
                case SWITCH_COUNT_COL:
                    return m_net.getSwitchCount();
                case PEAK_FIFO_COL:
                    // Peak usage and the estimate are both computed with the whole solution passed
                    // in, not from the net alone.
                    int val = m_net.getPeakFifoUsage(m_compSolution);
                    return (val != -1) ? val : "";
                case FIFO_ESTIMATE:
                    val = m_net.getEstimatedFifoDepth(m_compSolution);
                    return (val > 0) ? val : "";
            }
            return "";
        }

        @Override
        public Selectable getSelectable() {
            return m_net;
        }

        /**
         * Hyperlink columns are editable so that clicks reach the link editor. The buffers column
         * is editable only with at least one buffer. The FIFO column is editable only when
         * getFifoSites, the list its link selects, is non-empty. All other columns are read-only.
         */
        @Override
        public boolean isCellEditable(int columnIndex) {
            // certain columns contain hyperlinks
            if (isHyperlink(columnIndex)) {
                // if the count is zero, it isn't hyperlink'ed.
                if (columnIndex == BUFFERS_COL) {
                    return getBuffers(m_net).size() > 0;
                }
                if (columnIndex == FIFOS_COL) {
                    return m_net.getFifoSites().size() > 0;
                }
            }
            return isHyperlink(columnIndex);
        }

    }

    private class NetTableModel extends HTreeTableModel<NetTableRow> implements ToolTipSupport {


        /**
         * Two extra columns, peak FIFO and estimated FIFO, appear only when an infinite-FIFO
         * analysis exists and lists at least one FIFO size. Otherwise only columns 0 to 13 are
         * shown.
         */
        @Override
        public int getColumnCount() {
            if (m_compSolution.getInfiniteFifoAnalysis().isPresent()) {
                if (m_compSolution.getInfiniteFifoAnalysis().get().getFifoSizes().size() > 0) {
                    return NUM_COLS + 2;
                }
            }
            return NUM_COLS;
        }

        /**
         * HTML headers wrap onto several lines with <br>. Indices outside the known columns give
         * "unknown".
         */
        public String getColumnName(int column) {
            switch (column) {
                case NAME_COL:
                    return "Name";
                case VAR_NAME_COL:
                    return "Variable";
                case SOURCE_INST_COL:
                    return "<html>Source<br>ADF Graph Node";
                case SOURCE_PORT_COL:
                    return "Source Port";
                case SOURCE_INT_NAME:
                    return "<html>Source<br>ID";
                case DEST_INST_COL:
                    return "<html>Destination<br>ADF Graph Node<br>";
                case DEST_PORT_COL:
                    return "<html>Destination<br>Port";
                case DEST_INT_NAME:
                    return "<html>Destination<br>ID";
                case LATENCY_COL:
                    return "<html>Latency<br>(Cycles)";
                case FIFO_DEPTH_COL:
                    return "<html>FIFO Depth<br>(Words)";
                case FIFO_DEPTH_CONSTR_COL:
                    return "<html>FIFO Depth<br>Constraint";
                case BUFFERS_COL:
                    return "<html>Buffers";
                case FIFOS_COL:
                    return "<html>Switch<br>FIFOs";
                case SWITCH_COUNT_COL:
                    return "<html>Switch<br>Count";
                case PEAK_FIFO_COL:
                    return "<html>Peak FIFO<br>Count (Words)";
                case FIFO_ESTIMATE:
                    return "<html>Estimated FIFO<br>";
                default:
                    return "unknown";
            }
        }

        /**
         * Every column reports String, including those whose row values are numbers.
         */
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }


        /**
         * Header tooltips, keyed by the same model column indices as getColumnName. Unknown
         * indices give an empty string.
         */
        public String getToolTipText(int column) {
            switch (column) {
                case NAME_COL:
                    return "Net name";
                case VAR_NAME_COL:
                    return "Variable name assigned in ADF Graph source";
                case SOURCE_INST_COL:
                    return "Source port's ADF Graph instance name";
                case SOURCE_PORT_COL:
                    return "ADF Kernel port name for source port";
                case SOURCE_INT_NAME:
                    return "Unique ID for source port";
                case DEST_INST_COL:
                    return "Destination port's ADF Graph instance name";
                case DEST_PORT_COL:
                    return "ADF Kernel port name for destination port";
                case DEST_INT_NAME:
                    return "<html>Unique ID for destination port";
                case LATENCY_COL:
                    return "<html>Minimum number of cycles needed for data to <br>reach destination port";
                case FIFO_DEPTH_COL:
                    return "<html>Number of words of FIFO depth available in <br>Stream Interconnect for this net ";
                case FIFO_DEPTH_CONSTR_COL:
                    return "<html>fifo_depth constraint in ADF Graph for this net";
                case BUFFERS_COL:
                    return "Number of buffers connected to this net";
                case FIFOS_COL:
                    return "<html>Number of FIFO channels resources between <br>source port and destination port";
                case SWITCH_COUNT_COL:
                    return "<html>Number of Stream Interconnect switches<br>between source port and destination port";
                case PEAK_FIFO_COL:
                    return "<html>Peak FIFO word count at destination port<br>while running simulation using infinite fifo size";
                case FIFO_ESTIMATE:
                    return "<html>Estimated FIFO depth count for <br>resolving deadlocks in broadcast and convergent paths";
            }
            return "";
        }


    }

    /**
     * One action serves both toolbar buttons: the action command "expand_all" expands the tree,
     * and any other command collapses it.
     */
    private class ExpandCollapseAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            if ("expand_all".equals(e.getActionCommand())) {
                m_treeTable.expandAll();
            } else {
                m_treeTable.collapseAll();
            }
        }
    }

    /**
     * Hyperlink cell for the source and destination instance and port columns and the buffer and
     * FIFO columns. Before each cell is created or configured, initSelectable recomputes
     * m_selectables for that row and column. Clicking the link replaces the global selection with
     * that list, naming this panel as the source.
     */
    public class SelectNetColumnObj extends HyperlinkTableCellEditorRenderer {

        public ArrayList<Selectable> m_selectables;

        public SelectNetColumnObj() {
            setActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    FrankUtils.getFrankTab().getSelection().replace(m_selectables.iterator(), AieNetTreeTable.this);
                }
            });
        }


        /**
         * Converts the view column to the model column first, so that reordered columns still map
         * to the right data. If the row is not a NetRow, the list is left as it was.
         */
        private void initSelectable(int row, int col) {
            if (m_treeTable.getRowAt(row) instanceof NetRow) {
                NetRow netRow = (NetRow) m_treeTable.getRowAt(row);
                AieNet net = (AieNet) netRow.getSelectable();
                m_selectables = new ArrayList<>();
                int modelCol = m_treeTable.convertColumnIndexToModel(col);
                // Trace nets select nothing from the port columns, and their list stays empty. For
                // other nets a missing port also leaves the list empty.
                if (modelCol == SOURCE_INST_COL && !net.isTraceNet() && net.getSrcPort() != null) {
                    m_selectables.add(net.getSrcPort().getInstance());
                } else if (modelCol == SOURCE_PORT_COL && !net.isTraceNet() && net.getSrcPort() != null) {
                    m_selectables.add(net.getSrcPort());
                } else if (modelCol == DEST_INST_COL && !net.isTraceNet() && net.getDstPort() != null) {
                    m_selectables.add(net.getDstPort().getInstance());
                } else if (modelCol == DEST_PORT_COL && !net.isTraceNet() && net.getDstPort() != null) {
                    m_selectables.add(net.getDstPort());
                } else if (modelCol != VAR_NAME_COL) {
                    if (modelCol == BUFFERS_COL) {
                        m_selectables.addAll(getBuffers(net));
                    } else if (modelCol == FIFOS_COL) {
                        m_selectables.addAll(net.getFifoSites());
                    }
                }
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initSelectable(row, column);
            return new BaseHyperlinkButton(SwingConstants.LEFT);
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The list is recomputed on configure as well as on create, because one component is
            // reused for many cells and the list must match the cell being edited when its link is
            // clicked.
            initSelectable(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Hyperlink cell for the variable column. It remembers the row's net and, when clicked, opens
     * that net's source through AieViewMenu, passing the clicked component when the event source
     * is one.
     */
    public class OpenAieSource extends HyperlinkTableCellEditorRenderer {

        public AieNet m_net;

        public OpenAieSource() {
            setActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    (new AieViewMenu(m_compSolution)).gotoSource(e.getSource() instanceof Component ? (Component) e.getSource() : null, m_net, false);
                }
            });
        }

        private void initInstance(int row, int col) {
            if (m_treeTable.getRowAt(row) instanceof NetRow) {
                NetRow netRow = (NetRow) m_treeTable.getRowAt(row);
                m_net = (AieNet) netRow.getSelectable();
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            initInstance(row, column);
            return new BaseHyperlinkButton(SwingConstants.LEFT);
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Reset for each configured cell, so that a click opens the net of the row being
            // edited rather than the last cell drawn.
            initInstance(row, column);
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        }
    }

}
