/*
 * Opens the application's journal file in a workspace code view titled with the application name
 * plus " Journal". The command is enabled only when the tab has a project and does not need Tcl.
 */
package ui.views.cmdhandler.file;

import java.io.File;

import ui.PABaseTab;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;

public class ViewJournalFile extends BaseCommandHandler {
    
   public static String getName() {
      return HSystem.getAppName() + " Journal";
   }
    
   public ViewJournalFile (PABaseTab tab){
      super(tab);
   }
   
   @Override
   protected boolean canRun(){
      return m_baseTab.hasProject();
   }
   
   @Override
   public boolean requiresTcl(){
      return false;
   }

   @Override
   protected void run(){
      String logFileName = HSystem.getJournalFilePath();
      m_baseTab.getWorkspace().addCodeView(new File(logFileName), getName());
   }
   
   @Override
   public String getHandlerName() {
      return "ViewJournalFile";
   }
}
