/*
 * Removes the debug mark from the design's selected nets by running DebugCommands.markDebugNets
 * with false in a non-cancellable LongTask shown under a ProgressDialog. The command shows when
 * the netlist is non-empty and some nets are selected, and runs when checkDebug(true) passes.
 */
package ui.views.cmdhandler.labtools;

import java.util.Collection;

import ui.cmd.DebugCommands;
import ui.data.Selectable;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;

public class UnmarkDebug extends DebugCommandHandler{

  /**
   * Passes null selectables to the base handler, unlike the second constructor, which supplies the
   * objects to act on.
   */
  public UnmarkDebug(ProjectTab m_projTab) {
    super(m_projTab, null);
  }

  public UnmarkDebug(ProjectTab m_projTab, Collection<? extends Selectable> selectables) {
    super(m_projTab, selectables);
  }

  @Override
  public boolean canShow() {
    return hasNonEmptyNetlist() && areAnyNetsSelected();
  }

   @Override
  public boolean canRun() {
    return checkDebug(true); 
  }  

  public void run() {  
    // Nothing happens unless both the read-only check and canDebug return true.
    if (m_projTab.checkReadOnlyProject() && m_projTab.canDebug()){
      LongTask task = new LongTask()
      {    
        public String getTaskTitle()
        {
          return PACommandNames.UNMARK_DEBUG_NET.getCaption(true);
        }
  
        public String getTaskInitialMessage() { return "Unmarking debug nets..."; }
  
        public boolean canCancelTask() { return false; }
  
        public void runTask() throws CommandFailedException
        {
          DebugCommands cmds = new DebugCommands();
          // The false argument turns marking into unmarking for the nets returned by getNets.
          cmds.markDebugNets(UnmarkDebug.this.m_projTab.getProject(), UnmarkDebug.this.m_projTab.getDesign(),
              UnmarkDebug.this.getNets(), false);
        }        
     
        public void endTask(int state)
        {
        }
        
        public boolean isIndeterminate() { return true; }
    
        public boolean showProgressBarImmediately() { return false; }
      };
      
      ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
  }
  
  public String getHandlerName() {
    return "UnmarkDebug";
  }
}
