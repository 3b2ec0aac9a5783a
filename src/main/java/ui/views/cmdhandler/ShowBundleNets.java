/*
 * Command handler that flips the bundle-net display preference. It then rebuilds the floorplan's
 * bundle nets and refreshes the main window and the settings dialog's show options so they reflect
 * the new value.
 */
package ui.views.cmdhandler;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.views.FloorplanTab;

public class ShowBundleNets extends FloorplanCommandHandler {
  
   public ShowBundleNets(FloorplanTab tab) {
      super(tab);
   }

   @Override
   public boolean canRun() {
      return true;
   }
   
   @Override
   public boolean canShow() {
      return !m_projTab.getDesign().isEmpty();
   }
   
   @Override
   public void run() {
      UserPreferences userPreferences = UserPreferences.sharedInstance();
      // The current value is read first so that the next call stores its inverse.
      boolean isShow = userPreferences.isShow(UserPreferences.Type.BUNDLE_NET);
      userPreferences.setShow(UserPreferences.Type.BUNDLE_NET, !isShow, true);
      // This is called after setShow, so the rebuild sees the updated preference.
      getFloorplan().createBundleNets();
      m_mainWindow.updateAll();
      SettingsDialog.updateShowOptions();
   }

   @Override
   public String getHandlerName() {
      return "ShowBundleNets";
   }
}
