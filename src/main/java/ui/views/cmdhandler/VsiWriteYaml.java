/*
 * For a VSI system in system view mode, writes the system YAML through Tcl in a non-cancelable
 * progress dialog. The task first makes the tab's system the current design, then finishes the
 * source command when it ends.
 */
package ui.views.cmdhandler;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class VsiWriteYaml extends ProjectCommandHandler {
  private SystemTab m_sysTab;
  public VsiWriteYaml(SystemTab tab) {
    super(tab);
    m_sysTab = tab;
  }

  protected boolean canRun() {
    return canShow();
  }

  public boolean canShow() {
    return HSystem.isSystemViewMode() && m_sysTab.getSystem().isVsiSystem();
  }

  public String getHandlerName() {
    return "VsiWriteYaml";
  }

  protected void run() {
    LongTask task = new MsgLongTask() {
      public String getTaskTitle() {
        return "Write System Yaml";
      }
      public String getTaskInitialMessage() {
        return "Writing System Yaml...";
      }
      
      public boolean canCancelTask() {
        return false;
      }
      
      // Setting the current design first makes vsi::write_system_yaml act on this tab's system.
      public void runTask() throws CommandFailedException {
        super.runTask();
        RSBCommands.setCurrentDesign(m_sysTab.getProject(), m_sysTab.getSystem());
        CommandsProcessor.sharedInstance().execTclCommand("vsi::write_system_yaml");
      }

      // Runs for every end state, before the base end step.
      public void endTask(int state) {
        CommandsProcessor.sharedInstance().finishSourceCommand();
        super.endTask(state);
      }
    };

    ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }
}
