/*
 * Shows QoR suggestions results in a tabbed view whose tab strip is hidden, driven by Tcl events
 * for the floorplan and its project. A generated or updated result is fetched through
 * ReportQorSuggestionsApi and wrapped in ReportQorSuggestionsData by openResult. It is shown by
 * parseResults only when it holds suggestions; an empty result closes all documents instead.
 * Report names are registered with ResultsMgr when a tab is first created, and removed when a
 * stale or deleted event names them. Listeners added in init are removed in cleanup.
 */
package ui.views.qorSuggestions;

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
import ui.data.reports.ReportQorSuggestionsApi;
import ui.data.reports.protobuf.RQS;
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

/** Generic tabbed view to show QoR suggestions results. */
public class ReportQorSuggestionsView extends NavigableReportsView implements HTclEventListener {

    private ReportQorSuggestionsData m_qorSuggestionsData;
    private ReportQorSuggestionsApi m_rqsApi;

    /** Construct Results View */
    public ReportQorSuggestionsView(FloorplanTab fpTab) {
        super(PAViews.QOR_SUGGESTIONS_RESULTS, fpTab);
        m_rqsApi = new ReportQorSuggestionsApi(fpTab.getFloorplan());

        m_tabbedPane.setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {

            @Override
            public void customize(JideTabbedPane tabbedPane) {
                // With the tab area hidden, users cannot switch tabs; parseResults selects the
                // shown report.
                tabbedPane.setShowTabArea(false);
                tabbedPane.setTabShape(3);

            }
        });
    }

    /** Get tabbed pane name */
    @Override
    protected String getTabbedPaneName() {
        return "QorSuggestionsResultsView";
    }

    protected String getViewName() {
        return PAViews.QOR_SUGGESTIONS_RESULTS.getName();
    }

    @Override
    protected void init() {
        super.init();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        Floorplan floorplan = getFloorplan();
        broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_GENERATED, floorplan, this);
        broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED, floorplan, this);
        broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_UPDATE, floorplan, this);
        broker.addListener(RDITclEventType.QOR_SUGGESTIONS_REPORT_STALE, floorplan, this);
        // NETLIST_UPDATE is raised on the project rather than the floorplan, so it is registered
        // against the project.
        broker.addListener(RDITclEventType.NETLIST_UPDATE, floorplan.getProject(), this);
        broker.addListener(RDITclEventType.TIMING_RESULTS_STALE, floorplan, this);
    }

    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab)m_baseTab;
    }

    private Floorplan getFloorplan() {
        return getFloorplanTab().getFloorplan();
    }

    private void addResult(String name) {
        ResultsMgr rqsResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rqsResultsMgr.addResult(name);
    }

    public boolean hasSuggestion() {
        return (m_qorSuggestionsData != null) ? m_qorSuggestionsData.hasSuggestion() : false;
    }

    private void removeResult(String name) {
        ResultsMgr  rqsResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rqsResultsMgr.deleteResult(name);
    }

    /** Close the specified tab. */
    @Override
    protected void executeCloseTab(NavigableReportTab tab) {
        // While checkBackgroundProgressBar reports true, the close request is ignored.
        if (m_baseTab.checkBackgroundProgressBar()) {
            return;
        }
        ReportQorSuggestionsResultTab resultTab = (ReportQorSuggestionsResultTab)tab;
        // The tab is not removed here; the results object is deleted through the API, and the
        // QOR_SUGGESTIONS_RESULT_DELETED branch of handleTclEvent closes a tab by name and
        // unregisters it from ResultsMgr when such an event arrives.
        deleteResult(resultTab);
    }

    private void deleteResult(ReportQorSuggestionsResultTab resultTab) {
        String name = resultTab.getReportName();
        m_rqsApi.deleteResultsObject(name);
    }

    public ReportQorSuggestionsData getLastResult() {
        ReportQorSuggestionsResultTab tab = null;
        // The most recently added tab wins; with no tabs the method returns null.
        if (m_reportTabs.size() > 0) {
            tab = (ReportQorSuggestionsResultTab)m_reportTabs.get(m_reportTabs.size() - 1);
        }
        return (tab == null) ? null : tab.getResultData();
    }

    public void closeResult(String reportName) {
        if (reportName != null) {
            NavigableReportTab tab = findTab(reportName);
            if (tab != null) {
                closeTab(tab);
            }
        }
    }

    /** Open results */
    private void openResult(RQS.PB_RQSResultsObj result) {
        if (result == null) {
            return;
        }
        CommandsProcessor.getTaskStatus().changeStatus("Initializing design analysis results view...");
        CommandsProcessor.getTaskStatus().setDeterminate(false);
        // For a new report name only the shared m_qorSuggestionsData is built here, and
        // parseResults later creates the tab from it. An existing tab is refreshed in place, and
        // m_qorSuggestionsData keeps its earlier value.
        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            m_qorSuggestionsData = new ReportQorSuggestionsData(getFloorplanTab(), result, m_rqsApi);
        }
        else {
            ((ReportQorSuggestionsResultTab)tab).updateResults(result);
        }
    }

    /** Parse results */
    public void parseResults(RQS.PB_RQSResultsObj result) {
        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            // Creating a tab closes every open document first, so the pane shows only the new
            // report; the name is registered with ResultsMgr only on this first creation.
            tab = new ReportQorSuggestionsResultTab(m_qorSuggestionsData, this, true);
            String caption = tab.getTabCaption();
            m_tabbedPane.closeAll();
            m_tabbedPane.addTab(tab, caption, null);
            m_reportTabs.add(tab);
            addResult(result.getReportName());
        }
        else {
            ReportQorSuggestionsResultTab pTab = (ReportQorSuggestionsResultTab)tab;
            // Refreshed results clear the stale marking before the tab is updated.
            setTabsStale(false);
            pTab.updateResults(result);
        }
        m_tabbedPane.setSelectedComponent(tab);
        updateToolbars();
    }

    /* (non-Javadoc)
     * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
     */
    @Override
    public void handleTclEvent(HTclEvent event) {

        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            case QOR_SUGGESTIONS_RESULT_GENERATED:

                {
                    long cPtr = event.getDataCPtr();
                    // The event carries a native string vector whose first entry is the report
                    // name; an empty vector yields a null name, which is still passed to
                    // processRQSResults.
                    StringVector vec = new StringVector(cPtr, false);
                    StringIter iter = vec.createIter();
                    String repName = (iter.hasNext())? iter.next() : null;
                    RQS.PB_RQSResultsObj resultsObj = m_rqsApi.processRQSResults(getFloorplan(), repName);
                    if (resultsObj != null) {
                        // openResult must run first, because the hasSuggestion check below reads
                        // the m_qorSuggestionsData that openResult may replace.
                        openResult(resultsObj);
                        if (m_qorSuggestionsData.hasSuggestion()) {
                            parseResults(resultsObj);
                            getFloorplanTab().showQorSuggestionsView();
                        } else {
                           // With no suggestions the result is not shown and every open document
                           // is closed.
                           m_tabbedPane.closeAll();
                        }
                    }
                }
                break;
            case QOR_SUGGESTIONS_REPORT_STALE:
            case QOR_SUGGESTIONS_RESULT_DELETED:
                {
                    long cPtr = event.getDataCPtr();
                    StringVector vec = new StringVector(cPtr, false);
                    StringIter iter = vec.createIter();
                    String result = (iter.hasNext())? iter.next() : null;
                    // Stale and deleted events share this path: the named tab is closed and its
                    // ResultsMgr entry removed; a null or invalid name does nothing.
                    if (Strings.isValid(result)) {
                        closeTab(result);
                        removeResult(result);
                        HSystem.trashcan();
                    }
                }
                break;
            case QOR_SUGGESTIONS_RESULT_UPDATE:
                {
                    long cPtr = event.getDataCPtr();
                    StringVector vec = new StringVector(cPtr, false);
                    StringIter iter = vec.createIter();
                    String repName = (iter.hasNext())? iter.next() : null;
                    RQS.PB_RQSResultsObj resultsObj = m_rqsApi.processRQSResults(getFloorplan(), repName);
                    if (resultsObj != null) {
                        openResult(resultsObj);
                        if (m_qorSuggestionsData.hasSuggestion()) {
                            parseResults(resultsObj);
                            getFloorplanTab().showQorSuggestionsView();
                        } else {
                           m_tabbedPane.closeAll();
                           // The information dialog is queued on the Swing event thread with
                           // invokeLater, and the break skips the stale marking below.
                           SwingUtilities.invokeLater(() -> {
                               String msg = "QoR suggestions are empty.\n";
                               HOptionPane.showMessageDialog(getMainWindow(), msg,
                                   "Empty QoR Suggestions", JOptionPane.INFORMATION_MESSAGE);
                           });
                           break;
                        }
                    }
                }
                // fall through: mark tabs stale

            case TIMING_RESULTS_STALE:
                // Reached from TIMING_RESULTS_STALE and by fall-through from
                // QOR_SUGGESTIONS_RESULT_UPDATE, both after parseResults and when
                // processRQSResults returned null; only the empty-suggestions case skips it.
                setTabsStale(true);
                break;

            case NETLIST_UPDATE:
                // Tabs are dropped in the before-phase of a netlist update, so no report tab stays
                // open across the change; the after-phase does nothing.
                if (event.isBefore()) {
                    for (NavigableReportTab tab : m_reportTabs) {
                        m_tabbedPane.closeTab(tab);
                    }
                    m_reportTabs.clear();
                }
                break;
        }
    }

    @Override
    public void updateToolbar() {
        // Walks the documents in the pane rather than m_reportTabs, and refreshes toolbars only
        // for result tabs.
        int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; i++) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof ReportQorSuggestionsResultTab) {
                ((ReportQorSuggestionsResultTab)comp).updateToolbars();
            }
        }
    }

    @Override
    public void cleanup() {
        // Drops every listener added in init before the base class cleanup runs.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
