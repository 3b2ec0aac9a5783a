/*
 * Closes the simulation shown in a simulation tab after an optional confirmation, and can then
 * close the hosting project and start a follow-up task. run only posts _run to the Swing event
 * queue. _run asks the user to confirm unless the handler is silent or the stored preference turns
 * the prompt off. It then saves and closes the waveforms and saves the simulation sources,
 * stopping if either step returns false. Only after both succeed is the simulation closed; a dummy
 * project is then closed in a later event-queue turn, and any supplied end task runs in a progress
 * dialog.
 */
package ui.views.cmdhandler.simulation;

import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.cmd.ProjectCommands;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.util.SimulationUtils;

/**
 * class to handle close simulation command
 * 
 */
public class SimulationClose extends BaseCommandHandler {
    /**
     * When true, the confirmation prompt is skipped whatever the preference says.
     */
    private boolean m_isSilent = false;
    /**
     * Task started in a progress dialog after the close; null means nothing follows.
     */
    private LongTask m_endTask = null;

    /**
     * Shorter constructors chain to the full one, defaulting to a prompting close with no end
     * task.
     */
    public SimulationClose(PABaseTab tab) {
        this(tab, false);
    }

    public SimulationClose(PABaseTab tab, boolean isSilent) {
        this(tab, isSilent, null);
    }

    public SimulationClose(PABaseTab tab, boolean isSilent, LongTask endTask) {
        super(tab);
        m_isSilent = isSilent;
        m_endTask = endTask;
    }

    @Override
    public boolean canRun() {
        // Needs an open project and no Labtools standalone mode; a diskless project qualifies only
        // when it is a dummy project.
        return m_baseTab.hasProject()
                && (SimulationUtils.isDummyProject(m_baseTab.getPlanAheadTab()) || !isDiskless())
                && !HSystem.isLabtoolsStandaloneMode();
    }

    @Override
    public boolean canShow() {
        return m_projTab.getDesign().isSimulation();
    }

    @Override
    protected void run() {
        // Deferred so the dialogs and closing run in a later event-queue turn instead of inside
        // the current dispatch.
        SwingUtilities.invokeLater(() -> _run());
    }

    @Override
    public String getHandlerName() {
        return "SimulationClose";
    }

    private void _run() {
        SimulationTab simTab = (SimulationTab)m_projTab;
        // The same key is handed to the dialog below; the default of true means the prompt appears
        // when the preference was never set.
        boolean showConfirmClose = !m_isSilent && UserPreferences.sharedInstance().getPreference("SIMULATION_CONFIRM_CLOSE", true);
        // With no prompt the close goes ahead directly.
        boolean isClose = !showConfirmClose;
        if (showConfirmClose) {
            String msg = " OK to close simulation '" + simTab.m_executive.getScopeTitle() + "'?";
            String title = "Confirm Close";
            String tip = " OK to close simulation?";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(simTab.getTopLevelFrame(),
                                                                      3,
                                                                      msg,
                                                                      "SIMULATION_CONFIRM_CLOSE",
                                                                      title,
                                                                      false,
                                                                      PAResourceQtoS.SimulationClose_OK_TO_CLOSE_SIMULATION);
            dlg.showDialog();
            // Cancelling leaves isClose false, and the command ends with nothing saved or closed.
            isClose = dlg.isOK();
        }
        if (!isClose) {
            return;
        }
        // Each save step returns false to abort, which leaves the simulation open.
        if (!simTab.getWorkspace().saveAndCloseAllWaveforms()) {
            return;
        }
        if (!simTab.saveSimulationSources("before closing")) {
            return;
        }

        // a dummy project only hosts the simulation, so it is closed together with it
        boolean isDummyProject = SimulationUtils.isDummyProject(simTab.getPlanAheadTab());
        // Taken before the simulation is closed so the queued project close still has its project.
        Project project = simTab.getPlanAheadTab().getProject();

        simTab.getExecutive().closeSimulation(false);

        // Queued again so the project closes only after this handler has finished its own work.
        if (isDummyProject) {
            SwingUtilities.invokeLater(() -> {
                ProjectCommands.closeProject(project, false);
            });
        }

        // The end task is started after the simulation close, whether or not a project close was
        // queued.
        if (m_endTask != null) {
            ProgressDialog dlg = new ProgressDialog(simTab.getTopLevelFrame(), m_endTask);
            dlg.startLongTask();
        }
    }
}
