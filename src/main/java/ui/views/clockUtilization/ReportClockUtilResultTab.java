/*
 * Shows one clock utilization result as a navigable report tab, with a tree of section nodes and a
 * panel for each leaf section. init and updateResults both rebuild through buildPanels.
 * buildPanels asks the report data for section names, turns sections without columns into parent
 * nodes, attaches table sections under their parent with row counts, and then registers each panel
 * with the sections holder. A single toolbar checkbox shared by the table panels toggles
 * zero-valued metrics on their clock region distributions and repaints the active device view.
 * Rerun closes this tab and re-executes the stored Tcl command under a progress dialog.
 */
package ui.views.clockUtilization;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingConstants;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.device.clock.ClockRegionDistribution;
import ui.data.reports.protobuf.RCU;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.message.cmd.MsgLongTask;

public class ReportClockUtilResultTab extends NavigableReportTab {

    /**
     * Maps a leaf section name (not the full "parent -> section" name) to its panel. addNode fills
     * it, so two sections with the same leaf name keep only the later panel. Parent nodes have no
     * entry.
     */
    protected HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;

    /**
     * The root is kept so that getParentNode can search its children and updateResults can rebuild
     * into the same node.
     */
    protected ReportNavigationTreeNode m_rootNode;

    public ReportClockUtilResultTab(GenericNetlistReportData reportObject,
            ReportClockUtilizationView view, boolean isClosable) {
        super(reportObject, view, isClosable, false);
        m_navigatorTree.expandAll();
        m_navigatorTree.setShowItemCount(false);
    }

