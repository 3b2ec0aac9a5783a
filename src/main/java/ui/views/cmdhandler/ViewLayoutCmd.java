/*
 * Switches the active project tab to a named window layout. run calls _run directly, and _run
 * records the docking holder's visible states, applies the layout, refreshes the dockable frames,
 * then discards undo edits and updates the undo layout menus.
 */
package ui.views.cmdhandler;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.task.PlanAheadTab;

public class ViewLayoutCmd extends BaseCommandHandler {
   private PlanAheadTab m_planAheadTab;

   /**
    * Name passed to setLayoutState; also used as the title and message of the long task.
    */
   private String m_layoutName;

   public ViewLayoutCmd(PlanAheadTab planAheadTab, String layoutName) {
      super(planAheadTab);
      m_planAheadTab = planAheadTab;
      m_layoutName = layoutName;
   }

   @Override
   protected boolean canRun() {
      // Both enabling and showing need an open project, since _run acts on the active project tab.
      return m_planAheadTab.hasProject();
   }

   @Override
   public boolean canShow() {
      return m_planAheadTab.hasProject();
   }

   @Override
   protected void run() {
      _run();
   }

   @Override
   public boolean requiresTcl() {
      return false;
   }

   private void _runLongTask() {
      LongTask task = new LongTask() {

         @Override
         public String getTaskTitle() {
            return m_layoutName;
         }

         @Override
         public String getTaskInitialMessage() {
            return m_layoutName;
         }

         @Override
         public boolean canCancelTask() {
            return false;
         }

         @Override
         public void runTask() throws CommandFailedException {
            _run();
         }

         @Override
         public void endTask(int cancelfinishedOrError) {}

         @Override
         public boolean isIndeterminate() {
            return true;
         }

         @Override
         public boolean showProgressBarImmediately() {
            return false;
         }

      };
      ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
      dlg.startLongTask();
   }

   private void _run() {
      ProjectTab tab = m_planAheadTab.getActiveProjectTab();
      // Visible states are saved before setLayoutState, so the states recorded are those of the
      // layout being left.
      m_mainWindow.getPlanAheadTab().getDockingHolder().saveCurrentVisibleStates();
      tab.setLayoutState(m_layoutName);
	   m_planAheadTab.getDockingHolder().refreshDockableFrames(tab);
      // Undo edits are discarded after the switch, so earlier docking edits cannot be undone
      // across it, and the menus are updated to match.
      m_mainWindow.getPlanAheadTab().getDockingManager().discardAllUndoEdits();
      m_mainWindow.getPlanAheadTab().getDockingHolder().updateUndoLayoutMenus();
   }

   @Override
   public String getHandlerName() {
      return "ViewLayoutCmd";
   }

}
