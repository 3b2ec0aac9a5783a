package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

/**
 * RefreshDevice class is responsible for performing a refresh device operation.
 */
public class RefreshDevice extends ProjectCommandHandler
{
  /**
   * Constructor.
   */
  public RefreshDevice(ProjectTab tab)
  { 
    super(tab);
  }
    
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canRun()
   */
  public boolean canRun()
  {
    // Refresh needs an opened target; a device on a closed or missing target can be shown but not
    // run.
    HardwareDevice device = HardwareManager.getSelectedDevice(m_projTab);
    if (device != null)
    {
      HardwareTarget target = device.getTarget();
      if ((target != null) && target.isOpened())
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canShow()
   */
  public boolean canShow()
  {
    return (HardwareManager.getSelectedDevice(m_projTab) != null);
  }

  /**
   * Refresh device execute action. Runs the refresh of the selected device
   * as a long task.
   */
  public void run()
  {
    // run() can be reached without the menu check, so the state is checked again here.
    if (!canRun())
    {
      // bail out if unauthorized
      return;
    }
    LongTask task = new RefreshDeviceTask();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    // don't redisplay the probes view while the refresh is underway
    m_projTab.getProbesView().setBlockRedisplay(true);
    dlg.startLongTask();
  }

  /**
   * @see ui.frmwork.Nameable#getHandlerName()
   */
  public String getHandlerName()
  {
    return "RefreshDevice";
  } 

  private class RefreshDeviceTask extends MsgLongTask
  {
    final static String m_status = "Refreshing device...";
    
    /**
     * @see ui.frmwork.Task#getTaskTitle()
     */
    public String getTaskTitle()
    {
      return PACommandNames.REFRESH_DEVICE.getCaption(true);
    }
  
    /**
     * @see ui.frmwork.LongTask#getTaskInitialMessage()
     */
    public String getTaskInitialMessage()
    {
      return m_status;
    }
  
    /**
     * @see ui.frmwork.LongTask#canCancelTask()
     */
    public boolean canCancelTask()
    {
      return false;
    }

    /**
     * @see ui.frmwork.LongTask#runTask()
     */
    public void runTask()
      throws CommandFailedException
    {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);
     
      // Send command to Labtools to refresh the HW device specified.
      LabtoolsCommands.refreshDevice(HardwareManager.getSelectedDevice(m_projTab),true);
    }
  
    /**
     * @see ui.frmwork.LongTask#endTask()
     */
    public void endTask(int state)
    {
      // allow redisplays of the probes view
      m_projTab.getProbesView().setBlockRedisplay(false);
      //
      // open the waveform view to display the ILA window
      //
      for (HardwareDashboardView dashboardView : 
        ((ProgramDebugWorkspace)m_projTab.getWorkspace()).getHardwareDashboards())
      {
        dashboardView.openWaveformViews();
      }

      //
      // check if any ILA are in "trigger immediate" mode in which case these
      // ILA are obviously running and are by definition trigger-enabled
      //
      HardwareIlaIter ilaIter = HardwareManager.createIlaIter();
      ArrayList<String> busyIlas = new ArrayList<String>();
      
      while (ilaIter.hasNext())
      {
        HardwareIla ila = ilaIter.next();
        
        // ILAs set to trigger at startup are already armed after refresh, so the trigger monitor
        // must be started for them.
        if (ila.isTriggerAtStartup())
        {
          busyIlas.add(ila.getName());
        }
      }
      if (!busyIlas.isEmpty())
      {
        // The monitor is scheduled on the Swing event thread after the task has finished.
        SwingUtilities.invokeLater( () -> {
          ProgramDebugTab debugtab = m_projTab.getPlanAheadTab().getProgramDebugTab();
          RunTrigger.scheduleILAMonitor(busyIlas, debugtab, false);
        });
      }
    }
  
    /**
     * @see ui.frmwork.LongTask#isIndeterminate()
     */
    public boolean isIndeterminate()
    {
      return false;
    }
    
    /**
     * @return false, the progress bar is not shown immediately
     */
    @Override
    public boolean showProgressBarImmediately()
    {
      return false;
    }
  
  } // end RefreshDeviceTask()
} // end public class RefreshDevice
