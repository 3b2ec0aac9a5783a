/*
 * Lets the user pick a waveform database (.wdb) file and opens it as a static simulation inside a
 * progress dialog. _run() first brings an already loaded simulation task into view, then posts a
 * file chooser to the Swing event queue. A chosen file goes to _run(String), which wraps
 * SimulationExecutive.openSimulation in an indeterminate, non-cancelable LongTask. runInTask
 * checks canRunCommand before opening, while run opens without that check.
 */
package ui.views.cmdhandler.simulation;

import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandName;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.DesignTask;

/**
 * class to handle opening a static simulation from a file
 * 
 */
public class SimulationOpenStatic extends BaseCommandHandler {

    private final static String TITLE = "Open Static Simulation";
    private final static String TASK_INITIAL_MESSAGE = "Opening Static Simulation";

    public SimulationOpenStatic(PABaseTab tab) {
        super(tab);
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
    	Project project = m_mainWindow.getProject(); 

    	// With no project open, only Labtools standalone mode blocks the command; an open project
    	// must be neither diskless nor IP-only.
    	boolean canOpen = (project == null || (!project.isDiskless() && !project.isIPOnly())) && !HSystem.isLabtoolsStandaloneMode();
	
	// When the handler has its own project, that project must also be in RTL or gate-level mode.
	return m_project != null ? canOpen && (m_project.isRTLMode() || m_project.isGateLevelMode()) :
	    canOpen;
    }

    @Override
    public void runInTask(CommandName cmd, DesignTask task) {
        if (canRunCommand()) {
            _run();
        }
    }

    @Override
    public void run() {
        _run();
    }

    private void _run() {

        // A null project tab skips this step, but the file chooser is still shown.
        if (m_projTab != null && m_projTab.getPlanAheadTab().isTaskLoaded(DesignTask.SIMULATION)) {
            m_projTab.getPlanAheadTab().viewTask(DesignTask.SIMULATION);
        }

        SwingUtilities.invokeLater(() -> {
            String wdb_exts[] = {"wdb"};
            String fileName = HFileChooser.selectFile(m_mainWindow,
                                                      "Specify Simulation Results File",
                                                      wdb_exts,
                                                      "Waveform Database Files",
                                                      false);
            // Null means the chooser was dismissed, so nothing is opened.
            if (fileName != null) {
                _run(fileName);
            }
        });
    }

    private void _run(final String simFilename) {

        LongTask openStaticSimulationTask = new LongTask() {

            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                // Adds only the file-name part of the chosen path to the fixed message.
                return TASK_INITIAL_MESSAGE + ": " + HFileUtils.getFileName(simFilename) + "...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() {
                SimulationExecutive.openSimulation(simFilename);
            }

            @Override
            public void endTask(int state) {
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_mainWindow, openStaticSimulationTask);
        dlg.startLongTask();
    }

    @Override
    public String getHandlerName() {
        return "OpenStaticSimulation";
    }
}
