package ui.views.constr.xdc.tasks;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;

/**
 * Executes Xdc command line.
 */
public class ExecXdcCmdLineTask extends AbstractExecXdcTask
{
   // The command string
   private String m_cmdStr;
   
   // Whether the task has error.
   private boolean m_hasError = false;
   
   /**
    * Ctor
    */
   public ExecXdcCmdLineTask(String cmdStr, PAFloorplan floorplan, boolean fromXdcEditor)
   {
      super(floorplan, fromXdcEditor);
      m_cmdStr = cmdStr;
   }

   /**
    * Returns the Sdc constraints with errors
    *
    * @return the constraints with errors
    */
   public ArrayList<SdcConstrI> getErrorConstrs()
   {
      return null;
   }

   /** 
    * Has errors
    * @param none
    * @return Whether the task has error
    */
   public boolean hasErrors()
   {
      return m_hasError;
   }
   
   /** 
    * Overrides the superclass method to specify that the task cannot be canceled
    * @param none 
    * @return boolean, true if the task can be canceled; false otherwise
    */
   public boolean canCancelTask()
   {
      return false;
   }

   /** 
    * Gets the task initial message
    * @param none 
    * @return task message
    */
   public String getTaskInitialMessage()
   {
      return "Applying \"" + m_cmdStr + "\"...";
   }

   /** 
    * Gets title of the task
    * @param none 
    * @return the title
    */
   public String getTaskTitle()
   {
      return PACommandNames.EXECUTE_XDC.getCaption(true);
   }

   /** 
   * Determines, whether the thread is indeterminate
   * @param none
   * @return boolean, true is the thread is indeterminate, false otherwise
   */
   public boolean isIndeterminate()
   {
      return true;
   }

   /** 
    * Runs the task
    * @param none 
    * @return none
    */
   public void runTask() throws CommandFailedException
   {
      addMsgListener(false);
      // Cleared on each run so an earlier failure does not carry over.
      m_hasError = false;
      
      if (Strings.isValid(m_cmdStr))
      {
         SdcCommands.setCurrentDesign(m_floorplan);
         TaskStatus status = CommandsProcessor.getTaskStatus();
         boolean wasDeterminate = status.isDeterminate();
         status.setDeterminate(false);
         status.setState(TaskStatus.RUNNING);
         status.changeStatus("Applying \"" + m_cmdStr + "\"...");
         try
         {
            // The command is recorded before it runs, so a failing command is still recorded.
            addCmd(m_cmdStr);
            SdcCommands.executeCommand(m_cmdStr);
         }
         catch (CommandFailedException exp)
         {
            m_hasError = true;
         }
         // Restored only after a valid command; an empty command never changes the flag.
         status.setDeterminate(wasDeterminate);
      }
      
      // The failure is raised again after cleanup so the caller's task flow sees the error.
      if (hasErrors())
         throw new CommandFailedException(null);
   }
}
