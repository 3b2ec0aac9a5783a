/*
 * Redoes the last undone docking layout change through the tab's docking manager. It is enabled
 * only when a manager exists and its undo manager can redo.
 */
package ui.views.cmdhandler;

import com.jidesoft.docking.DockingManager;

import ui.frmwork.cmd.CommandHandler;
import ui.views.BaseTab;

public class RedoLayout extends CommandHandler {

   public RedoLayout(BaseTab baseTab) {
      super(baseTab);
   }

   @Override
   public boolean canRun() {
      DockingManager mgr = m_baseTab.getDockingManager();
      return ((mgr != null) && mgr.getUndoManager().canRedo());
   }

   @Override
   protected void run() {
      DockingManager mgr = m_baseTab.getDockingManager();
      // The redo runs with use of frame bounds and frame state both switched off, and neither
      // setting is restored afterwards.
      mgr.setUseFrameBounds(false);
      mgr.setUseFrameState(false);
      mgr.redo();
   }

   public String getHandlerName() {
      return "RedoLayout";
   }

   /**
    * This handler reports that it runs without Tcl.
    */
   public boolean requiresTcl() { return false; }
}
