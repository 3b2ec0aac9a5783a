/*
 * Builds and refreshes a status strip for the current project: a card panel that switches between
 * a bold state label with a stale banner and a progress row with a Cancel button. setProject
 * registers event listeners and a three-second timer whose ticks call updateProgress.
 * updateProgress uses the bling string and the current implementation or synthesis run to decide
 * whether a run is active; if so it shows progress with a cancel action, otherwise it shows the
 * state text. When not running, the stale banner is rebuilt only when the stale runs or their
 * reasons differ from the last snapshot. cleanup releases the listeners and the timer, and
 * setProject calls it before switching projects.
 */
package ui.views.project.state;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.stale.StaleReasons;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.MessageWithOptionDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.DeleteRunsTask;
import ui.dlg.experiment.ResetToPrevStepTask;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.ProjStateHelper;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.time.HSwingTimer;
import ui.views.StaleAction;
import ui.views.StaleBanner;
import ui.views.StaleMoreAction;

/**
 * 
 * StateMonitor controls the state monitor panel.
 * 
 * The state monitor displays the current state of the project, the progress of running runs and the stale banner.
 * 
 */

public class StateMonitor implements LongTask.EndTask, HEventListener, HTclEventListener
{
   /**
    * Supplies the project, the plan-ahead tab and the top-level window that dialogs and
    * delete/reset tasks are parented to.
    */
   private MainWindow m_mainWindow;

   /**
    * Added to a host panel by showMonitor; updateStatus toggles its visibility, and buildPanel
    * refills it for each project.
    */
   protected JPanel m_container;
   protected Project m_project;
   /**
    * Created per project in setProject and registered with that project; stopTimer unregisters and
    * drops it.
    */
   private HSwingTimer m_timer;

   protected StyledLabel m_stateText;
   private JPanel m_alternatingPanel; // card layout with state text + stale banner or progress
   private StateProgress m_stateProgress;
   /**
    * Created once and kept across projects; each buildPanel adds it again to the new state-text
    * panel.
    */
   protected StaleBanner m_staleBanner = new StaleBanner();
   
   protected ProjStateHelper m_projStateHelper;
   /**
    * Set by showProgress and showStatus to the state they last displayed; setProject resets it to
    * null for a new project.
    */
   protected ProjStateHelper.ProjState m_prevState = null;
   /**
    * Snapshot of the stale reasons last pushed into the banner; null means the next stale pass
    * must rebuild the banner.
    */
   private HashMap<ExpRun, StaleReasons> m_mapStaleReasons;
   /**
    * Built by getStaleMessage; setProject hands it the plan-ahead tab before cleanup sets it to
    * null.
    */
   private StaleMoreAction m_more;

   ////////////////  PUBLIC METHODS  ///////////////////
   
   public StateMonitor(MainWindow mw)
   {
      init(mw);
   }

   /**
    * Initializes the state monitor panel.
    * @param mw MainWindow
    */
   protected void init(MainWindow mw)
   {
      // init must create m_container before setProject, because buildPanel fills it and
      // updateStatus shows or hides it.
      m_mainWindow = mw;

      m_container = new JPanel();
      m_container.setOpaque(false);

      setProject(mw.getProject());

      updateStatus();
   }


   public void showMonitor(JPanel container, String layout)
   {
      // The layout argument is the constraint for the caller's container, so the caller's layout
      // manager decides where the strip appears.
      container.add(m_container, layout);
   }

   ///////////////// PROTECTED METHODS /////////////////////
   


