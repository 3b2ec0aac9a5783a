/*
 * Handles the exit command, which is always enabled and does not need Tcl.
 */
package ui.views.cmdhandler;

import ui.PABaseTab;
import ui.utils.HSystem;

public class ExitApp extends BaseCommandHandler 
{
   public ExitApp(PABaseTab tab) {
      super(tab);
   }

   @Override
   public boolean canRun() {
      return true;
   }

   @Override
   public void run() {
      // Exits directly in waveform standalone mode, otherwise only when
      // confirmAbortOnBackgroundTask returns false.
      if (HSystem.isWaveformStandaloneMode() || !m_baseTab.getMainWindow().confirmAbortOnBackgroundTask(m_baseTab.getMainWindow()) ) {
         m_baseTab.getMainWindow().exitApp();
      }
   }

   @Override
   public String getHandlerName() {
      return "ExitApp";
   }

   @Override
   public boolean requiresTcl() {
      return false;
   }
}
