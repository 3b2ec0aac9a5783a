/*
 * Builds a tabbed pane of tables and panels for an AI Engine compiler solution, adding each tab
 * only when the solution, runtime status or trace container holds data for it, and keeps the
 * visible tab in step with the shared selection. One of three constructors stores the report, the
 * solution and, for trace reports, the trace container; createPanel then adds the tabs in a fixed
 * order and records each tab's position in an index field. handleEvent is registered on the global
 * selection and highlight models at the end of createPanel: it uses the recorded positions to
 * switch tabs when another view selects an object, and it repaints the tables on a repaint event.
 * The group-by radios save a GroupBy preference value through UserPreferences and then run a
 * callback supplied by the caller. cleanup undoes createPanel by releasing child tables, dropping
 * references, removing tabs and unregistering the listener.
 */
package ui.frank.report.build.aie.helper;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.model.aiengine.AieSimulationViolations;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.build.aie.aiearray.AieArrayEditor;
import ui.frank.report.build.aie.aiemetrics.AieMetricsReportContainer;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.report.run.aie.aietrace.AieEventsFindBar;
import ui.frank.report.run.aie.aietrace.AieEventsTable;
import ui.frank.report.run.aie.aietrace.AieTraceReportContainer;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.yfiles.view.HGraphComponent;

/**
 * Tabbed view showing the tables of an AIE compiler solution.
 * 
 */
public class AieCompileSolutionView extends HTabbedPane implements HEventListener {

    /** The tab index for the function table. */
    private int m_funcTableIndex = 0;

    /** The PL table tab index. */
    private int m_plTableIndex = 0;

    /** The buffer table tab index. */
    private int m_bufferTableIndex = 0;

    /** The port table tab index. */
    private int m_portTableIndex = 0;

    /** The net table tab index. */
    private int m_netTableIndex = 0;

    /** The tiles table index. */
    private int m_tilesTableIndex = -1;

    /** The index for tile interface channels table index. */
    private int m_interfaceChanIndex = -1;

    /** The dma chan index. */
    private int m_dmaChanIndex = -1;

    /** The AIE compiler solution. */
    private AieCompilerSolution m_compileSol;

    /** The instance table. */
    AieFunctionTreeTable m_instanceTable;

    /** The buffer table. */
    AieBufferTreeTable m_bufferTable;

    /** The ports table. */
    AiePortsTreeTable m_portsTable;

    /** The nets tables. */
    AieNetTreeTable m_netsTable;

    /** The tiles table. */
    AieTileTreeTable m_tilesTable;

    /** The interface tile table. */
    AieInterfaceTileTable m_interfaceTileTable;

    /** The dma channels table. */
    AieDmaChannelsTable m_dmaChannelsTable;

    /** The runtime status table. */
    AieTileRuntimeStatusTable m_runtimeStatusTable;

    /** The dma status table. */
    AieDmaRuntimeStatusTable m_dmaStatusTable;

    /** The error events panel. */
    AieRuntimeEventsPanel m_errorEventsPanel;

    /** The runtime status. */
    AieRuntimeStatus m_runtimeStatus;

    /** The stall panel. */
    AieEventsStallsPanel m_stallPanel;

    /** The simulation violations panel. */
    AieSimViolationsTable m_simViolations;

    /** The latency table. */
    AieLatencyTreeTable m_latencyTable;

    /** The events table. */
    private AieEventsTable m_eventsTable;

    /** The find bar. */
    private AieEventsFindBar m_findBar;

    /** The PL table. */
    private AiePLNodesTreeTable m_plTable;

    /** The trace cont. */
    private AieTraceReportContainer m_traceCont;

    /** The report. */
    private FrankReport m_report;

    /** The tab index for the stall panel. */
    private int m_stallPanelIndex = -1;

    /** The tab index for the simulation violations panel. */
    private int m_simViolationsPanelIndex = -1;

    /** The tab index for the latency panel. */
    private int m_latencyPanelIndex = -1;

    /**
     * Defines the values for the Groupby Menu for the top-level tables.
     * 
     */
    public enum GroupBy {
        
        /** Group by subgraph. **/
        GROUP_BY_SUBGRAPH("Group by Subgraph", "GROUP_BY_SUBGRAPH"),

        /** Group by tile. **/
        GROUP_BY_TILE("Group by Tile", "GROUP_BY_TILE"),

        /** Group by partition. **/
        GROUP_BY_PARTITION("Group by Partition", "GROUP_BY_TILE"),

