/*
 * Deletes the generated simulation files of one simulation set for one simulation mode after the
 * user confirms. run checks that the project is writable and picks the set: the static override if
 * one is set, else the active set. While a Tcl file is being sourced it always does a behavioral
 * reset. Otherwise reset(FileSet) turns the handler's mode into a mode and type string, or for
 * UNKNOWN shows a popup menu of simulation commands at the mouse pointer. reset(FileSet, String,
 * String) refuses while a Vivado simulation of that snapshot is running, asks for confirmation,
 * then runs ExpRunCommands.resetSimulation in a progress dialog through an inner MsgLongTask.
 */
package ui.views.cmdhandler.simulation;

import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.cmd.ExpRunCommands;
import ui.data.design.FileSet;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandName;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.DesignTask;

/**
 * class to handle reset simulation command
 * 
 */
public class SimulationReset extends ProjectCommandHandler {
    /**
     * Fixed at construction; it chooses both the availability rules and the mode and type strings
     * passed to the reset.
     */
    private SimulationConstants.SIMULATION_MODE m_simulationMode = SimulationConstants.SIMULATION_MODE.UNKNOWN;
    // Simulation set to use on the next run instead of the active one; cleared once used
    public static FileSet ms_currentSimSet;

    public SimulationReset(ProjectTab tab, SimulationConstants.SIMULATION_MODE simulationMode) {
        super(tab);
        m_simulationMode = simulationMode;
    }

    @Override
    public boolean canRun() {
        // Per-mode checks apply only once the command may be shown at all.
        boolean canShow = canShowCommand();
        if (!canShow) {
            return false;
        }
        boolean isGateLevelMode = m_project.isGateLevelMode();
        switch (m_simulationMode) {
        case BEHAVIORAL: {
            // Behavioral simulation is not available in gate-level mode
            return !isGateLevelMode;
        }
        case POST_SYNTHESIS_FUNCTIONAL:
        case POST_SYNTHESIS_TIMING:
            // In gate-level mode post-synthesis is allowed even when the synthesis results cannot
            // be opened.
            return m_project.canOpenSynthResults() || isGateLevelMode;
        case POST_IMPLEMENTATION_FUNCTIONAL:
        case POST_IMPLEMENTATION_TIMING:
            // Post-implementation always needs openable implementation results, in either project
            // mode.
            return m_project.canOpenImplResults();
        default:
            // UNKNOWN ends here and is runnable whenever the command can be shown.
            return true;
        }
    }

    @Override
    public boolean canShow() {
        // RTL mode shows all sim modes; gate-level mode shows all but behavioral
        if (m_project.isRTLMode()) {
            return true;
        }
        if (m_project.isGateLevelMode()) {
            return m_simulationMode == SimulationConstants.SIMULATION_MODE.UNKNOWN
                    || m_simulationMode == SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_FUNCTIONAL
                    || m_simulationMode == SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_TIMING
                    || m_simulationMode == SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_FUNCTIONAL
                    || m_simulationMode == SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_TIMING;
        }
        // A project that is in neither RTL nor gate-level mode hides every mode.
        return false;
    }

    @Override
    protected void run() {
        // A false result from the read-only check stops the command before anything is touched.
        if (!m_projTab.checkReadOnlyProject()) {
            return;
        }
        FileSet simSet = ms_currentSimSet != null ? ms_currentSimSet : m_project.getActiveSimSet();
        // Cleared at once, so the override serves a single run even if the user later cancels the
        // confirmation.
        ms_currentSimSet = null;

        boolean isDesignSourcing = HSystem.isSourcingTclFile();

        // While sourcing, the handler's mode is ignored, so no popup menu appears and the
        // behavioral reset runs.
        if (isDesignSourcing) {
            resetBehavioral(simSet);
            return;
        }

        reset(simSet);
    }

    public void resetBehavioral(FileSet simSet) {
        // A behavioral reset passes an empty type string.
        reset(simSet, "behavioral", "");
    }

