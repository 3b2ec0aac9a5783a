/*
 * Opens a checkpoint file and lets the user close whatever project is already open first.
 * openCheckpoint checks that parts are installed, asks about the open project, and builds an
 * OpenCheckpointTask. That task's constructor may already show a part-upgrade dialog, before any
 * save or close. If the user agreed to close, the old project is saved-checked and closed, and the
 * task starts after that. Otherwise the task starts at once. runTask reads the checkpoint with or
 * without a replacement part, and endTask either launches part installation followed by exit, or
 * finishes the UI after a successful open: window, device view, Tcl files and a methodology check.
 */
package ui.views.cmdhandler.checkpoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.data.device.model.DeviceInfo;
import ui.data.drc.DRCMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.MessageWithOptionDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.project.ProjectNameChooser;
import ui.dlg.project.UpgradePartDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.writecmdi;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.AddDesignTools;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.SaveProjectUtils;

/**
 * Opens a checkpoint file chosen with a file chooser dialog, offering to close the currently open project first.
 */
public class OpenCheckpoint extends BaseCommandHandler {
    /**
     * Shared by the error dialog, the part-upgrade dialog and the task title.
     */
    private static String TITLE = "Open Checkpoint";
    
    public OpenCheckpoint(PABaseTab tab) {
        super(tab); 
    }
  
