/*
 * Hosts timing report tabs for one floorplan and turns Tcl report events into those tabs. init
 * subscribes this view to the shared HTclEventBroker for nine report-updated events and two stale
 * events. handleTclEvent wraps each updated result in a TimingResults: an empty result becomes a
 * message dialog, and any other result is opened with openTimingResult before the view is brought
 * forward. For synthesized or implemented designs outside pin planning mode, a getting-started
 * overlay covers the tabbed pane whenever it holds no documents. rerunTimingReport and the inner
 * RerunTimingReportTask close a tab and run its stored Tcl command again behind a ProgressDialog.
 */
package ui.views.timing;

import com.jidesoft.grid.SortableTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.DatasheetResults;
import ui.data.timing.TimingResults;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.message.cmd.MsgLongTask;
import ui.views.timing.busskew.BusSkewResultsTab;
import ui.views.timing.checktiming.CheckTimingResultTab;
import ui.views.timing.datasheet.DatasheetResultsTab;
import ui.views.timing.exceptions.ExceptionsResultsTab;
import ui.views.timing.pulsewidth.PulseWidthResultsTab;
import ui.views.timing.reportcdc.CDCPathResultTab;
import ui.views.timing.reporttiming.navigable.TimingPathResultTab;
import ui.views.timing.timingconfig.TimingConfigResultTab;
import ui.views.timing.timingsummary.TimingSumResultsTab;

/**
 * The timing results views, which serves as a container for all the timing
 * results generated from the Report Timing dialog.
 */
public class TimingResultsView extends NavigableTimingReportsView {

    /**
     * Stays null in pin planning mode or when the design is neither synthesized nor implemented;
     * hasGettingStarted and the resize listener rely on that null to skip all overlay handling.
     */
    private TimingGettingStartedPanel m_gettingStartedPage = null;
    /**
     * A single static provider instance, shared by every timing view rather than created per view.
     */
    public static SortableTableModel.ColumnComparatorContextProvider ComparatorContextProvider =
        new TimingComparatorContextProvider();

