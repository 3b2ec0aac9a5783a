package ui.views.incremental;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.genericreports.ResultsMgr;
import ui.data.reports.ReportIncrementalReuseApi;
import ui.data.reports.protobuf.RIR;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

public final class ReportIncrementalReuseView extends HInternalFrame implements HTclEventListener, HDocumentPane.CloseHandler {

    ReportIncrementalReuseApi m_rirApi;
    RIRData m_RIRData;
    private FloorplanTab m_floorplanTab;
    /** Tabbed window used to hold open result tabs. */
    private HDocumentPane m_tabbedPane;

    /**
     * Constructor.
     *
     * @param floorplanTab the current floorplan window tab
     */
    public ReportIncrementalReuseView(FloorplanTab floorplanTab) {
        super(PAViews.INCREMENTAL_REUSE_RESULTS, floorplanTab);
        m_floorplanTab = floorplanTab;
        // The API is bound to the floorplan present when the view is built.
        m_rirApi = new ReportIncrementalReuseApi(m_floorplanTab.getFloorplan());
        m_tabbedPane = createTabbedPane();
        initTabbedPane(m_tabbedPane, getDockingManager());
        m_tabbedPane.setName("Incremental Reuse");
        add(m_tabbedPane);
        // Switching tabs does not refresh the GUI; the title is updated through activeGroupChanged
        // instead.
        setUpdateGuiOnTabChange(false);
        init();
    }

