/*
 * Closes the open checkpoint design, after a save check and an optional confirmation. run builds a
 * non-cancelable LongTask that calls DesignCommands.closeDesign, then wraps the confirmation and
 * the close in a Runnable that is passed to SaveProjectUtils.checkSaveProject with the project's
 * pre-close action. The Runnable saves and closes waveforms first, then gives the task to the
 * simulation or program-debug close path, or runs it in a ProgressDialog.
 */
package ui.views.cmdhandler.checkpoint;

import java.io.File;

import ui.cmd.DesignCommands;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.resource.PAResourceAtoD;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.SaveProjectUtils;

/**
 * Handles the close checkpoint command.
 */
public class CloseCheckpoint extends BaseCommandHandler {
    public CloseCheckpoint(ProjectTab tab) {
        super(tab); 
    }

    /**
     * Enabled only while the tab holds a checkpoint; canShow returns the same value, so the
     * command is never shown without being runnable.
     */
    public boolean canRun() { 
        return isCheckpoint();
    }
    
    public boolean canShow() { 
        return canRun();
    }
 
    protected void run()  {
        // The design is read once here and captured by the task, so runTask closes the design that
        // was current when the command started.
        final Design design = m_baseTab.getDesign();
        final LongTask task = new LongTask() {
            public String getTaskTitle() { return "Close Checkpoint";  }
            public String getTaskInitialMessage() { return "Closing Checkpoint..."; }
            public boolean canCancelTask() { return false; }
            public void runTask() throws CommandFailedException { DesignCommands.closeDesign(design); }
            public void endTask(int state) {}
            public boolean isIndeterminate() { return true; }
            public boolean showProgressBarImmediately() { return true; }
        };
        
        SaveProjectUtils dlg = new SaveProjectUtils(m_baseTab.getPlanAheadTab());
        dlg.setDonotRevert(true);
        Runnable close = new Runnable() { public void run() {
            String cpFile = new File(m_project.getCheckpointDesign().getCheckpointFile()).getName();
            String msg = " OK to close checkpoint '" + cpFile + "'?";
            // Confirmation is on unless the CONFIRM_CLOSE_PROJECT preference is false; when it is
            // off, isClose stays true and the close goes ahead without a prompt.
            boolean showConfirmClose = UserPreferences.sharedInstance().getPreference("CONFIRM_CLOSE_PROJECT", true);
            boolean isClose = true;
            if (showConfirmClose) {
                String title = "Close Checkpoint";
                String tip = " OK to close checkpoint";
                DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_baseTab.getTopLevelFrame(), 
                                                                          3, msg, "CONFIRM_CLOSE_PROJECT", title, false, PAResourceAtoD.CloseCheckpoint_OK_TO_CLOSE_CHECKPOINT);
                dlg.showDialog();
                isClose = dlg.isOK();
            }
            if (isClose) {
                // If saving and closing the waveforms fails, the close stops here and the
                // checkpoint stays open.
                if (!m_projTab.getPlanAheadTab().saveAndCloseAllWaveforms()) return;
                // An open simulation task takes precedence over a program debug task; with neither
                // open, the task runs in its own ProgressDialog.
                if (m_projTab.getPlanAheadTab().hasSimulationTask()) {
                    m_projTab.getPlanAheadTab().closeSimulationTask(task, false, false, false, false);
                } else if (m_projTab.getPlanAheadTab().hasProgramDebugTask()) {
                    m_projTab.getPlanAheadTab().closeProgramDebugTask(true, task, false, false);
                } else {
                    ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task, true, false);
                    dlg.startLongTask();
                }
            }
        }};
        dlg.checkSaveProject("closing ", m_project.getPreCloseAction(), close);
    }
    
    public String getHandlerName() { return "CloseCheckpoint"; }   
}
