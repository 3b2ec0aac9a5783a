/*
 * Reloads the tab's GUI layout from disk. The command can run whenever a base tab is present and
 * does not need Tcl.
 */
package ui.views.cmdhandler;

import ui.frmwork.cmd.CommandHandler;
import ui.views.BaseTab;

/**
 * Handler for the command that reloads the GUI layout from disk
 */
public class ResetLayout extends CommandHandler {
   
   public ResetLayout(BaseTab baseTab) {
      super(baseTab);
   }
   
   @Override
   public boolean canRun() {
      // Guards run(), which dereferences m_baseTab.
      return m_baseTab != null;
   }
   
   @Override
   public void run() {
      m_baseTab.reloadLayoutFromDisk();
   }

   @Override
   public String getHandlerName() {
      return "ResetLayout";
   }
   
   @Override
   public boolean requiresTcl() {
	   return false;
   }
}