    /**
     * The overlay, the tab listener and the resize listener are all installed only when the
     * condition below holds; in any other case the view is a plain tab container with no overlay.
     */
    public TimingResultsView(FloorplanTab fpTab) {
        super(PAViews.TIMING_RESULTS, fpTab);
        
        // only create the getting started page for synthesized or implemented designs outside pin planning mode
        if (!fpTab.getProject().isPinPlanningMode() && 
            (fpTab.getDesign().isSynthesized() || fpTab.getDesign().isImplemented())) {
            // m_baseTab is cast back to FloorplanTab, the type this constructor was given through
            // super.
            m_gettingStartedPage = new TimingGettingStartedPanel((FloorplanTab)m_baseTab);
            
            setOverlayComponent(m_gettingStartedPage);
            // The page is sized to the current visible area before the overlay is made visible, so
            // it is not first shown at a default size.
            updateGettingStarted();
            setOverlayVisible(true);
    
            // Add a listener to hide the overlay when a document is opened
            m_tabbedPane.addTabListener(new Runnable() {
                @Override
                public void run() {
                    // Runs on each tab change: with zero documents the overlay returns and this
                    // view's conditional-show entry is removed from the docking holder; with one
                    // or more documents the overlay is hidden and the entry is added.
                    if (m_tabbedPane.getDocumentCount() == 0) {
                        updateGettingStarted();
                        setOverlayVisible(true);
                        getFloorplanTab().getPlanAheadTab().getDockingHolder().removeConditionalShow(PAViews.TIMING_RESULTS);
                    } else {
                        setOverlayVisible(false);
                        getFloorplanTab().getPlanAheadTab().getDockingHolder().addConditionalShow(PAViews.TIMING_RESULTS);
                    }
                    // The component is revalidated before revalidateTab so the label and tooltip
                    // are computed from the new layout.
                    revalidate();
                    // Ensure the tab's label (and tooltip) are updated
                    // properly
                    revalidateTab();
                }
            });

            // Add a listener to restretch the size of the pages
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // Resizing the page is skipped while tabs cover the view, because the hidden
                    // page needs no layout.
                    if (isOverlayVisible() && m_gettingStartedPage != null) {
                        updateGettingStarted();
                    }
                }
            });
        }
    }
    
    /**
     * Update the page to match the current window size
     */
    private void updateGettingStarted() {
        // The page tracks only the visible part of the tabbed pane; for example, a visible area of
        // 800 by 600 becomes a page size of 800 by 600.
        Rectangle visibleRect = m_tabbedPane.getVisibleRect();
        Dimension newSize = new Dimension(visibleRect.width, visibleRect.height);
        m_gettingStartedPage.updateSize(newSize);
    }

    protected String getTabbedPaneName() {
        return "TimingResultsView";
    }

    /**
     * Registers this view for eleven event types, each keyed to this floorplan, so handleTclEvent
     * only receives events for its own design.
     */
    protected void init() {
        // The base initialization runs first, before this view starts listening for broker events.
        super.init();

        Floorplan floorplan = getFloorplanTab().getFloorplan();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.REPORT_TIMING_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.CHECK_TIMING_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.PULSE_WIDTH_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.TIMING_SUMMARY_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.DATASHEET_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.REPORT_CDC_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.REPORT_BUS_SKEW_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.REPORT_EXCEPTIONS_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.TIMING_CONFIG_UPDATED, floorplan, this);
        broker.addListener(RDITclEventType.TIMING_RESULTS_STALE, floorplan, this);
        broker.addListener(RDITclEventType.CDC_REPORT_STALE, floorplan, this);
    }

    /**
     * @return timing results types for this view.
     */
    protected ArrayList<TimingResults.Type> getResultTypes() {
        // Only path results and check-timing results are listed here, although
        // createTimingReportTab can build tabs for nine types.
        ArrayList<TimingResults.Type> resultTypes = new ArrayList<TimingResults.Type>();
        resultTypes.add(TimingResults.Type.REPORT_TIMING_PATH_RESULTS);
        resultTypes.add(TimingResults.Type.CHECK_TIMING_RESULTS);
        return resultTypes;
    }

    /**
     * Creates a timing report tab if the result set is of a supported type. May
     * return null and caller should check.
     * 
     * @param result the timing results to show
     * @param isClosable whether the tab can be closed
     * @return a timing report tab if successful.
     */
    protected NavigableTimingReportTab createTimingReportTab(TimingResults result, boolean isClosable) {
        
        // A null result, or a type not listed below, falls through and returns null.
        if (result != null) {
            TimingResults.Type resType = result.getType();
            if (resType == TimingResults.Type.REPORT_TIMING_PATH_RESULTS) {
                return new TimingPathResultTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.CHECK_TIMING_RESULTS) {
                return new CheckTimingResultTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.PULSE_WIDTH_RESULTS) {
                return new PulseWidthResultsTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.TIMING_SUMMARY_RESULTS) {
                return new TimingSumResultsTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.TIMING_CONFIG_RESULTS) {
                return new TimingConfigResultTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.DATA_SHEET_RESULTS) {
                return new DatasheetResultsTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.CDC_RESULTS) {
                return new CDCPathResultTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.BUS_SKEW_RESULTS) {
                return new BusSkewResultsTab(result, this, isClosable);
            } else if (resType == TimingResults.Type.EXCEPTION_RESULTS) {
                return new ExceptionsResultsTab(result, this, isClosable);
            }
        }
        return null;
    }

    @Override
    public void handleTclEvent(HTclEvent e) {
        // The base class sees every event, including those during a netlist update; the early
        // return only skips the handling in this class.
        super.handleTclEvent(e);
        if (getFloorplanTab().getNetlist().isNetlistUpdating()) {
            // ignore all events while a netlist update is in progress
            return;
        }
        // The cast relies on init registering only RDITclEventType values for this view.
        RDITclEventType eventType = (RDITclEventType)e.getType();
        if (eventType == RDITclEventType.REPORT_TIMING_UPDATED) {
        	// The data pointer at index 0 is wrapped in a TimingResults bound to the current
        	// floorplan.
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        if (res.isEmpty()) {
                // The dialog is posted to the Swing event thread with invokeLater; res is final so
                // the lambda can read its error string there.
                SwingUtilities.invokeLater(() -> {
            String msg = "Timing results are empty.\n";
                // The message is the fixed header line, followed by the error string when
                // Strings.isValid accepts it.
                String errMsg = res.getErrorString();
                if (Strings.isValid(errMsg))
                    msg += errMsg;
                HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Timing Results", 1);
                });
        } else {
            // A non-empty result is opened as a tab that cannot be closed, and the timing view is
            // then shown.
            openTimingResult(res, false);
                getFloorplanTab().showTimingResultsView();
        }
        } else if (eventType == RDITclEventType.TIMING_SUMMARY_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
            if (res.isEmpty()) {
                SwingUtilities.invokeLater(() -> {
                    String msg = "Timing Summary results are empty.\n";
                    String errMsg = res.getErrorString();
                    if (Strings.isValid(errMsg))
                        msg += errMsg;
                    HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Timing Summary Results", 1);
                });
            } else {
                openTimingResult(res, false);
                getFloorplanTab().showTimingResultsView();
            }
        } else if (eventType == RDITclEventType.CHECK_TIMING_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        if (res.isEmpty()) {
                SwingUtilities.invokeLater(() -> {
            String msg = "Check Timing results are empty.\n";
                String errMsg = res.getErrorString();
                if (Strings.isValid(errMsg))
                    msg += errMsg;
                HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Check Timing Results", 1);
                });
        } else {
            openTimingResult(res, false);
                getFloorplanTab().showTimingResultsView();
            }
        } else if (eventType == RDITclEventType.PULSE_WIDTH_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        	if (res.isEmpty()) {
                SwingUtilities.invokeLater(() -> {
                String msg = "Report Pulse Width results are empty.\n";
                String errMsg = res.getErrorString();
                if (Strings.isValid(errMsg))
                    msg += errMsg;
                HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Pulse Width Results", 1);
                });
            } else {
                openTimingResult(res, false);
                getFloorplanTab().showTimingResultsView();
            }
        } else if (eventType == RDITclEventType.DATASHEET_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        	// Datasheet results get a second emptiness check beyond isEmpty, because a result can
        	// be non-empty while all its tables hold no rows.
        	boolean isEmpty = res.isEmpty();
            
        	if (!isEmpty) {
                DatasheetResults ds = res.datasheetResults();
                // Treated as empty when ds is null or when every table is missing or has size 0
                // and there are no group bus tables. For example, an input table of 0 rows, no
                // output or port-to-port table and 0 bus tables counts as empty, while a single
                // bus table is enough to open the tab.
                if ((ds == null) ||
                    ((!ds.hasInputTable() || ds.getInputTable().getSize() == 0) &&
                     (!ds.hasOutputTable() || ds.getOutputTable().getSize() == 0) &&
                     (!ds.hasPort2PortTable() || ds.getPort2PortTable().getSize() == 0) &&
                     ds.numGroupBusTables() == 0)) {
                    isEmpty = true;
                } 
        	}
        	if (isEmpty) {
                SwingUtilities.invokeLater(() -> {
        		String msg = "Datasheet results are empty.\n";
        		String errMsg = res.getErrorString();
        		if (Strings.isValid(errMsg))
        			msg += errMsg;
        		HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Datasheet Results", 1);
                });
        	} else {
        		openTimingResult(res, false);
        		getFloorplanTab().showTimingResultsView();
        	}
        } else if (eventType == RDITclEventType.REPORT_CDC_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        	boolean isEmpty = res.isEmpty();
        	if (isEmpty) {
                SwingUtilities.invokeLater(() -> {
        		String msg = "Report CDC results are empty.\n";
        		String errMsg = res.getErrorString();
        		if (Strings.isValid(errMsg))
        			msg += errMsg;
        		HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Report CDC Results", 1);
                });
        	} else {
        		openTimingResult(res, false);
        		getFloorplanTab().showTimingResultsView();
        	}
        } else if (eventType == RDITclEventType.REPORT_BUS_SKEW_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        	boolean isEmpty = res.isEmpty();
        	if (isEmpty) {
                SwingUtilities.invokeLater(() -> {
        		String msg = "Report Bus Skew results are empty.\n";
        		String errMsg = res.getErrorString();
        		if (Strings.isValid(errMsg))
        			msg += errMsg;
        		HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Report Bus Skew Results", 1);
                });
        	} else {
        		openTimingResult(res, false);
        		getFloorplanTab().showTimingResultsView();
        	}
        } else if (eventType == RDITclEventType.REPORT_EXCEPTIONS_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        	boolean isEmpty = res.isEmpty();
        	if (isEmpty) {
                SwingUtilities.invokeLater(() -> {
        		String msg = "Report Exceptions results are empty.\n";
        		String errMsg = res.getErrorString();
        		if (Strings.isValid(errMsg))
        			msg += errMsg;
        		HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Report Exceptions Results", 1);
                });
        	} else {
        		openTimingResult(res, false);
        		getFloorplanTab().showTimingResultsView();
        	}
        } else if (eventType == RDITclEventType.TIMING_CONFIG_UPDATED) {
        	final TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr(0));
        	if (res.isEmpty()) {
                SwingUtilities.invokeLater(() -> {
        		String msg = "Report Config Timing results are empty.\n";
        		String errMsg = res.getErrorString();
        		if (Strings.isValid(errMsg))
        			msg += errMsg;
        		HOptionPane.showMessageDialog(getMainWindow(), msg, "Report Config Timing Results", 1);
                });
        	} else {
        		openTimingResult(res, false);
        		getFloorplanTab().showTimingResultsView();
            }
        } else if (eventType == RDITclEventType.TIMING_RESULTS_STALE) {
            // Marks every open tab stale without closing or reloading any of them.
            setTabsStale(true);
        } else if (eventType == RDITclEventType.CDC_REPORT_STALE) {
        	// Only CDC tabs react to this event; each is marked as having waived paths and as
        	// stale, and tabs of every other type stay untouched.
        	for (NavigableReportTab tab : m_reportTabs) {
        		if (tab instanceof CDCPathResultTab) {
        			CDCPathResultTab cdcTab = (CDCPathResultTab)tab;
        			cdcTab.setPathsWaived(true);
        			cdcTab.setStale(true);
        		}
        	}
        }
    }

    /**
     * True for any path result type and for seven further types matched by id; any other id,
     * including the bus skew type, returns false.
     */
    protected boolean shouldCloseTabOnTimingResultsUnload(int resType) {
        return TimingResults.Type.isPathResults(resType) ||
                resType == TimingResults.Type.CHECK_TIMING_RESULTS.getId() ||
                resType == TimingResults.Type.PULSE_WIDTH_RESULTS.getId() ||
                resType == TimingResults.Type.TIMING_SUMMARY_RESULTS.getId() ||
                resType == TimingResults.Type.DATA_SHEET_RESULTS.getId() ||
                resType == TimingResults.Type.CDC_RESULTS.getId() ||
                resType == TimingResults.Type.EXCEPTION_RESULTS.getId() ||
        resType == TimingResults.Type.TIMING_CONFIG_RESULTS.getId();
    }

    /**
     * Adds nothing to the base cleanup; the broker listeners added in init are not removed here.
     */
    public void cleanup() {
        super.cleanup();
    }

    /**
     * Goes through all opened timing results and removes the given paths in all
     * tabs.
     * 
     * @param paths the timing paths to remove
     */
    public void deleteTimingPaths(ArrayList paths) {
        // The flag only records that a path tab exists, so the refresh below runs even when
        // removePaths removed nothing.
        boolean hasTimingPaths = false;
        int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; i++) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof TimingPathResultTab) {
                hasTimingPaths = true;
                TimingPathResultTab tab = (TimingPathResultTab) comp;
                tab.removePaths(paths);

            }
        }

        if (hasTimingPaths) {
            updateTabCaptions();
            // Captions are updated first, and tabs that removePaths left empty are then deleted
            // from the pane.
            m_tabbedPane.deleteEmptyTabs();
            updateToolbar();
            repaint();
        }
    }

    public void updateToolbar() {
        // Updates all the tabs toolbars
        int tabCount = m_tabbedPane.getDocumentCount();
        // Each report tab refreshes its own toolbars before the base class updates the view
        // toolbar.
        for (int i = 0; i < tabCount; i++) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof NavigableTimingReportTab) {
                ((NavigableTimingReportTab) comp).updateToolbars();
            }
        }
        super.updateToolbar();
    }

    protected boolean hasGettingStarted() {
        return m_gettingStartedPage != null;
    }

    public ArrayList<NavigableTimingReportTab> getReportTabs() {
        // A new list is built on each call, in document order, so changing it does not change the
        // open tabs.
        ArrayList<NavigableTimingReportTab> reportTabs = new ArrayList<NavigableTimingReportTab>();
        int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; i++) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof NavigableTimingReportTab) {
                reportTabs.add((NavigableTimingReportTab) comp);
            }
        }
        return reportTabs;
    }
    
    // Can be null if no report of given name
    public NavigableTimingReportTab getReportTab(String name) {
        // Returns the first report tab in document order whose component name equals name, or null
        // when none does.
        int tabCount = m_tabbedPane.getDocumentCount();
        for (int i = 0; i < tabCount; i++) {
            Component comp = m_tabbedPane.getDocumentAt(i).getComponent();
            if (comp instanceof NavigableTimingReportTab && comp.getName().equals(name)) {
                return (NavigableTimingReportTab) comp;
            }
        }
        return null;
    }

    public void rerunTimingReport(final NavigableTimingReportTab tab) {
        // The confirmation is asked only for a tab that is neither stale nor restored; stale or
        // restored tabs rerun at once.
        if ((! tab.isStale()) && (! tab.isRestored())) {
            // If the tab is neither stale nor restored show a prompt to confirm
            String msg = "The report '" + tab.getReportName() + "' is up to date. Rerun anyway?";
            int answer = HOptionPane.showConfirmDialog(
                    getFloorplanTab().getTopLevelFrame(),
                    msg, "Rerun Report",
                    2);
            // Any answer other than 0 cancels the rerun.
            if (answer != 0) {
                return;
            }
        }

        // The task constructor rewrites the command for restored tabs, so the command is fixed
        // before the dialog starts the task.
        RerunTimingReportTask task = new RerunTimingReportTask(tab);
        final ProgressDialog dlg = new ProgressDialog(getFloorplanTab().getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /**
     * Returns the first tab in document order for which isDesignRunsReport is true of its own
     * report name, or null if none matches.
     */
    public NavigableTimingReportTab getDesignRunsReport() {
        for (NavigableTimingReportTab tab : getReportTabs()) {
            if (tab.isDesignRunsReport(tab.getReportName())) return tab;
        }
        
        return null;
    }

    /**
     * Task to rerun a timing report tab asynchronously.
     */
    private class RerunTimingReportTask extends MsgLongTask {
        /**
         * The Tcl command that runTask executes, after any rewrite done in the constructor.
         */
        private String m_tclCommand;
        private NavigableTimingReportTab m_tab;
        
        /**
         * For a restored tab, the -rpx option and its argument are cut out and a -name option is
         * added if there is none. Example: "report_timing -rpx a.rpx -max_paths 10" gives start at
         * "-rpx " and end at " -max_paths", so the result is "report_timing " plus " -max_paths
         * 10". If -rpx is the last option, end is -1 and everything from -rpx onward is dropped.
         */
        RerunTimingReportTask(NavigableTimingReportTab tab) {
            String command = tab.getTclCommand();
            m_tab = tab;
            if (tab.isRestored()) {
                // If this is a restored timing report, we'll need to edit the command to work from the current result
                if (command.contains("-rpx ")) {
                    int start = command.indexOf("-rpx ");
                    // Cut out the -rpx
                    int end = command.indexOf(" -", start + 1);
                    command = command.substring(0, start) + ((end != -1) ? command.substring(end, command.length()) : "");
                }
                if (!command.contains("-name ")) {
                    // The report name is passed through TclTaskHelpers.brace, so a name with
                    // spaces stays a single Tcl word.
                    command += " -name " + TclTaskHelpers.brace(tab.getReportName());
                }
            }
            m_tclCommand = command;
        }
        
        /**
         * The task cannot be cancelled once it has started.
         */
        public boolean canCancelTask() {
            return false;
        }
    
        /**
         * Only the FAILED state reaches issueMessageBox; every other end state is ignored.
         */
        public void endTask(int state) {
            if (state == TaskStatus.FAILED) {
                issueMessageBox();
            }        
        }
    
        public String getTaskInitialMessage() {
            return "Rerunning timing report...";
        }
    
        public String getTaskTitle() {
            return "Rerun Timing Report";
        }
    
        public boolean isIndeterminate() {
            return true;
        }
    
        /**
         * The old tab is closed before the command runs, so it is gone even when the command
         * fails. A nonzero return code sets FAILED and zero sets DONE. With an empty command
         * nothing is closed or run, and returnCode stays 0, so the task ends DONE.
         */
        public void runTask() throws CommandFailedException {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            int returnCode = 0;
            if (Strings.isValid(m_tclCommand)){
                executeCloseTab(m_tab);
                // make sure the current design is set in the Tcl environment
                SdcCommands.setCurrentDesign(getFloorplanTab().getFloorplan());
                // SdcCommands.executeCommand runs the rebuilt command only after the current
                // design has been set.
                returnCode = SdcCommands.executeCommand(m_tclCommand);
            }
           status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
        }
    
        /**
         * The progress bar is not forced to appear at once.
         */
        public boolean showProgressBarImmediately() {
            return false;
        }
    
        public void issueMessageBox() {
        }
        
    }
}
