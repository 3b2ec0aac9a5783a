/*
 * Keeps one SimulationTab per simulation object and tracks which tab is active. Tcl events from
 * the broker create tabs for new simulations, open a source file at a line, and switch the active
 * tab. Simulations that existed before this view was built are picked up by a timer once no
 * command is running. Changing the active tab uninstalls the old tab's breakpoints and installs
 * the new tab's. The close paths pick an adjacent tab, clear the list, and can close the project
 * and start a follow-up task. m_isDead stops deferred work after cleanup.
 */
package ui.views.task.simulation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.data.common.collection.StringVector;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.mgr.MainToolbarMgr;
import ui.project.Design;
import ui.project.Project;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;
import ui.views.waveform.WaveformView;

public class SimulationTaskView extends ProjectTaskView {

    public SimulationTaskView(Project p, PlanAheadTab parent) {
        this(p, DesignTask.SIMULATION, parent);
    }

    public SimulationTaskView(Project p, DesignTask task, PlanAheadTab parent) {
        super(p, task, parent);
        _init();
    }

    /**
     * Registers the listeners first, then starts the polling timer only when simulations already
     * exist.
     */
    private void _init() {
        _initEventBroker();

        if (SimulationExecutive.getNumberOfSimulations() > 0) {
            /* If opened files need to be processed, lets wait for everything else */
            new HSwingTimer(2000, true, true, "SimulationTaskView Pre-StartGUI Timer") {
                @Override
                public void timerActionPerformed() {
                    // Turning off repeats and stopping ends the polling for good; once the view is
                    // dead or the application is finishing, there is nothing left to attach tabs
                    // to.
                    if (m_isDead || HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished()) {
                        setRepeats(false);
                        stop();
                        return;
                    }

                    if (!HSystem.isCommandRunning()) {
                        // Stopping before the scan makes the startup scan run at most once, even
                        // if a later tick would also find no command running.
                        setRepeats(false);
                        stop();
                        _processStartGuiOpenSimulations();
                    }
                }
            };
        }
    }

    /**
     * Only these three event types are registered here; anything else reaching handleTclEvent
     * falls to its default case.
     */
    private void _initEventBroker() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();