   /**
    * Builds the panel for the state text and the progress.
    */
   protected void buildPanel()
   {
      // Clearing first keeps a rebuild for a new project from stacking onto the old components;
      // with no project the container is left empty.
      m_container.removeAll();
      
      if (m_project != null) 
      {
         m_container.setLayout(new BorderLayout());

         GridPanel statePanel = new GridPanel(false, SwingUtils.createEmptyInsets());
         statePanel.setBorder(SwingUtils.createEmptyBorder(1, 0, 0, 2));  // small right border for gap around progress bar
         statePanel.setOpaque(false);
         
         // The two cards are keyed by their components' names, and showProgress and showStatus
         // switch cards by those same names, so the names and keys must stay in step.
         m_alternatingPanel = new JPanel();
         m_alternatingPanel.setOpaque(false);
         m_alternatingPanel.setLayout(new CardLayout());
         
         // first card, for text + stale banner
         JPanel stateTextPanel = new JPanel();
         stateTextPanel.setBorder(SwingUtils.createEmptyBorder(3, 0, 0, 5));
         stateTextPanel.setLayout(new BorderLayout(0, 0));
         stateTextPanel.setOpaque(false);
         
         int gridx = 0;
         
         //create state label
         String bling = m_projStateHelper.getBlingString();
         m_stateText = new StyledLabel(bling);
         m_stateText.setName("state_label");
         m_stateText.setBorder(SwingUtils.createEmptyBorder(2, 1, 0, 1));
         m_stateText.setOpaque(false);
         m_stateText.setVerticalTextPosition(SwingConstants.BOTTOM);
         m_stateText.setVerticalAlignment(SwingConstants.BOTTOM);
         m_stateText.setHorizontalAlignment(SwingConstants.RIGHT);
         m_stateText.setFont(m_stateText.getFont().deriveFont(Font.BOLD));
         stateTextPanel.add(m_stateText, BorderLayout.CENTER);
         
         // add m_staleBanner to East of the first card
         stateTextPanel.add(m_staleBanner, BorderLayout.EAST);
         
         m_alternatingPanel.add(stateTextPanel, m_stateText.getName());
         
         // second card, for regular progress
         m_stateProgress = new StateProgress();
         m_stateProgress.setName("state_progress");
         m_alternatingPanel.add(m_stateProgress, m_stateProgress.getName());
         
         statePanel.addComponent(gridx, 0, m_alternatingPanel, true);

         m_container.add(statePanel, BorderLayout.WEST);
      }
   }

