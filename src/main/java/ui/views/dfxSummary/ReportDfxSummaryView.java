package ui.views.dfxSummary;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.reports.ReportDfxSummaryApi;
import ui.data.reports.protobuf.GenericNetlistReport;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.clockUtilization.ReportClockUtilizationView;

/**
 * The DFX summary results view: one tab per named result, shown when the report command
 * generates it and closed when the result is deleted. Tabs and results are handled as in the clock
 * utilization view; only the result schema and the events differ.
 */
public class ReportDfxSummaryView extends ReportClockUtilizationView {

    /** Staged by openResult for parseResults when no tab of that name exists yet. */
    private ReportDfxSummaryData m_dfxSummaryData;

    private ReportDfxSummaryApi m_dfxApi;

    public ReportDfxSummaryView(FloorplanTab fpTab) {
        super(PAViews.DFX_SUMMARY_RESULTS, fpTab);
    }

    @Override
    protected String getTabbedPaneName() {
        return "DfxSummaryResultsView";
    }

    @Override
    protected String getViewName() {
        return PAViews.DFX_SUMMARY_RESULTS.getName();
    }

    @Override
    protected void init() {
        super.init();
        Floorplan floorplan = getFloorplan();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Both events are registered for this floorplan only.
        broker.addListener(RDITclEventType.REPORT_DFX_SUMMARY_RESULT_GEN, floorplan, this);
        broker.addListener(RDITclEventType.REPORT_DFX_SUMMARY_RESULT_DEL, floorplan, this);
    }

    private ReportDfxSummaryApi getDfxApi() {
        // Created on first use and then reused.
        if (m_dfxApi == null) {
            m_dfxApi = new ReportDfxSummaryApi(getFloorplan());
        }
        return m_dfxApi;
    }

    @Override
    protected void deleteResult(NavigableReportTab resultTab) {
        getDfxApi().deleteResultsObject(resultTab.getReportName());
    }

    private void openResult(GenericNetlistReport.PB_GenericNetlistReportResultsObj result) {
        CommandsProcessor.getTaskStatus().changeStatus("Initializing DFX summary results view...");
        // The progress is indeterminate while the result loads.
        CommandsProcessor.getTaskStatus().setDeterminate(false);

        // An existing tab is updated in place. Otherwise the data is staged in m_dfxSummaryData
        // for parseResults.
        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            m_dfxSummaryData = new ReportDfxSummaryData(result);
        } else {
            ((ReportDfxSummaryResultTab) tab).updateResults(result);
        }
    }

    /**
     * Creates a tab for the result if none of its name exists yet, and selects it.
     */
    public void parseResults(GenericNetlistReport.PB_GenericNetlistReportResultsObj result) {
        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            // Uses the data staged by openResult, so openResult must run first for a new name.
            tab = new ReportDfxSummaryResultTab(m_dfxSummaryData, this, true);
            m_tabbedPane.addTab(tab, tab.getTabCaption(), null);
            m_reportTabs.add(tab);
            // Only new tabs register the result name.
            addResult(result.getReportName());
        }
        m_tabbedPane.setSelectedComponent(tab);
        m_tabbedPane.setVisible(true);
        updateToolbars();
    }

    /** First entry of the native string vector an event carries, or null when it is empty. */
    private static String getEventResultName(HTclEvent event) {
        StringIter iter = new StringVector(event.getDataCPtr(), false).createIter();
        return iter.hasNext() ? iter.next() : null;
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        switch ((RDITclEventType) event.getType()) {
            case REPORT_DFX_SUMMARY_RESULT_GEN: {
                String repName = getEventResultName(event);
                GenericNetlistReport.PB_GenericNetlistReportResultsObj resultsObj =
                        getDfxApi().processDfxSummaryResults(getFloorplan(), repName);
                // A null result opens and shows nothing.
                if (resultsObj != null) {
                    // openResult must come before parseResults, which builds the tab from the
                    // staged data.
                    openResult(resultsObj);
                    parseResults(resultsObj);
                    getFloorplanTab().showDfxSummaryView();
                }
                break;
            }
            case REPORT_DFX_SUMMARY_RESULT_DEL: {
                String result = getEventResultName(event);
                // An empty or invalid name is ignored.
                if (Strings.isValid(result)) {
                    clearMetrics(result);
                    closeTab(result);
                    removeResult(result);
                    // Runs only after the metrics, tab and result entry are gone.
                    HSystem.trashcan();
                }
                break;
            }
            case NETLIST_UPDATE:
                // Tabs are closed only on the before-event, ahead of the netlist change.
                if (event.isBefore()) {
                    for (NavigableReportTab tab : m_reportTabs) {
                        m_tabbedPane.closeTab(tab);
                    }
                    // The list is emptied once every tab is closed.
                    m_reportTabs.clear();
                }
                break;
            default:
                // Clock utilization events registered by the base view are not for this view.
                break;
        }
    }
}
