/*
 * Verifies partial-reconfiguration configurations. It collects the routed checkpoint path of the
 * current implementation run and of each of its child runs, then passes them to
 * PRCommands.runPRVerify inside a long task driven by a progress dialog. canShow, canRun and
 * canRunInTask decide when the command is available. run() gathers the paths before the task
 * starts, and the task's runTask only copies the child paths and calls the verify. Which
 * checkpoint file name is used depends on whether the post-route phys_opt step of the current run
 * is enabled.
 */
package ui.views.cmdhandler.configuration;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.configuration.PRCommands;
import ui.dlg.design.AnyCmdMsgDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

@SuppressWarnings("unused")
public class PRVerify extends ProjectCommandHandler {


  @SuppressWarnings({"UnusedDeclaration"})
  public PRVerify(ProjectTab projectTab) {
    super(projectTab);
  }

  public String getHandlerName() {
    return "PartialReconfigurationVerify";
  }

  public boolean canShow() {
    // Shown only when both the global parameter and the project report the PR flow, and the tool
    // is in none of the simulation, waveform or lab-tools standalone modes.
    return ParamMgr.isPRFlow() && m_projTab.getProject().isPRFlow() && !isSimulationStandaloneMode() && !HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode();
  }

  protected boolean canRun() {
    // Running also needs the file manager not to be updating its graph, and PRCommands must report
    // verify as enabled for this project.
    return canShowCommand() && !m_project.getFileMgr().isUpdatingGraph() && PRCommands.isPRVerifyEnabled(m_project);
  }

  public boolean canShowInTask(DesignTask task) {
    return true;
  }

  public void runInTask(CommandName cmd, DesignTask task) {
    if (canRun())
        runCommand();
  }

  @Override
  protected void run() {

      // The read-only check comes first, so a read-only project returns before any run data is
      // read.
      if (!m_projTab.checkReadOnlyProject())
          return;

      ExpRunMgr runMgr = m_project.getRunMgr();
      ExpRunStep postRouteDcp = ExpUtils.getPostRoutePhysOptDcpRunStep(runMgr.getCurrImplRun());
      String activeImplRunDcp = "";
      ArrayList<String> childImplRunDcps = new ArrayList<>();

      // With the post-route phys_opt step enabled, the parent checkpoint is that step's output;
      // otherwise the routed checkpoint is used. For example, run dir "impl_1" and file name F
      // give "impl_1/F", because paths are always joined with the Linux separator.
      if (postRouteDcp.isEnabled()) {
          ExpRun implRun = runMgr.getCurrImplRun();
          if (implRun != null && implRun.getInfo() != null && Strings.isValid(implRun.getRunDir()))
              activeImplRunDcp = implRun.getRunDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + implRun.getInfo().getPostRoutePhysOptDCPFileName();

          // get the child runs dcps
          for (ExpRun child : implRun.getChildRuns(m_project)) {
              // A child is skipped when its info, its run dir or its routed-checkpoint name is
              // missing; the path added uses the post-route phys_opt file name.
              if (child.getInfo() != null && Strings.isValid(child.getRunDir()) && Strings.isValid(child.getInfo().getRouteDCPFileName())) {
                  childImplRunDcps.add(child.getRunDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + child.getInfo().getPostRoutePhysOptDCPFileName());
              }
          }
      } else {
          // get the active run dcp
          ExpRun implRun = runMgr.getCurrImplRun();
          if (implRun != null && implRun.getInfo() != null && Strings.isValid(implRun.getRunDir()) && Strings.isValid(implRun.getInfo().getRouteDCPFileName()))
              activeImplRunDcp = implRun.getRunDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + implRun.getInfo().getRouteDCPFileName();

          // get the child runs dcps
          for (ExpRun child : implRun.getChildRuns(m_project)) {
              if (child.getInfo() != null && Strings.isValid(child.getRunDir()) && Strings.isValid(child.getInfo().getRouteDCPFileName())) {
                  childImplRunDcps.add(child.getRunDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + child.getInfo().getRouteDCPFileName());
              }
          }
      }

      // Verification needs a parent checkpoint and at least one child checkpoint; otherwise the
      // command returns silently without any message.
      if (!Strings.isValid(activeImplRunDcp) || childImplRunDcps.size() == 0)
          return;

      {
        // Copied into a final local so that the anonymous task can capture it.
        final String finalActiveImplRunDcp = activeImplRunDcp;
        LongTask task = new MsgLongTask(getPlanAheadTab()) {

                @Override
                public String getTaskTitle() {
                    return "Verify Configurations";
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Verifying Configurations";
                }

                @Override
                public boolean canCancelTask() {
                  // The task cannot be cancelled, and its progress bar appears at once instead of
                  // after a delay.
                  return false;
                }

                @Override
                public boolean showProgressBarImmediately() {
                  return true;
                }

                @Override
                public void runTask() throws CommandFailedException {

                    // The base task runs first; the child paths then go into a StringVector in the
                    // order they were collected.
                    super.runTask();
                    StringVector addFilesList = new StringVector();
                    for (String file : childImplRunDcps) {
                        addFilesList.pushBack(file);
                    }
                    // The current run's checkpoint is the main input, and the child checkpoints
                    // are passed as additional files.
                    PRCommands.runPRVerify(m_projTab.getProject(), finalActiveImplRunDcp, addFilesList);
                }

                public void showMessages(PlanAheadTab tab, String errorStr) {
                    // The message dialog opens only when the listener recorded critical warnings
                    // or errors; in every other case, including a null tab or listener, the
                    // success notice is shown.
                    if (tab != null && m_msgListener != null && (m_msgListener.hasCriticalWarningMessages() || m_msgListener.hasErrorMessages())) {
                        AnyCmdMsgDialog dialog = new AnyCmdMsgDialog(tab.getTopLevelFrame(), tab, getUserPreference(), m_msgListener, errorStr);
                        dialog.showDialog();
                    } else {
                        String msg = "Verify Configurations completed successfully.";
                        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Verify Configurations", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            };

            // The progress dialog owns the task's lifecycle, and startLongTask launches it.
            ProgressDialog dlg = new ProgressDialog(task);
            dlg.startLongTask();
      }
  }

  public boolean canRunInTask(DesignTask task) {
      // While a long task is running, a request from any task other than the project manager is
      // refused unless it comes from the tab's current task.
      if (!task.equals(DesignTask.PROJECT_MANAGER) && HSystem.isLongTaskRunning()) {
          if (m_projTab != null && !(m_projTab.getPlanAheadTab().getTask().equals(task)))
              return false;
      }
      // During any long task the command is also allowed only if it does not require Tcl.
      return (!HSystem.isLongTaskRunning() || !this.requiresTcl()) && canShowInTask(task) && canRun();
  }
}
