/*
 * Removes summary files from the summary file database, either all of them or only those of one
 * type. The type given at construction steers both canRun and run. Null means every summary file,
 * and COMPILE_AND_LINK_SUMMARY stands for compile and link summaries taken together. Any other
 * type is checked and removed as it is.
 */
package ui.frank.cmd.close;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frank.util.FrankUtils;
import ui.utils.PAUtils;
import ui.views.BaseTab;

public class CloseAllSummaryFilesHandler extends FrankCommandHandler
{

   /**
    * Stays null when the one-argument constructor is used, which selects all summary types.
    */
   private FrankSummaryFileType m_type = null;

   public CloseAllSummaryFilesHandler(BaseTab tab, FrankSummaryFileType type)
   {
      // Chains to the other constructor so the base handler is set up before the type is stored.
      this(tab);
      m_type = type;
   }

   public CloseAllSummaryFilesHandler(BaseTab tab)
   {
      super(tab);
   }

   @Override
   public boolean canRun()
   {
      if(FrankUtils.isOpeningMultipleReportHolders())
      {
         return false;
      }
      else if(m_type == null)
      {
         return hasSummaryFiles();
      }
      else if(m_type == FrankSummaryFileType.COMPILE_AND_LINK_SUMMARY)
      {
         // The combined type is tested through its two parts, so a lone link summary is enough to
         // enable the command.
         return FrankUtils.getSummaryFileDatabase().hasSummaryFiles(FrankSummaryFileType.COMPILE_SUMMARY) ||
               FrankUtils.getSummaryFileDatabase().hasSummaryFiles(FrankSummaryFileType.LINK_SUMMARY);
      }
      else
      {
         return FrankUtils.getSummaryFileDatabase().hasSummaryFiles(m_type);
      }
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
      if(m_type == null)
      {
         FrankUtils.getSummaryFileDatabase().removeAllSummaryFiles();
      }
      else if(m_type == FrankSummaryFileType.COMPILE_AND_LINK_SUMMARY)
      {
         // The combined type is removed as its two member types, link first and then compile.
         FrankUtils.getSummaryFileDatabase().removeSummaryFiles(FrankSummaryFileType.LINK_SUMMARY);
         FrankUtils.getSummaryFileDatabase().removeSummaryFiles(FrankSummaryFileType.COMPILE_SUMMARY);
      }
      else
      {
         FrankUtils.getSummaryFileDatabase().removeSummaryFiles(m_type);
      }
   }

   private boolean hasSummaryFiles()
   {
      return FrankUtils.getSummaryFileDatabase().hasSummaryFiles();
   }

   @Override
   public String getHandlerName()
   {
      return "CloseSummaryFiles";
   }
}
