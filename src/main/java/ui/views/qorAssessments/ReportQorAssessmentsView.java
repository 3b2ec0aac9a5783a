/*
 * Hosts the QoR assessment result tab for a floorplan and keeps it in step with Tcl events. For a
 * generated or updated report, the event carries a native string vector whose first entry names
 * the report. The API turns that name into a protobuf results object, openResult builds
 * ReportQorAssessmentsData from it, and parseResults either shows it in a new tab after closing
 * the others or refreshes the existing tab. Deleted or stale reports close their tab and drop the
 * name from ResultsMgr, timing staleness marks tabs stale, and a pending netlist update closes the
 * tabs in m_reportTabs. The listeners registered in init stay until cleanup.
 */
package ui.views.qorAssessments;

import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.genericreports.ResultsMgr;
import ui.data.reports.ReportQorAssessmentsApi;
import ui.data.reports.protobuf.RQA;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public class ReportQorAssessmentsView extends NavigableReportsView implements HTclEventListener {

    private ReportQorAssessmentsData m_qorAssessmentsData;
    private ReportQorAssessmentsApi m_rqsApi;

    public ReportQorAssessmentsView(FloorplanTab fpTab) {
        super(PAViews.QOR_ASSESSMENTS_RESULTS, fpTab);
        m_rqsApi = new ReportQorAssessmentsApi(fpTab.getFloorplan());
        // Hides the tab strip, so the result tab is shown without a tab header.
        m_tabbedPane.setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {
            @Override
            public void customize(JideTabbedPane tabbedPane) {
                tabbedPane.setShowTabArea(false);
                tabbedPane.setTabShape(3);
            }
        });

    }

    @Override
    protected String getTabbedPaneName() {
        return "QorAssessmentsResultsView";
    }

    protected String getViewName() {
        return PAViews.QOR_ASSESSMENTS_RESULTS.getName();
    }

    @Override
    protected void init() {
        super.init();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        Floorplan floorplan = getFloorplan();
        // The netlist listener is tied to the project rather than the floorplan; cleanup removes
        // all of these registrations through removeAllListeners.
        broker.addListener(RDITclEventType.QOR_ASSESSMENTS_RESULT_GENERATED, floorplan, this);
        broker.addListener(RDITclEventType.QOR_ASSESSMENTS_RESULT_DELETED, floorplan, this);
        broker.addListener(RDITclEventType.QOR_ASSESSMENTS_RESULT_UPDATE, floorplan, this);
        broker.addListener(RDITclEventType.QOR_ASSESSMENTS_REPORT_STALE, floorplan, this);
        broker.addListener(RDITclEventType.NETLIST_UPDATE, floorplan.getProject(), this);
        broker.addListener(RDITclEventType.TIMING_RESULTS_STALE, floorplan, this);
    }

    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab) m_baseTab;
    }

    private Floorplan getFloorplan() {
        return getFloorplanTab().getFloorplan();
    }

    private void addResult(String name) {
        ResultsMgr rqsResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rqsResultsMgr.addResult(name);
    }
    /**
     * False until openResult has built a data object.
     */
    public boolean hasAssessment(){
            return m_qorAssessmentsData != null ? m_qorAssessmentsData.hasAssessment() : false;
    }
    private void removeResult(String name) {
        ResultsMgr rqsResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rqsResultsMgr.deleteResult(name);
    }

    @Override
    protected void executeCloseTab(NavigableReportTab tab) {

        // Closing is refused while checkBackgroundProgressBar reports true.
        if (m_baseTab.checkBackgroundProgressBar()) {
            return;
        }
        ReportQorAssessmentsResultTab resultTab = (ReportQorAssessmentsResultTab) tab;
        // Only asks the API to delete the named results object; this method neither closes the tab
        // nor removes the name from ResultsMgr, which the RESULT_DELETED branch of handleTclEvent
        // does for a name it receives.
        deleteResult(resultTab);
    }

    private void deleteResult(ReportQorAssessmentsResultTab resultTab) {
        String name = resultTab.getReportName();
        m_rqsApi.deleteResultsObject(name);
    }

    /**
     * Takes the most recently added tab in m_reportTabs; returns null when the list is empty.
     */
    public ReportQorAssessmentsData getLastResult() {
        ReportQorAssessmentsResultTab tab = null;
        if (m_reportTabs.size() > 0) {
            tab = (ReportQorAssessmentsResultTab) m_reportTabs.get(m_reportTabs.size() - 1);
        }
        return tab == null ? null : tab.getResultData();
    }

    public void closeResult(String reportName) {
        if (reportName != null) {
            NavigableReportTab tab = findTab(reportName);
            if (tab != null) {
                closeTab(tab);
            }
        }
    }
    /**
     * Builds new data only when no tab shows this report yet; for an existing tab the results are
     * pushed into that tab and m_qorAssessmentsData keeps its earlier value.
     */
    private void openResult(RQA.PB_RQAResultsObj result){
        if (result == null) {
            return;
        }
        CommandsProcessor.getTaskStatus().changeStatus("Initializing design analysis results view...");
        CommandsProcessor.getTaskStatus().setDeterminate(false);
        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            m_qorAssessmentsData = new ReportQorAssessmentsData(getFloorplanTab(), result, m_rqsApi);
        } else {
            ReportQorAssessmentsResultTab pTab = (ReportQorAssessmentsResultTab) tab;
            pTab.updateResults(result);
        }

    }
    /**
     * Must follow openResult, because a new tab is built from m_qorAssessmentsData, which
     * openResult sets. Every tab in the pane is closed before the new one is added, and the report
     * name is registered with ResultsMgr. An existing tab has its stale mark cleared before it is
     * refreshed.
     */
    public void parseResults(RQA.PB_RQAResultsObj result) {

        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            tab = new ReportQorAssessmentsResultTab(m_qorAssessmentsData, this, true);

            String caption = tab.getTabCaption();
            m_tabbedPane.closeAll();
            m_tabbedPane.addTab(tab, caption, null);

            m_reportTabs.add(tab);

            addResult(result.getReportName());

        } else {
            ReportQorAssessmentsResultTab pTab = (ReportQorAssessmentsResultTab) tab;
            setTabsStale(false);
            pTab.updateResults(result);
        }
        m_tabbedPane.setSelectedComponent(tab);

        updateToolbars();
    }

    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            case QOR_ASSESSMENTS_RESULT_GENERATED:

                long cPtr = event.getDataCPtr();
                // Only the first string, the report name, is read; an empty vector gives a null
                // name.
                StringVector vec = new StringVector(cPtr, false);
                StringIter iter = vec.createIter();
                String repName = iter.hasNext() ? iter.next() : null;


                RQA.PB_RQAResultsObj resultsObj = m_rqsApi.processRQSResults(getFloorplan(), repName);
                if(resultsObj != null){
                    openResult(resultsObj);
                    // hasAssessment is asked of m_qorAssessmentsData as openResult left it;
                    // without assessments every tab in the pane is closed and nothing is shown.
                    if(m_qorAssessmentsData.hasAssessment()) {
                        parseResults(resultsObj);
                        getFloorplanTab().showQorAssessmentsView();
                    }
                    else{
                        m_tabbedPane.closeAll();
                    }
                }
                break;
            case QOR_ASSESSMENTS_REPORT_STALE:
            case QOR_ASSESSMENTS_RESULT_DELETED:
                cPtr = event.getDataCPtr();
                vec = new StringVector(cPtr, false);
                iter = vec.createIter();
                String result = iter.hasNext() ? iter.next() : null;

                // A missing or invalid name leaves the tabs and ResultsMgr untouched.
                if (Strings.isValid(result)) {
                    closeTab(result);
                    removeResult(result);
                    HSystem.trashcan();
                }
                break;
            case QOR_ASSESSMENTS_RESULT_UPDATE:
                cPtr = event.getDataCPtr();
                vec = new StringVector(cPtr, false);
                iter = vec.createIter();
                repName = iter.hasNext() ? iter.next() : null;
                resultsObj = m_rqsApi.processRQSResults(getFloorplan(), repName);
                if(resultsObj != null){
                    openResult(resultsObj);
                    if(m_qorAssessmentsData.hasAssessment()) {
                        parseResults(resultsObj);
                        getFloorplanTab().showQorAssessmentsView();
                    }
                    else{
                        m_tabbedPane.closeAll();
                        SwingUtilities.invokeLater(() -> {
                            String msg = "QoR assessments are empty.\n";
                            HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty QoR Assessments", JOptionPane.INFORMATION_MESSAGE);
                        });
                        // Returning here skips the stale marking below; the dialog is queued with
                        // invokeLater, so it runs on the Swing event thread after this handler
                        // finishes.
                        return;
                    }
                }
                // fall through: the tabs are marked stale
            case TIMING_RESULTS_STALE:
                // Also reached from the update branch when processRQSResults returns null.
                setTabsStale(true);
                break;
            case NETLIST_UPDATE:
                // Tabs are closed only on the notice sent before the netlist changes; the after
                // notice falls through to default and does nothing.
                if (event.isBefore()) {

                    for (NavigableReportTab tab : m_reportTabs) {
                        m_tabbedPane.closeTab(tab);
                    }
                    m_reportTabs.clear();
                }

            default:
                break;
        }
    }

    @Override
    public void updateToolbar() {
        // Walks every document in the pane and refreshes toolbars only for result tabs; other
        // components are skipped.
        int tabCount = m_tabbedPane.getDocumentCount();

        for (int i = 0; i < tabCount; ++i) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();

            if (comp instanceof ReportQorAssessmentsResultTab) {
                ((ReportQorAssessmentsResultTab) comp).updateToolbars();
            }
        }
    }

    public void cleanup() {
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
