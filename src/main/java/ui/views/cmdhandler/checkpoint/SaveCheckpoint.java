/*
 * Saves the open checkpoint back to its own file. run refuses read-only checkpoints with a warning
 * and otherwise starts a SaveCheckpointTask in a ProgressDialog. The task writes the file, clears
 * the design's netlist-changed flag, adds the file to the recent list, and stores it as the
 * MostRecentCheckpoint preference.
 */
package ui.views.cmdhandler.checkpoint;

import java.io.File;

import javax.swing.JOptionPane;

import ui.PlanAhead;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.writecmdi;
import ui.project.Design;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * Saves the open checkpoint to its checkpoint file.
 */
public class SaveCheckpoint extends BaseCommandHandler {
    private static String TITLE = "Save Checkpoint";
    
    public SaveCheckpoint(ProjectTab tab) {
        super(tab); 
    }
    
    /**
     * Shown for any checkpoint, but canRun also needs unsaved changes, so the command stays
     * visible and is disabled when there is nothing to save.
     */
    public boolean canShow() { 
        return isCheckpoint();
    }
    
    protected boolean canRun() {
        return isCheckpoint() && m_project.getCheckpointDesign().needToSaveDesign();
    }
    
    protected void run() {
        Project project = m_baseTab.getProject();
        assert (project != null) : "Project should never be null here";
        Design design = project.getCheckpointDesign();
        assert (design != null) : "Design should never be null here";
        // A read-only checkpoint gets only a warning and no write; the user must choose another
        // file through Save Checkpoint As.
        if (design.isReadOnlyCheckpoint()) {
            String tip =  "The checkpoint is read-only. To save your work, please use the 'File | Save Checkpoint As...' command.";
            String msg = "Checkpoint '" + new File(design.getCheckpointFile()).getName() + 
                         "' is read-only. To save your work, please use the 'File | Save Checkpoint As...' command.";
            HOptionPane.showMessageDialog(m_mainWindow, msg, "Read-Only Checkpoint", JOptionPane.WARNING_MESSAGE);
        } else {
            new ProgressDialog(m_mainWindow, new SaveCheckpointTask(m_mainWindow.getPlanAheadTab(), design, design.getCheckpointFile())).startLongTask();
        }
    }
    
    public String getHandlerName() {
        return "SaveCheckpoint";
    }
    
    /**
     * Public and static, so it can be built with any design and file name.
     */
    public static class SaveCheckpointTask extends MsgLongTask {
        private Design m_design;
        private String m_fileName; 
        
        public SaveCheckpointTask(PlanAheadTab planAheadTab, Design design, String fileName) { 
            super(planAheadTab);
        	m_design = design;
        	m_fileName = fileName;
        }
        public String getTaskTitle() { return TITLE; }
        public String getTaskInitialMessage() { return getTaskTitle(); }
        public boolean canCancelTask() { return false; }
        public boolean showProgressBarImmediately() { return true; }
        public void runTask() throws CommandFailedException {  
            super.runTask();
            // If this call throws, the later steps are skipped: the netlist-changed flag stays set
            // and the file is not recorded as recent.
            writecmdi.WriteHelper_writeCheckpoint(m_fileName);
            m_design.clearNetlistChangedFlag();
            // Add to the Recent Checkpoints list.
            PlanAhead.sharedInstance().getRecentCheckpointsMgr().addRecentCheckpoint(m_fileName);
            
            // Remember the most recently written checkpoint in the preferences
            UserPreferences.sharedInstance().setFilePreference("MostRecentCheckpoint", new File(m_fileName));
        }
    }
}
