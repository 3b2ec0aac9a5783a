/*
 * Shows one IP status report as a single section panel inside a navigable report tab, with the
 * navigation panel hidden. The report object is expected to be an IPSummaryResults, which names
 * the tab and fills the table. updateResults swaps in new results, rebuilds the panel and then
 * deletes the previous results, and cleanup deletes the current ones. While a CREATE_IP_CATALOG
 * command runs on the project's IP manager, the section is replaced by a busy overlay and rebuilt
 * once the command ends. The stale state decides whether the panel's upgrade button is enabled.
 */
package ui.views.core.report;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.coregen.IPSummaryResults;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.StaleAction;
import ui.views.task.PlanAheadTab;

/**
 * Represents a single tab in the Report IP Status view.
 */
public class IPStatusResultsTab extends NavigableReportTab implements HTclEventListener {

    protected IPStatusSectionPanel m_summaryPanel;

    public IPStatusResultsTab(IPSummaryResults reportObject,
                              IPStatusResultsView reportView) {
        super(reportObject, reportView, true, false);
        // The catalog listener is registered only when the base tab is a PlanAheadTab with a
        // project; otherwise catalog events never swap in the busy panel.
        Project project = getPlanAheadTab() != null ?
                getPlanAheadTab().getProject() : null;
        if (project != null)
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.CREATE_IP_CATALOG, project.getIPMgr(), this);
    }

    @Override
    public String getReportName() {
        return getResultsName();
    }

    @Override
    public String getTabName() {
        return getResultsName();
    }

    public PlanAheadTab getPlanAheadTab() {
        // The instanceof test already excludes null, so any base tab that is not a PlanAheadTab
        // yields null.
        return getBaseTab() != null && getBaseTab() instanceof PlanAheadTab ?
                (PlanAheadTab) getBaseTab() : null;
    }

    @Override
    public String getReportType() { return "IP Status"; }

    @Override
    protected ReportNavigationTreeNode init() {
        // The table section is built first, then a root node titled "Report Contents" is returned,
        // although buildTablePanel hides the navigator.
        buildTablePanel();
        return new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents"), true);
    }

    private void buildTablePanel(){
        // Clearing the holder first drops whatever section was shown, whether an earlier summary
        // panel or the busy panel, so exactly one section remains.
        m_sectionsHolder.cleanup();
        String sectionName = getReportType() + " Report";
        m_summaryPanel = new IPStatusSectionPanel(this, sectionName);
        // The data comes from m_reportObject, which is why updateResults assigns the new results
        // before calling this method.
        m_summaryPanel.initTableData(getResultsData());
        m_summaryPanel.autoCheckSingleFilter();
        m_sectionsHolder.addSection(m_summaryPanel);

        m_summaryPanel.expandFirstLevel();
        // Hide the navigation panel.
        m_navigatorHolder.setVisible(false);
    }

    public void updateResults(IPSummaryResults results){
        // The old results are kept so they can be deleted only after the panel has been rebuilt
        // from the new ones.
        IPSummaryResults prev= getResultsData();

        // Set the new results before rebuilding so the tab uses them.
        m_reportObject = results;
        buildTablePanel();
        repaint();
        m_navigatorTree.expandAll();
        if(prev != null)
            prev.delete();
    }

    private String getResultsName(){
        // With no report object both the tab name and the report name fall back to an empty
        // string.
        return this.getReportObject()!=null?
                getResultsData().getResultsName(): "";
    }
    /*
    *  Returns the report object as IP summary results, or null.
    */

    protected IPSummaryResults getResultsData() {
        // Returns null when the report object is missing or is some other report type.
        return m_reportObject != null && m_reportObject instanceof IPSummaryResults ?
                (IPSummaryResults) m_reportObject : null;
    }

    @Override
    protected StaleAction createStaleAction() {
        final String tip = "Report is out of date because the status of one or more IPs have changed.";
        return new StaleAction(tip, PAResourceItoN.IPStatusResultsTab_REPORT_OUT_OF_DATE_BECAUSE_STATUS);
    }

    @Override
    protected void updateStale() {
        // After the base class updates its stale state, a stale report is marked on the panel and
        // upgrade is disabled; a fresh report re-enables upgrade.
        super.updateStale();
        if (m_summaryPanel != null) {
            // disable upgrade while stale
            if (isStale()){
                m_summaryPanel.setStale();
                m_summaryPanel.enableUpgradeButton(false);
            } else {
                m_summaryPanel.enableUpgradeButton(true);
            }
        }
    }

    @Override
    public void rerunReport() {
        if (m_summaryPanel != null)
            m_summaryPanel.reRunReport();
    }
    
    @Override
    public String getTclCommand() { 
        // Returns null until the summary panel has been built.
        return m_summaryPanel != null ? m_summaryPanel.getTclCommand(getResultsName()).toString() : null;
    }
    
    @Override
    public void cleanup() {
        // The results are captured before m_reportObject is cleared, so they can be deleted after
        // the base cleanup has run.
        IPSummaryResults results = getResultsData();
        // This undoes the CREATE_IP_CATALOG registration made in the constructor.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_summaryPanel.cleanup();
        m_reportObject = null;
        super.cleanup();
        if(results != null)
            results.delete();
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // The cast relies on this tab registering only for RDITclEventType events.
        RDITclEventType eType = (RDITclEventType)event.getType();
        switch (eType) {
            case CREATE_IP_CATALOG :
                // The before-notification swaps in a placeholder; the matching after-notification
                // rebuilds the real table from the current results.
                if ( event.isBefore() ) {
                    // Replace m_summaryPanel with busy panel.
                    m_sectionsHolder.cleanup();
                    m_sectionsHolder.addSection(new ReportSectionPanel(getBaseTab(), "Busy") {
                        @Override
                        protected Component createMainComponent() {
                            // The built overlay is stored in m_mainComp as well as returned.
                            m_mainComp = buildPanel();
                            return m_mainComp;
                        }
                        @Override
                        protected Component buildPanel() {
                            final JPanel emptyPanel = new JPanel();
                            // Use the window background color
                            if ( !HSystem.upgradeLookAndFeel() )
                                emptyPanel.setBackground( UserPreferences.sharedInstance().
                                            getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
                            HDefaultOverlayable overlayable = new HDefaultOverlayable( emptyPanel );
                            overlayable.setOverlayText("Tcl command is running. Please wait...");
                            return overlayable;
                        }
                    });

                } else {
                    // The table is rebuilt from the results still held, which replaces the busy
                    // placeholder.
                    buildTablePanel();
                }
                break;
            default:
                break;
        }
    }
}