        broker.addListener(RDITclEventType.SIMULATION_CREATE_SIMULATION_OBJECT, null, this);
        broker.addListener(RDITclEventType.SIMULATION_OPEN_SOURCE, null, this);
        broker.addListener(RDITclEventType.SIMULATION_CURRENT_SIMULATION, null, this);
    }

    /**
     * Runs later on the Swing thread and checks m_isDead again, because the view may be cleaned up
     * between the timer tick and this run.
     */
    private void _processStartGuiOpenSimulations() {
        SwingUtilities.invokeLater(() -> {
            if (m_isDead) {
                return;
            }

            /* These are simulations that existed prior to the gui starting up */
            int numSims = SimulationExecutive.getNumberOfSimulations();
            for (int ii = 0; ii < numSims; ii++) {
                long simCPtr = SimulationExecutive.getSimulationCPtr(ii);

                // Skips simulation pointers that SimulationUtils already reports, so a second tab
                // is not created for the same simulation.
                if (SimulationUtils.containsSimulation(simCPtr)) {
                    continue;
                }
                _processCreateSimulation(simCPtr);

                int numWaveforms = SimulationExecutive.getNumberOfWaveforms(simCPtr);

                for (int jj = 0; jj < numWaveforms; jj++) {
                    long wcfgCPtr = SimulationExecutive.getWaveformCptr(simCPtr, jj);

                    // Each waveform is added to whichever tab is in m_activeSimTab at this point,
                    // and the view inherits that tab's default wcfg path.
                    WaveformView waveformView = m_activeSimTab.getWorkspace().addWaveformView(wcfgCPtr, simCPtr);

                    // addWaveformView can return null; in that case no path is copied.
                    if (waveformView != null) {
                        waveformView.m_executive.setDefaultWcfgPath(m_activeSimTab.m_executive.getDefaultWcfgPath());
                    }
                }
            }
        });
    }

    /* Decides whether events should be handled by this task view's main window */
    private boolean useThisMainWindow() {
        // Returns false when this window is a scoped BD window. When the active window is scoped,
        // it returns true if that window is this one or this window is the project's main window.
        // Otherwise it returns true only if the active window is this one.
        MainWindow active = PAUtils.getActiveMainWindow();

        if (m_mainWindow.isScopedBDWindow()) {
            return false;
        }

        if (active.isScopedBDWindow()) {
            if ((active == m_mainWindow)
                    || (PlanAhead.sharedInstance().getMainWindow(m_mainWindow.getProject()) == m_mainWindow)) {
                return true;
            }

            return false;
        } else if (active != m_mainWindow) {
            return false;
        }

        return true;
    }

    // *********************************************************************
    // Event handling
    // *********************************************************************
    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();

        // only process events from active mainwindow
        switch (eventType) {
        case SIMULATION_CREATE_SIMULATION_OBJECT: // Called when a new
            // simulation is being created //
            if (!useThisMainWindow()) {
                return;
            }
            _processCreateSimulation(event.getDataCPtr());
            break;
        // The event data is a native string vector: element 0 is the file path, and an optional
        // element 1 is the line number as text.
        case SIMULATION_OPEN_SOURCE: {
            if (!useThisMainWindow()) {
                return;
            }
            SimulationUtils.debug("SIMULATION_OPEN_SOURCE - " + event.getKey());

            StringVector sv = new StringVector(event.getDataCPtr());
            ArrayList<String> list = sv.toList();

            if (!list.isEmpty()) {
                // The line defaults to 0 when only a file is given; a non-numeric second element
                // makes parseInt throw NumberFormatException.
                int lineNumber = 0;

                if (list.size() > 1) {
                    lineNumber = Integer.parseInt(list.get(1));
                }

                if (list.get(0).equals(m_activeSimTab.m_executive.getBreakpointTriggeredFileName())
                        && (lineNumber == m_activeSimTab.m_executive.getBreakpointTriggeredLineNumber())) {
                    m_activeSimTab.m_executive.setBreakpointTriggeredLocation(list.get(0), lineNumber);
                }

                m_activeSimTab.getWorkspace().activateCodeView(new File(list.get(0)), true, lineNumber);
            }
            break;
        }
        // Unlike the other two cases, this one is not filtered by window. The tab whose
        // executive's abstr pointer equals the event key becomes active and comes to the front; if
        // no tab matches, nothing changes.
        case SIMULATION_CURRENT_SIMULATION: {
            SimulationUtils.debug("SIMULATION_CURRENT_SIMULATION - " + event.getKey());

            for (SimulationTab simTab : m_simulationTabs) {
                if (simTab.getExecutive().getAbstrCPtr() == event.getKey()) {
                    setActiveProjectTab(simTab);

                    // Bring the tab to the front of the tabbed layout
                    m_planAheadTab.setCurrentTab(simTab);

                    break;
                }
            }

            break;
        }
        default:
          break;
        }
    }

    @Override
    public void handleEvent(HEvent event) {
        int eventType = event.getType();

        // The only case is default, so every generic event is ignored.
        switch (eventType) {
        default:
          break;
        }
    }

    @Override
    public Collection<? extends ProjectTab> getProjectTabs() {
        return m_simulationTabs;
    }

    @Override
    public ProjectTab getActiveProjectTab() {
        return m_activeSimTab;
    }

    public SimulationTab getActiveSimulationTab() {
        return m_activeSimTab;
    }

    /**
     * Does nothing while the whole view is closing, when no tab is active, or when there is only
     * one tab. Otherwise it brings the previous tab forward, or the second tab when the first is
     * active: with [A, B, C], an active A gives B and an active C gives B.
     */
    public void setAdjacentSimulationTabAsActive() {
        if (m_isClosingTaskView || (m_activeSimTab == null) || (m_simulationTabs.size() <= 1)) {
            return;
        }

        int index = m_simulationTabs.indexOf(m_activeSimTab);

        if (index == 0) {
            m_planAheadTab.setCurrentTab(m_simulationTabs.get(1));
        } else {
            m_planAheadTab.setCurrentTab(m_simulationTabs.get(index - 1));
        }
    }

    @Override
    public void setActiveProjectTab(ProjectTab tab) {
        if (m_activeSimTab != null) {
            /* Uninstall the breakpoints of the previously active design */
            uninstallAllBreakpoints();
        }

        if (tab == null) {
            m_activeSimTab = null;
            return;
        }

        assert tab instanceof SimulationTab;
        m_activeSimTab = (SimulationTab) tab;
        m_activeSimTab.updateLatestTime();

        // Update the toolbar's "Run For" for the current simulation design.
        MainWinToolbarMgr toolbarMgr = tab.getMainWindow().getToolbarMgr();

        // Only a MainToolbarMgr has the Run For component; other toolbar managers are skipped.
        if (toolbarMgr instanceof MainToolbarMgr) {
            ((MainToolbarMgr) toolbarMgr).getSimulationRunForComponent().setSimulationTaskView(this, true);
        }
        SimulationUtils.updateRunForMenuAndToolBar(this);
        installAllBreakpoints();

        m_activeSimTab.updateTitle();
    }

    /**
     * Delegates to the active tab, so m_activeSimTab must be non-null when this is called.
     */
    public void installAllBreakpoints() {
        m_activeSimTab.installAllBreakpoints();
    }

    /**
     * Same rule: this dereferences m_activeSimTab without a null check.
     */
    public void uninstallAllBreakpoints() {
        m_activeSimTab.uninstallAllBreakpoints();
    }

    /**
     * Matches on the executive's m_simCptr, which differs from the getAbstrCPtr used for
     * current-simulation events.
     */
    public boolean containsSimulation(long simCPtr) {
        for (SimulationTab simTab : m_simulationTabs) {
            if (simTab.getExecutive().m_simCptr == simCPtr) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setPreviousActiveProjectTab(ProjectTab tab) {
        // Hide the simulation design's status bar label
        tab.getMainWindow().getStatusBar().getUserLabelStatusItem().setVisible(false);
        if (m_activeSimTab != null) {
            uninstallAllBreakpoints();
        }
    }

    @Override
    public void cleanupTab(ProjectTab tab) {
        assert (tab instanceof SimulationTab);
        SimulationTab simTab = (SimulationTab) tab;

        if (m_activeSimTab == simTab) {
            setAdjacentSimulationTabAsActive();
        }

        if (m_simulationTabs.contains(simTab)) {
            if (m_activeSimTab == simTab) {
                m_activeSimTab = null;
            }

            m_simulationTabs.remove(simTab);
            simTab.cleanup();
        }
    }

    @Override
    public void cleanup() {
        // m_isDead is set first so pending timer or invokeLater work exits. After this call
        // m_simulationTabs is null, so no other method on this view may run.
        m_isDead = true;
        m_simulationTabs.clear();
        m_simulationTabs = null;
        m_activeSimTab = null;

        super.cleanup();
    }

    public void closeSimulationDesign(SimulationTab tab) {
        // The single-tab case and the whole-view-closing case share this branch; only here is
        // focus sent to the last visible task, and only if this tab is the active one.
        if ((m_simulationTabs.size() == 1) || m_isClosingTaskView) {
            if (m_planAheadTab.getActiveProjectTab() == tab) {
                // If the tab being closed is the active tab, it has to be the last
                // simulation tab since it was the only one left, Switch to the
                // previous visible task view
                m_planAheadTab.gotoLastVisibleTask();
            }
        } else {
            // If there is more than one simulation tab set the next/previous tab
            // as active
            setAdjacentSimulationTabAsActive();
        }

        // Close the tab
        m_planAheadTab.closeTab(tab);

        // The simulation task is shown again only when tabs remain and the whole view is not
        // closing.
        if (!m_isClosingTaskView && !m_simulationTabs.isEmpty()) {
            m_planAheadTab.viewTask(DesignTask.SIMULATION);
        }
    }

    /**
     * Returns null for a null tab, a tab without a simulation design, or a tab that is not a
     * SimulationTab.
     */
    public static SimulationExecutive getExecutive(ProjectTab tab) {
        if (tab == null) {
            return null;
        }

        if ((tab.getDesign() != null) && tab.getDesign().isSimulation() && (tab instanceof SimulationTab)) {
            return (((SimulationTab) tab).getExecutive());
        }

        return null;
    }

    public boolean closeAllSimulationTabs(LongTask endTask, boolean isSaveAndCloseWaveformViews,
            boolean isCloseProject, boolean isSilent, boolean isStopGui) {
        // Returns false when there were no tabs, or when saving the waveforms failed and some
        // tabs stayed open.
        if (m_simulationTabs.isEmpty()) {
            return false;
        }

        // Close all simulations
        if (isSaveAndCloseWaveformViews) {
            // Only the active tab's waveforms are saved here; a failed save returns before any tab
            // is closed.
            if (getActiveProjectTab() != null) {
                if (!getActiveProjectTab().getWorkspace().saveAndCloseAllWaveforms()) {
                    return false;
                }

                // Save the simulation sources before closing the tabs
                getActiveSimulationTab().saveSimulationSources("before closing");
            }
        }

        // While this flag is true, setAdjacentSimulationTabAsActive and closeSimulationDesign skip
        // their per-tab focus changes.
        m_isClosingTaskView = true;
        _closeAllSimulationTabs(isSaveAndCloseWaveformViews, isSilent, isStopGui);
        m_isClosingTaskView = false;
        // An early return inside _closeAllSimulationTabs skips its clear(), so the list stays
        // non-empty and false is returned.
        if (!m_simulationTabs.isEmpty()) {
            return false;
        }
        // If the task view being closed is associated with an active program
        // debug task, close the program debug task, stop the execution/GUI,
        // and then close the project.
        if (endTask != null && m_planAheadTab.hasProgramDebugTask()) {
            m_planAheadTab.closeProgramDebugTask(true, endTask, isCloseProject, false);
            return true;
        }

        if (isCloseProject) {
            ProjectCommands.closeProject(m_project, false);
        }

        // The end task starts in a progress dialog only after any project close above.
        if (endTask != null) {
            // Start the task after the project is closed
            ProgressDialog dlg = new ProgressDialog(m_mainWindow, endTask);

            dlg.startLongTask();
        }
        return true;
    }

    /**
     * Creates an empty design tagged with the simulation pointer, wraps it in a new tab added to
     * the end of the list, and shows the simulation task.
     */
    private void _processCreateSimulation(long simCPtr) {
        SimulationUtils.debug("SIMULATION_CREATE_SIMULATION_OBJECT - " + simCPtr);

        DesignTask task = DesignTask.SIMULATION;

        Design d = m_project.createEmptyDesign();
        d.setSimulationId(simCPtr);

        SimulationTab tab = new SimulationTab(this, d);
        m_simulationTabs.add(tab);

        // Generate the view and display it
        m_planAheadTab.viewTask(task);
    }

    /**
     * Closes tabs from last to first. A failed waveform save returns at once and leaves earlier
     * tabs open: with three tabs and a failure at index 1, index 2 is closed while indices 1 and 0
     * stay open. Saving happens per tab only when not silent, not stopping the GUI, and saving was
     * requested.
     */
    private void _closeAllSimulationTabs(boolean isSaveAndCloseWaveforms, boolean isSilent, boolean isStopGui) {
        // Close all simulations
        int size = m_simulationTabs.size();

        for (int ii = size - 1; ii >= 0; ii--) {
            SimulationTab tab = m_simulationTabs.get(ii);

            if (!isSilent && !isStopGui && isSaveAndCloseWaveforms) {
                if (!tab.getWorkspace().saveAndCloseAllWaveforms()) {
                    return;
                }
            }
            tab.closeSimulation(isSilent, isStopGui);
        }

        m_simulationTabs.clear();
        m_activeSimTab = null;

        SimulationUtils.detachMonitorFromLogView(m_planAheadTab);
    }

    // *********************************************************************
    // Simulation data
    // *********************************************************************
    public ArrayList<SimulationTab> m_simulationTabs = new ArrayList<SimulationTab>();

    /**
     * Null when no tab is active; setActiveProjectTab, cleanupTab, cleanup and the close-all path
     * reset it.
     */
    private SimulationTab m_activeSimTab;
    /**
     * True only for the duration of the _closeAllSimulationTabs call inside
     * closeAllSimulationTabs.
     */
    private boolean m_isClosingTaskView = false;
    /**
     * Set in cleanup and checked by the startup timer and the deferred scan.
     */
    private boolean m_isDead;
};