        /** Group by broadcast net. **/
        GROUP_BY_BROADCAST_NET("Group by broadcast net", "GROUP_BY_BROADCAST_NET"),

        /** No grouping */
        NO_GROUP("No Grouping", "NO_GROUP");

        /** The label. */
        private String m_label;

        /** The value stored in the user preferences. */
        private String m_prefValue;

        /**
         * Constructor.
         *
         * @param label the label
         * @param pref the pref
         */
        GroupBy(String label, String pref) {
            // Each constant keeps a display label, used as the action name, command and tooltip,
            // and a separate value written to preferences; GROUP_BY_PARTITION stores the same
            // value as GROUP_BY_TILE, so a saved partition choice reads back as tile grouping in
            // isGroupByTile.
            m_label = label;
            m_prefValue = pref;
        }

        /**
         * Gets the label.
         *
         * @return the label
         */
        public String getLabel() {
            return m_label;
        }

        /**
         * Gets the pref value.
         *
         * @return the pref value
         */
        public String getPrefValue() {
            // The is* checks compare this value, not the label, against the stored preference.
            return m_prefValue;
        }
    }

    /**
     * constructor.
     * 
     * @param view view
     */
    public AieCompileSolutionView(AieView view) {
        // Uses the solution carried by the AieView and passes tilesOnly false, so the full set of
        // tabs is built.
        this(view, view.getCompilerSolution(), false);
    }

    /**
     * Instantiates a new aie compile solution view.
     *
     * @param view the view
     * @param sol the sol
     * @param tilesOnly the tiles only
     */
    public AieCompileSolutionView(FrankReportView view, AieCompilerSolution sol, boolean tilesOnly) {
        // The superclass resource comes from the hosting report view; with tilesOnly true every
        // tab except the three gated on mapping (Tiles, Interface Channels, DMA Channels) is
        // skipped, so a solution without a mapping gives an empty pane.
        super(view.getResource());
        this.m_report = view.getReport();
        this.m_compileSol = sol;

        // The runtime status is reloaded against this solution before it is cached, so the status
        // tables built in createPanel see data matching sol.
        if (m_compileSol.getRuntimeStatus() != null) {
            m_compileSol.getRuntimeStatus().reload(sol);
        }

        // This must be set before createPanel, which adds the three status tabs only when
        // getAieRuntimeStatus returns non-null.
        m_runtimeStatus = m_compileSol.getRuntimeStatus();
        createPanel(tilesOnly);
    }

    /**
     * Instantiates a new aie compile solution view.
     *
     * @param view the view
     * @param report the report
     */
    public AieCompileSolutionView(AieTraceReportContainer view, FrankReport report) {
        // No resource is passed and m_runtimeStatus is never assigned on this path, so the status
        // tabs are skipped; m_traceCont is set before createPanel so isTraceView is already true
        // there and the Events tab gets added.
        super((HResource) null);
        this.m_traceCont = view;
        this.m_report = report;
        this.m_compileSol = report.getAieCompileSolution();
        createPanel(false);
    }

    /**
     * Gets the events table.
     *
     * @return the events table
     */
    public AieEventsTable getEventsTable() {
        return m_eventsTable;
    }

    /**
     * Gets the stalls panel.
     *
     * @return the stalls panel
     */
    public AieEventsStallsPanel getStallsPanel() {
        return m_stallPanel;
    }

    /**
     * Show stall panel.
     */
    public void showStallPanel() {
        // Selects the position recorded by addStallTable, which stays -1 when the solution has no
        // stall analysis.
        setSelectedIndex(m_stallPanelIndex);
    }

    /**
     * Gets the report the table view is associated with.
     * 
     * @return the report
     */
    public FrankReport getReport() {
        return m_report;
    }

    /**
     * Returns the AIE compile solution.
     *
     * @return the aie compile sol
     */
    public AieCompilerSolution getAieCompileSol() {
        return m_compileSol;
    }

    /**
     * Checks if is array view.
     *
     * @return true, if is array view
     */
    public boolean isArrayView() {
        // Both conditions must hold: a view built from a trace container always returns false
        // here, whatever the report's view type.
        return m_traceCont == null && m_report.getViewType().equals(FrankViewType.AIE_ARRAY_REPORT);
    }

    /**
     * Checks if is trace view.
     *
     * @return true, if is trace view
     */
    public boolean isTraceView() {
        return m_traceCont != null;
    }

