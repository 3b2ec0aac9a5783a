/*
 * Stops triggering on the selected armed ILA cores by handing their names to
 * LabtoolsCommands.stopUploadIla inside a background StopTriggerTask. run first requires an opened
 * current target and at least one detected ILA. It then walks every hardware ILA, marks the
 * selected auto-retriggering ones as stop-requested, and collects the selected ones that are not
 * IDLE. The stop is sent only when no long task or command is already running. Two setters let
 * callers change the trigger flag passed to the command and silence the no-armed-ILAs warning
 * before calling run.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareXsdbCore;
import ui.data.labtools.HardwareXsdbCoreIter;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class StopTrigger extends ProjectCommandHandler {
  
  /**
   * Timeout values for stopUploadIla; run always passes TIMEOUT_NOW.
   */
  static final int TIMEOUT_NEVER = -1;
  static final int TIMEOUT_NOW   = 0;
  
  /**
   * Forwarded as the last argument of stopUploadIla; stays false unless setRunTriggerNow is
   * called.
   */
  private boolean m_runTriggerNow = false;
  /**
   * When true, run ends silently instead of warning that no ILAs are armed, for example when every
   * selected ILA is IDLE.
   */
  private boolean m_skipNoArmedIlasWarning = false;
  
  public StopTrigger(ProjectTab projTab) {
    super(projTab);
  }
  
  /**
   * Static so other code in this package can start a stop with its own ILA list and timeout; the
   * progress dialog is set to start in the background.
   */
  static void sendCommand(String dialogName, ArrayList<String> ilaList, int timeout, boolean runTriggerNow) {
	  StopTriggerTask task = new StopTriggerTask(dialogName, ilaList, timeout, runTriggerNow);
	  ProgressDialog dlg = new ProgressDialog(PAUtils.getActiveMainWindow(), task);
	  dlg.setStartInBackground();
	  dlg.startLongTask();
  }

  public boolean canShow() {
    return m_projTab.getDesign().isProgramDebug();
  }

  /**
   * Enabled only with an opened current target, at least one detected ILA and a non-empty ILA
   * selection; run repeats the first two checks and shows warnings for them.
   */
  public boolean canRun() {
    HardwareTarget currentTarget = HardwareManager.getCurrentTarget();
    return currentTarget != null && currentTarget.isOpened() && HardwareManager.getIlaCount() > 0 && 
    	   !HardwareManager.getSelectedIlas(m_projTab.getSelection()).isEmpty();
  }
  
  public boolean requiresTcl() { return false; }

  public void run() {
    String title = this.getCommandNameCaption();
    HardwareTarget currentTarget = HardwareManager.getCurrentTarget();

    if (currentTarget == null || !currentTarget.isOpened()) {
      String msg = "A current target must be opened before executing command: " + 
                    getCommandNameCaption();
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
      return;
    }
    
    if (HardwareManager.getIlaCount() == 0) {
      String msg = "No ILA cores detected. You may need to program or refresh the device before executing command: " + 
                    getCommandNameCaption();
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
      return;
    }

    ArrayList<String> selectedIlaNames = HardwareManager.getSelectedIlas(m_projTab.getSelection());
    HardwareIlaIter ilaIter = HardwareManager.createIlaIter();
    ArrayList<String> ilaList = new ArrayList<String>();
    boolean haveAutoRetrigger = false;
    while (ilaIter.hasNext())
    {
      HardwareIla ila = ilaIter.next();
      // Names from getSelectedIlas act as a first filter; isSelectedIla below checks the selection
      // again, object by object, before a name is added.
      if ( !selectedIlaNames.contains(ila.getName()) ) continue;
      // Auto-retrigger ILAs are flagged as stop-requested before the IDLE test, so an idle one is
      // still flagged.
      if (m_projTab.getHardwareView().isAutoRetrigger(ila.getName()))
      {
        haveAutoRetrigger = true;
        m_projTab.getHardwareView().setStopRequested(ila.getName(), true);
      }
      // continue if ILA is already in idle mode
      if ( "IDLE".equalsIgnoreCase(ila.getState()) ) continue;
      if ( isSelectedIla(ila) )
      {  
        ilaList.add(ila.getName());
       }
    }
    
    // can't update ILA when a server task or LongTask is running
    if ( HSystem.isLongTaskRunning() || HSystem.isCommandRunning() ) {
      // With auto-retrigger ILAs present the stop request has already been recorded above, so the
      // busy warning is left out and run just returns.
      if (!haveAutoRetrigger)
      {
        String msg = "A background task is running. Please wait until it completes and try again.";
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
      }
      return;
    }

    if (ilaList.size() > 0) {
      sendCommand(this.getHandlerName(), ilaList, TIMEOUT_NOW, m_runTriggerNow);
    } else if ( !m_skipNoArmedIlasWarning ) {
      String msg = "There are no armed ILAs.";
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
    }
  }
  public void setRunTriggerNow(boolean val) {
    m_runTriggerNow = val;
  }
  public void setSkipNoArmedIlasWarning(boolean val) {
    m_skipNoArmedIlasWarning = val;
  }
  /**
   * Matches an ILA through the selection indirectly: either a selected ILA-type DebugProbe whose
   * hardware ILA name equals this ILA's name, or a selected HardwareDevice with an XSDB ILA core
   * equal to this ILA. Returns on the first match.
   */
  private boolean containsInSelection(HardwareIla ila) {
    PASelectionMgr selection = m_projTab.getSelection();
    String ilaName = ila.getIlaName();
    for (Selectable sel : selection.getAllSelectedObjects()) {
      if (sel instanceof DebugProbe) {
        DebugProbe probe = (DebugProbe)sel;
        if (probe.isIlaType() && HardwareManager.getHardwareIlaName(probe).equals(ilaName)) {
          return true;
        }
      } else if (sel instanceof HardwareDevice){
        HardwareDevice device = (HardwareDevice)sel;
        HardwareXsdbCoreIter coreIter = device.createXsdbCoreIter();
        while (coreIter.hasNext()) {
          HardwareXsdbCore core = coreIter.next();
          if (core.isIlaCore() && 
              (core.getIlaCore() != null) &&
              (core.getIlaCore().equals(ila)) )
              return true;
        }
      }
    }
    return false;
  }
  private boolean isSelectedIla(HardwareIla ila) {
    // Direct membership in the selection is tried first, and containsInSelection covers probes and
    // devices; returns false when there is no project tab.
    return ( m_projTab != null && 
             (m_projTab.getSelection().contains(ila) || containsInSelection(ila)) );
  }

  public String getHandlerName() {
    return "StopTrigger";
  }

  protected String getCommandNameCaption() {
    return PACommandNames.STOP_TRIGGER.getCaption(true); 
  }

  private static class StopTriggerTask extends MsgLongTask
  {
    private ArrayList<String> m_ilaList;
    private String m_taskTitle;
    private int m_timeout;
    private boolean m_triggerNow;
    
    public StopTriggerTask(String taskTitle, ArrayList<String> ilaList, int timeout, boolean triggerNow) {
      m_taskTitle = taskTitle;
      m_ilaList = ilaList;
      m_timeout = timeout;
      m_triggerNow = triggerNow;
    }
    
    @Override
    public String getTaskTitle() { return m_taskTitle; }
    
    @Override
    public String getTaskInitialMessage() { return "Stopping trigger"; }
    
    @Override
    public boolean canCancelTask() { return false; }
    
    @Override
    public void runTask() throws CommandFailedException {
      // The whole list goes into one stopUploadIla call, and the task cannot be cancelled once
      // started.
      CommandsProcessor.getTaskStatus().setDeterminate(false);
      LabtoolsCommands.stopUploadIla(m_ilaList, m_timeout, null, m_triggerNow);
    }
    
    @Override
    public boolean isIndeterminate() { return false; }
    
    @Override
    public boolean showProgressBarImmediately() { return true; }
    
  }
}
