/*
 * Lets the user give one selected debug probe a custom name. The command is enabled and shown only
 * when ILAs exist and exactly one probe is selected; run() opens a name dialog for the first
 * selected probe and, on OK, a background task sends the new name and then refreshes that probe's
 * node in the probes view.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.CustomProbeNameDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.ProbesView;
import ui.views.message.cmd.MsgLongTask;

public class SetProbeCustomName extends ProjectCommandHandler
{
  
  public SetProbeCustomName(ProjectTab projTab)
  {
    super(projTab);
  }
  
  @Override
  public boolean canRun()
  {
    // Requires at least one detected ILA and exactly one selected probe.
    return (HardwareManager.getIlaCount() > 0) && (HardwareManager.getSelectedProbeCounts(m_projTab) == 1);
  }
  
  @Override
  public boolean canShow()
  {
    // The command is shown only when it could also run.
    return canRun();    
  }

  @Override
  public void run()
  {
    // Takes the first DebugProbe among the selected objects; with no probe selected nothing
    // happens.
    DebugProbe probe = getSelectedProbe();
    if (probe != null)
    {
      CustomProbeNameDialog dialog = new CustomProbeNameDialog(m_projTab, probe);
      dialog.showDialog();
      // A cancelled dialog sends nothing.
      if (dialog.isOK())
      {
        setCustomNameTask task = new setCustomNameTask(probe, dialog.getCustomName());
        ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task);
        progressDialog.startLongTask();      
      }
    }
  }

  public DebugProbe getSelectedProbe()
  {
    for (Selectable sel : m_projTab.getSelection().getAllSelectedObjects() )
    {
      if (sel instanceof DebugProbe)
      {
        return (DebugProbe) sel;
      }
    }
    return null;
  }

  
  @Override
  public String getHandlerName()
  {
    return "SetProbeCustomName";
  }

  protected String getCommandNameCaption()
  {
    return PACommandNames.SET_PROBE_CUSTOM_NAME.getCaption(true);
  }
  
  private class setCustomNameTask extends MsgLongTask
  {

    DebugProbe m_selectedProbe;
    String m_customName;
    
    public setCustomNameTask(DebugProbe probe, String name)
    {
      m_selectedProbe = probe;
      m_customName = name;
    }
    
    @Override
    public String getTaskTitle()
    {
      return PACommandNames.SET_PROBE_CUSTOM_NAME.getCaption();
    }

    @Override
    public String getTaskInitialMessage()
    {
      return "Setting probe custom name...";
    }

    @Override
    public void runTask() throws CommandFailedException
    {
      CommandsProcessor.getTaskStatus().setDeterminate(false);
      
      if (m_selectedProbe != null)
      {
        // The name is sent when either the current custom name or the new one passes
        // Strings.isValid; when both fail, no command is sent.
        String sOrigCustomName = m_selectedProbe.getCustomName();
        
        if (Strings.isValid(sOrigCustomName))
        {
          LabtoolsCommands.setProbeCustomName(m_selectedProbe, m_customName);
        }
        else if (Strings.isValid(m_customName)) 
        {
          LabtoolsCommands.setProbeCustomName(m_selectedProbe, m_customName);
        }
      }
    }

    @Override
    public void endTask(int state)
    {
      // Runs whatever the task state, refreshing the probe's tree node so it shows the name now
      // held by the probe.
      ProbesView probeView = null;
      if (SetProbeCustomName.this.m_projTab != null)
      {
        probeView = SetProbeCustomName.this.m_projTab.getProbesView();
      }

      if (probeView != null)
      {
        probeView.updateTreeNodeName(m_selectedProbe);
      }
    }
  }
}