    /**
     * Adds the group by options.
     *
     * @param toolBar the tool bar
     * @param prefName the pref name
     * @param run the run
     */
    public void addGroupByOptions(HToolBar toolBar, String prefName, Runnable run) {
        // The default set leaves out broadcast-net grouping; the order of this list has no effect
        // because the overload creates buttons in its own fixed order.
        ArrayList<GroupBy> arr = new ArrayList<>();
        arr.add(GroupBy.GROUP_BY_SUBGRAPH);
        arr.add(GroupBy.GROUP_BY_TILE);
        arr.add(GroupBy.NO_GROUP);
        addGroupByOptions(toolBar, prefName, run, arr);
    }

    /**
     * Adds the group by options.
     *
     * @param toolBar the tool bar
     * @param prefName the pref name
     * @param run the run
     * @param groupByItems the group by items
     */
    public void addGroupByOptions(HToolBar toolBar, String prefName, Runnable run, Collection<GroupBy> groupByItems) {
        // One shared ButtonGroup makes the radios mutually exclusive, and each button's initial
        // state comes from its is* check on the stored preference. Buttons are created only for
        // items the collection contains and always in the order subgraph, tile, broadcast net,
        // none; an empty collection passes an empty list to the toolbar.
        ButtonGroup group = new ButtonGroup();
        ArrayList<HRadioButton> rbList = new ArrayList<>();

        if (groupByItems.contains(GroupBy.GROUP_BY_SUBGRAPH)) {

            // group by subgraph
            GroupByAction groupBySubgraph = new GroupByAction(GroupBy.GROUP_BY_SUBGRAPH, prefName, run);
            String tip = "Group by Subgraph";
            HRadioButton groupBySubgraphRB = new HRadioButton(groupBySubgraph.getValue(Action.NAME).toString(), group, isGroupBySubgraph(prefName), FrankResource.AieCompileSolutionView_GROUP_BY_SUBGRAPH);
            new GroupByAction(GroupBy.GROUP_BY_SUBGRAPH, prefName, run);
            groupBySubgraphRB.setAction(groupBySubgraph);
            rbList.add(groupBySubgraphRB);
        }

        if (groupByItems.contains(GroupBy.GROUP_BY_TILE)) {

            // group by tile
            GroupByAction groupByTile = new GroupByAction(m_compileSol.hasPartitions() ? GroupBy.GROUP_BY_PARTITION : GroupBy.GROUP_BY_TILE, prefName, run);
            String tip = "Group by Tile";
            HRadioButton groupByTileRB = new HRadioButton(groupByTile.getValue(Action.NAME).toString(), group, isGroupByTile(prefName), FrankResource.AieCompileSolutionView_GROUP_BY_TILE);
            groupByTileRB.setAction(groupByTile);
            rbList.add(groupByTileRB);
        }

        if (groupByItems.contains(GroupBy.GROUP_BY_BROADCAST_NET)) {

            // group by broadcast net
            GroupByAction groupByBroadcastNet = new GroupByAction(GroupBy.GROUP_BY_BROADCAST_NET, prefName, run);
            String tip = "Group by broadcast net";
            HRadioButton groupByNetRB = new HRadioButton(groupByBroadcastNet.getValue(Action.NAME).toString(), group, isGroupByBroadcastNet(prefName), FrankResource.AieCompileSolutionView_GROUP_BY_BROADCAST_NET);
            groupByNetRB.setAction(groupByBroadcastNet);
            rbList.add(groupByNetRB);
        }

        if (groupByItems.contains(GroupBy.NO_GROUP)) {

            // no grouping
            GroupByAction noGrouping = new GroupByAction(GroupBy.NO_GROUP, prefName, run);
            String tip = "No Grouping";
            HRadioButton noGroupingRB = new HRadioButton(noGrouping.getValue(Action.NAME).toString(), group, isNoGrouping(prefName), FrankResource.AieCompileSolutionView_NO_GROUPING);
            noGroupingRB.setAction(noGrouping);
            rbList.add(noGroupingRB);
        }

        // The toolbar receives the collected radios as one group to present together.
        toolBar.createSettingsToggleButtonWithPopupRadio(rbList);
    }

    /**
     * Defines the Action for a group by menu item; stores the choice in the
     * user preferences and runs the given action.
     * 
     *
     */
    public class GroupByAction extends AbstractAction {
        /**
         * The item whose preference value is saved, the key it is saved under, and the callback
         * run after saving.
         */
        private GroupBy m_groupByItem;
        String m_prefKey;
        private Runnable m_run;

