/*
 * Undoes the most recent command for a project tab inside a non-cancelable progress dialog. canRun
 * enables the action. In scratch mode it offers undo only after the shared undo stack grows beyond
 * the size recorded at construction. run blocks properties-view redisplay and floorplan
 * location-constraint events before starting UndoTask. The task's endTask closes the source
 * command, releases both blocks and refreshes menus and toolbar.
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

public class EditUndo extends ProjectCommandHandler {

  /**
   * Scratch-mode baseline: if 5 entries existed when the handler was created, undo is offered only
   * at 6 or more.
   */
  private int m_undoStackSize = CommandsProcessor.sharedInstance().undoSize();


  public EditUndo(ProjectTab tab) {
    super(tab);
  }

  public boolean canRun() {
    CommandsProcessor commandsProcessor = CommandsProcessor.sharedInstance();
    if (m_project.isScratchMode()) {
      if (commandsProcessor.undoSize() != 0) {
        return commandsProcessor.undoSize() > m_undoStackSize;
      } else {
        // An empty stack resets the baseline to zero, so later entries all count, and the answer
        // comes from canUndo.
        m_undoStackSize = 0;
      }
    }
    return (commandsProcessor.canUndo());
  }

  protected void run() {
    LongTask task = new UndoTask();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);

    // Set before startLongTask because endTask is the only place that clears these blocks.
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
    return "EditUndo";
  }

  private class UndoTask extends MsgLongTask {
    @Override
    public String getTaskTitle() { return "Undo"; }

    public String getTaskInitialMessage() {
      return "Undo...";
    }

    @Override
    public boolean canCancelTask() { return false; }

    @Override
    public void runTask() throws CommandFailedException {
      // Paired with finishSourceCommand in endTask, which ends the source command before the
      // blocks are released.
      CommandsProcessor.sharedInstance().startSourceCommand();
      TaskStatus ts = new TaskStatus("Undo");
      ts.setDeterminate(false);
      CommandCommands.undo();
    }

    @Override
    public void endTask(int state) {
      CommandsProcessor.sharedInstance().finishSourceCommand();

      if (m_fpTab != null) {
        m_fpTab.getFloorplan().blockLocConstraintEvents(false);
      }
      m_mainWindow.getPlanAheadTab().getActiveProjectTab().getPropertiesView().setBlockRedisplay(false);
      m_mainWindow.updateMenusAndToolBar();
    }

    @Override
    public boolean isIndeterminate() { return false; }

  } 
}