    /** Initializes the dialog and register the listeners. */
    private void init() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        Floorplan floorplan = getFloorplan();
        ThinWrapper project = getProject();
        // Report events are scoped to this floorplan, and netlist updates to the whole project.
        broker.addListener(RDITclEventType.INCREMENTAL_REUSE_RESULT_GENERATED, floorplan, this);
        broker.addListener(RDITclEventType.INCREMENTAL_REUSE_RESULT_DELETED, floorplan, this);
        broker.addListener(RDITclEventType.NETLIST_UPDATE, project, this);
    }

    /**
     * Whether this is empty.
     *
     * @return the flag
     */
    @Override
    public boolean isEmpty() {
        return m_tabbedPane.getTabCount() == 0;
    }

    /** Clean up pointers to guarantee the garbage collection. */
    @Override
    public void cleanup() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Listeners are removed before the tabs are cleaned up, so no event arrives for a tab that
        // is being torn down.
        broker.removeAllListeners(this);
        for (int i = 0; i < m_tabbedPane.getTabCount(); i++) {
            Component comp = m_tabbedPane.getComponentAt(i);
            if (comp instanceof RIRResultTab) {
                ((RIRResultTab) comp).cleanup();
            }
        }
        super.cleanup();
    }

    /**
     * Creates the tabbed pane holding the data.
     *
     * @return the tabbed pane for the analysis results
     */
    private HDocumentPane createTabbedPane() {
        return new HDocumentPane(m_baseTab, this, m_viewType.getResource()) {
            /** Forwarded event from JideTabbedPanel, update the title accordingly. */
            @Override
            protected void activeGroupChanged() {
                ReportIncrementalReuseView.this.updateTitle();
            }

            @Override
            protected void customizeTab(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose) {
                super.customizeTab(tabbedPane, tabPlacement, isAllowClose);
                // The tab strip is made opaque after the default setup, which would otherwise keep
                // its own setting.
                tabbedPane.setOpaque(true);
            }
        };
    }

    /** Updates the title from the tabbed pane. */
    public void updateTitle() {
        updateTitle(m_tabbedPane);
    }

    /**
     * Gets the FloorplanTab of the current window.
     *
     * @return the floorplan window which created this dialog
     */
    FloorplanTab getFloorplanTab() {
        return (FloorplanTab) m_baseTab;
    }

    private Floorplan getFloorplan() {
        return getFloorplanTab().getFloorplan();
    }

    private Project getProject() {
        return getFloorplanTab().getProject();
    }

    private void addReport(String reportName) {
        // Each report name is registered with the results manager for this floorplan and view,
        // which hasTab checks to avoid duplicate names.
        ResultsMgr rirResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rirResultsMgr.addResult(reportName);
    }

    private void openResult(String repName) {
        CommandsProcessor.getTaskStatus().changeStatus("Loading Report Incremental Reuse Data...");
        CommandsProcessor.getTaskStatus().setDeterminate(false);

        // Returns null on failure; m_RIRData is then left null so the caller can skip showing a
        // report.
        RIR.PB_RIRResultsObj resultsObj = m_rirApi.processRIRResults(getFloorplan(), repName);

        m_RIRData = null;
        if (resultsObj != null)
            m_RIRData = new RIRData(resultsObj);
    }

    /**
     * Add a report to the view.
     *
     * @param res result object
     */
    private void addResults(RIRData res) {
        String caption = res.getReportName();
        RIRResultTab tab = new RIRResultTab(res, (ProjectTab) getBaseTab());
        // A duplicate caption gets a numeric suffix, and the adjusted name is used for both the
        // tab and the registry.
        caption = hasTab(caption);
        tab.setResultsName(caption);
        addReport(caption);
        m_tabbedPane.addTab(tab, caption, null);
        m_tabbedPane.setSelectedComponent(tab);
    }

    /**
     * Check to see if the passed name is used, and if so, create a new one.
     *
     * @param tab
     * @return the name to use
     */
    private String hasTab(String tab) {
        String result = tab;

        ResultsMgr rirResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        // Tries "name (1)", "name (2)" and so on until one is free; for example, if "rir" and "rir
        // (1)" exist, the result is "rir (2)".
        if (rirResultsMgr.hasResult(tab)) {
            int i = 1;
            while (true) {
                result = tab + " (" + i + ")";
                if (!rirResultsMgr.hasResult(result)) {
                    break;
                }
                i++;
            }
        }

        return result;
    }

    /**
     * Handles tcl events.
     *
     * @param event the tcl event
     */
    @Override
    public void handleTclEvent(HTclEvent event) {

        RDITclEventType eventType = (RDITclEventType) event.getType();

        switch (eventType) {
        case INCREMENTAL_REUSE_RESULT_GENERATED: {
            long cPtr = event.getDataCPtr();
            // The event carries a native string vector, and only its first entry is used as the
            // report name.
            StringVector vec = new StringVector(cPtr, false);
            StringIter iter = vec.createIter();
            String repName = (iter.hasNext()) ? iter.next() : null;

            openResult(repName);

            // only show report if an unexpected error has not occurred
            if (m_RIRData != null) {
                m_floorplanTab.showIncrementalReuseView();
                // The tab is added later on the event thread, after the view has been shown.
                final RIRData data = m_RIRData;
                SwingUtilities.invokeLater(() -> addResults(data));
            }
            break;
        }
        case INCREMENTAL_REUSE_RESULT_DELETED: {
            long cPtr = event.getDataCPtr();
            StringVector vec = new StringVector(cPtr, false);
            StringIter iter = vec.createIter();

            String result = (iter.hasNext()) ? iter.next() : null;
            // A missing or invalid name is ignored, so nothing is closed.
            if (Strings.isValid(result)) {
                closeResult(result);
                HSystem.trashcan();
            }
            break;
        }
        case NETLIST_UPDATE:
            // Tabs are closed before the netlist changes, because their rows refer to objects from
            // the old netlist.
            if (event.isBefore()) {
                // close from the end so removed tabs don't shift the remaining indexes
                for (int i = m_tabbedPane.getTabCount() - 1; i >= 0; i--) {
                    // Every tab in this pane is created as an RIRResultTab, so the cast holds.
                    RIRResultTab tab = (RIRResultTab) m_tabbedPane.getComponentAt(i);
                    m_tabbedPane.closeTab(tab);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Gets last result added by the dialog, if any
     *
     * @return last opened tab.
     */
    public RIRResultTab getLastResult() {
        RIRResultTab tab = null;

        // The last tab is the most recently added one, because addResults appends at the end.
        if (m_tabbedPane.getTabCount() > 0)
            tab = (RIRResultTab) m_tabbedPane.getComponentAt(m_tabbedPane.getTabCount() - 1);

        return tab;
    }

    /**
     * Delete the results of a closed tab.
     *
     * @param name of tab to remove
     */
    protected void removeResult(String name) {
        ResultsMgr rirResultsMgr = ResultsMgr.getInstance(getFloorplan(), getViewName());
        rirResultsMgr.deleteResult(name);
    }

    /**
     * Pass the name of this view for the results mgr.
     *
     * @return the name of this view for the results mgr
     */
    protected String getViewName() {
        return PAViews.INCREMENTAL_REUSE_RESULTS.getName();
    }

    /**
     * Remove the tab.
     *
     * @param reportName to remove
     */
    public void closeResult(String reportName) {
        if (m_tabbedPane.getTabCount() > 0) {
            for (int i = 0; i < m_tabbedPane.getTabCount(); i++) {
                RIRResultTab tab = (RIRResultTab) m_tabbedPane.getComponentAt(i);
                // The name match ignores case, and each matching tab is also removed from the
                // results manager.
                if (tab.getResultsName().equalsIgnoreCase(reportName)) {
                    m_tabbedPane.closeTab(tab);
                    removeResult(tab.getResultsName());
                }
            }
        }
    }

    @Override
    public void handleClose(JComponent component) {
        if (component instanceof RIRResultTab) {
            // While a background task is running, the close request is ignored so its data stays
            // in place until the task finishes.
            if (getBaseTab().checkBackgroundProgressBar())
                return; // wait until Done before removing data
            String caption = ((RIRResultTab) component).getResultsName();
            closeResult(caption);
            // After the tab is closed, the stored results object with the same name is deleted as
            // well.
            m_rirApi.deleteResultsObject(caption);
        }
    }
}
