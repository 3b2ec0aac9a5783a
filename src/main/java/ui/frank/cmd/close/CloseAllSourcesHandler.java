/*
 * Closes all source views in the code area workspace. canRun needs that workspace to exist and
 * hold views. The close is queued on the Swing event thread, so run returns before it happens, and
 * unlike the tab handler no preference store follows.
 */
package ui.frank.cmd.close;

import javax.swing.SwingUtilities;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankWorkspace;
import ui.utils.PAUtils;
import ui.utils.collection.HCollectionUtils;
import ui.views.BaseTab;

public class CloseAllSourcesHandler extends FrankCommandHandler
{
   public CloseAllSourcesHandler(BaseTab view)
   {
      super(view);
   }
   
   @Override
   public boolean canRun()
   {
      FrankWorkspace ws = FrankUtils.getCodeAreaWorkspace();
      // ws is tested for null before getAllViews, so a missing code area workspace disables the
      // command instead of failing.
      return !FrankUtils.isOpeningMultipleReportHolders() && ws != null &&
            HCollectionUtils.isValid(ws.getAllViews());
   }
   
   @Override
   public boolean canShow()
   {
      return super.canShow() && FrankUtils.getActiveMainWindow() != null && PAUtils.getProject() != null ;
   }
   
   @Override
   public boolean requiresTcl()
   {
      return false;
   }

   @Override
   public void run()
   {
      SwingUtilities.invokeLater(() -> 
      {
         FrankUtils.closeAllSources();
      });
   }

   @Override
   public String getHandlerName()
   {
      return "CloseAllSourcesHandler";
   }
}