    /**
     * Entry point that other code can call with an explicit file; tclFiles may be null, meaning no
     * scripts are sourced after opening.
     */
    public static void openCheckpoint(PABaseTab tab, String checkpointFile, ArrayList<String> tclFiles) {
        // Check to see if parts exist
        if (!HSystem.isLabtoolsStandaloneMode()) {
            try {tab.assertPartsExist(); } catch (RuntimeException rte) {
                String msg = "No parts were found. Your installation must have a valid part to open a checkpoint.";
                HOptionPane.showMessageDialog(tab.getTopLevelFrame(), msg, TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        MainWindow mainWindow = tab.getMainWindow();
        
        final File cpFile = Strings.isValid(checkpointFile) ? new File(checkpointFile) : null;
        // A null, invalid or missing file is treated like Cancel, so the method returns silently
        // without any prompt; only an existing file reaches checkForOpenProject.
        int closeProject = ((cpFile != null) && cpFile.exists()) ? checkForOpenProject(mainWindow) : JOptionPane.CANCEL_OPTION;
        
        if (closeProject == JOptionPane.CANCEL_OPTION) { return; }
        
        // cpFile is non-null here because a null file always produced CANCEL_OPTION above.
        if (!cpFile.canRead()) {
            String s = "'" + cpFile.getName() + "' is unreadable and cannot be opened.";
            HOptionPane.showMessageDialog(mainWindow, s, "Cannot Open File", JOptionPane.WARNING_MESSAGE);
        } else {
            // Building the task runs its constructor, which may show the part-upgrade dialog
            // before the user is asked to save the old project.
            final LongTask openCheckpointTask = createOpenCheckpointTask(tab, HFileUtils.getCanonicalPath(cpFile), tclFiles);
            // YES closes the current project before opening; NO, also returned when no project is
            // open, opens without closing anything.
            if (closeProject == JOptionPane.YES_OPTION) {
                SaveProjectUtils dlg = new SaveProjectUtils(tab.getPlanAheadTab());
                Runnable close = new Runnable() { public void run() { 
                    // The project is closed inside the Runnable, so it happens only after
                    // checkSaveProject has dealt with unsaved changes.
                    ProjectCommands.closeProject(mainWindow.getProject(), false);
                    ProgressDialog dlg = new ProgressDialog(PAUtils.getActiveMainWindow(), openCheckpointTask);
                    dlg.startLongTask();
                }};
                dlg.checkSaveProject("closing ", mainWindow.getProject().getPreCloseAction(), close);
            } else {
                new ProgressDialog(mainWindow, openCheckpointTask).startLongTask();
            }
        } 
    }
    
    private static LongTask createOpenCheckpointTask(PABaseTab tab, String fileName, ArrayList<String> tclFiles) {
        return new OpenCheckpointTask(tab, fileName, tclFiles);
    }
    
    public boolean canShow() {
        return canRun();
    }
    
    /**
     * A null project is allowed, so a checkpoint can be opened with nothing loaded; IP-only
     * projects and every standalone or system-view mode disable the command.
     */
    protected boolean canRun() {
        return (m_project == null || !m_project.isIPOnly()) && 
               !isSimulationStandaloneMode() && !HSystem.isSystemViewMode() && !HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode();
    }
    
    protected void run() {
        // The chooser starts in the projects root; the selected path, possibly null on cancel,
        // goes straight to openCheckpoint, which rejects values that fail Strings.isValid.
        String fileName = ProjectNameChooser.getProjectsRoot();
        String msg = "Open Checkpoint";
        String fileType = HSystem.getAppName() + " Checkpoint Files";
        String[] extensions = HFileView.getVivadoCheckpointExtensions();
        
        fileName = HFileChooser.selectFile(m_mainWindow, msg, extensions, fileType, fileName, false);
        
        openCheckpoint(m_baseTab, fileName, null);
    }
    
    public String getHandlerName() {
        return "OpenCheckpoint";
    }
    
    /**
     * Returns a JOptionPane answer: YES, NO or CANCEL from the prompt, or NO_OPTION when there is
     * no window or no open project.
     */
    private static int checkForOpenProject(MainWindow mw) {
        Project mainProject = (mw != null) ? mw.getProject() : null;
        
        if (mainProject != null) {
            String s;
            // The prompt names a checkpoint by its file name, a diskless design generically, and a
            // regular project by its project name.
            if (mainProject.isCheckpoint()) {
                s = "Checkpoint '" + new File(mainProject.getCheckpointDesign().getCheckpointFile()).getName() + "'";
            } else if (mainProject.isDiskless()) {
                s = "A design";
            } else {
                s = "Project '" + mainProject.getName() + "'";
            }
            
            s += " is open. Would you like to close it?";
            
            boolean synth = mainProject.isSynthesisRunning();
            boolean impl = mainProject.isImplementationRunning();
            
            // Running synthesis or implementation only adds a note; the user may still choose to
            // close.
            if (synth || impl) { s += " Note that a task is currently running."; }
            return HOptionPane.showConfirmDialog(mw, s, "Open a Checkpoint", JOptionPane.YES_NO_CANCEL_OPTION);
        }

        return JOptionPane.NO_OPTION;
    }

    /**
     * Carries the part choice made at construction time into runTask and endTask, which run later,
     * after the ProgressDialog starts the task.
     */
    private static class OpenCheckpointTask extends MsgLongTask {
        private String m_fileName;
        private boolean m_needsPart;
        private boolean m_installMoreParts;
        /**
         * m_installMoreParts is true only when a part is needed, the dialog was not canceled, and
         * the user chose to install more parts.
         */
        private DeviceInfo m_part;  // May be null even if needsPart is true (if user canceled)
        private ArrayList<String> m_tclFiles = new ArrayList<String>();
        
        public OpenCheckpointTask(PABaseTab tab, String fileName, ArrayList<String> tclFiles) {
            super(tab.getPlanAheadTab());
            m_fileName = fileName;
            if (tclFiles != null) { m_tclFiles.addAll(tclFiles); }
            UpgradePartDialog partDlg = new UpgradePartDialog(PAUtils.getActiveMainWindow(), OpenCheckpoint.TITLE, m_fileName);
            m_needsPart = partDlg.showDialogIfNeeded();
            // m_part is filled only when a part is needed and the dialog was not canceled; in
            // every other case it is null.
            m_part = (m_needsPart && !partDlg.isCanceled()) ? (DeviceInfo)partDlg.getDevice() : null;
            m_installMoreParts = m_needsPart && !partDlg.isCanceled() && partDlg.isInstallChosen();
        }
       
        public String getTaskTitle() { return TITLE; }
        public String getTaskInitialMessage() { return getTaskTitle(); }
        public boolean canCancelTask() { return false; }
        
        public void runTask() throws CommandFailedException {
            super.runTask();

            long ms = HTimeUtils.now();
            // Three cases: no part needed reads with a zero part pointer; a chosen part, with no
            // install requested, passes that part's native pointer; canceling or choosing to
            // install skips the read and the recent-list update.
            if (!m_needsPart) {
                writecmdi.ReadHelper_readCheckpoint(m_fileName, 0L);
            } else if (m_part != null && !m_installMoreParts) {
                writecmdi.ReadHelper_readCheckpoint(m_fileName, m_part.getCPtr());
            } else {
                return;
            }
            // Reached only after a read call, so skipped or canceled opens never enter the Recent
            // Checkpoints list.
            PlanAhead.sharedInstance().getRecentCheckpointsMgr().addRecentCheckpoint(m_fileName);
            HProfiler.log("OpenCheckpoint: " + m_fileName, ms, 100.0F);
        }
        
        public String getUserPreference() {
            // Error messages switch to a different preference key, so the message dialog's
            // behaviour after the task depends on whether errors were reported.
            return m_msgListener.hasErrorMessages() ? "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW" : "SHOW_CW_MSG_DIALOG_DESIGN";
        }

        public void endTask(int state) {
            super.endTask(state);
            
            ProjectTab tab = PlanAhead.sharedInstance().getActiveProjectTab();
            
            // This branch does not check the task state; choosing to install parts always starts
            // AddDesignTools, whose completion saves projects and exits with code 0.
            if (m_installMoreParts) {
                PABaseTab baseTab = tab;
                
                // With no active project tab, which is likely because no checkpoint was read, the
                // main window's active tab hosts AddDesignTools.
                if (baseTab == null) { baseTab = PAUtils.getActiveMainWindow().getActiveTab(); }
                
                if (baseTab != null) {
                    final Runnable runWhenDone = new Runnable() { public void run() {
                        PlanAhead.sharedInstance().saveProjectsAndExit(false, new Runnable() { public void run() {
                            HSystem.tclExit(0, false, false, false);
                        }});
                    }};
                    
                    AddDesignTools cmd = new AddDesignTools(baseTab, runWhenDone);
                    cmd.runCommand();
                }
            } else if (tab != null && state == TaskStatus.DONE)  { 
                tab.getMainWindow().bringWindowToFront(1000);
                
                if (tab instanceof FloorplanTab) {
                    DeviceView deviceView = ((FloorplanTab)tab).getActiveDeviceView(true);
                    if (deviceView != null) { deviceView.endLongTask(); }
                }

                // Update the last accessed time of the checkpoint file
                try { HFileUtils.updateLastAccessed(new File(m_fileName)); } catch (IOException ioe) {}

                // Log the project info
                Project.logProjectInfo(tab.getProject());
                // Source the Tcl files, if any
                if ((m_tclFiles.size() > 0)) {
                    // Scripts are sourced only after the checkpoint is open and logged, so they
                    // run against the loaded design.
                    CommandsProcessor.sharedInstance().sourceTclFiles(tab.getTopLevelFrame(), m_tclFiles, null);
                }
                if (tab instanceof FloorplanTab) {
                    // The methodology check is deferred to a later event-dispatch cycle, after
                    // endTask returns, and its dialog appears only when critical violations exist.
                    SwingUtilities.invokeLater(() -> {                        
                        if (DRCMgr.sharedInstance().hasCriticalMethodologyViolations(tab.getFloorplan())) {
                            String msg = "WARNING! Critical violations of the methodology design rules detected. Critical violations may contribute to timing failures or cause functional issues in hardware.\n" +
                                         "Run report_methodology for more information.\n";
                            MessageWithOptionDialog dialog = new MessageWithOptionDialog(tab.getTopLevelFrame(), 2, msg, "Methodology Violations", false, BaseDialog.OptionType.OK_OPTION, (HResource) null);
                            dialog.hideCheckBox();
                            dialog.showDialog(false);
                        }
                    });
                }
            }
        }
        
        public boolean isIndeterminate() { return true; }      
        public boolean showProgressBarImmediately() { return true; }
    }
}
