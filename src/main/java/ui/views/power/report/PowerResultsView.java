package ui.views.power.report;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.design.PANetlist;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.views.FloorplanTab;
import ui.views.HDockableFrame;
import ui.views.PAViews;
import ui.views.power.PowerData;

/**
 * Class for managing the results of analyze_power calls.
 * For each analyze power result, this object will maintain a tab uniquely identified by the result name.
 */
public final class PowerResultsView extends NavigableReportsView implements HTclEventListener {

    /**
     * Constructor.
     *
     * @param fpTab The parent floorplan tab
     */
    public PowerResultsView(FloorplanTab fpTab) {
        super(PAViews.POWER_ESTIMATION, fpTab);
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportsView#getTabbedPaneName()
     */
    @Override
    protected String getTabbedPaneName() {
        return "PowerResultsView";
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportsView#init()
     */
    @Override
    protected void init() {
        super.init();

        // Listens for netlist and power events on the project, but stale-report events on the
        // floorplan; cleanup() removes this listener from both sources, so any new source added
        // here must also be removed there.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        Floorplan floorplan = getFloorplanTab().getFloorplan();
        ThinWrapper project = floorplan.getProject();
        broker.addListener(RDITclEventType.NETLIST_UPDATE, project, this);
        broker.addListener(RDITclEventType.POWER_UPDATED, project, this);
        broker.addListener(RDITclEventType.POWER_UNLOADED, project, this);
        broker.addListener(RDITclEventType.POWER_REPORT_STALE, floorplan, this);

    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportsView#findTab(java.lang.String)
     */
    @Override
    public NavigableReportTab findTab(String reportName) {
        // Matches on either the tab name or the report name, so a caller may pass whichever
        // identifier it holds; the first tab that matches either one wins.
        for (NavigableReportTab tab : m_reportTabs) {
            if (tab.getTabName().equals(reportName) || tab.getReportName().equals(reportName)) { 
                return tab;
            }
        }
        return null;
    }

    /**
     * Opens a power result tab.
     * 
     * @param newResult the name of the new power result to be opened.
     * @return true if the power result was successfully opened
     */
    private boolean openPowerResult(String newResult) {
        // An existing tab is refreshed in place rather than duplicated, which keeps one tab per
        // result name.
        NavigableReportTab tab = findTab(newResult);
        if (tab != null) { // if tab already exists
            PowerResultTab pTab = (PowerResultTab)tab;
            pTab.updateResults();
        } else { // first time opening tab
            PowerData powerData = null;
            try {
                // A result that cannot be loaded throws IllegalArgumentException; the user is told
                // later on the event thread and no tab is added.
                powerData = new PowerData(getFloorplanTab(), newResult);
            } catch (IllegalArgumentException e) {
                SwingUtilities.invokeLater(() -> {
                    String msg = "Unable to open power report. Please regenerate the power report again.";
                    HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(),
                                                  Strings.isValid(e.getMessage()) ? e.getMessage() : msg,
                                                  "Report Power",
                                                  0);
                });
                return false;
            }
            if (powerData != null) {
                // valid result detected
                tab = new PowerResultTab(powerData, this, true);
                String caption = tab.getTabCaption();
                m_tabbedPane.addTab(tab, caption, null);
                m_reportTabs.add(tab);
            }
        }
        // Reached both for a refreshed tab and for a new one, so the result being opened always
        // becomes the selected tab.
        m_tabbedPane.setSelectedComponent(tab);
        updateToolbars();
        return true;
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportsView#executeCloseTab(ui.utils.swing.navigablereport.NavigableReportTab)
     */
    @Override
    protected void executeCloseTab(NavigableReportTab tab) {
        // cannot close power result if background process is running
        if (m_baseTab.checkBackgroundProgressBar()) {
            return;
        }

        PowerResultTab resultTab = (PowerResultTab) tab;
        deletePowerResult(resultTab);
    }

    /**
     * deletes the power result corresponding to the resultTab.
     * 
     * @param resultTab the power result tab that is to be deleted
     */
    private void deletePowerResult(PowerResultTab resultTab) {
        // The result is deleted only if the estimate still holds it, so closing a tab whose result
        // is already gone does nothing here.
        if (resultTab.getResultData().getEstimate().hasPowerResult(resultTab.getResultData().getEstimate().getResult())) {
            // The Tcl command path is used only when no other command is running; otherwise the
            // estimate is deleted directly.
            if (!HSystem.isCommandRunning()) {
                SdcCommands.deletePowerResultsWithoutEcho(getFloorplanTab().getProject(),
                    getFloorplanTab().getFloorplan(), resultTab.getResultName());
            } else {
                // when command is running, do non-tcl version
                resultTab.getResultData().getEstimate().deleteResult();
            }
        }
        // Runs even when nothing was deleted.
        HSystem.trashcan();
    }

    /**
     * Deletes the power results of all closable tabs.
     */
    protected void queryCloseAllTabs() {
        PowerResultTab tab = null;
        // Walks from the last index down so that removing a tab cannot shift the indices still to
        // be visited.
        for (int index = m_tabbedPane.getTabCount() - 1; index >= 0; index--) {
            // Every component in the tabbed pane is assumed to be a PowerResultTab; any other
            // component would throw ClassCastException.
            tab = (PowerResultTab) m_tabbedPane.getComponentAt(index);
            if (tab.isClosable()) {
                deletePowerResult(tab);
            }
        }
        updateGUI();
        updateToolbars();
    }

    /**
     * Get Design Runs tab
     */
    public PowerResultTab getDesignRunsReport() {
        for (PowerResultTab tab : getReportTabs()) {
            if (tab.isDesignRunsReport(tab.getReportName())) {
                return tab;
            }
        }
        return null;
    }
    
    /**
     * @return a list of Power results tabs
     */
    public ArrayList<PowerResultTab> getReportTabs() {
        ArrayList<PowerResultTab> reportTabs = new ArrayList<PowerResultTab>();        
        // Unlike queryCloseAllTabs, components that are not PowerResultTab are skipped here rather
        // than cast.
        final int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; ++i) {
            final Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof PowerResultTab) {
                reportTabs.add((PowerResultTab) comp);
            }
        }
        return reportTabs;
    }

    /**
     * @return the Floorplan Tab this belongs to
     */
    FloorplanTab getFloorplanTab() {
        return (FloorplanTab)m_baseTab;
    }

    private Design getDesign() {
        return getFloorplanTab().getDesign();
    }

    /**
     * @return the docking manager this object's tabs should be created in
     */
    @Override
    public HDockableFrame.HDockingManager getDockingManager() {
        return getFloorplanTab().getPlanAheadTab().getDockingHolder().getDockingManager();
    }

    /*
     * (non-Javadoc)
     * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            case POWER_UPDATED:
                // Data slot 1 carries the result names and only the first one is used; with an
                // empty vector the result is null.
                StringVector vec = new StringVector(event.getDataCPtr(1), false);
                StringIter iter = vec.createIter();
                String result = (iter.hasNext()) ? iter.next() : null;
                // The default data slot identifies the netlist the event refers to; it is compared
                // with the design's current netlist below.
                Netlist netlist = new PANetlist(event.getDataCPtr(), getDesign());

                // only create if !null resultName and design is elaborated
                // or if resultName is valid, since we want to still open those
                boolean create = ((!Strings.isValid(result) && getDesign().isElaborated()) ||
                                   Strings.isValid(result));

                // Events for any netlist other than the design's current one are ignored.
                if (create && getDesign().getNetlist().equals(netlist)) {
                    boolean opened = openPowerResult(result);
                    if (opened) {
                        getFloorplanTab().showPowerView();
                    }
                }
                break;
            case POWER_UNLOADED:
                long dataCPtr = event.getDataCPtr(1);
                StringVector vec2 = new StringVector(dataCPtr, false);
                // next() is called without a hasNext() check, so this case expects at least one
                // result name.
                String result2 = vec2.createIter().next();
                closeTab(result2);
                break;
            case POWER_REPORT_STALE:
                // netlist objects and annotated values are now considered invalid
                setTabsStale(true);
                break;
            case NETLIST_UPDATE:
            	// Acts only on the notification sent before the netlist changes, so every result
            	// is deleted and every tab closed while the old netlist still exists.
            	if(event.isBefore()) { 
            		for (NavigableReportTab tab : m_reportTabs) {
            			// delete the result and close tab if netlist has changed and it was before netlist update
            			PowerResultTab resultTab = (PowerResultTab) tab;
            			deletePowerResult(resultTab);
            			m_tabbedPane.closeTab(tab);
            		}
            		// The list is cleared after the loop, not inside it, so the for-each iteration
            		// is never disturbed by its own removals.
            		m_reportTabs.clear();
            	}
                break;
            default:
                break; // do nothing by default
        }
    }

    /*
     * (non-Javadoc)
     * @see ui.utils.swing.navigablereport.NavigableReportsView#updateToolbar()
     */
    @Override
    public void updateToolbar() {
        final int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; ++i) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof PowerResultTab) {
                ((PowerResultTab)comp).updateToolbars();
            }
        }
    }

    /**
     * Adds cleanup code to remove listeners
     */
    @Override
    public void cleanup() {
        // remove listeners
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        // The floorplan tab may already be gone at teardown, so its listeners are removed only
        // when it is present.
        FloorplanTab floorplanTab = getFloorplanTab();
        if (floorplanTab != null) {
            Floorplan floorplan = floorplanTab.getFloorplan();
            floorplan.removeEventListener(this);
            floorplanTab.getProject().removeEventListener(this);
        }
        super.cleanup();
    }

    /**
     * Indicated whether to show debug messages for report
     * @return true in debug mode
     */
    public static boolean showDebug() {
        return false;
    }
}