        public GroupByAction(GroupBy item, String prefKey, Runnable action) {
            m_groupByItem = item;
            m_run = action;
            m_prefKey = prefKey;
            // The same label fills the name, command and tooltip, and addGroupByOptions reads the
            // name back as the radio button text.
            putValue(Action.NAME, item.getLabel());
            putValue(Action.ACTION_COMMAND_KEY, item.getLabel());
            putValue(Action.SHORT_DESCRIPTION, item.getLabel());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The preference is written before the callback runs, so a callback that calls the is*
            // checks already sees the new choice.
            UserPreferences.sharedInstance().setPreference(m_prefKey, m_groupByItem.getPrefValue());
            m_run.run();
        }
    }

    /**
     * Checks if is group by subgraph.
     *
     * @param prefName the pref name
     * @return true, if is group by subgraph
     */
    public boolean isGroupBySubgraph(String prefName) {
        // With nothing stored under prefName the default is GROUP_BY_SUBGRAPH, so subgraph
        // grouping counts as selected until the user picks another option.
        String val = UserPreferences.sharedInstance().getPreference(prefName, GroupBy.GROUP_BY_SUBGRAPH.getPrefValue());
        return val.equals(GroupBy.GROUP_BY_SUBGRAPH.getPrefValue());
    }

    /**
     * Checks if is group by tile.
     *
     * @param prefName the pref name
     * @return true, if is group by tile
     */
    public boolean isGroupByTile(String prefName) {
        // Same subgraph default, so an unset preference gives false; true after either the tile or
        // the partition choice, as both store GROUP_BY_TILE.
        String val = UserPreferences.sharedInstance().getPreference(prefName, GroupBy.GROUP_BY_SUBGRAPH.getPrefValue());
        return val.equals(GroupBy.GROUP_BY_TILE.getPrefValue());
    }

    /**
     * Checks if is group by broadcast net.
     *
     * @param prefName the pref name
     * @return true, if is group by broadcast net
     */
    public boolean isGroupByBroadcastNet(String prefName) {
        // This check defaults to NO_GROUP instead of subgraph; either way an unset preference
        // gives false here.
        String val = UserPreferences.sharedInstance().getPreference(prefName, GroupBy.NO_GROUP.getPrefValue());
        return val.equals(GroupBy.GROUP_BY_BROADCAST_NET.getPrefValue());
    }

    /**
     * Checks if is no grouping.
     *
     * @param prefName the pref name
     * @return true, if is no grouping
     */
    public boolean isNoGrouping(String prefName) {
        // Defaults to subgraph, so an unset preference gives false; true only once "No Grouping"
        // has been saved.
        String val = UserPreferences.sharedInstance().getPreference(prefName, GroupBy.GROUP_BY_SUBGRAPH.getPrefValue());
        return val.equals(GroupBy.NO_GROUP.getPrefValue());
    }