    @Override
    public String getTabName() {
        return getResultName();
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportTab#init()
     */
    @Override
    protected ReportNavigationTreeNode init() {
        // The map is created lazily so that it exists whenever init first runs, and a later init
        // reuses it.
        if (m_sectionNameToDisplayPanel == null) {
            m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
        }

        // The root carries no item count, so it shows no number.
        m_rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents",
                (Integer) null), true);
        buildPanels(m_rootNode);
        addToolbarSettingsButtonForPanels();
        return m_rootNode;
    }

    /**
     * The table panel of one report section; subclasses showing other report kinds replace it.
     */
    protected ReportClockUtilTablePanel createTablePanel(GenericNetlistReportData result, String sectionName) {
        return new ReportClockUtilTablePanel(getFloorplanTab(), result, sectionName);
    }

    /**
     * It adds the nodes in the tree along with information about section name and item
     * count.
     */
    protected void buildPanels(ReportNavigationTreeNode rootNode) {
        // Everything from the previous build is dropped first so that a rebuild after
        // updateResults leaves no stale nodes or panels.
        rootNode.removeAllChildren();
        m_sectionNameToDisplayPanel.clear();
        m_sectionsHolder.cleanup();

        final GenericNetlistReportData result = getResultData();
        // With no report data, the tree is left with only the empty root.
        if (result == null) {
            return;
        }

        String generalSection = "General";
        ReportSectionPanel settingPanel = new GenericNetlistReportGeneralPanel(
                this.getFloorplanTab(), generalSection, generalSection, result);

        // The General panel always comes first, has no item count, and is stored under the key
        // "General".
        addNode(rootNode, generalSection, settingPanel, null);

        ArrayList<String> sectionNames = result.getSectionNames();
        for (int i = 0; i < sectionNames.size(); i++) {
            String sectionName = sectionNames.get(i);
            String parentName = "";
            String actualName = "";

            // Only the first two parts of a split are used. For example, "A -> B" gives parent "A"
            // and leaf "B", while "C" gives leaf "C" with no parent.
            if (sectionName.contains(" -> ")) {
                String[] sectionInfo = sectionName.split(" -> ");
                parentName = sectionInfo[0];
                actualName = sectionInfo[1];
            } else {
                actualName = sectionName;
            }

            // Sections with columns become leaves. The rest become parent nodes directly under the
            // root, and later child names are matched against those nodes. A parent must therefore
            // come before its children in the name list; otherwise the child falls back to the
            // root.
            if (getResultData().isValidSectionTable(sectionName)) {
                ReportSectionPanel panel = new GenericNetlistReportBasePanel(
                        this.getFloorplanTab(), actualName, actualName, result) {
                    // The table panel is created through createTablePanel, so a subclass controls
                    // its type. It is saved with setBuildPanel so that createToolbar, clearMetrics
                    // and the zero-metrics checkbox can reach it.
                    @Override
                    protected Component buildPanel() {
                        ReportClockUtilTablePanel panel = createTablePanel(result, sectionName);
                        panel.initComponent();
                        setBuildPanel(panel);
                        return panel;
                    }

                    @Override
                    protected HToolBar createToolbar() {
                        // No toolbar is returned until the table panel has been built and stored.
                        HPanel panel = getBuildPanel();
                        if (panel instanceof ReportClockUtilTablePanel) {
                            return((ReportClockUtilTablePanel) panel).createToolBar();
                        }
                        return null;
                    }

                };

                if (parentName.isEmpty()) {
                    addNode(rootNode, actualName, panel, result.getRowCount(sectionName));
                } else {
                    ReportNavigationTreeNode parentNode = getParentNode(parentName);
                    if (parentNode != null) {
                        addNode(parentNode, actualName, panel, result.getRowCount(sectionName));
                    } else {
                        // ERROR, expected parent node for section
                        // add to node to rootNode
                        addNode(rootNode, actualName, panel, result.getRowCount(sectionName));
                    }
                }
            } else {
                // this will be a parent node
                ReportNavigationTreeNode parentNode = new ReportNavigationTreeNode(
                        new ReportSectionInfo(sectionName), true);
                // Parent nodes get no panel in the map, so getSection returns null for them.
                rootNode.add(parentNode);
            }
        }

        // Sections are registered in HashMap iteration order, not in tree order.
        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel
                .entrySet()) {
            m_sectionsHolder.addSection(entry.getValue());
        }
        // Notifying the model that the root's subtree changed makes the navigator show the rebuilt
        // nodes.
        final ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
        if (model != null) {
            model.nodeStructureChanged(rootNode);
        }
    }

    /**
     * It returns the parent node with provided parent name string.
     */
    private ReportNavigationTreeNode getParentNode(String parentName) {
        // Only direct children of the root are searched, so nesting is one level deep, and the
        // first matching name wins.
        for (int i = 0; i < m_rootNode.getChildCount(); i++) {
            String sectionName = "";
            ReportNavigationTreeNode parent = (ReportNavigationTreeNode) m_rootNode
                    .getChildAt(i);
            sectionName = parent.getSectionName();
            if (sectionName.equals(parentName)) {
                return parent;
            }
        }
        return null;
    }

    /**
     * This method is to create tree node.
     */
    private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName,
            ReportSectionPanel settingPanel, Integer itemCount) {
        m_sectionNameToDisplayPanel.put(sectionName, settingPanel);
        ReportNavigationTreeNode node = new ReportNavigationTreeNode(
                new ReportSectionInfo(sectionName, itemCount), true);
        parent.add(node);
        return node;
    }

    /*
     * (non-Javadoc)
     * @see
     * ui.utils.swing.navigablereport.NavigableReportTab#getSection(java.lang.String)
     */
    @Override
    public ReportSectionPanel getSection(String sectionName) {
        return m_sectionNameToDisplayPanel.get(sectionName);
    }

    /**
     * Detaches this tab's clock region distributions from every device view showing them, and
     * repaints those views. Sections whose table panel has not been built are skipped.
     */
    public void clearMetrics() {
        for (ReportSectionPanel panel : m_sectionNameToDisplayPanel.values()) {
            if (panel instanceof GenericNetlistReportBasePanel) {

                HPanel buildPanel = ((GenericNetlistReportBasePanel) panel).getBuildPanel();
                if (buildPanel instanceof ReportClockUtilTablePanel) {
                    ReportClockUtilTablePanel tablePanel = (ReportClockUtilTablePanel) buildPanel;
                    ClockRegionDistribution crd = tablePanel.getClockRegionDistribution();
                    if (crd != null) {
                        for (DeviceView deviceView : this.getFloorplanTab().getAllDeviceViews()) {
                            if (deviceView.getClockRegionDistribution() != null
                                    && deviceView.getClockRegionDistribution().equals(crd)) {
                                deviceView.setClockRegionDistribution(null);
                                deviceView.getEditor().repaintAll();
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportTab#getReportName()
     */
    @Override
    public String getReportName() {
        return getResultName();
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportTab#getReportType()
     */
    @Override
    protected String getReportType() {
        return "ClockUtilization";
    }

    public String getResultName() {
        return (getResultData() != null) ? getResultData().getResultName() : "";
    }

    public FloorplanTab getFloorplanTab() {
        // Returns null when the owning view is not a clock utilization view.
        return ((m_reportsView != null && m_reportsView instanceof ReportClockUtilizationView) ? ((ReportClockUtilizationView) m_reportsView)
                .getFloorplanTab() : null);
    }

    public GenericNetlistReportData getResultData() {

        // Returns null once cleanup has cleared the report object.
        return ((m_reportObject != null && m_reportObject instanceof GenericNetlistReportData) ? (GenericNetlistReportData) m_reportObject
                : null);
    }

    /**
     * The data is refreshed first so that buildPanels reads the new sections. The checkbox is then
     * recreated because the rebuild replaced every panel.
     */
    public void updateResults(RCU.PB_RCUResultsObj resultsObj) {
        getResultData().updateData(resultsObj);
        buildPanels(m_rootNode);
        addToolbarSettingsButtonForPanels();
        this.repaint();
        m_navigatorTree.expandAll();
    }

    /**
     * Creates a toolBar to show/hide metrics with 0 values.
     */
    protected void addToolbarSettingsButtonForPanels() {
        final HCheckBox showZeroMetrics = new HCheckBox("Display zero valued metrics", false,
                PAResourceQtoS.ReportClockUtilResultTab_DISPLAY_ZERO_VALUED_METRICS);
        showZeroMetrics.addActionListener(new ActionListener() {

            /*
             * (non-Javadoc)
             * @see
             * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each built table panel that has a distribution gets its hide flag set to the
                // opposite of the checkbox. The active device view is repainted only when at least
                // one flag changed and that view currently shows a distribution.
                boolean refreshDeviceView = false;
                for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel
                        .entrySet()) {
                    ReportSectionPanel panel = entry.getValue();

                    if (panel instanceof GenericNetlistReportBasePanel) {
                        GenericNetlistReportBasePanel basePanel = (GenericNetlistReportBasePanel) panel;
                        HPanel buildPanel = basePanel.getBuildPanel();
                        if (buildPanel instanceof ReportClockUtilTablePanel) {
                            ReportClockUtilTablePanel tablePanel = (ReportClockUtilTablePanel) buildPanel;
                            if (tablePanel.getClockRegionDistribution() != null) {
                                tablePanel.getClockRegionDistribution()
                                        .setHideUnusedMetrics(!showZeroMetrics.isSelected());
                                refreshDeviceView = true;
                            }
                        }
                    }
                }
                if (refreshDeviceView) {
                    DeviceView deviceView = getFloorplanTab().getActiveDeviceView(false);
                    if (deviceView != null && deviceView.getClockRegionDistribution() != null) {
                        deviceView.getEditor().repaintAll();
                    }
                }
            }
        });
        // The same checkbox instance goes to every panel whose table has a distribution, so one
        // click updates all of them. Panels without a built table at this moment get no checkbox.
        ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
        checkBoxList.add(showZeroMetrics);
        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel
                .entrySet()) {
            ReportSectionPanel panel = entry.getValue();

            if (panel instanceof GenericNetlistReportBasePanel) {
                GenericNetlistReportBasePanel basePanel = (GenericNetlistReportBasePanel) panel;
                HPanel buildPanel = basePanel.getBuildPanel();
                if (buildPanel instanceof ReportClockUtilTablePanel) {
                    ReportClockUtilTablePanel tablePanel = (ReportClockUtilTablePanel) buildPanel;
                    if (tablePanel.getClockRegionDistribution() != null) {
                        panel.createToolbarSettings(checkBoxList);
                    }
                }
            }
        }
    }

    protected void clearAllSections() {
        if (m_rootNode != null) {
            m_rootNode.removeAllChildren();
        }
        // Only GenericNetlistReportBasePanel instances get cleanup before the map is emptied;
        // other panels are just removed.
        Iterator<ReportSectionPanel> itr = m_sectionNameToDisplayPanel.values().iterator();
        ReportSectionPanel reportSectionPanel;
        while (itr.hasNext()) {
            reportSectionPanel = itr.next();
            if (reportSectionPanel instanceof GenericNetlistReportBasePanel) {
                reportSectionPanel.cleanup();
            }
        }
        m_sectionNameToDisplayPanel.clear();
        m_navigatorTree.clear();
    }

    protected String getViewType() {
        return "_clock_utilization_view";
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportTab#rerunReport()
     */
    @Override
    public void rerunReport() {
        rerunReport(this);
    }

    private void rerunReport(final ReportClockUtilResultTab tab) {
        // The Tcl command is read as a constructor argument, before the task's constructor closes
        // this tab.
        RerunReportTask task = new RerunReportTask(tab, getResultData().getTclCommand());
        ProgressDialog dlg = new ProgressDialog(getFloorplanTab()
                .getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    @Override
    protected ReportNavigationHolder createReportNavigationHolder(
            ReportNavigationTree reportNavigationTree) {
        return new ReportClockUtilNavigationHolder(this, reportNavigationTree);
    }

    class ReportClockUtilNavigationHolder extends ReportNavigationHolder implements ActionListener {

        public ReportClockUtilNavigationHolder(NavigableReportTab navigableReportTab,
                ReportNavigationTree reportNavigationTree) {
            super(navigableReportTab, reportNavigationTree);
        }

        /*
         * (non-Javadoc)
         * @see
         * ui.utils.swing.navigablereport.ReportNavigationHolder#createToolbar()
         */
        @Override
        protected HToolBar createToolbar() {
            // The toolbar is registered under the clock utilization results view id and the tab's
            // base tab.
            m_toolBar = new HToolBar(PAViews.CLOCK_UTILIZATION_RESULTS, getNavigableReportTab().getBaseTab());
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

            // The standard buttons are keyed by getViewType, so a subclass can supply its own view
            // type.
            addStandardButtons(ReportClockUtilResultTab.this.getViewType());

            return m_toolBar;
        }
    }

    private class RerunReportTask extends MsgLongTask {
        /** The tcl command to be executed. */
        private String m_tclCommand;

        /**
         * The tab is closed as soon as the task is created, before the dialog starts running the
         * command.
         */
        RerunReportTask(final ReportClockUtilResultTab tab, final String tclCommand) {
            m_tclCommand = tclCommand;
            ((ReportClockUtilizationView) m_reportsView).executeCloseTab(tab);
        }

        /*
         * (non-Javadoc)
         * @see ui.views.message.cmd.MsgLongTask#canCancelTask()
         */
        @Override
        public boolean canCancelTask() {
            return false;
        }

        /*
         * (non-Javadoc)
         * @see ui.views.message.cmd.MsgLongTask#endTask(int)
         */
        @Override
        public void endTask(int state) {
        }

        /*
         * (non-Javadoc)
         * @see ui.views.message.cmd.MsgLongTask#getTaskInitialMessage()
         */
        @Override
        public String getTaskInitialMessage() {
            return getRerunTclTaskInitialMessage();
        }

        /*
         * (non-Javadoc)
         * @see ui.views.message.cmd.MsgLongTask#getTaskTitle()
         */
        @Override
        public String getTaskTitle() {
            return getRerunTclTaskTitle();
        }

        /*
         * (non-Javadoc)
         * @see ui.views.message.cmd.MsgLongTask#isIndeterminate()
         */
        @Override
        public boolean isIndeterminate() {
            return true;
        }

        /*
         * (non-Javadoc)
         * @see ui.frmwork.cmd.Task#runTask()
         */
        @Override
        public void runTask() throws CommandFailedException {
            // A valid command runs against the current floorplan's design, and a non-zero return
            // code marks the task failed. With no valid command, the code stays 0 and the task is
            // marked done.
            TaskStatus status = CommandsProcessor.getTaskStatus();
            int returnCode = 0;
            if (Strings.isValid(m_tclCommand)) {
                SdcCommands.setCurrentDesign(getFloorplanTab().getFloorplan());
                returnCode = SdcCommands.executeCommand(m_tclCommand);
            }
            status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
        }

        /*
         * (non-Javadoc)
         * @see ui.views.message.cmd.MsgLongTask#showProgressBarImmediately()
         */
        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

    protected String getRerunTclTaskInitialMessage() {
        return "Rerunning report clock utilization...";
    }

    protected String getRerunTclTaskTitle() {
        return "Rerun Report Clock Utilization";
    }

    @Override
    public void cleanup() {
        // A second call returns here because the report object is already null.
        if (m_reportObject == null) {
            return;
        }
        // Sections are cleared while the report object still exists; the report object is nulled
        // before the base class cleanup runs.
        clearAllSections();
        m_reportObject = null;
        super.cleanup();
    }

}