    public void reset(FileSet simSet) {
        if (m_simulationMode == SimulationConstants.SIMULATION_MODE.UNKNOWN) {
            JPopupMenu menu = new HPopupMenu();
            SimulationUtils.generateSimulationMenu(menu, m_projTab, true);
            // The pointer position is in screen coordinates; converting it to the frame's space
            // puts the menu under the mouse.
            Point pt = MouseInfo.getPointerInfo().getLocation();
            SwingUtilities.convertPointFromScreen(pt, m_projTab.getTopLevelFrame());
            menu.show(m_projTab.getTopLevelFrame(), pt.x, pt.y);
        } else {
            switch (m_simulationMode) {
            case BEHAVIORAL: {
                resetBehavioral(simSet);
                break;
            }
            case POST_SYNTHESIS_FUNCTIONAL: {
                reset(simSet, "post-synthesis", "functional");
                break;
            }
            case POST_SYNTHESIS_TIMING: {
                reset(simSet, "post-synthesis", "timing");
                break;
            }
            case POST_IMPLEMENTATION_FUNCTIONAL: {
                reset(simSet, "post-implementation", "functional");
                break;
            }
            case POST_IMPLEMENTATION_TIMING: {
                reset(simSet, "post-implementation", "timing");
                break;
            }
            // UNKNOWN is handled by the popup branch above, so nothing happens here.
            default: {
                break;
            }
            }
        }
    }

    public void reset(FileSet simSet, String mode, String type) {
        boolean isTargetSimulatorVivado = m_project.isTargetSimulatorVivado();
        // Looked up for the same set, mode and type that the reset would delete.
        String runningSnapshotName = ExpRunCommands.getRunningSimSnapshotName(m_project, simSet, mode, type);
        // The block applies only when Vivado is the target simulator and a snapshot name was
        // found; the user is told to close the simulation and nothing is deleted.
        if (isTargetSimulatorVivado && Strings.isValid(runningSnapshotName)) {
            String msg = "Simulation for snapshot '" + runningSnapshotName + "' is currently running. Please close " +
            "ths simulation in order to reset it.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Simulation is Currently Running",
                                          1);
            return;
        }

        String tip = "Resetting simulation will delete all generated simulation files and folders for simulation."
                + " Are you sure you want to reset simulation?";
        String msg = "Resetting simulation will delete all generated simulation files and folders for "
                + Strings.capitalize(mode) + " simulation."
                + " Are you sure you want to reset simulation for simulation set: '" + simSet.getName() + "'?";

        DontShowThisAgainDialog d =
                new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(),
                                            3,
                                            msg,
                                            "SIMULATION_CONFIRM_RESET",
                                            "Reset Simulation",
                                            false,
                                            PAResourceQtoS.SimulationReset_RESETTING_SIMULATION_WILL_DELETE_ALL);
        d.showDialog();

        // Cancelling leaves every generated file in place.
        if (!d.isOK()) {
            return;
        }

        // The task does its work only once the progress dialog below starts it.
        _SimulationResetLongTask task = new _SimulationResetLongTask(m_projTab, simSet, mode, type);
        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    @Override
    public void runInTask(CommandName cmd, DesignTask task) {
        run();
    }

    @Override
    public String getHandlerName() {
        return "SimulationRun";
    }

    /**
     * Inner class, so it reads the enclosing handler's project when it runs.
     */
    private class _SimulationResetLongTask extends MsgLongTask {
        private FileSet m_simSet;
        private String m_mode;
        private String m_type;

        private _SimulationResetLongTask(ProjectTab tab, FileSet simSet, String mode, String type) {
            m_simSet = simSet;
            // Writes the enclosing handler's project tab; reset passes m_projTab itself, so the
            // value stays the same in that call.
            SimulationReset.this.m_projTab = tab;
            m_mode = mode;
            m_type = type;
        }

        @Override
        public String getTaskTitle() {
            return "Reset Simulation";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Resetting simulation...";
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            // A CommandFailedException from the reset leaves runTask and reaches whatever runs the
            // task.
            ExpRunCommands.resetSimulation(SimulationReset.this.m_project, m_simSet, m_mode, m_type);
        }

        @Override
        public void endTask(int state) {
        }

        @Override
        public boolean isIndeterminate() {
            // A determinate, non-cancelable progress display is used for the reset.
            return false;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return true;
        }
    }
}
