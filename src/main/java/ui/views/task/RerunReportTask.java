/*
 * Long task that reruns a report by executing its stored Tcl command against the floorplan of the
 * given tab, then records success or failure in the command processor's task status.
 */
package ui.views.task;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

public class RerunReportTask extends MsgLongTask
{

  private String m_reportName;
  private String m_tclCommand;
  private FloorplanTab m_fpTab;

  /*******************************************************
   ******************** Constructors *********************
   *******************************************************/
  public RerunReportTask(String reportName, String tclCommand, FloorplanTab floorplanTab)
  {
      m_reportName = reportName;
      m_tclCommand = tclCommand;
      m_fpTab = floorplanTab;
  }

  /*****************************************************
   ******************** Long Task *********************
   ****************************************************/
  public boolean canCancelTask()
  {
      return false;
  }

  /**
   * Only a failed state calls the message box hook.
   */
  public void endTask(int state) {
    if( state == TaskStatus.FAILED ) {
      issueMessageBox();
    }
  }

  public String getTaskInitialMessage()
  {
      return "Rerunning report '" + m_reportName + "'...";
  }

  public String getTaskTitle()
  {
      return "Rerun Report";
  }

  public void runTask() throws CommandFailedException
  {
    // A return code of zero marks the status done and any other code marks it failed, which
    // endTask then sees.
    TaskStatus status = CommandsProcessor.getTaskStatus();
    int returnCode = 0;
    // With no valid command nothing runs and the code stays 0, so the task counts as done.
    if( Strings.isValid( m_tclCommand )) {
        // The current design is set first so the command runs against this tab's floorplan.
        SdcCommands.setCurrentDesign(m_fpTab.getFloorplan());
        returnCode = SdcCommands.executeCommand(m_tclCommand);
    }
    status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
  }

  public void issueMessageBox()
  {
  }

}
