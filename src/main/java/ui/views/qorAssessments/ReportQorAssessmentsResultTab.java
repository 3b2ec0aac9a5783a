package ui.views.qorAssessments;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.reports.protobuf.RQA;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.message.cmd.MsgLongTask;

/**
 * Class representing the tree navigator and sections holder of the RQAResult report.
 *
 */
public class ReportQorAssessmentsResultTab extends NavigableReportTab {
    /** A map of section names to their display panes. */
    protected HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;

    /**
     * The root of the navigation tree; parent nodes for "parent -> child" section names hang
     * directly under it.
     */
    private ReportNavigationTreeNode m_rootNode;

    /**
     * Tree tables of sections that have a checkbox column; getAllSelectedRows collects their
     * checked rows. It stays null until the first such section is built.
     */
    private ArrayList<ReportQorAssessmentTreeTablePanel> m_summaryTables;

    private HashMap<String, String> m_suggDescMap;

    /**
     * Constructor of the QoR assessments result tab
     *
     * @param reportObject
     *            the QoR assessments data object
     * @param reportsView
     *            the reports view
     * @param isClosable
     *            if true then the tab can be closed
     */
    public ReportQorAssessmentsResultTab(ReportQorAssessmentsData reportObject, ReportQorAssessmentsView reportsView,
            boolean isClosable) {
        super(reportObject, reportsView, isClosable, false /*
                                                            * no default split pane divider location
                                                            */);

        // expand all nodes
        m_navigatorTree.expandAll();

        // do not show item count
        m_navigatorTree.setShowItemCount(false);
    }

    @Override
    public String getTabName() {
        return getResultName();
    }

