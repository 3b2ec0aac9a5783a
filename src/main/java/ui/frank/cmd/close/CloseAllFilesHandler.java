/*
 * Closes every open view in the main window behind a progress dialog, after first giving modified
 * sources a chance to be saved. canRun enables the command when summary files, xclbins or reports
 * are loaded. run clears the global search cache and picks a wait time from the number of open
 * files, then starts a long task. The task's body queues the closing on the Swing event thread and
 * sleeps; its end step stores user preferences and clears the cache again.
 */
package ui.frank.cmd.close;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HBusyLongTask;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.views.BaseTab;

public class CloseAllFilesHandler extends FrankCommandHandler
{
   public CloseAllFilesHandler(BaseTab view)
   {
      super(view);
   }
   
   @Override
   public boolean canRun()
   {
      // By operator precedence the multiple-report-holders guard applies only to the summary-file
      // check, so loaded xclbins or reports alone enable the command.
      return ( !FrankUtils.isOpeningMultipleReportHolders() && FrankUtils.getSummaryFileDatabase().hasSummaryFiles() ) || 
              FrankUtils.getXclBinDatabase().hasXclBins() || FrankUtils.getReportDatabase().hasReports();
      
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
      GlobalSearchUtils.clearCache();

      int numSecs;
      // Closed views are stored in the UI Preferences, this can take some time depending on the
      // number of files still open.
      if(FrankUtils.getNumOpenFiles() < 8)
      {
         numSecs = 2;
      }
      else
      {
         numSecs = 3;
      }
      
      
      // A true result ends the command here, before any cache refill or closing.
      if(FrankUtils.saveModifiedSources())
      {
         return;
      }
      
      LongTask task = new HBusyLongTask(FrankCommand.CLOSE_ALL_FILES.getCaption(), "Closing all files...",5)
      {
         @Override
         public void runTask() throws CommandFailedException
         {
            // The close is queued on the event thread while runTask sleeps, so the sleep does not
            // wait for the close itself; it only keeps the busy dialog up for numSecs seconds.
            SwingUtilities.invokeLater(() -> 
            {
               FrankUtils.closeAllViews(true, false, true);
            });
            
            HUtils.sleep(1000 * numSecs);
         }
         
         @Override
         public void endTask(int endStatus)
         {
            // Storing preferences after the task ends lets the closed views be recorded; the cache
            // is cleared again so results from closed files are dropped.
            SwingUtilities.invokeLater(() -> 
            {
               FrankUserPreferenceUtils.store(true);
               GlobalSearchUtils.clearCache();
            });
            
         }
      };
      
      ProgressDialog progressDialog = new ProgressDialog(FrankUtils.getTopLevelFrame(), task, false, false);
      progressDialog.startLongTask();
   }

   @Override
   public String getHandlerName()
   {
      return "CloseAllFilesHandler";
   }
}
