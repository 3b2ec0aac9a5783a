/*
 * Shows clock utilization results as tabs inside a floorplan's navigable report view and keeps
 * those tabs in step with Tcl events. On a generated event, handleTclEvent fetches the result
 * through the RCU API. openResult then either stores its data in m_clockUtilData or refreshes the
 * matching tab, and parseResults builds any new tab from that stored data and registers its name
 * with the ResultsMgr, so openResult must run first. A delete event clears the tab's metrics,
 * closes it and unregisters the name, while closing a tab by hand deletes the results object
 * through the API. A netlist update closes every tab before the change.
 */
package ui.views.clockUtilization;

import java.awt.Component;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.genericreports.ResultsMgr;
import ui.data.reports.ReportClockUtilizationApi;
import ui.data.reports.protobuf.RCU;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Report interface manager. Manages the various report tabs and handles
 * all interaction with the reports from the analysis
 */
public class ReportClockUtilizationView extends NavigableReportsView
        implements HTclEventListener {

    /**
     * Set by openResult only for a result that has no tab yet, and read by parseResults when it
     * builds that tab, so it holds just the most recent such result.
     */
    protected ReportClockUtilData m_clockUtilData;
    /**
     * Field initializers run after the superclass constructor, so this getFloorplan call depends
     * on the tab that constructor received.
     */
    protected ReportClockUtilizationApi m_rcuApi = new ReportClockUtilizationApi(getFloorplan());

    public ReportClockUtilizationView(FloorplanTab fpTab) {
        super(PAViews.CLOCK_UTILIZATION_RESULTS, fpTab);
    }

    public ReportClockUtilizationView(PAViews views, FloorplanTab fpTab) {
        super(views, fpTab);
    }

    @Override
    protected String getTabbedPaneName() {
        return "ClockUtilizationResultsView";
    }

    protected String getViewName() {
        return PAViews.CLOCK_UTILIZATION_RESULTS.getName();
    }

    @Override
    protected void init() {
        super.init();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        Floorplan floorplan = getFloorplan();
        // Generated and deleted events are subscribed per floorplan and netlist updates per
        // project; cleanup removes all of these registrations together.
        broker.addListener(RDITclEventType.CLOCK_UTILIZATION_RESULT_GENERATED, floorplan, this);
        broker.addListener(RDITclEventType.CLOCK_UTILIZATION_RESULT_DELETED, floorplan, this);
        broker.addListener(RDITclEventType.NETLIST_UPDATE, floorplan.getProject(), this);
    }

    public FloorplanTab getFloorplanTab() {
        // The cast requires the base tab to be a FloorplanTab, which both constructors take.
        return(FloorplanTab) m_baseTab;
    }

    protected Floorplan getFloorplan() {
        return getFloorplanTab().getFloorplan();
    }

    protected void addResult(String name) {
        // The registry is looked up by floorplan and view name, so addResult and removeResult
        // reach the same instance only while both stay the same.
        ResultsMgr rcuResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rcuResultsMgr.addResult(name);
    }

    protected void removeResult(String name) {
        ResultsMgr rcuResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rcuResultsMgr.deleteResult(name);
    }

    /**
     * Close a tab and delete its results. The report tab is closing so
     * delete its associated results object
     * @param tab the tab
     */
    @Override
    protected void executeCloseTab(NavigableReportTab tab) {
        // When checkBackgroundProgressBar returns true the close is abandoned and no results
        // object is deleted.
        if (m_baseTab.checkBackgroundProgressBar()) {
            return;
        }
        // The cast relies on every tab in this view being a ReportClockUtilResultTab, which is the
        // only kind parseResults creates.
        ReportClockUtilResultTab resultTab = (ReportClockUtilResultTab) tab;
        deleteResult(resultTab);
    }

    protected void deleteResult(NavigableReportTab resultTab) {
        String name = resultTab.getReportName();
        m_rcuApi.deleteResultsObject(name);
    }

    /**
     * Close the tab with the given result name
     * @param reportName the result name
     */
    public void closeResult(String reportName) {
        // A null name, or a name with no open tab, is ignored.
        if(reportName != null) {
            NavigableReportTab tab = findTab(reportName);
            if(tab != null) {
                closeTab(tab);
            }
        }
    }

    /**
     * Clear the metrics data associated with the given result
     * @param reportName the result name
     */
    protected void clearMetrics(String reportName) {
        if(reportName != null) {
            ReportClockUtilResultTab tab = (ReportClockUtilResultTab) findTab(reportName);
            if(tab != null) {
                tab.clearMetrics();
            }
        }
    }

    /**
     * Get the data object from the last created result
     *
     * @return the last GenericNetlistReportData object
     */
    public GenericNetlistReportData getLastResult() {
        ReportClockUtilResultTab tab = null;
        // parseResults appends tabs in creation order, so the last entry is the newest result;
        // with no tabs the method returns null.
        if (m_reportTabs.size() > 0) {
            tab = (ReportClockUtilResultTab) m_reportTabs.get(m_reportTabs.size() - 1);
        }
        return tab == null ? null : tab.getResultData();
    }

    private void openResult(RCU.PB_RCUResultsObj result) {
        CommandsProcessor.getTaskStatus().changeStatus("Initializing design analysis results view...");
        CommandsProcessor.getTaskStatus().setDeterminate(false);

        // For a new report the data is only stored here and the tab is made later in parseResults;
        // an existing tab instead receives the new results directly.
        NavigableReportTab tab = findTab(result.getReportName());
        if(tab == null) {
            m_clockUtilData = new ReportClockUtilData(result);
        }
        else {
            ((ReportClockUtilResultTab)tab).updateResults(result);
        }
    }

    /**
     * Create a tab for the given result if none exists yet and select it
     *
     * @param result the results object to show
     */
    public void parseResults(RCU.PB_RCUResultsObj result) {
        // If a tab with this report name already exists it is only reselected, and nothing is
        // registered again.
        NavigableReportTab tab = findTab(result.getReportName());
        if(tab == null) {
            // The tab is built from m_clockUtilData, so openResult must already have stored this
            // result's data.
            tab = new ReportClockUtilResultTab(m_clockUtilData, this, true);
            String caption = tab.getTabCaption();

            m_tabbedPane.addTab(tab, caption, null);
            m_reportTabs.add((NavigableReportTab)tab);
            addResult(result.getReportName());
        }
        m_tabbedPane.setSelectedComponent(tab);
        m_tabbedPane.setVisible(true);
        updateToolbars();
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            case CLOCK_UTILIZATION_RESULT_GENERATED: {
                // The event carries a native string vector whose first entry is the report name;
                // an empty vector gives null.
                long cPtr = event.getDataCPtr();
                StringVector vec = new StringVector(cPtr, false);
                StringIter iter = vec.createIter();
                String repName = iter.hasNext() ? iter.next() : null;
                RCU.PB_RCUResultsObj resultsObj = m_rcuApi.processRCUResults(getFloorplan(),repName);
                // When the API returns no results object, nothing is opened or shown.
                if(resultsObj != null) {
                    openResult(resultsObj);
                    parseResults(resultsObj);
                    getFloorplanTab().showClockUtilizationView();
                }
                break;
            }
            case CLOCK_UTILIZATION_RESULT_DELETED: {
                long cPtr = event.getDataCPtr();
                StringVector vec = new StringVector(cPtr, false);
                StringIter iter = vec.createIter();
                String result = iter.hasNext() ? iter.next() : null;
                // Missing or empty names are ignored. clearMetrics must come before closeTab
                // because it finds the tab by name, and the name is unregistered only after the
                // tab is gone.
                if(Strings.isValid(result)) {
                    clearMetrics(result);
                    closeTab(result);
                    removeResult(result);
                    HSystem.trashcan();
                }
                break;
            }
            case NETLIST_UPDATE:
                // Only the before phase is handled. Each tab is closed straight on the tabbed pane
                // and the list is then emptied, without going through executeCloseTab.
                if (event.isBefore()) {
                    for (NavigableReportTab tab : m_reportTabs) {
                        m_tabbedPane.closeTab(tab);
                    }
                    m_reportTabs.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Update all the active tab toolbars
     */
    @Override
    public void updateToolbar() {
        // Walks every document in the tabbed pane and refreshes toolbars only for clock
        // utilization result tabs; other components are skipped.
        int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; ++i) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof ReportClockUtilResultTab) {
                ((ReportClockUtilResultTab) comp).updateToolbars();
            }
        }
    }

    @Override
    public void cleanup() {
        // Event listeners are removed before the base cleanup runs.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
