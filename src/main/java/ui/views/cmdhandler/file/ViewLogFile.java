/*
 * Opens the application's log file in a workspace code view titled with the application name plus
 * " Log", without needing Tcl.
 */
package ui.views.cmdhandler.file;

import java.io.File;

import ui.PABaseTab;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;

public class ViewLogFile extends BaseCommandHandler {
    
   public static String getName() {
      return HSystem.getAppName() + " Log";
   }
    
   public ViewLogFile (PABaseTab tab){
      super(tab);
   }
   
   @Override
   protected boolean canRun(){
      // The path lookup is a probe: any exception disables the command. Only when it succeeds does
      // having a project decide.
      try {
          HSystem.getLogFilePath();
      } catch (Exception e) {
          return false; 
      }
      return m_baseTab.hasProject();
   }
   

   @Override
   public boolean requiresTcl() {
       return false;
   }

   @Override
   protected void run(){
      String logFileName = HSystem.getLogFilePath();
      m_baseTab.getWorkspace().addCodeView(new File(logFileName), getName());
      
   }
   
   @Override
   public String getHandlerName() {
      return "ViewLogFile";
   }
}
