/*
 * Launches the registration ID update utility through LicenseConfigMgr, passing the manage mode
 * fixed at construction, and shows an error dialog when the launch reports failure.
 */
package ui.views.cmdhandler;

import ui.PABaseTab;
import ui.data.license.LicenseConfigMgr;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;

public class UpdateRegId extends BaseCommandHandler {

   private boolean m_manageMode;

   public UpdateRegId(PABaseTab tab, boolean manageMode) {
      super(tab);
      // Chooses the mode passed to launch on every run.
      m_manageMode = manageMode;
   }

   @Override
   protected void run() {
      LicenseConfigMgr updater = new LicenseConfigMgr();
      boolean ok = updater.launch(m_manageMode);
      if (!ok) {
         String msg = "Unable to launch the registration ID update utility.";
         HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg,
               "Update Registration ID", 0);
      }
   }

   @Override
   protected boolean canRun() {
      return true;
   }

   @Override
   public boolean canShow() {
      // Always runnable, but hidden in labtools standalone mode.
      return !HSystem.isLabtoolsStandaloneMode();
   }

   @Override
   public String getHandlerName() {
      return "UpdateRegId";
   }

}
