/*
 * Removes every report from the report database in one call. The command runs only while reports
 * exist and multiple report holders are not being opened, and it shows only with an active main
 * window and an open project.
 */
package ui.frank.cmd.close;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.util.FrankUtils;
import ui.utils.PAUtils;
import ui.views.BaseTab;

public class CloseAllReportFilesHandler extends FrankCommandHandler
{
   public CloseAllReportFilesHandler(BaseTab tab)
   {
      super(tab);
   }
   @Override
   protected boolean canRun()
   {
      return !FrankUtils.isOpeningMultipleReportHolders() && FrankUtils.getReportDatabase().hasReports();
   }
   
   @Override
   protected void run()
   {
      // Runs on the calling thread, unlike the tab and source handlers, which queue their work on
      // the event thread.
      FrankUtils.getReportDatabase().removeAllReports();
   }

   @Override
   public String getHandlerName()
   {
      return "CloseAllReportFiles";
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
