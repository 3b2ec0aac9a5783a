/*
 * Runs the ILA trigger command on the opened hardware target and then watches the triggered cores
 * until their captures finish. run() checks the target, the detected ILAs, the debug probes and
 * the ILA list, saves any open advanced-trigger (TSM) editors, keeps only IDLE ILAs and hands them
 * to a background task that issues the run command. When that task succeeds, the ILAs join a
 * static monitor whose timer polls every 250 ms, uploads waveforms for ILAs that reach the full
 * state and, where the hardware view has auto-retrigger on, calls retrigger on them after a 3000
 * ms delay. When the task fails, the stop-trigger command runs with its no-armed-ILAs warning
 * suppressed. The monitor and the auto-retrigger flag are static, so every instance and subclass
 * shares them.
 */
package ui.views.cmdhandler.labtools;

import java.awt.Component;
import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.chipscope.DebugProbeManager;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.HardwareView;
import ui.views.labtools.dashboard.HardwareFrameKey;
import ui.views.labtools.dashboard.ila.TsmEditorPanel;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;
import ui.views.workspace.ProgramDebugWorkspace;

public class RunTrigger extends ProjectCommandHandler
{
  /**
   * One timer thread and one monitored-ILA set shared by every handler instance; all scheduling
   * goes through its synchronized methods.
   */
  private static TriggerMonitor m_triggerMonitor = new TriggerMonitor();
  
  /**
   * Checked by the delayed retrigger timer when it fires; cancelILAMonitor() sets it to false and
   * only enableAutoRetrigger sets it again.
   */
  private static boolean m_enableAutoRetrigger = true;
  
  /**
   * Non-empty only during a retrigger call; while it holds names, run() triggers those names
   * instead of the current selection.
   */
  private ArrayList<String> m_ilasToRetrigger = new ArrayList<String>();

  
  public RunTrigger(ProjectTab projTab)
  {
    super(projTab);
  }

  /**
   * Disable/Enable retrigger functionality
   * 
   * @param val
   */
  public static void enableAutoRetrigger(boolean val)
  {
    m_enableAutoRetrigger = val;
  }
  

  /**
   * Cancel ILA monitor
   */
  public static void cancelILAMonitor()
  {
    // Drops every monitored ILA and stops polling, then turns auto-retrigger off so a delayed
    // retrigger that is already pending does nothing when it fires.
    m_triggerMonitor.cancelILAMonitor();
    // disable auto retriggering
    enableAutoRetrigger(false);
  }

  /**
   * ILA monitor
   * @param ilas list of ilas
   * @param projectTab projectTab
   * @param isTriggerNow boolean
   */
  public static void scheduleILAMonitor(ArrayList<String> ilas, ProjectTab projectTab, boolean isTriggerNow)
  {
    // Adds the names to the shared set; a new polling task starts only when none is running, so
    // the project tab and trigger-now flag of the first call stay in use until the set becomes
    // empty.
    m_triggerMonitor.scheduleILAMonitor(ilas, projectTab, isTriggerNow);
  }

  /**
   * Cancel ILA monitor
   */
  public static void cancelILAMonitor(ArrayList<String> ilas)
  {
    // Removes only the given names; polling stops once no names remain, and other ILAs keep being
    // watched.
    m_triggerMonitor.cancelILAMonitor(ilas);
  }

  /**
   * Retrigger trigger now
   */
  boolean isTriggerNow()
  {
    // The immediate-trigger subclass overrides this to return true; the value reaches the run
    // command, the monitor and the command chosen for auto-retrigger.
    return false;
  }

  boolean isCompileOnly()
  {
    // When true, run() rejects lists with more than one ILA, and endTask neither schedules
    // monitoring nor runs stop-trigger on failure.
    return false;
  }
  
  @Override
  public boolean canShow()
  {
    return m_projTab.getDesign().isProgramDebug();
  }

  @Override
  public boolean canRun()
  {
    HardwareTarget currentTarget = HardwareManager.getCurrentTarget();
    // Enabled only with an opened current target and at least one ILA in the project selection;
    // run() repeats the target check because it can also be reached through retrigger.
    return (currentTarget != null) && currentTarget.isOpened() && 
            !HardwareManager.getSelectedIlas(m_projTab.getSelection()).isEmpty();
  }