    /**
     * Creates the panel with all tables.
     *
     * @param tilesOnly the tiles only
     */
    private void createPanel(boolean tilesOnly) {
        // A missing or dead report leaves the pane without tabs and also skips the listener
        // registration at the end of this method.
        if (getReport() == null || getReport().isDead() == true) {
            return;
        }

        // Tab order is fixed: memory violations, latency, stalls, the runtime status tabs, events,
        // the five design tables, then the three mapping tables; optional tabs are skipped when
        // their data is absent, so later positions shift down.
        if (!tilesOnly) {

            addSimulationViolationsTable();

            addLatencyTable();

            addStallTable();
        }

        // The status tabs get no recorded position, so handleEvent never switches to them.
        if (!tilesOnly && getAieRuntimeStatus() != null) {
            JPanel panel = new JPanel(new BorderLayout());
            String tip = "AI Engine Runtime Status Table";
            m_runtimeStatusTable = new AieTileRuntimeStatusTable(this, (HResource) null);
            panel.add(m_runtimeStatusTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_runtimeStatusTable, BorderLayout.CENTER);
            addTab("Tile Status", panel, (HResource) null);
            m_runtimeStatusTable.getTreeTable().setGroupingParent(this, "Status");

            panel = new JPanel(new BorderLayout());
            tip = "AI Engine DMA Runtime Status Table";
            m_dmaStatusTable = new AieDmaRuntimeStatusTable(this, (HResource) null);
            panel.add(m_dmaStatusTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_dmaStatusTable, BorderLayout.CENTER);
            addTab("DMA Status", panel, (HResource) null);
            m_dmaStatusTable.getTreeTable().setGroupingParent(this, "Status");

            panel = new JPanel(new BorderLayout());
            tip = "AI Engine Runtime Error Events Table";
            m_errorEventsPanel = new AieRuntimeEventsPanel(getAieRuntimeStatus());
            panel.add(m_errorEventsPanel, BorderLayout.CENTER);
            addTab("Error Events", panel, (HResource) null);
        }

        if (isTraceView()) {
            addEventsTable();
        }

        if (!tilesOnly) {
            JPanel panel = new JPanel(new BorderLayout());
            String tip = "Function Tree Table";
            m_instanceTable = new AieFunctionTreeTable(this, FrankResource.AieCompileSolutionView_FUNCTION_TREE_TABLE);
            panel.add(m_instanceTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_instanceTable, BorderLayout.CENTER);
            // Reading getTabCount just before addTab yields the new tab's position. Example: full
            // view with no violations, no stall analysis, no runtime status, no trace, but a
            // mapping gives Kernels 0, I/O 1, Buffers 2, Ports 3, Nets 4, Tiles 5, Interface
            // Channels 6, DMA Channels 7.
            m_funcTableIndex = getTabCount();
            addTab("Kernels", panel, FrankResource.AieCompileSolutionView_KERNELS);
            m_instanceTable.getTreeTable().setGroupingParent(this, "Kernels");

            panel = new JPanel(new BorderLayout());
            tip = "PL Table";
            m_plTable = new AiePLNodesTreeTable(this, FrankResource.AieCompileSolutionView_PL_TABLE);
            panel.add(m_plTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_plTable, BorderLayout.CENTER);
            m_plTableIndex = getTabCount();
            addTab("I/O", panel, FrankResource.AieCompileSolutionView_PL);
            m_plTable.getTreeTable().setGroupingParent(this, "PL");

            // Without a mapping the Buffers tab is skipped and m_bufferTableIndex is not assigned
            // here, so Ports and Nets move up one position.
            if (m_compileSol.hasMapping()) {
                panel = new JPanel(new BorderLayout());
                tip = "Buffer Tree Table";
                m_bufferTable = new AieBufferTreeTable(this, FrankResource.AieCompileSolutionView_BUFFER_TREE_TABLE);
                panel.add(m_bufferTable.getToolbar(), BorderLayout.NORTH);
                panel.add(m_bufferTable, BorderLayout.CENTER);
                m_bufferTableIndex = getTabCount();
                addTab("Buffers", panel, FrankResource.AieCompileSolutionView_BUFFERS);
                m_bufferTable.getTreeTable().setGroupingParent(this, "Buffers");
            }

            panel = new JPanel(new BorderLayout());
            tip = "Ports Tree Table";
            m_portsTable = new AiePortsTreeTable(this, FrankResource.AieCompileSolutionView_PORTS_TREE_TABLE);
            panel.add(m_portsTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_portsTable, BorderLayout.CENTER);
            m_portTableIndex = getTabCount();
            addTab("Ports", panel, FrankResource.AieCompileSolutionView_PORTS);
            m_portsTable.getTreeTable().setGroupingParent(this, "Ports");

            panel = new JPanel(new BorderLayout());
            tip = "Net Tree Table";
            m_netsTable = new AieNetTreeTable(this, FrankResource.AieCompileSolutionView_NET_TREE_TABLE);
            panel.add(m_netsTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_netsTable, BorderLayout.CENTER);
            m_netTableIndex = getTabCount();
            addTab("Nets", panel, FrankResource.AieCompileSolutionView_NETS);
            m_netsTable.getTreeTable().setGroupingParent(this, "Nets");
        }

        // These three tabs are built in both full and tiles-only modes; in tiles-only mode from
        // the second constructor nothing precedes them, so they land at positions 0, 1 and 2.
        if (m_compileSol.hasMapping()) {
            JPanel panel = new JPanel(new BorderLayout());
            String tip = "Tile Table";
            m_tilesTable = new AieTileTreeTable(this, FrankResource.AieCompileSolutionView_TILE_TABLE);
            panel.add(m_tilesTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_tilesTable, BorderLayout.CENTER);
            m_tilesTableIndex = getTabCount();
            addTab("Tiles", panel, FrankResource.AieCompileSolutionView_TILES);
            m_tilesTable.getTreeTable().setGroupingParent(this, "Tiles");

            panel = new JPanel(new BorderLayout());
            tip = "Interface Channels Table";
            m_interfaceTileTable = new AieInterfaceTileTable(this, (HResource) null);
            panel.add(m_interfaceTileTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_interfaceTileTable, BorderLayout.CENTER);
            m_interfaceChanIndex = getTabCount();
            addTab("Interface Channels", panel, (HResource) null);
            m_interfaceTileTable.getTreeTable().setGroupingParent(this, "Interface Channels");

            panel = new JPanel(new BorderLayout());
            tip = "DMA Channels Table";
            m_dmaChannelsTable = new AieDmaChannelsTable(this, (HResource) null);
            panel.add(m_dmaChannelsTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_dmaChannelsTable, BorderLayout.CENTER);
            m_dmaChanIndex = getTabCount();
            addTab("DMA Channels", panel, (HResource) null);
            m_dmaChannelsTable.getTreeTable().setGroupingParent(this, "DMA Channels");
        }

        // Listening on both the selection and the highlight models lets handleEvent react to
        // objects picked in other views; cleanup removes both registrations.
        FrankUtils.getFrankTab().getSelection().addEventListener(this);
        FrankUtils.getFrankTab().getHighlight().addEventListener(this);
    }

