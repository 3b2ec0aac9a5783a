/*
 * Removes all xclbins from the XclBin database in one call on the calling thread. The command is
 * enabled only while xclbins are loaded and multiple report holders are not being opened. On top
 * of the base check, it shows only with an active main window and an open project.
 */
package ui.frank.cmd.close;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.util.FrankUtils;
import ui.utils.PAUtils;
import ui.views.BaseTab;

public class CloseAllXclBinsHandler extends FrankCommandHandler
{
   public CloseAllXclBinsHandler(BaseTab tab)
   {
      super(tab);
   }
   
   @Override
   protected boolean canRun()
   {
      return !FrankUtils.isOpeningMultipleReportHolders() && FrankUtils.getXclBinDatabase().hasXclBins();
   }

   @Override
   protected void run()
   {
      FrankUtils.getXclBinDatabase().removeAllXclBins();
   }

   @Override
   public String getHandlerName()
   {
      return "CloseXclBins";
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
}