  /**
   * Retrigger a list of ILA objects
   * @param ilas
   */
  public void retrigger(List<String> ilas)
  {
    // Copies the names into the field that run() reads; for example, retrigger of [A] triggers
    // only A even when A and B are both selected.
    m_ilasToRetrigger.clear();
    for (String ila : ilas)
      m_ilasToRetrigger.add(ila);
    
    run();
    // Ensure we clear this list so that autoretrigger check on ILA status upload now get the full current list 
    m_ilasToRetrigger.clear();
  }
  
  @Override
  public void run()
  {
    // Checks run in a fixed order (opened target, detected ILAs, a probe manager with ILA probes,
    // single ILA in compile-only mode), and each failed check ends the command before any hardware
    // command is sent.
    String title = getCommandNameCaption();
    HardwareTarget currentTarget = HardwareManager.getCurrentTarget();
    if ((currentTarget != null) && currentTarget.isOpened())
    {
      if ( HardwareManager.getIlaCount() == 0 )
      {
        String msg = "No ILA cores detected. You may need to program or refresh the device before executing the command: " + 
            getCommandNameCaption();      
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
        return;
      }
      
      DebugProbeManager mgr = m_project.getDebugProbeManager();
      // A missing probe manager ends the command without a warning, unlike the other checks.
      if (mgr == null)
        return;

      if ( !mgr.haveIlaProbes() )
      {
        String msg = "Use the Refresh Device command with a valid Probes (debug_nets.ltx) file before executing the command: " + 
                         getCommandNameCaption();
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
        return;
      }
      
      // get list of ilas to trigger now
      ArrayList<String> ilaList = m_ilasToRetrigger.isEmpty() ? HardwareManager.getSelectedIlas(m_projTab.getSelection()) : m_ilasToRetrigger;
      
      // check if only single ILA is selected when Compile only option is enabled
      if (ilaList.size() > 1 && isCompileOnly())
      {
        String msg = "Select a single ILA before executing the command: " +
                          getCommandNameCaption();
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
        return;
      }
      
      // save TSM changes
      HardwareIlaIter ilaIter = HardwareManager.createIlaIter();
      // Walks every detected ILA, not just the list, and saves the TSM editor of each listed
      // advanced-trigger ILA before the run task starts; ILAs whose editor is not open are
      // skipped.
      while (ilaIter.hasNext())
      {
        HardwareIla ila = ilaIter.next();
        if (ilaList.contains(ila.getName()) && ila.isAdvancedTrigger())
        {
          // The editor lookup key joins the device name, the ILA name and the trigger window type
          // with '/'.
          String windowID = ila.getDevice().getName() + '/' + ila.getName() + '/' + HardwareFrameKey.ILA_TRIGGER.getWindowType();
          TsmEditorPanel tsmEditor = ((ProgramDebugWorkspace) m_projTab.getWorkspace()).getTsmEditorForIla(windowID);
          if (tsmEditor != null)
          {
            tsmEditor.checkDocumentAndSave(false);
          }
        }
      }    
      
      // keep only the ilas that are in IDLE state
      ArrayList<String> idleIlaList = new ArrayList<String>();
      for (String ilaName : ilaList)
      {
        HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
        // States are compared without regard to case; an ILA in any other state is left out, so
        // for A IDLE and B not IDLE only A is run, and a list with no IDLE ILA ends the command
        // without a message.
        if ("IDLE".equalsIgnoreCase(ila.getState()))
        {
          idleIlaList.add(ilaName);
        }
      }
      
      if (idleIlaList.isEmpty())
      {
        return;
      }
      
      // disable Bus Plot View button for the selected ILAs
      enableBusPlotViewToolBar(idleIlaList, false);
          
      // run trigger
      RunTriggerTask task = new RunTriggerTask(getCommandNameCaption(), m_projTab, idleIlaList, isTriggerNow(), isCompileOnly());
      // The task runs in the background; its endTask decides between monitoring and stopping, so
      // the toolbar buttons disabled above are not re-enabled here.
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task); 
      dlg.setStartInBackground();
      dlg.startLongTask();
    }
    else
    {
      // Reached when there is no current target or it is not opened.
      String msg = "A current target must be opened before executing the command: " + getCommandNameCaption();      
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
      return;
    }
  }
  
  /**
   * disable Bus Plot View tool bar button for the triggered ILAs
   * @param ilaList
   * @param enable
   */
  public void enableBusPlotViewToolBar(ArrayList<String> ilaList, boolean enable)
  {
    // A null list does nothing; each name is passed to LabtoolsUtils with the same enable flag.
    if (ilaList != null)
    {
      for (String ilaName : ilaList)
      {
        LabtoolsUtils.enableBusPlotViewToolBar(m_projTab, ilaName, enable);
      }
    }
  }
  
  @Override
  public String getHandlerName()
  {
    return "RunTrigger";
  }

  protected String getCommandNameCaption()
  {
    // Subclasses override this so that warnings, dialog titles and the task title name their own
    // command.
    return PACommandNames.RUN_TRIGGER.getCaption(true);
  }

  /**
   * Class for run trigger task.
   */
  private class RunTriggerTask extends MsgLongTask
  {
    /**
     * Captured at construction from run(); m_ilaList is the IDLE-only list and is also the list
     * later handed to the monitor.
     */
    private boolean m_isTriggerNow;
    private boolean m_isCompileOnly;
    private ArrayList<String> m_ilaList;
    private String m_taskTitle;
    private ProjectTab m_projectTab;

    /**
     * Task to run trigger on selected ila core
     */
    public RunTriggerTask(String taskTitle, ProjectTab projectTab, ArrayList<String> ilaList, boolean isTriggerNow, boolean isCompileOnly)
    {
      super(projectTab);
      m_taskTitle = taskTitle;
      m_ilaList = ilaList;
      m_isTriggerNow = isTriggerNow;
      m_isCompileOnly = isCompileOnly;
      m_projectTab = projectTab;
    }

    @Override
    public String getTaskTitle() { 
      return m_taskTitle;
    }
    
    @Override
    public String getTaskInitialMessage()
    {
      return "Running trigger";
    }

    @Override
    public boolean canCancelTask()
    {
      // The progress dialog offers no cancel, so endTask always sees the final DONE or FAILED
      // outcome of the run command.
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException
    {
      // Switches the shared task status to indeterminate progress before the base setup, then
      // sends one run command for all ILAs together.
      TaskStatus taskStatus = CommandsProcessor.getTaskStatus();
      taskStatus.setDeterminate(false);
      super.runTask();

      LabtoolsCommands.runIla(m_ilaList, m_isTriggerNow, m_isCompileOnly, null);      
    }
    
    @Override
    public void endTask(int state)
    {
      super.endTask(state);
      
      // Compile-only runs never reach monitoring or stop-trigger; for other runs, success adds the
      // ILAs to the monitor and failure stops the triggers.
      if (state == TaskStatus.DONE && !m_isCompileOnly)
      {
        // schedule ILA monitor
        RunTrigger.scheduleILAMonitor(m_ilaList, m_projectTab, m_isTriggerNow);
      }
      else if (state == TaskStatus.FAILED && !m_isCompileOnly )
      {
        // The stop handler runs only if it is runnable and is a StopTrigger; its warning flag is
        // reset afterwards so later direct stop commands still warn.
        CommandHandler commandHandler = m_projectTab.findCommand(PACommandNames.STOP_TRIGGER);
        if ( commandHandler.canRunCommand() && 
            (commandHandler instanceof StopTrigger) ) 
        {
          ((StopTrigger)commandHandler).setSkipNoArmedIlasWarning(true);
          commandHandler.runCommand();
          ((StopTrigger)commandHandler).setSkipNoArmedIlasWarning(false);
        }                  
      }
    }
    
    /**
     * Shows the error messages of the run, if any.
     */
    @Override
    public void showMessages(PlanAheadTab tab, String errorStr)
    {
      if (tab != null)
      {
        // A dialog appears only with a tab and a listener that recorded errors; otherwise nothing
        // is shown.
        if (m_msgListener != null && m_msgListener.hasErrorMessages())
        {
            RunTriggerMsgDialog dialog = new RunTriggerMsgDialog(tab.getTopLevelFrame(), tab, 
                                                            this.getUserPreference(), 
                                                            m_msgListener, errorStr);
            dialog.showDialog();
          return;
        } 
      }
    }

  }
  
  /**
   * Monitor for triggered ILAs that need their data uploaded once full.
   */
  private static class TriggerMonitor extends Timer
  {
    /**
     * Used as both delay and period, so the first poll comes 250 ms after scheduling and then
     * every 250 ms at fixed rate.
     */
    private long PERIOD_MS = 250L;

    /**
     * Non-null exactly while a polling task is scheduled; read and changed only under this
     * monitor's lock.
     */
    private TriggerMonitorTask m_triggerMonitorTask = null;

    /**
     * A sorted set, so scheduling the same ILA twice keeps one entry and one removal drops it.
     */
    private TreeSet<String> m_ilas = new TreeSet<String>();

    /**
     * Create Trigger Monitor
     */
    TriggerMonitor()
    {
      super("hw_ila_monitor");
    }

    /**
     * Monitor for ILAs that have been triggered
     */
    synchronized void scheduleILAMonitor(ArrayList<String> ilas, ProjectTab projectTab, boolean isTriggerNow)
    {
      m_ilas.addAll(ilas);

      // An empty list with no running task starts nothing.
      if (!m_ilas.isEmpty() && m_triggerMonitorTask == null)
      {
        m_triggerMonitorTask = new TriggerMonitorTask(this, projectTab, isTriggerNow);
        scheduleAtFixedRate(m_triggerMonitorTask, PERIOD_MS, PERIOD_MS);
      }
    }

    /**
     * Cancel monitor scheduling
     */
    synchronized void cancelILAMonitor()
    {
      m_ilas.clear();

      if (m_ilas.isEmpty() && m_triggerMonitorTask != null)
      {
        // Cancelling the task stops its future runs, while the timer thread stays available for a
        // later schedule.
        m_triggerMonitorTask.cancel();
        m_triggerMonitorTask = null;
      }
    }

    /**
     * Cancel monitor scheduling for ILAs to remove
     */
    synchronized void cancelILAMonitor(ArrayList<String> ilas)
    {
      m_ilas.removeAll(ilas);

      if (m_ilas.isEmpty() && m_triggerMonitorTask != null)
      {
        m_triggerMonitorTask.cancel();
        m_triggerMonitorTask = null;
      }
    }
    /**
     * Get ILAs
     * @return copy of ILA tree set
     */
    @SuppressWarnings("unchecked")
    synchronized TreeSet<String> getILAs()
    {
      // Returns a copy so the polling thread iterates without holding the lock while other threads
      // add or remove names.
      return (TreeSet<String>) m_ilas.clone();
    }
  }

  /**
   * Monitor task that uploads data of triggered ILAs once they are full.
   */
  private static class TriggerMonitorTask extends TimerTask
  {
    /**
     * Holds the monitor to read its ILA set on each poll, plus the tab and trigger-now flag used
     * for upload and retrigger.
     */
    private TriggerMonitor m_taskTriggerMonitor;
    private ProjectTab m_projectTab;
    private boolean m_isTriggerNow;
    
    /**
     * Create Trigger Monitor Task
     * @param triggerMonitor Trigger Monitor
     * @param projectTab ProjectTab
     */
    TriggerMonitorTask(TriggerMonitor triggerMonitor, ProjectTab projectTab, boolean isTriggerNow)
    {
      m_taskTriggerMonitor = triggerMonitor;
      m_projectTab = projectTab;
      m_isTriggerNow = isTriggerNow;
    }

    /**
     * Runs on the timer thread every period; if the target is absent or closed the poll does
     * nothing and the task stays scheduled.
     */
    @Override
    public void run()
    {

      TreeSet<String> ilasToMonitor = m_taskTriggerMonitor.getILAs();
      // save list of ILAs that have finished the trigger.
      ArrayList<String> fullIlas = new ArrayList<String>();
      if (ilasToMonitor.isEmpty())
      {
        return;
      }

      HardwareTarget currentTarget = HardwareManager.getCurrentTarget();
      if ((currentTarget != null) && currentTarget.isOpened())
      {
        HardwareIlaIter ilaIter = HardwareManager.createIlaIter();
        while (ilaIter.hasNext())
        {
          HardwareIla ila = ilaIter.next();
          // Only monitored ILAs in the full state are collected; for monitored {A, B} with only A
          // full, the upload covers [A] and B is polled again.
          if (ilasToMonitor.contains(ila.getName()) && ila.isFullState())
          {
            // Add ILA to list of full ILAs
            fullIlas.add(ila.getName());
          }
        }

        if (fullIlas.size() > 0)
        {
          // Nothing is posted to the Swing thread when no monitored ILA is full.
          uploadCommand(fullIlas, m_projectTab, m_isTriggerNow);
        }
      }
    }

    /**
     * Upload data of the ILAs that have triggered.
     * @param fullIlas
     *          names of the full ILAs.
     * @param projectTab 
     * @param isTriggerNow
     */
    static void uploadCommand(final ArrayList<String> fullIlas, final ProjectTab projectTab, final boolean isTriggerNow)
    {
      // run on the swing thread
      SwingUtilities.invokeLater( () -> {
                                        // Skips this poll while a long task or command runs; the
                                        // ILAs stay monitored, so a later poll tries again.
                                        if (!HSystem.isLongTaskRunning() && !HSystem.isCommandRunning())
                                        {
                                          // Without views or a hardware view nothing is uploaded
                                          // and the ILAs are not removed from monitoring.
                                          if ( !projectTab.hasViews() || 
                                               projectTab.getHardwareView() == null ) 
                                          {
                                            // view is closed -> stop monitor
                                            return;
                                          }
                                          
                                          // cancel monitor before uploading ila data...
                                          RunTrigger.cancelILAMonitor(fullIlas);

                                          // run upload ILA data
                                          StopTrigger.sendCommand("Upload Waveform", fullIlas, -1, false);

                                          // 1. do we have ilas in the list that have retrigger enabled ?
                                          ArrayList<String> autoRetriggerILAs = new ArrayList<String>();

                                          // Among uploaded ILAs with auto-retrigger on, a pending
                                          // stop request is cleared instead of retriggering, so
                                          // the next full capture of that ILA is retriggered
                                          // again.
                                          HardwareView hardwareView = projectTab.getHardwareView();
                                          for (String ilaName : fullIlas)
                                          {

                                            if (hardwareView.isAutoRetrigger(ilaName))
                                            {
                                              if (hardwareView.isStopRequested(ilaName))
                                              {
                                                // stop retriggering until the user presses trigger again.
                                                hardwareView.setStopRequested(ilaName, false);
                                              }
                                              else
                                              {
                                                autoRetriggerILAs.add(ilaName);
                                              }
                                            }
                                          }

                                          if (!autoRetriggerILAs.isEmpty())
                                          {
                                            // retrigger after a delay
                                            new HSwingTimer(3000, true, "Retrigger")
                                            {
                                              @Override
                                              public void timerActionPerformed()
                                              {
                                                // stop() is called only when no long task is running
                                                // at firing time; otherwise the timer is left
                                                // running.
                                                if (!HSystem.isLongTaskRunning())
                                                {
                                                  if ( m_enableAutoRetrigger )
                                                  {
                                                    // recheck if view is closed.
                                                    if ( !projectTab.hasViews() || 
                                                         projectTab.getHardwareView() == null ) 
                                                    {
                                                      return;
                                                    }

                                                    // Chooses the immediate or normal trigger handler
                                                    // from the flag captured when monitoring started,
                                                    // and retriggers only if that handler is a
                                                    // RunTrigger.
                                                    CommandHandler cmd = projectTab.findCommand(isTriggerNow ? 
                                                        PACommandNames.TRIGGER_IMMEDIATE : PACommandNames.RUN_TRIGGER);
                                                    if (cmd instanceof RunTrigger)
                                                    {
                                                      ((RunTrigger) cmd).retrigger(autoRetriggerILAs);
                                                    }
                                                  }
                                                  stop();
                                                }
                                              }
                                            };
                                          }
                                        }
                                      });
    }
  }

  /**
   * A modal dialog that displays error messages.
   */
  private class RunTriggerMsgDialog extends CmdMsgDialog
  {
    public RunTriggerMsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener,
        String operationName) throws HeadlessException
    {
      // The dialog title comes from the outer handler's caption, so the immediate-trigger subclass
      // shows its own name.
      super(parent, RunTrigger.this.getCommandNameCaption(), pTab, userPreference, msgListener, PAResourceQtoS.RunTrigger_THERE_WERE_ERROR_MESSAGES);

      String tip = "There were error messages";
      
      updateCancelButton();
      // Update text ...
      m_errorStr = m_errorStr.replace("</html>", "");
      setMessage(m_errorStr + operationName + ".</html>" );
      hideCheckBox();
    }

    @Override
    protected void initErrorString()
    {
      // Ends with " during " so the text appended in the constructor completes the sentence.
      m_errorStr = getErrorPreamble(true, false) + " during ";
    }

    @Override
    protected void updateCancelButton()
    {
      // Hidden because the error dialog offers only acknowledgement.
      m_cancelButton.setVisible(false);
    }
    
  }
  
  
}
