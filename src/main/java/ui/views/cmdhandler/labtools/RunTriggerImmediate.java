/*
 * Trigger-immediate variant of the run-trigger command: isTriggerNow returns true, so the run
 * command, monitoring and auto-retrigger all use immediate mode. Before the normal run, the
 * selection is scanned for an ILA that is neither IDLE nor auto-retriggering; the first one found
 * is removed from monitoring, stopped through the stop-trigger handler in run-now mode and
 * monitored again, and the command ends there. Without such an ILA the base run proceeds.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ProjectTab;

public class RunTriggerImmediate extends RunTrigger
{
  public RunTriggerImmediate(ProjectTab projTab)
  {
    super(projTab);
  }
  
  /**
   * return true to retrigger immediately
   */
  @Override
  boolean isTriggerNow()
  {
    return true;
  }
  
  @Override
  public String getHandlerName()
  {
    return "RunTriggerImmediate";
  }

  @Override
  protected String getCommandNameCaption()
  {
    return PACommandNames.TRIGGER_IMMEDIATE.getCaption(true);
  }

  @Override
  public void run()
  {
    // check if ILA is not in IDLE state, stop the currently running ILA
    // before retriggering the ILAs in Trigger Immediate mode
    ArrayList<String> ilaList = HardwareManager.getSelectedIlas(m_projTab.getSelection());
    for (String ilaName : ilaList)
    {
      HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
      // Only the first matching ILA is handled per call; the early return leaves other busy ILAs
      // as they are.
      if (!"IDLE".equalsIgnoreCase(ila.getState()) && 
           !m_projTab.getHardwareView().isAutoRetrigger(ilaName))
      {
        ArrayList<String> ilaNames = new ArrayList<String>();
        ilaNames.add(ilaName);
        // cancel monitor before stopping the trigger...
        RunTrigger.cancelILAMonitor(ilaNames);
        
        CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.STOP_TRIGGER);
        if ( commandHandler.canRunCommand() && (commandHandler instanceof StopTrigger) )
        {
          ((StopTrigger)commandHandler).setRunTriggerNow(true);
          commandHandler.runCommand();
          ((StopTrigger)commandHandler).setRunTriggerNow(false);
          // schedule ILA monitor
          RunTrigger.scheduleILAMonitor(ilaNames, m_projTab, true);
          return;
        }            
      }
    }
    super.run();
  }

}
