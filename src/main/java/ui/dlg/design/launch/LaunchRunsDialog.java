/*
 * Shows a dialog for launching one or more design runs. On OK it either hands the chosen runs to
 * the project's run manager or, when opened from a flow node, only records the answer. OK first
 * saves the launch panel's preferences. launchRuns then takes a shortcut through the
 * run-implementation command for a plain current-implementation launch, and otherwise asks
 * checkStaleFailedParentRuns whether out-of-date or failed parent runs should be launched too.
 * addFailedStaleRuns replaces m_runs, so the list given to the run manager reflects that answer.
 * Cleanup follows every OK path except a cancelled parent-run prompt.
 */
package ui.dlg.design.launch;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceItoN;
import ui.views.ProjectTab;
import ui.views.project.RunImplementation;
import ui.views.task.PlanAheadTab;

/**
 * Launch Runs dialog
 * 
 */
public class LaunchRunsDialog  
   extends BaseMsgDialog {

   private final static String TITLE = "Launch Runs";

   /**
    * Runs to launch; addFailedStaleRuns replaces this with a list that also holds their failed or
    * stale parent runs.
    */
   private ArrayList<ExpRun> m_runs;

   private LaunchPanel m_launchPanel;

   private ProjectTab m_projTab;
   
   /**
    * Set only by the single-run constructors; when true, launchRuns never takes the
    * run-implementation shortcut and the flag is passed on to the run manager.
    */
   private boolean m_isNextStep;
   
   /**
    * When true, OK only closes the dialog and sets the answer flags instead of launching, and the
    * launch panel is built in flow-node mode.
    */
   private boolean m_fromFlowNode = false;
   /**
    * Launches the given runs as they are; m_isNextStep and m_fromFlowNode stay false.
    */
   public LaunchRunsDialog(ProjectTab tab, ArrayList<ExpRun> runs) {
      super(tab.getTopLevelFrame(), TITLE);
      m_runs = runs;
      m_projTab = tab;
      init();
   }
   
   public LaunchRunsDialog(ProjectTab tab, ExpRun run, boolean isNextStep) {
   	this(tab, run, isNextStep, false);
   }
   
   /**
    * Create a LaunchRunDialog for the specified run.
    */
   public LaunchRunsDialog(ProjectTab tab, ExpRun run, boolean isNextStep, boolean frFlow) {
      super(tab.getTopLevelFrame(), TITLE);
      m_fromFlowNode = frFlow;
      // Wraps the single run in a list so every launch path works on m_runs alike.
      m_runs = new ArrayList<ExpRun>(Arrays.asList(run));
      m_projTab = tab;
      m_isNextStep = isNextStep;
      init();
   }

   /**
    * Get the information text
    */
   @Override
   protected String getInfoText() {
      return "Launch the selected synthesis or implementation runs.";
   }
   
   /**
    * Create the dialog content
    */
   @Override
   protected Component createActionContent() {
      m_launchPanel = new LaunchPanel(this, m_projTab, false, false,m_fromFlowNode);
      return m_launchPanel;
   }

   /**
    * OK Handler
    * Save preferences and launch the run
    */
   @Override
   public void onOK() {
      // Preferences are saved before either branch, so they persist even when this dialog launches
      // nothing.
      m_launchPanel.savePreferences();
      if (m_fromFlowNode) {
	  // The flags record an OK/Yes answer; no run is launched on this path.
	  closeDialog(); 
	  cleanup();
	  m_isOK = true;
	  m_isYes = true;
	  m_isNo = false;
	  
      }
      else {
	  launchRuns();
      }
   }

   /**
    * Cancel Handler
    * cleanup
    */
   @Override
   public void onCancel() {
      super.onCancel();

      cleanup();
   }

   /**
    * Returns a code for launchRuns: -1 when no selected run has stale or failed parents, 0 to add
    * the parents (also when the confirmation preference is off), 1 to launch without them, and 2
    * when the user cancelled.
    */
   private int checkStaleFailedParentRuns() {
      boolean bHasStaleFailedParentRuns = false;
      int numStale = 0;
      ExpRun run = null;
      ArrayList<ExpRun> staleParentRuns = new ArrayList<ExpRun>();
      for( ExpRun r : m_runs ) {
         if (r.hasStaleParentRuns() ||
             r.hasFailedParentRuns())
         {
            bHasStaleFailedParentRuns = true;
            run = r;
            if (run.getStaleParentRuns() != null)
               staleParentRuns.addAll(run.getStaleParentRuns().getRuns());
	    // Stops at the first run with stale or failed parents, so only that run decides the prompt
	    // and its stale parents are the only ones counted.
	    break;
         }
      }
	      
      if (bHasStaleFailedParentRuns) {
         boolean confirmRerunStaleParentRuns = UserPreferences.sharedInstance().getPreference("CONFIRM_RERUN_STALE_PARENT_RUNS", true);
	 if (confirmRerunStaleParentRuns) {
	    DontShowThisAgainDialog dlg;                                     
	    // An implementation run with more than one stale parent gets the out-of-context text. With
	    // zero or one stale parent it gets a synthesis text or one naming that parent. Any other
	    // run gets the out-of-context text that ends in synthesis.
	    if (run.isImplementation())
	    {
			if( staleParentRuns.size() > 1 ) {
				String tip = "Out-of-Context module run(s) is/are out-of-date. OK to launch Out-of-Context module run(s) first? Implementation will automatically start when OOC module run(s) complete(s).";              
	             dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(),
	                                              3,
	                                              tip,
	                                              "CONFIRM_RERUN_STALE_PARENT_RUNS",	                                         
	                                              "Launch Runs",
	                                              false,
	                                              BaseDialog.OptionType.YES_NO_CANCEL_OPTION,                                                 
	                                              PAResourceItoN.LaunchRunsDialog_OUT_OF_CONTEXT_MODULE_RUN);                                         
			}
			else
			{
			   String tip;
			   // Zero stale parents means the run only has failed parents; the synthesis wording
			   // is used then, as it is when the single stale parent is a synthesis run.
			   if (staleParentRuns.size() == 0 || staleParentRuns.get(0).isSynthesis()) {
	    			tip = "Synthesis is out-of-date. OK to launch synthesis first? Implementation will automatically start when synthesis completes.";
			   } else {
			      String staleRunName = staleParentRuns.get(0).getName();
				   tip = staleRunName + " is out-of-date. OK to launch " +  staleRunName + " first? Implementation will automatically start when " + staleRunName + " run completes.";
				}
	             dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(),
	                                              3,
	                                              tip,
	                                              "CONFIRM_RERUN_SYNTHESIS",
	                                              "Launch Runs",
	                                              false,
	                                              BaseDialog.OptionType.YES_NO_CANCEL_OPTION,                                                 
	                                              PAResourceItoN.LaunchRunsDialog_SYNTHESIS_OUT_OF_DATE_OK_TO_LAUNCH);                                         
			}
	    }
	    else
	    {
			String tip = "Out-of-Context module run(s) is/are out-of-date. OK to launch Out-of-Context module run(s) first? Synthesis will automatically start when OOC module run(s) complete(s).";              
	        dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(),
 	                                          3,
	                                          tip,
	                                          "CONFIRM_RERUN_STALE_PARENT_RUNS",	                                         
	                                          "Launch Runs",
	                                          false,
	                                          BaseDialog.OptionType.YES_NO_CANCEL_OPTION,                                                 
	                                          PAResourceItoN.LaunchRunsDialog_OUT_OF_CONTEXT_MODULE_RUNS_ARE);                                         
	    }
	    dlg.showDialog();
	    if(dlg.isCancel()) {
	       return 2;
	    }
	    // Only an explicit Yes is stored in the preference; OK is folded in afterwards, so Yes or
	    // OK returns 0 and No returns 1.
	    boolean bRunOutdateParentRuns = dlg.isYes();
	    UserPreferences.sharedInstance().setPreference("RERUN_OUT_OF_DATE_PARENT_RUNS", bRunOutdateParentRuns);
	    bRunOutdateParentRuns = bRunOutdateParentRuns || dlg.isOK();
	    return (bRunOutdateParentRuns) ? 0 : 1;
	 }
	 // The prompt is switched off, so parents are added without asking.
	 return 0;      
      }
      return -1;
   }
   
   /**
    * Rebuilds m_runs with every parent run the manager returns first, without duplicates, then
    * each selected run not already present. For example, [impl_1] with stale parent synth_1
    * becomes [synth_1, impl_1], which puts parents ahead of the selected runs.
    */
   private void addFailedStaleRuns() {
      ArrayList<ExpRun> m_newRuns = new ArrayList<ExpRun>();
      ExpRunMgr runMgr = m_projTab.getProject().getRunMgr();
      for (ExpRun run : m_runs ) {
         ArrayList<ExpRun> tobeAddedRuns = runMgr.getFailedStaleRuns(null, run.getFailedParentRuns(), run.getStaleParentRuns());
         for (ExpRun runAdd : tobeAddedRuns) {
            if (!m_newRuns.contains(runAdd))
               m_newRuns.add(runAdd);
         }
      }
      for( ExpRun run : m_runs ) {
         if (!m_newRuns.contains(run))
            m_newRuns.add(run);
      }
      m_runs = m_newRuns;
   }
   /**
    * Cleanup
    */
   @Override
   public void cleanup() {
      super.cleanup();
   }

   
   /**
    * Launch Runs
    */
   private void launchRuns() {
      super.onOK();

      PlanAheadTab paTab = m_projTab.getPlanAheadTab();

      // See if 'run implementation' from design mgr
      ExpRun currImpl = m_projTab.getProject().getCurrImplRun();
      ExpRun currSynth = m_projTab.getProject().getCurrSynthRun();

      boolean hasImpl = m_runs.contains(currImpl);
      boolean hasSynth = currSynth != null && m_runs.contains(currSynth);
      
      // Shortcut: outside a next-step launch, when the selection is exactly the current
      // implementation run, or exactly it plus the current synthesis run, the run-implementation
      // command does the launch. The exception is a PR flow where the current implementation has
      // child runs. For example, {currSynth, currImpl} outside a PR flow takes this path, but
      // {currSynth, otherImpl} does not.
      if (!m_isNextStep && (((m_runs.size() == 1) && hasImpl) ||	
			    ((m_runs.size() == 2) && hasImpl && hasSynth)) && 
          (!m_projTab.getProject().isPRFlow() || 
              (!hasImpl || currImpl.getChildRuns(m_projTab.getProject()).size() <= 0))) {
	 RunImplementation ch = (RunImplementation)m_projTab.findCommand(PACommandNames.RUN_IMPLEMENTATION);
	 ch.skipEditLaunchOption(true); // only run
	 ch.runCommand();
      }
      else {

		// Codes -1 and 1 both fall through and launch only the selected runs.
		int resetStaleParentRunsOption = checkStaleFailedParentRuns();		  
		if( resetStaleParentRunsOption == 2 ) {
			// Cancel leaves without launching and without the cleanup below.
			return;
		}
		if (resetStaleParentRunsOption == 0) {
			// add failed, stale, parents       
	      addFailedStaleRuns();
		}
      
	  	paTab.getProject().getRunMgr().launchRuns(paTab.getActiveProjectTab(), this, m_runs, 
	   	   "Run", m_isNextStep, "", true, true, false, true, false, false, null);
      }
      cleanup();
   }
}
