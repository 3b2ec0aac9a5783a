/*
 * Redoes the most recently undone command for a project tab inside a non-cancelable progress
 * dialog. canRun enables the action. In scratch mode it offers redo only once the shared redo
 * stack has grown past the size recorded when the handler was built. run blocks properties-view
 * redisplay and floorplan location-constraint events, then starts RedoTask. That task's endTask
 * closes the source command, lifts both blocks and refreshes menus and toolbar, so run and endTask
 * form a matched pair.
 */
package ui.views.cmdhandler.edit;

import ui.cmd.CommandCommands;
import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class EditRedo extends ProjectCommandHandler {

  /**
   * Baseline taken at construction for scratch mode: with a recorded 3, a current size of 3 gives
   * false and 4 gives true.
   */
  private int m_redoSize = CommandsProcessor.sharedInstance().redoSize();


  public EditRedo(ProjectTab tab) {
    super(tab);
  }

  public boolean canRun() {
    CommandsProcessor commandsProcessor = CommandsProcessor.sharedInstance();
    if (m_project.isScratchMode()) {
      if (commandsProcessor.redoSize() != 0) {
        return commandsProcessor.redoSize() > m_redoSize;
      } else {
        // An empty stack resets the baseline so every later entry counts; the result then falls
        // through to canRedo.
        m_redoSize = 0;
      }
    }
    return (commandsProcessor.canRedo());
  }

  protected void run() {
    LongTask task = new RedoTask();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);

    // Both blocks must be set before the task starts, because only endTask clears them; dropping
    // either side leaves the view or floorplan blocked, or unblocked during the redo.
    m_mainWindow.getPlanAheadTab().getActiveProjectTab().getPropertiesView().setBlockRedisplay(true);
    if (m_fpTab != null) {
      m_fpTab.getFloorplan().blockLocConstraintEvents(true);
    }

    dlg.startLongTask();
  }

  protected boolean allowScratchMode() {
    return true;
  }

  public String getHandlerName() {
    return "EditRedo";
  }

  private class RedoTask extends MsgLongTask {
    @Override
    public String getTaskTitle() { return "Redo"; }

    public String getTaskInitialMessage() {
      return "Redo...";
    }

    @Override
    public boolean canCancelTask() { return false; }

    @Override
    public void runTask() throws CommandFailedException {
      // Opens the source command that finishSourceCommand in endTask closes.
      CommandsProcessor.sharedInstance().startSourceCommand();
      TaskStatus ts = new TaskStatus("Redo");
      ts.setDeterminate(false);
      CommandCommands.redo();
    }

    @Override
    public void endTask(int state) {
      CommandsProcessor.sharedInstance().finishSourceCommand();

      if (m_fpTab != null) {
        m_fpTab.getFloorplan().blockLocConstraintEvents(false);
      }
      // Unblocking happens after finishSourceCommand and before the menu refresh.
      m_mainWindow.getPlanAheadTab().getActiveProjectTab().getPropertiesView().setBlockRedisplay(false);
      m_mainWindow.updateMenusAndToolBar();
    }

    @Override
    public boolean isIndeterminate() { return false; }

    @Override
    public boolean showProgressBarImmediately() { return false; }

  } 
}
