/*
 * Command handler that is always available and, when run, starts the launch command
 * DesignCommands.launchVitis in a non-cancellable background task. The boolean the command returns
 * is kept in the task, and endTask shows an error dialog on the tab's top-level frame whenever it
 * is false.
 */
package ui.dlg.project;

import ui.PABaseTab;
import ui.cmd.DesignCommands;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.BaseCommandHandler;

public class LaunchVitis extends BaseCommandHandler {
  public LaunchVitis(PABaseTab tab){
    super(tab);
  }

  @Override
  public boolean canShow() {
    return true;
  }

  @Override
  protected boolean canRun() {
    // Delegates to canShow, which always returns true, so the handler can always run.
    return canShow() ;
  }

  @Override
  public String getHandlerName() {
    return "LaunchVitis"; //$NON-NLS-1$
  }

  @Override
  public void run() {
    launchHardwareTask();
  }

  private void launchHardwareTask() {
    LongTask task = new LongTask() {
      // Stays false unless the launch command returns true, so endTask reports a failure in every
      // other case.
      boolean isPass = false;

      @Override
      public String getTaskTitle() {
        return "Launch Vitis IDE"; //$NON-NLS-1$
      }

      @Override
      public String getTaskInitialMessage() {
        return "Launching Vitis IDE..";//$NON-NLS-1$
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        isPass = DesignCommands.launchVitis();
      }

      @Override
      public void endTask(int state) {
        if (!isPass) {
          HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), "Vitis IDE launch failed",
              getTaskTitle(), HOptionPane.ERROR_MESSAGE);
        }
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        // Unlike the other launch tasks here, the progress bar appears at once.
        return true;
      }
    };
    new ProgressDialog(m_baseTab.getTopLevelFrame(), task).startLongTask();
  }
}