    @Override
    protected ReportNavigationTreeNode init() {
        m_suggDescMap = new HashMap<>();
        // init runs from the super constructor, before field initialisers run, so the map is
        // created here if it is still null.
        if (m_sectionNameToDisplayPanel == null) {
            m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
        }
        // The root has no item count, so the tree shows no number next to it.
        m_rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer) null), true);
        buildPanels(m_rootNode);
        return m_rootNode;
    }
    
    public String getDesc(String suggestion) {
        return m_suggDescMap.get(suggestion);
    }

    /**
     * Rebuilds the tree and section panels from the current result data. Old nodes, panels and
     * summary tables are dropped first, so calling it again after an update leaves no stale
     * sections.
     */
    private void buildPanels(ReportNavigationTreeNode rootNode) {
        rootNode.removeAllChildren();
        m_sectionNameToDisplayPanel.clear();
        m_sectionsHolder.cleanup();
        if (m_summaryTables != null) {
            m_summaryTables.clear();
        }
        String parentName = "";
        String actualName = "";
        ReportQorAssessmentsData result = getResultData();
        if (result == null) {
            // With no result data the tree is left with no children and no sections.
            return;
        }

        String generalSection = "General";
        ReportSectionPanel settingPanel = new ReportQorAssessmentsGeneralPanel(getFloorplanTab(), this, generalSection,
                generalSection, result);
        // The General section is always the first child of the root and carries no item count.
        addNode(rootNode, generalSection, settingPanel, null);

        // sections and sub sections of the report
        ArrayList<String> sectionNames = result.getSectionNames();
        // nodes in the tree
        for (int i = 0; i < sectionNames.size(); i++) {
            String sectionName = sectionNames.get(i);
            parentName = "";
            actualName = "";
            // splitting the section names into parent(if any) and actual
            if (sectionName.contains(" -> ")) {
                // For "A -> B" the parent is "A" and the leaf is "B". Any part after a second " ->
                // " is ignored. For "A -> " the split drops the trailing empty string, so the leaf
                // name stays empty.
                String[] sectionInfo = sectionName.split(" -> ");
                parentName = sectionInfo[0];
                if (sectionInfo.length > 1) {
                    actualName = sectionInfo[1];
                }
            } else {
                actualName = sectionName;
            }
            // adding parent nodes to tree if any
            if (Strings.isValid(parentName)) {
                // Parent nodes are created once per distinct name; later sections with the same
                // parent reuse the node.
                if (!parentNodeExists(parentName)) {
                    ReportNavigationTreeNode parentNode = new ReportNavigationTreeNode(
                            new ReportSectionInfo(parentName), true);
                    rootNode.add(parentNode);
                }
            }

            // adding child sections to these parent nodes
            if (getResultData().getTableInfo(sectionName) != null) {
                boolean isSummarySection = result.isSummarySection(sectionName);
                boolean hasCheckboxColumn = result.hasCheckboxColumn(sectionName);
                ReportQorAssessmentsTableSectionPanel panel = new ReportQorAssessmentsTableSectionPanel(
                        getFloorplanTab(), this, sectionName, actualName, result, isSummarySection);
                if (hasCheckboxColumn) {
                    if (m_summaryTables == null) {
                        m_summaryTables = new ArrayList<>();
                    }
                    m_summaryTables.add(panel.getTreeTablePanel());
                }

                if (parentName.isEmpty()) {
                    // add it to root of tree
                    addNode(rootNode, actualName, panel, result.getRowCount(sectionName));
                } else {
                    ReportNavigationTreeNode parentNode = getParentNode(parentName);
                    if (parentNode != null) {
                        addNode(parentNode, actualName, panel, result.getRowCount(sectionName));
                    } else {
                        // Falls back to the root when no parent node with that name is found.
                        addNode(rootNode, actualName, panel, result.getRowCount(sectionName));
                    }
                }
            }
        }
        // Panels are handed to the sections holder only after the whole tree is built. The map is
        // keyed by leaf name, so two sections with the same leaf name keep only the last panel.
        for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
            m_sectionsHolder.addSection(entry.getValue());
        }

        ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
        if (model != null) {
            // Tells the tree model the whole structure under the root changed, so the view reloads
            // it.
            model.nodeStructureChanged(rootNode);
        }
    }

    private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName,
            ReportSectionPanel settingPanel, Integer itemCount) {
        // add to map, this will be added to sections holder once the tree is
        // built
        m_sectionNameToDisplayPanel.put(sectionName, settingPanel);
        ReportNavigationTreeNode node = new ReportNavigationTreeNode(new ReportSectionInfo(sectionName, itemCount),
                true);
        parent.add(node);
        return node;
    }

    /**
     * Searches only the direct children of the root, so parent names are one level deep.
     */
    private ReportNavigationTreeNode getParentNode(String parentName) {
        String sectionName = "";
        ReportNavigationTreeNode parent;
        for (int i = 0; i < m_rootNode.getChildCount(); i++) {
            parent = (ReportNavigationTreeNode) m_rootNode.getChildAt(i);
            sectionName = parent.getSectionName();
            if (sectionName.equals(parentName)) {
                return parent;
            }
        }
        return null;
    }

    /**
     * Checks if a given parent node exists in the tree
     */
    private boolean parentNodeExists(String parentName) {
        ReportNavigationTreeNode parent;
        for (int i = 0; i < m_rootNode.getChildCount(); i++) {
            parent = (ReportNavigationTreeNode) m_rootNode.getChildAt(i);
            if (parent.getSectionName().equals(parentName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ReportSectionPanel getSection(String sectionName) {
        return m_sectionNameToDisplayPanel.get(sectionName);
    }

    @Override
    public String getReportName() {
        return getResultName();
    }

    @Override
    protected String getReportType() {
        // Returns the same type string as the clock utilization report.
        return "ClockUtilization";
    }

    /**
     * Gets the result name
     *
     * @return the result name
     */
    public String getResultName() {
        return (getResultData() != null) ? getResultData().getResultName() : "";
    }

    /**
     * Gets the floorplan tab
     *
     * @return the floorplan tab
     */
    public FloorplanTab getFloorplanTab() {
        return (m_reportsView == null || !(m_reportsView instanceof ReportQorAssessmentsView)) ? null
                : ((ReportQorAssessmentsView) m_reportsView).getFloorplanTab();
    }

    /**
     * Gets the QoR assessments data object
     *
     * @return the QoR assessments data object
     */
    public ReportQorAssessmentsData getResultData() {
        return ((m_reportObject == null) || !(m_reportObject instanceof ReportQorAssessmentsData)) ? null
                : (ReportQorAssessmentsData) m_reportObject;
    }

    public void selectSectionByName(String sectionName) {
        m_navigatorTree.selectSectionByName(sectionName);
    }

    /**
     * Update the result object with the given QoR assessments results
     *
     * @param resultsObj
     *            the QoR assessments results
     */
    public void updateResults(RQA.PB_RQAResultsObj resultsObj) {
        getResultData().updateData(getFloorplanTab(), resultsObj);
        // The data is updated before the panels are rebuilt, because buildPanels reads it.
        buildPanels(m_rootNode);
        repaint();

        // Expand the tree
        m_navigatorTree.expandAll();
    }

    /**
     * Clear all QoR assessments report sections
     */
    protected void clearAllSections() {
        // Only QoR section panels are cleaned up here; other panel types in the map are just
        // dropped from it.
        if (m_rootNode != null) {
            m_rootNode.removeAllChildren();
        }

        for (ReportSectionPanel reportSectionPanel : m_sectionNameToDisplayPanel.values()) {
            if (reportSectionPanel instanceof ReportQorAssessmentsSectionPanel) {
                reportSectionPanel.cleanup();
            }
        }

        m_sectionNameToDisplayPanel.clear();
        m_navigatorTree.clear();
    }

    protected String getViewType() {
        // Suffix shared with the clock utilization view, used when the toolbar buttons are
        // created.
        return "_clock_utilization_view";
    }
    
    /**
     * Get the tcl command to be used for this report.
     * 
     * @return The QoR assessments result command string.
     */
    @Override
    public String getTclCommand() {
        if ((getResultData() != null && getResultData().getTclCommand() != null)) {
            return getResultData().getTclCommand();
        } else {
            return "";
        }
    }

    @Override
    public void rerunReport() {
        rerunRQAReport(this);
    }

    /**
     * Execute the command to rerun the QoR assessments report
     *
     * @param tab
     *            the QoR assessments tab, closed before the rerun
     */
    public void rerunRQAReport(ReportQorAssessmentsResultTab tab) {
        // The task constructor closes this tab before the dialog starts, so the command is read
        // from the data first.
        RerunRQAReportTask task = new RerunRQAReportTask(tab, getResultData().getTclCommand());
        ProgressDialog dlg = new ProgressDialog(getFloorplanTab().getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /**
     * Creates the navigation holder that will handle the creation of the top toolbar and the collection of sections
     *
     * @param reportNavigationTree
     *            the tree on the left side of the report
     * @return the navigation holder
     */
    @Override
    protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
        return new ReportQorAssessmentsNavigationHolder(this, reportNavigationTree);
    }

    public List<ReportQorAssessmentsTreeRow> getAllSelectedRows() {
        ArrayList<ReportQorAssessmentsTreeRow> rows = new ArrayList<>();
        if (m_summaryTables != null) {
            for (ReportQorAssessmentTreeTablePanel table : m_summaryTables) {
                if (table != null) {
                    rows.addAll(table.getAllSelectedRows());
                }
            }
        }
        return rows;
    }
    /**
     * A class that handles the creation of the top toolbar
     *
     */
    class ReportQorAssessmentsNavigationHolder extends ReportNavigationHolder implements ActionListener {
        /**
         * @see ui.utils.swing.navigablereport.ReportNavigationHolder#ReportNavigationHolder(ui.utils.swing.navigablereport.NavigableReportTab,
         *      ui.utils.swing.navigablereport.ReportNavigationTree)
         */
        public ReportQorAssessmentsNavigationHolder(NavigableReportTab navigableReportTab,
                ReportNavigationTree reportNavigationTree) {
            super(navigableReportTab, reportNavigationTree);
        }

        /**
         * @see ui.utils.swing.navigablereport.ReportNavigationHolder#createToolbar()
         */
        @Override
        protected HToolBar createToolbar() {
            m_toolBar = new HToolBar(PAViews.QOR_ASSESSMENTS_RESULTS, getNavigableReportTab().getBaseTab());
            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

            // add the default buttons
            addStandardButtons(ReportQorAssessmentsResultTab.this.getViewType());
            return m_toolBar;
        }

        @Override
        protected void addStandardButtons(String targetSuffix) {
            addSearchButton(targetSuffix);
            addExpandCollapseButtons();
            addPreviousNextButtons(targetSuffix);
        }

        /**
         * @see ui.utils.swing.navigablereport.ReportNavigationHolder#addPreviousNextButtons(String)
         */
        @Override
        protected void addPreviousNextButtons(String targetSuffix) {
            String tip = "Previous section"; //$NON-NLS-1$
            m_toolBar.createShortcutButton("previousview", "Previous",
                    PAResourceQtoS.ReportQorAssessmentsResultTab_PREVIOUS_SECTION, this, this, targetSuffix);

            tip = "Next section"; //$NON-NLS-1$
            m_toolBar.createShortcutButton("nextview", "Next", PAResourceQtoS.ReportQorAssessmentsResultTab_NEXT_SECTION, this, this, //$NON-NLS-2$
                    targetSuffix);
        }

    }

    /**
     * Reruns the QoR assessments report
     */
    private class RerunRQAReportTask extends MsgLongTask {
        private String m_tclCommand;

        /**
         * Constructor of the task to rerun the QoR assessments report
         * 
         * @param tab
         *            the current QoR assessments report tab, which is closed
         * @param tclCommand
         *            the command used to rerun the report
         */
        RerunRQAReportTask(ReportQorAssessmentsResultTab tab, String tclCommand) {
            m_tclCommand = tclCommand;
            ((ReportQorAssessmentsView) m_reportsView).executeCloseTab(tab);
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void endTask(int state) {
        }

        @Override
        public String getTaskInitialMessage() {
            return "Rerunning report qor assessments...";
        }

        @Override
        public String getTaskTitle() {
            return "Rerun Report QoR Assessments"; //$NON-NLS-1$
        }

        @Override
        public boolean isIndeterminate() {
            return true;
        }

        @Override
        public void runTask() throws CommandFailedException {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            int returnCode = 0;
            // With no command set, nothing runs and the return code stays 0, so the task is
            // reported as DONE.
            if (Strings.isValid(m_tclCommand)) {
                SdcCommands.setCurrentDesign(ReportQorAssessmentsResultTab.this.getFloorplanTab().getFloorplan());
                returnCode = SdcCommands.executeCommand(m_tclCommand);
            }
            // Any non-zero return code from the command marks the task as FAILED.
            status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

    @Override
    public void cleanup() {
        // A second call does nothing, because the first one clears m_reportObject.
        if (m_reportObject == null) {
            return;
        }
        clearAllSections();
        m_reportObject = null;
        super.cleanup();
    }

}