    /**
     * Gets the runtime status.
     *
     * @return the runtime status
     */
    public AieRuntimeStatus getAieRuntimeStatus() {
        return m_runtimeStatus;
    }

    /**
     * Adds the stall table.
     */
    public void addStallTable() {
        // Stalls and Latency share one condition, the presence of stall analysis, so both tabs
        // appear together or neither does.
        if (m_compileSol.getStallAnalysis() != null) {
            JPanel panel = new JPanel(new BorderLayout());
            String tip = "Stall Analysis Table";
            m_stallPanel = new AieEventsStallsPanel(m_report, m_compileSol, (HResource) null);
            panel.add(m_stallPanel, BorderLayout.CENTER);
            m_stallPanelIndex = getTabCount();
            addTab("Stalls", panel, (HResource) null);
        }
    }

    /**
     * Adds the simulation violations table.
     */
    public void addSimulationViolationsTable() {
        // get() is reached only after isPresent() succeeds, and the tab also needs the violations
        // object to report a file.
        if (m_compileSol.getSimulationViolations().isPresent() && ((AieSimulationViolations) m_compileSol.getSimulationViolations().get()).hasSimulationViolationsFile()) {
            JPanel panel = new JPanel(new BorderLayout());
            String tip = "Memory Violations Table";
            m_simViolations = new AieSimViolationsTable(this, (HResource) null);
            panel.add(m_simViolations, BorderLayout.CENTER);
            m_simViolationsPanelIndex = getTabCount();
            addTab("Memory Violations", panel, (HResource) null);
        }
    }

    /**
     * Adds the latency table.
     */
    public void addLatencyTable() {
        if (m_compileSol.getStallAnalysis() != null) {
            JPanel panel = new JPanel(new BorderLayout());
            String tip = "Latency Table";
            m_latencyTable = new AieLatencyTreeTable(this, (HResource) null);
            panel.add(m_latencyTable, BorderLayout.CENTER);
            // The position is recorded before the toolbar is added, which is still correct because
            // addTab follows both additions.
            m_latencyPanelIndex = getTabCount();
            panel.add(m_latencyTable.getToolbar(), BorderLayout.NORTH);
            addTab("Latency", panel, (HResource) null);
        }
    }

    /**
     * Adds the events table.
     */
    private void addEventsTable() {
        // The repeated trace check makes a call without a trace container do nothing; the events
        // table and the find bar both take the same container, and no tab position is recorded for
        // Events.
        if (this.isTraceView()) {
            m_eventsTable = new AieEventsTable(m_traceCont);
            m_findBar = new AieEventsFindBar(m_traceCont);
            JPanel eventsPanel = new JPanel(new BorderLayout());
            eventsPanel.add(m_findBar, BorderLayout.NORTH);
            eventsPanel.add(m_eventsTable, BorderLayout.CENTER);
            addTab("Events", eventsPanel);
        }
    }

