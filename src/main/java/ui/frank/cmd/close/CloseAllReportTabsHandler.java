/*
 * Closes all report tabs in the workspace and then stores user preferences. canRun requires the
 * workspace to hold views, as judged by HCollectionUtils.isValid, and requires that multiple
 * report holders are not being opened.
 */
package ui.frank.cmd.close;

import javax.swing.SwingUtilities;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.utils.PAUtils;
import ui.utils.collection.HCollectionUtils;
import ui.views.BaseTab;

public class CloseAllReportTabsHandler extends FrankCommandHandler
{
   public CloseAllReportTabsHandler(BaseTab tab)
   {
      super(tab);
   }

   @Override
   public boolean canRun()
   {
      return !FrankUtils.isOpeningMultipleReportHolders() && 
            HCollectionUtils.isValid(FrankUtils.getFrankWorkspace().getAllViews());
   }
   
   @Override
   public boolean canShow()
   {
      return super.canShow() && FrankUtils.getActiveMainWindow() != null && PAUtils.getProject() != null;
   }
   
   @Override
   public boolean requiresTcl()
   {
      return false;
   }
    
   @Override
   public void run()
   {
      // Both steps are queued together on the Swing event thread in this order, so preferences are
      // stored only after the tabs are gone; run returns before either step happens.
      SwingUtilities.invokeLater(() -> 
      {
         FrankUtils.closeAllReportTabs();
         FrankUserPreferenceUtils.store(true);
      });
   }

   @Override
   public String getHandlerName()
   {
      return "CloseAllReportTabs";
   }
}