   /** This is called to update the project used by the state monitor.
    *  Note that mainWindow.updateGUI() is not called here, that should be called by the caller if needed */
   public void setProject(Project project)
   {
      // Runs before cleanup, which sets m_more to null.
      if (m_more != null)
      {
         m_more.updateTab(m_mainWindow.getPlanAheadTab());
      }
      // Releases the previous project's listeners and timer before the field is overwritten;
      // stopTimer still needs the old m_project.
      if (m_project != null)
      {
         cleanup();
      }

      m_project = project;

      if (project != null)
      {
         m_projStateHelper = project.getRunMgr().getProjStateHelper();
         m_prevState = null;
         
         buildPanel();
         // add listeners
         ExpMgr.sharedInstance().addEventListener(project, this);
         project.addEventListener(this);
         HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, m_project, this);
         HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_LAUNCH, m_project, this);
         HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_CURRENT, m_project, this);
   
         //create and register timer
         m_timer = new HSwingTimer(3000, true, "StateMonitor Timer")
         {
            public void timerActionPerformed()
            {
               updateProgress();
            }
         };
         m_project.registerTimer(m_timer);
         
      }

      // Also runs when project is null, which hides the container; updateProgress then returns at
      // once.
      updateStatus();
      updateProgress();
   }

   
   /**
    * Called when a long task ends; refreshing the main window lets other controls see the new
    * state.
    */
   public void endTask(int state)
   {
      m_mainWindow.updateGUI();
   }


   public void updateStatus()
   {
      // In these cases the container is hidden and the early return skips updateProgress, though
      // the timer still calls updateProgress directly.
      if (m_project == null ||
          m_project.isPinPlanningMode() ||
          m_project.isScratchMode() ||
          m_mainWindow.isScopedBDWindow())
      {
         m_container.setVisible(false);
         return;
      }
      
      m_container.setVisible(true);

      updateProgress();
   }
   
   public HButton getCancelButton()
   {
      // m_stateProgress is created only in buildPanel with a non-null project.
      return m_stateProgress.m_cancelButton;
   }
   
   private void updateProgress()
   {
      if (m_project == null)
      {
         return;
      }
      
      // look for stale runs
      final ExpRun currImpl = m_project.getCurrImplRun();
      final ExpRun currSynth = m_project.getCurrSynthRun();

      // Fresh stale reasons for each stale run, later compared with m_mapStaleReasons to decide
      // whether the banner needs rebuilding.
      ArrayList<ExpRun> staleRuns = m_project.getRunMgr().getStaleRuns();
      HashMap<ExpRun, StaleReasons> mapStaleWithReasons = new HashMap<ExpRun, StaleReasons>();
      for (ExpRun run : staleRuns)
      {
         StaleReasons staleReasons = new StaleReasons();
         run.getInfo().getStaleReasons(staleReasons);
         mapStaleWithReasons.put(run, staleReasons);
      }
      
      String bling = m_projStateHelper.getBlingString();
      
      // check if a run is running so we can display progress info like launched, started, etc
      boolean running = bling.startsWith("Running");
      // if implementing (bitgen) is the "current", check it first
      if (! running)
      {
         // A current implementation run takes precedence; the synthesis run is checked only when
         // there is none. For implementation only isRunning counts, while synthesis also counts
         // when queued, and either falls back to a running parent run.
         ExpRun runningRun = null;
         if (currImpl != null)
         {
            if (currImpl.isRunning())
            {
               runningRun = currImpl;
            }
            if (runningRun == null)
               runningRun = currImpl.getRunningParentRun(m_project.getRunMgr());
         }
         else if (currSynth != null)
         {
            if (currSynth.isRunning() || currSynth.isQueued())
            {
               runningRun = currSynth;
            }
            if (runningRun == null)
               runningRun = currSynth.getRunningParentRun(m_project.getRunMgr());
         }
         running = (runningRun != null);
      }
      if (running)
      {
         Runnable cancelAction = new Runnable()
         {
            // Evaluated at click time: if the background progress check returns true nothing
            // happens; if the implementation run is not itself running, the user is asked to
            // cancel synthesis or Out-of-Context and the running parent runs are deleted;
            // otherwise processCancelImplRun asks how to reset.
            public void run()
            {
               if (m_mainWindow.getPlanAheadTab().checkBackgroundProgressBar())
               {
                  return;
               }

               if (currImpl == null || ! currImpl.isRunning())
               {
                  // Example: current implementation run idle while its synthesis parent is queued
                  // gives isSynthesis true and the "Cancel Synthesis" wording; with no active
                  // synthesis the Out-of-Context wording is used.
                  boolean isSynthesis = (currSynth != null) &&
                     (currSynth.isRunning() || currSynth.isQueued());

                  int reply = okToDeleteFiles(isSynthesis);

                  if (reply == JOptionPane.YES_OPTION)
                  {
                     ArrayList<ExpRun> runs;
                     if (currImpl != null)
                        runs = currImpl.getRunningParentRuns(m_project.getRunMgr());
                     else
                        runs = currSynth.getRunningParentRuns(m_project.getRunMgr());
                     DeleteRunsTask.deleteRuns(m_mainWindow.getTopLevelAncestor(), m_project, runs, true, null);
                  }
               }
               else
               {
                  processCancelImplRun();
               }
            }
         };

         // Progress is shown as a label with a Cancel button; the percent passed is 0.
         showProgress(bling, 0, false, true, cancelAction);
      }
      else
      {
         showStatus();
         // Leaving the stale state clears the snapshot, so the next stale period always rebuilds
         // the banner.
         if (! m_projStateHelper.isStale())
         {
            m_staleBanner.setVisible(false);
            m_mapStaleReasons = null;
            return;
         }
         
         // see if the stale reasons or statuses have changed since we last looked at them
         boolean staleReasonsHaveChanged = false;
         // Comparison happens only against a non-empty snapshot; a missing snapshot forces a
         // rebuild, while an empty one keeps the banner as it is.
         if (m_mapStaleReasons != null && 
             m_mapStaleReasons.size() > 0)
         {
            staleReasonsHaveChanged = staleReasonsHaveChanged(mapStaleWithReasons);
         }
         
         if (m_mapStaleReasons == null || staleReasonsHaveChanged)
         {
            m_mapStaleReasons = mapStaleWithReasons;

            ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
            getStaleMessage(staleActionList, mapStaleWithReasons);

            m_staleBanner.update(staleActionList);
         }
         m_staleBanner.setVisible(true);
      }
   }
   
   private boolean staleReasonsHaveChanged(HashMap<ExpRun, StaleReasons> mapReasons)
   {
      // A null map counts as changed. Example: old {A, B} and new {A, C} have equal sizes, but B
      // has no new entry, so the method returns true.
      if (mapReasons == null)
         return true;
      
      if (m_mapStaleReasons.size() != mapReasons.size())
         return true;
      
      Set entries = m_mapStaleReasons.entrySet();
      if (entries.isEmpty())
         return false;
         
      Iterator<ExpRun> iter = entries.iterator();
      while(iter.hasNext()) 
      {
         ExpRun run = (ExpRun) ((Map.Entry) iter.next()).getKey();
         StaleReasons reasonsOld = m_mapStaleReasons.get(run);
         StaleReasons reasonsNew = mapReasons.get(run);

         // A run mapped to null in both maps is treated as unchanged.
         if (reasonsOld == null && reasonsNew == null)
            continue;
         if (reasonsOld == null || reasonsNew == null)
            return true;
         // Per-run comparison is left to StaleReasons.hasChanged.
         if (m_mapStaleReasons.get(run).hasChanged(mapReasons.get(run)))
            return true;
      }

      return false;
   }

   protected void showProgress(String label, int percent, boolean indeterministic, boolean showcancel, Runnable cancelAction)
   {
      // Updates the progress card, brings it to the front and records the state shown.
      m_stateProgress.update(label, percent, indeterministic, showcancel, cancelAction); // ignore percent for now
      CardLayout cl = (CardLayout) m_alternatingPanel.getLayout();
      cl.show(m_alternatingPanel, m_stateProgress.getName());
      m_prevState = m_projStateHelper.getState();
   }
   
   protected void showStatus()
   {
      // Failed wins over stale; otherwise the label keeps its current foreground. The whole text
      // gets a single bold style range in that color.
      ProjStateHelper.ProjState currState = m_projStateHelper.getState();
     
      String bling = currState.m_stateBlingString;
      // Text is replaced only when it differs.
      if (! bling.equals(m_stateText.getText()))
         m_stateText.setText(bling);

      Color color = m_stateText.getForeground();
      if(currState.m_isFailed)
      {
         color = getFailedColor();
      }
      else if (currState.m_isStale)
      {
         color = getStaleColor();
      }

      m_stateText.clearStyleRanges();
      m_stateText.addStyleRange(new StyleRange(0, bling.length(), Font.BOLD, color));
         
      CardLayout cl = (CardLayout) m_alternatingPanel.getLayout();
      cl.show(m_alternatingPanel, m_stateText.getName());
         
      m_prevState = currState;
   }
   
   protected Color getFailedColor()
   {
      // A fixed RGB value; subclasses override this and getStaleColor to restyle the label.
      return new Color(251, 65, 78);
   }
   
   protected Color getStaleColor()
   {
      return HColorUtils.getStaleStateColor();
   }

   private int okToDeleteFiles(boolean isSynthesis)
   {
      // The caller treats JOptionPane.YES_OPTION, value 0, as consent, which is the position of
      // "Cancel Process"; the default button is "Do Not Cancel Process".
      Object[] options = {"Cancel Process", "Do Not Cancel Process"};
      String tip = "OK to cancel your running synthesis process?";
      tip = "OK to cancel your running Out-of-Context process?";
      String msg = "OK to cancel  " + (isSynthesis ? "synthesis" : "Out-of-Context") + " process?";
      return HOptionPane.showOptionDialog(m_mainWindow, Strings.insertNewLines(msg),
                                                isSynthesis ? "Cancel Synthesis" : "Cancel Out-of-Context",
                                                JOptionPane.OK_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE,
                                                null, options, options[1]);
   }

   private void getStaleMessage(AbstractList<StaleAction> staleActions, HashMap<ExpRun, StaleReasons> mapStaleReasons)
   {
      // A null or empty map leaves the list untouched and keeps the previous m_more.
      if (mapStaleReasons == null || mapStaleReasons.size() == 0)
         return;

      String bling = m_projStateHelper.getBlingString();
      // A new StaleMoreAction is built for each banner rebuild; its action is added only when it
      // is non-null.
      m_more = new StaleMoreAction(mapStaleReasons, m_mainWindow.getPlanAheadTab(), bling);
      if( m_more.getAction() != null )
         staleActions.add(m_more.getAction());
   }
   
   private boolean processCancelImplRun()
   {
      // While bitgen runs, the step is reset with no dialog, and in PR flow the child runs are
      // included; the next notification event is flagged to be ignored. Otherwise a Reset Run /
      // Reset Step / Cancel dialog decides, and false is returned only on Cancel.
      ExpRun run = m_project.getCurrImplRun();
      ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
      runs.add(run);
      if (run.isRunningBitgen())
      {
         if (m_project.isPRFlow())
         {
            runs.addAll(run.getChildRuns(m_project));
         }
         m_project.getNotificationManager().setIgnoreNextNotificationEvent(true);
         ResetToPrevStepTask.resetPrevStepAndRun(m_mainWindow.getTopLevelAncestor(), m_project, runs, false, null);
         return true;
      }
      
      String tip = "You are about to cancel your running implementation process. Would you like to reset the entire run, or reset the implementation status to the previously completed step?";
      String checkBoxTitle = "Delete Generated Files";
      MessageWithOptionDialog dlg = new MessageWithOptionDialog(m_mainWindow, JOptionPane.QUESTION_MESSAGE, tip,
         "Cancel Implementation", true, BaseDialog.OptionType.YES_NO_CANCEL_OPTION, PAResourceQtoS.StateMonitor_YOU_ABOUT_TO_CANCEL_YOUR_RUNNING);
      final HButton yesBtn = dlg.getYesButton();
      final HButton noBtn = dlg.getNoButton();
      HResourceUtils.ms_tipUseCaption = "Reset the entire implementation run";
      yesBtn.setText("Reset Run", PAResourceQtoS.StateMonitor_RESET_RUN);
      HResourceUtils.ms_tipUseCaption = "Reset the implementation status to the previously completed step";
      noBtn.setText("Reset Step", PAResourceQtoS.StateMonitor_RESET_STEP);
      dlg.processReplyButtonsPreferredSize(
            new ArrayList<HButton>(Arrays.asList(new HButton[] {yesBtn, noBtn, dlg.getCancelButton()})));
      dlg.hideCheckBox();
      
      // The dialog is shown between startSourceCommand and finishSourceCommand; the pair must stay
      // balanced around it.
      CommandsProcessor.sharedInstance().startSourceCommand();
      dlg.showDialog();
      CommandsProcessor.sharedInstance().finishSourceCommand();
      
      if (dlg.isCancel())
      {
         return false;
      }
      
      if (dlg.isYes())
      {
         // Reset Run deletes only the current implementation run.
         DeleteRunsTask.deleteRuns(m_mainWindow.getTopLevelAncestor(), m_project, Collections.singletonList(m_project.getCurrImplRun()), true, null);
      }
      else
      {
         // Here runs holds just the current implementation run, because the bitgen branch has
         // already returned.
         ResetToPrevStepTask.resetPrevStepAndRun(m_mainWindow.getTopLevelAncestor(), m_project, runs, false, null);
      }
      
      return true;
   }
   
   /////////////// PUBLIC EVENT METHODS ////////////////////

   public void cleanup()
   {
      // The timer is stopped while m_project is still set, since stopTimer unregisters it from
      // that project.
      stopTimer();

      // remove all listeners
      if (m_project != null)
      {
         ExpMgr.sharedInstance().removeEventListener(m_project, this);
         m_project.removeEventListener(this);
      }

      // Drops every Tcl registration this object holds, including the three made in setProject.
      HTclEventBroker.sharedInstance().removeAllListeners(this);

      // setProject assigns a new helper for the next non-null project; updateProgress returns
      // early while m_project is null.
      m_projStateHelper = null;
      m_more = null;
   }

   private void stopTimer()
   {
      if(m_timer != null) 
      {
         // A timer exists only while m_project is non-null, because both are set together in
         // setProject and cleanup runs before m_project changes.
         m_project.unregisterTimer(m_timer);
         m_timer.stop();
         m_timer = null;
      }
   }

   public void handleEvent(HEvent e)
   {
      // Event types 156 and 157 both trigger a stale check on the active project tab; 270
      // re-evaluates visibility and refreshes the GUI; others are ignored.
      switch (e.getType())
      {
         case 156:
         case 157:
            m_mainWindow.getPlanAheadTab().checkStale(m_mainWindow.getActiveProjectTab());
            break;
         case 270:
            updateStatus();
            m_mainWindow.updateGUI();
            break;
         default:
            break;
      }
   }

   /**
    * Tcl events registered in setProject arrive here but cause no action; refresh comes from the
    * timer and from handleEvent.
    */
   public void handleTclEvent(HTclEvent event)
   {
   }
   
   /////////////// PRIVATE CLASSES /////////////////////////////
   
   private static class StateProgress extends JPanel
   {
      /**
       * Replaced on every update, so Cancel runs the callback from the most recent updateProgress
       * tick.
       */
      private Runnable m_cancelCallback;
      private HButton m_cancelButton;
      private StyledLabel m_progressLabel;
      private JProgressBar m_progressBar;
      private HLabel m_percent;
      
      public StateProgress()
      {
         setOpaque(false);
         setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
         m_progressLabel = new StyledLabel();
         m_progressLabel.setBorder(SwingUtils.createEmptyBorder(1, 0, 0, 0));
         m_progressLabel.setVerticalAlignment(SwingConstants.BOTTOM);
         m_progressLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
         add(m_progressLabel);

         m_percent = new HLabel();
         add(m_percent);

         // Range 0 to 100; the preferred width is 80 scaled for the display.
         m_progressBar = new JProgressBar(0, 100);
         add(m_progressBar);
         SwingUtils.setPreferredWidth(m_progressBar, SwingUtils.scaleSize(80.0F));
         
         ActionListener listener = new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               cancel();
            }
         };
         m_cancelButton = new HButton("Cancel", PAResourceQtoS.StateMonitor_CANCEL);
         m_cancelButton.setMnemonic('C');
         m_cancelButton.addActionListener(listener);
         m_cancelButton.setName("Cancel");
         m_cancelButton.setFocusable(false);
         // Keeps the preferred width but fixes the height at a scaled 20.
         m_cancelButton.setPreferredSize(new Dimension(m_cancelButton.getPreferredSize().width, 
               SwingUtils.scaleSize(20.0F)));
         add(m_cancelButton);
      }
      
      public void update(String label, int percent, boolean indeterminate, boolean showcancel, Runnable cancelAction)
      {
         // Styling is redone only when the text changes. From the first "(" to the end the text is
         // plain; e.g. "Running x (y)" has idx 10 and a plain range of 3 characters. An opening
         // "(" at index 0 or none gives no range.
         if (!label.equals(m_progressLabel.getText()))
         {
            m_progressLabel.setText(label);
            m_progressLabel.clearStyleRanges();
            int idx = label.indexOf("(");
            if (idx > 0)
            {
               m_progressLabel.addStyleRange(new StyleRange(idx, label.length()-idx, Font.PLAIN));
            }
         }

         m_progressBar.setIndeterminate(true);
         if (indeterminate)
         {
            m_percent.setVisible(!indeterminate);
         }
         else
         {
            m_percent.setVisible(!indeterminate);
         }
         m_cancelButton.setVisible(showcancel);
         //disable 'cancel' button till current long task finishes
         m_cancelButton.setEnabled(!HSystem.isLongTaskRunning());
         // Stored for the Cancel button's listener, which calls cancel.
         setCancelCallback(cancelAction);
      }
      
      private void setCancelCallback(Runnable callback)
      {
         m_cancelCallback = callback;
      }
      
      private void cancel()
      {
         m_cancelCallback.run();
      }
      
      @Override
      public Dimension getPreferredSize()
      {
         Dimension dim = super.getPreferredSize();
         // Height is a fixed unscaled 20; width comes from the flow layout.
         dim.height = 20;
         return dim;
      }
   }
}