    /**
     * Checks if is PL object.
     *
     * @param sel the sel
     * @return true, if is PL object
     */
    private boolean isPLObject(Selectable sel) {
        // An instance answers for itself, a port defers to its owning instance through recursion,
        // and any other object, null included since instanceof fails on null, counts as not PL.
        if (sel instanceof AieBlockInstance) {
            AieBlockInstance inst = (AieBlockInstance) sel;
            return inst.isPL();
        } else if (sel instanceof AieBlockInstancePort) {
            return isPLObject(((AieBlockInstancePort) sel).getInstance());
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see ui.frmwork.event.HEventListener#handleEvent(ui.frmwork.event.HEvent)
     */
    @Override
    public void handleEvent(HEvent e) {
        // Because && binds tighter than ||, metrics-container and graph-component events enter the
        // routing block only with type 7, while every array-editor event enters and is filtered
        // for type 7 in the else branch; the repaint check further down runs for any source.
        int eventType = e.getType();

        // event type 7 requests an element; 85 requests a repaint
        if (e.getSource() instanceof AieMetricsReportContainer && eventType == 7 || e.getSource() instanceof AieArrayEditor || e.getSource() instanceof HGraphComponent && eventType == 7) {

            if (e.getSource() instanceof AieMetricsReportContainer) {

                if (eventType != 7) {
                    return;
                }

                // Metrics selections move between the three mapping tabs based on the kind of site
                // connection selected; any other current tab is left alone.
                int selIndex = getSelectedIndex();

                ArrayList<Selectable> conn = FrankUtils.getFrankTab().getSelection().findObjects(FrankSelectableType.FRANK_AIE_SITE_CONNECTION);

                // Only the first selected connection is inspected. Example: on Tiles, a connection
                // whose master or slave is a DMA site switches to DMA Channels, otherwise to
                // Interface Channels; with no connection selected the tab stays.
                if (selIndex == m_tilesTableIndex) {

                    if (conn.size() > 0) {
                        AieSiteConnection first = (AieSiteConnection) conn.get(0);

                        if (!(first.getMaster() instanceof AieDMASite) && !(first.getSlave() instanceof AieDMASite)) {
                            setSelectedIndex(m_interfaceChanIndex);
                        } else {
                            setSelectedIndex(m_dmaChanIndex);
                        }
                    }
                } else if (selIndex == m_interfaceChanIndex) {

                    // On Interface Channels, a connection with a DMA endpoint moves to DMA
                    // Channels; with no connection at all, a selected array tile moves back to
                    // Tiles.
                    if (conn.size() > 0) {
                        AieSiteConnection first = (AieSiteConnection) conn.get(0);

                        if (first.getMaster() instanceof AieDMASite || first.getSlave() instanceof AieDMASite) {
                            setSelectedIndex(m_dmaChanIndex);
                        }
                    } else {
                        ArrayList<Selectable> tile = FrankUtils.getFrankTab().getSelection().findObjects(FrankSelectableType.FRANK_AIE_ARRAY_TILE);

                        if (tile.size() > 0) {
                            setSelectedIndex(m_tilesTableIndex);
                        }
                    }
                }
            } else {

                if (eventType == 7) {
                    // Only the active object decides the target tab, and an object outside this
                    // solution leaves the current tab unchanged.
                    Selectable sel = FrankUtils.getFrankTab().getSelection().getActiveSelectedObject();

                    if (!m_compileSol.contains(sel)) { // don't select anything in tables
                        return;
                    }

                    // Routing applies only while Kernels, Buffers, Ports or Nets is showing; on
                    // any other tab the selection does not change the tab.
                    int selIndex = getSelectedIndex();

                    // On Kernels, a PL object goes to I/O, and a port or non-function instance
                    // goes to Ports. The buffer and net test that follows is a separate if, so it
                    // runs after this pair and its call would be the last one. Example: an active
                    // AieNet while Kernels is shown selects Nets.
                    if (selIndex == m_funcTableIndex) {

                        if (isPLObject(sel)) {
                            setSelectedIndex(m_plTableIndex);
                        } else if (sel instanceof AieBlockInstancePort || sel instanceof AieBlockInstance && !((AieBlockInstance) sel).getBlockType().equals(AieBlock.Type.FUNCTION)) {
                            setSelectedIndex(m_portTableIndex);
                        }

                        if (sel instanceof AieMemoryBuffer) {
                            setSelectedIndex(m_bufferTableIndex);
                        } else if (sel instanceof AieNet) {
                            setSelectedIndex(m_netTableIndex);
                        }
                    } else if (selIndex == m_bufferTableIndex) {

                        // The PL check comes first, so a PL instance goes to I/O even if it is a
                        // function; other function instances go to Kernels, remaining instances
                        // and ports go to Ports, and nets go to Nets.
                        if (isPLObject(sel)) {
                            setSelectedIndex(m_plTableIndex);
                        } else if (sel instanceof AieBlockInstance) {

                            if (((AieBlockInstance) sel).getBlockType().equals(AieBlock.Type.FUNCTION)) {
                                setSelectedIndex(m_funcTableIndex);
                            } else {
                                setSelectedIndex(m_portTableIndex);
                            }
                        } else if (sel instanceof AieBlockInstancePort) {
                            setSelectedIndex(m_portTableIndex);
                        } else if (sel instanceof AieNet) {
                            setSelectedIndex(m_netTableIndex);
                        }
                    } else if (selIndex == m_portTableIndex) {

                        // From Ports only buffers and nets move the view; instances and ports keep
                        // the Ports tab.
                        if (sel instanceof AieMemoryBuffer) {
                            setSelectedIndex(m_bufferTableIndex);
                        } else if (sel instanceof AieNet) {
                            setSelectedIndex(m_netTableIndex);
                        }
                    } else if (selIndex == m_netTableIndex) {

                        // Mirrors the Buffers branch, with buffers sent to Buffers in place of
                        // nets.
                        if (isPLObject(sel)) {
                            setSelectedIndex(m_plTableIndex);
                        } else if (sel instanceof AieBlockInstance) {

                            if (((AieBlockInstance) sel).getBlockType().equals(AieBlock.Type.FUNCTION)) {
                                setSelectedIndex(m_funcTableIndex);
                            } else {
                                setSelectedIndex(m_portTableIndex);
                            }
                        } else if (sel instanceof AieBlockInstancePort) {
                            setSelectedIndex(m_portTableIndex);
                        } else if (sel instanceof AieMemoryBuffer) {
                            setSelectedIndex(m_bufferTableIndex);
                        }
                    }
                }
            }
        }

        // Repaints only the tables that were created; the status tables and the stall, latency,
        // violation and error-event panels are not repainted here.
        if (eventType == 85) {
            if (m_instanceTable != null) {
                m_instanceTable.repaint();
            }

            if (m_bufferTable != null) {
                m_bufferTable.repaint();
            }

            if (m_portsTable != null) {
                m_portsTable.repaint();
            }

            if (m_netsTable != null) {
                m_netsTable.repaint();
            }

            if (m_tilesTable != null) {
                m_tilesTable.repaint();
            }

            if (m_interfaceTileTable != null) {
                m_interfaceTileTable.repaint();
            }

            if (m_dmaChannelsTable != null) {
                m_dmaChannelsTable.repaint();
            }

            if (m_plTable != null) {
                m_plTable.repaint();
            }
        }
    }

    /**
     * Clean up method to release memory.
     */
    public void cleanup() {

        // Child tables are cleaned up first, while the references are still set; the references
        // are dropped afterwards.
        if (m_eventsTable != null) {
            m_eventsTable.cleanup();
        }

        if (m_stallPanel != null) {
            m_stallPanel.cleanup();
        }

        if (m_instanceTable != null) {
            m_instanceTable.cleanup();
        }

        if (m_bufferTable != null) {
            m_bufferTable.cleanup();
        }

        if (m_portsTable != null) {
            m_portsTable.cleanup();
        }

        if (m_netsTable != null) {
            m_netsTable.cleanup();
        }

        if (m_tilesTable != null) {
            m_tilesTable.cleanup();
        }

        if (m_interfaceTileTable != null) {
            m_interfaceTileTable.cleanup();
        }

        if (m_dmaChannelsTable != null) {
            m_dmaChannelsTable.cleanup();
        }

        if (m_plTable != null) {
            m_plTable.cleanup();
        }

        if (m_runtimeStatusTable != null) {
            m_runtimeStatusTable.cleanup();
        }

        if (m_dmaStatusTable != null) {
            m_dmaStatusTable.cleanup();
        }

        // After this getAieCompileSol and getAieRuntimeStatus return null, and the repaint branch
        // in handleEvent finds no tables to repaint.
        m_runtimeStatus = null;
        m_compileSol = null;
        m_stallPanel = null;
        m_eventsTable = null;
        m_instanceTable = null;
        m_bufferTable = null;
        m_portsTable = null;
        m_netsTable = null;
        m_tilesTable = null;
        m_interfaceTileTable = null;
        m_dmaChannelsTable = null;
        m_plTable = null;
        m_findBar = null;
        m_traceCont = null;
        m_dmaStatusTable = null;
        m_runtimeStatusTable = null;
        // removeAll drops every tab and its panel from this pane before the listeners are
        // detached.
        this.removeAll();

        // getFrankTab is checked for null before the listeners registered in createPanel are
        // removed from its selection and highlight models.
        if (FrankUtils.getFrankTab() != null) {
            FrankUtils.getFrankTab().getSelection().removeEventListener(this);
            FrankUtils.getFrankTab().getHighlight().removeEventListener(this);
        }
    }
}
