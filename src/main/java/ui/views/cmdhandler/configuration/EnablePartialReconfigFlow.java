/*
 * Offers the one-way conversion of a project to the Dynamic Function eXchange (partial
 * reconfiguration) flow. enablePRFlow is static and takes a runAfter callback, which run passes as
 * null. It checks that the project is writable and licensed, asks for confirmation, and runs the
 * conversion as a cancellable long task whose endTask shows the partition configurations view and
 * then runs the callback. canShow and canRun gate the command on parameter, project, run and
 * standalone-mode checks.
 */
package ui.views.cmdhandler.configuration;

import javax.swing.JOptionPane;

import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRunMgr;
import ui.dlg.common.ProgressDialog;
import ui.dlg.configuration.PRCommands;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class EnablePartialReconfigFlow extends ProjectCommandHandler {
  
  /**
   * Constructs a EnablePartialReconfigFlow
   * 
   * @param projTab
   */
  public EnablePartialReconfigFlow(ProjectTab projTab) {
    super(projTab);
  }
  
  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#run()
   */
  @Override
  protected void run() {
    // No callback is passed, so nothing beyond the view switch follows a successful conversion.
    enablePRFlow(m_projTab, null);
  }
  
  /**
   * Converts the project to a PR flow project, after confirmation,
   * and runs runAfter once the conversion is done.
   * @param projTab
   * @param runAfter
   */
  public static void enablePRFlow(final ProjectTab projTab, final Runnable runAfter) {
    // A read-only project stops the command before any license check or dialog.
    if (!projTab.checkReadOnlyProject()) {
      return;
    }
    
    // The license result chooses between the confirm dialog and an error message; without the
    // license no conversion task is built.
    boolean isLicensedForPR = PRCommands.checkPRLicense(projTab.getProject());
    final String title      = "Enable Dynamic Function eXchange";
    
    // The reply starts at -1, which matches no JOptionPane option, so only a real answer from the
    // dialog can start the task.
    int reply = -1;
    
    if (isLicensedForPR) {
      String msg = "A Dynamic Function eXchange project allows logic contained in Reconfigurable Partitions to be reprogrammed while the device is running.  Converting a project to enable Dynamic Function eXchange can not be undone. Convert this project or cancel?";
      String[] options = {"Convert", "Cancel"};
      
      reply = HOptionPane.showConfirmDialog(projTab.getMainWindow(),
                                            msg, 
                                            title, 
                                            JOptionPane.YES_NO_OPTION, 
                                            JOptionPane.WARNING_MESSAGE,
                                            options,
                                            options[0]);
      // The task is built before the reply is checked but only started when the user confirms.
      LongTask task = new LongTask() {
        @Override
        public String getTaskTitle() {
          return title;
        }
        
        @Override
        public String getTaskInitialMessage() {
          return "Converting to PR flow project";
        }
        
        @Override
        public boolean canCancelTask() {
          return true;
        }
        
        @Override
        public void runTask() throws CommandFailedException 
        {
          PRCommands.convertToPRFlowProject(projTab.getProject());
        }
        
        @Override
        public void endTask(int state) {
          // The view switch and runAfter happen only when the task reports DONE, so a cancelled or
          // failed conversion skips the callback.
          if(state == TaskStatus.DONE)
          {
            // The view is switched only when the project tab has a PlanAhead tab.
            if(projTab.getPlanAheadTab() != null)
              projTab.getPlanAheadTab().showPartitionConfigurationsView();
            if (runAfter != null) {
              runAfter.run();
            }
          }
        }

        /*
         * @see ui.frmwork.LongTask#isIndeterminate()
         */
        @Override
        public boolean isIndeterminate() {
          return false;
        }

        /*
         * @see ui.frmwork.LongTask#showProgressBarImmediately()
         */
        @Override
        public boolean showProgressBarImmediately() {
          return false;
        }
      };
      
      ProgressDialog dlg  = new ProgressDialog(projTab.getTopLevelFrame(), task);
      // Only pressing Convert counts as consent; closing the confirm dialog does not.
      if (reply == JOptionPane.OK_OPTION) {
        dlg.startLongTask();
      }
    } else {
      // Without a PR license the user only sees an error and the project stays unchanged.
      String msg = "This project cannot be converted to a Dynamic Function eXchange" +
      " project. \nPR license not found.";
      HOptionPane.showMessageDialog(projTab.getTopLevelFrame(), 
                                    msg,
                                    title,
                                    JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#canShow()
   */
  @Override
  public boolean canShow() {
    // The command is shown only when the PR flow parameter is on, the project supports but does
    // not yet use the PR flow, is not RTL-kernel-only, and no simulation, waveform or lab-tools
    // standalone mode is active.
    return ParamMgr.isPRFlow() && 
        m_project.isPRFlowSupported() &&
        !m_project.isPRFlow() &&
        !m_project.isRTLKernelOnly() &&
        !isSimulationStandaloneMode() &&
        !HSystem.isWaveformStandaloneMode() && 
        !HSystem.isLabtoolsStandaloneMode();
  }
  
  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#canRun()
   */
  @Override
  protected boolean canRun() {
    // A missing tab, project or run manager disables the command instead of throwing.
    Project p   = (m_projTab == null) ? null : m_projTab.getProject();
    if ((p == null) || (p.getRunMgr() == null)) {
      return false;
    }
    
    ExpRunMgr runMgr  = p.getRunMgr();
    // Any running run, a design graph update in progress or an already converted project disables
    // the command even when it is shown.
    int runningCount  = runMgr.getRunningRunsCount();
    
    // Can not run when there are any running runs
    return canShowCommand() && (runningCount == 0) &&
        !m_project.getFileMgr().isUpdatingGraph() && !m_project.isPRFlow();
  }
  
  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#getHandlerName()
   */
  @Override
  public String getHandlerName() {
    return "EnablePartialReconfigFlow";
  }
}
