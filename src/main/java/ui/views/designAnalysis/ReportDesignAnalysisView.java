/*
 * Hosts the design analysis result tabs for one floorplan and keeps them in step with Tcl events.
 * A generated result is processed through ReportDesignAnalysisApi into RDAData and opened or
 * refreshed as a tab. A deleted result closes its tab and drops its name from the ResultsMgr list,
 * while netlist and timing changes mark the tabs stale. m_designAnalysisData carries the data
 * built in openResult to parseResults, which runs later on the Swing event thread, and the
 * listeners registered in init are removed in cleanup.
 */
package ui.views.designAnalysis;

import java.awt.Component;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.genericreports.ResultsMgr;
import ui.data.reports.ReportDesignAnalysisApi;
import ui.data.reports.protobuf.RDA;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public final class ReportDesignAnalysisView extends NavigableReportsView
    implements HTclEventListener {
    
    /**
     * Latest data built by openResult. parseResults reads it to create a new tab, and deleteResult
     * uses it to reach the project.
     */
    private RDAData m_designAnalysisData;
    private ReportDesignAnalysisApi m_rdaApi;
  
    public ReportDesignAnalysisView(FloorplanTab floorplanTab) {
        super(PAViews.DESIGN_ANALYSIS_RESULTS, floorplanTab);
        m_rdaApi = new ReportDesignAnalysisApi(getFloorplan());
    }
    
    @Override
    protected String getTabbedPaneName() {
        return "DesignAnalysisResultsView"; //$NON-NLS-1$
    }
    
    protected String getViewName() {
        return PAViews.DESIGN_ANALYSIS_RESULTS.getName();
    }
    
    @Override
    protected void init() {
        super.init();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        Floorplan floorplan = getFloorplan();
        broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_GENERATED, floorplan, this);
        broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED, floorplan, this);
        // The netlist listener is tied to the project, and the other three listeners to the
        // floorplan.
        broker.addListener(RDITclEventType.NETLIST_UPDATE, floorplan.getProject(), this);
        broker.addListener(RDITclEventType.TIMING_RESULTS_STALE, floorplan, this);
    }
    
    FloorplanTab getFloorplanTab() {
        return (FloorplanTab)m_baseTab;
    }
    
    private Floorplan getFloorplan() {
        return getFloorplanTab().getFloorplan();
    }
    
    protected void addResult(String name) {
        // The ResultsMgr instance is looked up by floorplan and this view's name, so addResult and
        // removeResult share one list of report names.
        ResultsMgr rdaResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rdaResultsMgr.addResult(name);
    }
    
    protected void removeResult(String name) {
        ResultsMgr rdaResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rdaResultsMgr.deleteResult(name);
    }
    
    @Override
    protected void executeCloseTab(NavigableReportTab tab) {
        // While a background progress bar is running, the close request is dropped and the tab
        // stays open.
        if (m_baseTab.checkBackgroundProgressBar()) {
            return;
        }
        RDAResultTab resultTab = (RDAResultTab) tab;
        // Only the result is deleted through the API here; the tab itself is not removed by this
        // method.
        deleteResult(resultTab);
    }
    
    private void deleteResult(RDAResultTab resultTab) {
        // The event is fired on the project before the results object is deleted by name.
        HEvent event = new HEvent(135, this, null);
        m_designAnalysisData.getFloorPlanTab().getProject().fireEvent(event);
        
        String name = resultTab.getReportName();
        m_rdaApi.deleteResultsObject(name);
    }
    
    public void closeResult(String reportName) {
        if (reportName != null) {
            NavigableReportTab tab = findTab(reportName);
            if (tab != null) {
                closeTab(tab);
            }
        }
    }
    
    public RDAData getLastResult() {
        RDAResultTab tab = null;
        // parseResults appends tabs in order, so the last entry is the newest; the result is null
        // when no tab exists.
        if (m_reportTabs.size() > 0) {
            tab = (RDAResultTab)m_reportTabs.get(m_reportTabs.size() - 1);
        }
        return tab == null ? null : tab.getResultData();
    }
  
    private void openResult(RDA.PB_RDAResultsObj result) { 
        CommandsProcessor.getTaskStatus()
        .changeStatus("Initializing design analysis results view...");
        CommandsProcessor.getTaskStatus().setDeterminate(false);
        // For a report name that already has a tab, that tab is refreshed in place and
        // m_designAnalysisData is left unchanged. Only a new name builds fresh RDAData.
        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            m_designAnalysisData = new RDAData(getFloorplanTab(), result);
        } else {
            ((RDAResultTab)tab).updateResults(result);
        }
    }
    
    public void parseResults(RDA.PB_RDAResultsObj result) {
        NavigableReportTab tab = findTab(result.getReportName());
        if (tab == null) {
            // A tab is created only for a name not yet open, and it uses m_designAnalysisData, so
            // openResult must have set that field first. The name is also recorded in the
            // ResultsMgr, while an existing tab is only selected.
            tab = new RDAResultTab(m_designAnalysisData, this, true);
            String caption = tab.getTabCaption();
            m_tabbedPane.addTab(tab, caption, null);
            m_reportTabs.add(tab);
            addResult(result.getReportName());
        }
        m_tabbedPane.setSelectedComponent(tab);
        m_tabbedPane.setVisible(true);
        updateToolbars();
    }
    
    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType)event.getType();
        switch (eventType) {
        case DESIGN_ANALYSIS_RESULT_GENERATED: {
            long cPtr = event.getDataCPtr();
            StringVector vec = new StringVector(cPtr, false);
            StringIter iter = vec.createIter();
            // The event data is a native string vector whose first entry is the report name; an
            // empty vector passes null on to processRDAResults.
            String repName = (iter.hasNext()) ? iter.next() : null;
            RDA.PB_RDAResultsObj resultsObj = m_rdaApi.processRDAResults(getFloorplan(), repName);
            if (resultsObj != null) {
                openResult(resultsObj);
                // Tab creation is deferred to the Swing thread. The data is captured now and
                // written back inside the lambda, so another event that replaces the field in
                // between cannot give this tab the wrong result.
                final RDAData resultData = m_designAnalysisData;
                SwingUtilities.invokeLater(() -> {
                    m_designAnalysisData = resultData;
                    parseResults(resultsObj);
                    getFloorplanTab().showReportDesignAnalysisView();
                });
            }
            break;
        }
        case DESIGN_ANALYSIS_RESULT_DELETED: {
            long cPtr = event.getDataCPtr();
            StringVector vec = new StringVector(cPtr, false);
            StringIter iter = vec.createIter();
            String result = (iter.hasNext()) ? iter.next() : null;
            if (Strings.isValid(result)) {
                closeTab(result);
                removeResult(result);
                HSystem.trashcan();
            }
            break;
        }
        case NETLIST_UPDATE:
            // Before a netlist update, every result tab is closed and the list cleared. Both
            // before and after the update, the tabs are then marked stale.
            if (event.isBefore()) {
                for (NavigableReportTab tab : m_reportTabs) {
                    m_tabbedPane.closeTab(tab);
                }
                m_reportTabs.clear();
            }
            setTabsStale(true);
            break;
        case TIMING_RESULTS_STALE:
            setTabsStale(true);
            break;
        default:
            break;
        }
    }

    @Override
    public void updateToolbar() {
        int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; i++) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            // Only components that are RDAResultTab have their toolbars updated; other documents
            // are skipped.
            if (comp instanceof RDAResultTab) {
                ((RDAResultTab)comp).updateToolbars();
            }
        }
    }
    
    @Override
    public void cleanup() {
        // Drops the broker listeners registered in init before the base cleanup runs.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }

}
