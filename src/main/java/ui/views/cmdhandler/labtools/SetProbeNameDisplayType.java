/*
 * Sets how probe names are displayed for every selected debug probe, using the display type fixed
 * when the handler is built. run() collects the selected probes into a vector and a background
 * task sends one command with the type's id; endTask then refreshes each probe's node in the
 * probes view.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeVector;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.ProbesView;
import ui.views.message.cmd.MsgLongTask;

public class SetProbeNameDisplayType extends ProjectCommandHandler
{

  /**
   * Fixed per handler instance, so each display type gets its own handler.
   */
  private DebugProbe.ProbeDisplayType m_displayType;
  
  public SetProbeNameDisplayType(ProjectTab projTab, DebugProbe.ProbeDisplayType displayType)
  {
    super(projTab);
    m_displayType = displayType;
  }
  
  @Override
  public boolean canRun()
  {
    // Always enabled; run() itself ends silently when no probe is selected.
    return true;
  }
 
  @Override
  public void run()
  {
    ArrayList<DebugProbe> probes = new ArrayList<DebugProbe>();
    
    for (Selectable sel : m_projTab.getSelection().getAllSelectedObjects() )
    {
      if (sel instanceof DebugProbe)
      {
        probes.add( (DebugProbe)sel);
      }
    }
    
    if (probes.isEmpty())
      return;
    
    // All selected probes are sent in one vector, so one command covers the whole selection.
    DebugProbeVector vec = new DebugProbeVector(probes);

    SetDisplayTypeTask task = new SetDisplayTypeTask(vec, m_displayType);
    ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task);
    progressDialog.startLongTask(); 
  }

  
  @Override
  public String getHandlerName()
  {
    return "SetProbeNameDisplayType";
  }
  
  private class SetDisplayTypeTask extends MsgLongTask
  {
    DebugProbeVector m_probeVec;
    private DebugProbe.ProbeDisplayType m_probeDisplayType;
    public SetDisplayTypeTask(DebugProbeVector vec, DebugProbe.ProbeDisplayType dType)
    {
      m_probeVec = vec;
      m_probeDisplayType = dType;
    }
    
    @Override
    public String getTaskTitle()
    {
      return "Set Probe Name Display Type";
    }
    
    @Override
    public String getTaskInitialMessage()
    {
      return "Setting probe name display type...";
    }
    
    @Override
    public void runTask() throws CommandFailedException
    {
      CommandsProcessor.getTaskStatus().setDeterminate(false);
      
      if (m_probeVec != null && m_probeVec.size() > 0)
      {
        // Sends the type's numeric id, not the enum value, and skips the call for an empty vector.
        LabtoolsCommands.setProbeDisplayType(m_probeVec, m_probeDisplayType.getId());
      }
    }
    
    @Override
    public void endTask(int state)
    {
      // Refreshes every probe's node whatever the task state, so the view shows each probe's
      // current name display.
      ProbesView probeView = null;
      if (SetProbeNameDisplayType.this.m_projTab != null)
      {
        probeView = SetProbeNameDisplayType.this.m_projTab.getProbesView();
      }
      if (probeView != null)
      {
        for (DebugProbe probe : m_probeVec)
        {
          probeView.updateTreeNodeName(probe);
        }
      }
    }
  }
}
