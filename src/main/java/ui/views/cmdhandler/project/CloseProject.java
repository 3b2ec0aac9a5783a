/*
 * Handles closing the current project. runCloseProject optionally saves program-debug files, then
 * has SaveProjectUtils check for unsaved changes and hands it the `close` runnable. That runnable
 * asks for confirmation, closes waveforms and any simulation or program-debug task, and otherwise
 * runs the close task in a progress dialog. close() runs the same close task directly, with no
 * checks, and then an optional callback. Both paths wrap ProjectCommands.closeProject in a
 * non-cancellable, indeterminate LongTask.
 */
package ui.views.cmdhandler.project;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.SaveProjectUtils;
import ui.views.workspace.ProgramDebugWorkspace;

public class CloseProject extends BaseCommandHandler {
  
  public CloseProject(PABaseTab baseTab) {
    super(baseTab);
  }
  
  public boolean canRun() {
    return m_baseTab.hasProject() && !isSimulationStandaloneMode();
  }

  public boolean canShow() {
  	return canRun();
  }

  protected void run() {
    runCloseProject();
  }
  
  public void runCloseProject() {
    // In lab-tools standalone mode, a program-debug tab saves its dashboard waveforms and TSM
    // files first, before any save check or confirmation dialog appears.
    if ((m_baseTab instanceof ProgramDebugTab) && HSystem.isLabtoolsStandaloneMode()) {
      ((ProgramDebugWorkspace)m_baseTab.getWorkspace()).saveHardwareDashboardWaveformsAndTsmFiles();
    }
    final Project project = m_baseTab.getProject();

    // Captured by the runnables below and handed to the task-closing calls. Its endTask does
    // nothing, so nothing runs after the close on this path.
    LongTask task = new LongTask() {
      public String getTaskTitle() {
        return "Close Project";
      }

      public String getTaskInitialMessage() {
        return "Closing project...";
      }

      public boolean canCancelTask() {
        return false;
      }

      public void runTask() throws CommandFailedException {
        ProjectCommands.closeProject(project, false);
      }

      public void endTask(int status) { }

      public boolean isIndeterminate() {
        return true;
      }
      
      public boolean showProgressBarImmediately() {
        return true;
      }
    };    
    SaveProjectUtils dlg = new SaveProjectUtils(m_baseTab.getPlanAheadTab());
    dlg.setDonotRevert(true);
    
    // Passed as the continuation to checkSaveProject at the end of this method; it is not run
    // directly here.
    Runnable close = new Runnable() {
      public void run() {
        boolean isClose = true;
        // The same preference key is passed to DontShowThisAgainDialog, so the dialog's "don't
        // show again" choice controls whether this confirmation appears. It defaults to true.
        boolean showConfirmClose = UserPreferences.sharedInstance().getPreference
            ("CONFIRM_CLOSE_PROJECT", true);
            
        // Diskless and IP-only projects get a generic prompt without the project name. Other
        // projects are named in the prompt.
        String msg = ((m_project.isDiskless() || m_project.isIPOnly()) ? "OK to close project?" : 
         " OK to close project '" + m_project.getName() + "'?");
         
                
        if (showConfirmClose) {
          String title = "Close Project";
          String tip = "OK to close project?";                
          
          DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(
            m_baseTab.getTopLevelFrame(), 3, msg, 
            "CONFIRM_CLOSE_PROJECT", title, false, 
            PAResourceAtoD.CloseProject_OK_TO_CLOSE_PROJECT);
          dlg.showDialog();
          // When confirmation is turned off, isClose stays true and closing goes ahead with no
          // prompt.
          isClose = dlg.isOK();
        }
        
        if (isClose) {              
          Runnable runAfter = new Runnable() {
            public void run() {
              // Nothing below runs unless all waveforms are saved and closed successfully.
              if (m_projTab.getPlanAheadTab().saveAndCloseAllWaveforms()) {
                if (m_projTab.getPlanAheadTab().hasSimulationTask()) {
                  // If the simulation task does not close, the program-debug close is tried next
                  // with the same close task.
                  if (!m_projTab.getPlanAheadTab().closeSimulationTask(task, 
                    false, false, false, false)) {                                      
                    m_projTab.getPlanAheadTab().closeProgramDebugTask(true, task, true, false);
                  }
                } else if (m_projTab.getPlanAheadTab().hasProgramDebugTask()) {
                  m_projTab.getPlanAheadTab().closeProgramDebugTask(
                      true, task, true, false);
                } else {
                  // With no simulation or program-debug task open, the close task runs directly in
                  // a progress dialog.
                  ProgressDialog dlg = new ProgressDialog(
                      m_baseTab.getTopLevelFrame(), task, true, false);
                  dlg.startLongTask();
                }
              }
            }
          };
          // When checkForRunningState returns true, runAfter has been handed to it and is not
          // called here. When it returns false, closing proceeds at once.
          if (!MainWindow.checkForRunningState(m_projTab, "closing", runAfter)) {
            runAfter.run();
          }
        }
      }   
    };
    dlg.checkSaveProject("closing ", m_project.getPreCloseAction(), close);
  }
  
  /**
   * Closes the project with no save check, confirmation or waveform handling. A null or invalid
   * title or message falls back to the defaults. postClose runs from endTask only when the status
   * is not FAILED and postClose is not null.
   */
  public void close(final Runnable postClose, final String taskTitle, 
    final String taskInitialMessage) {
    final Project project = m_baseTab.getProject();
    LongTask task = new LongTask() {
      public String getTaskTitle() {
        return Strings.isValid(taskTitle) ? taskTitle : "Close Project";
      }

      public String getTaskInitialMessage() {
        return Strings.isValid(taskInitialMessage) ? 
          taskInitialMessage : "Closing project...";
      }

      public boolean canCancelTask() {
        return false;
      }

      public void runTask() throws CommandFailedException {
        ProjectCommands.closeProject(project, false);
      }

      public void endTask(int status) { 
        if (status != TaskStatus.FAILED && postClose != null) {
          postClose.run();
        } 
      }

      public boolean isIndeterminate() {
        return true;
      }
      
      public boolean showProgressBarImmediately() {
        return true;
      }
    };
    ProgressDialog dlg = new ProgressDialog(
      m_baseTab.getTopLevelFrame(), task, true, false);
    dlg.startLongTask();    
  }
  
  public String getHandlerName() {
    return "CloseProject";
  }
}
