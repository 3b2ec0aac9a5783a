/*
 * Collects configurations for new synthesis and/or implementation runs across a series of wizard
 * pages, then creates those runs in the project and optionally launches them. The welcome page
 * sets m_confRunSel, which decides whether the synthesis page, the implementation page or both are
 * visited. The same value decides which page's rows createAndLaunch turns into runs and which page
 * supplies the active run. The synthesis page exists only in RTL mode, so the code that reads it
 * checks for null or runs only in a mode that implies it. Finish cleans up the launch panel,
 * creates the runs and hands them to the project's run manager; a failed launch deletes them and
 * re-enables Finish.
 */
package ui.dlg.design.run;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.MainWindow;
import ui.cmd.ExpRunCommands;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.SynthNetlistSpec;
import ui.dlg.design.launch.LaunchPanel;
import ui.dlg.experiment.DeleteRunsTask;
import ui.frmwork.Annotations;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;

/**
 * Launching multiple jobs
 */
public class DesignAheadWizard extends HWizardDialog {
   
   /**
    * Limits which run kinds the wizard may offer; canRunSynthesis and canRunImplementation combine
    * it with what the project allows, and ANY lets both through.
    */
   public enum Type {
      SYNTHESIS,
      IMPLEMENTATION,
      ANY
   }; 

   private static final String TITLE = "Create New Runs";
   
   private Type m_type;

   private ProjectTab m_projTab;
   private MainWindow m_mainWindow;
   private Project m_project;
   private WelcomePage m_welcomePage;
   private ImplConfigPage m_implConfigPage;
   private SynthConfigPage m_synthConfigPage;
   private LaunchOptionsPage m_launchOptionsPage;
   private CompletionPage m_completionPage;

   /**
    * Shared experiment manager, used here only to test proposed run names against the runs already
    * in the project.
    */
   private ExpMgr m_mgr = ExpMgr.sharedInstance();
   /**
    * Assigned only when the launch-options page builds its content; cleanup checks for null, while
    * createAndLaunch and the completion page read it directly, assuming that page has been built.
    */
   private LaunchPanel m_launchPanel;
   
   /**
    * Both capability flags are computed once in the constructor and are combined with m_type
    * before use.
    */
   private boolean m_canRunImpementation;
   private boolean m_canRunSynthesis;
   
   /**
    * Written by the welcome page and by updateNextPage, then read by page navigation, the summary
    * text and run creation.
    */
   private int m_confRunSel=0; // 0 : synth only, 1 : impl only, 2 : both runs
   
   private static final int RUN_SYNTH_ONLY = 0;
   private static final int RUN_IMPL_ONLY = 1;
   private static final int RUN_BOTH = 2;

   public DesignAheadWizard(ProjectTab tab, Type type) {
      super(tab.getTopLevelFrame(), TITLE);
      m_projTab = tab;
      m_mainWindow = tab.getMainWindow();
      m_project = tab.getProject();
      m_type = type;
      initPages();
      getContentPane().setPreferredSize(SwingUtils.scaleSize(1100, WIZARD_HEIGHT));
      // Implementation is possible in gate-level mode, or when the project already has synthesis
      // runs whose netlists can feed it.
      m_canRunImpementation = m_project.isGateLevelMode() || ExpMgr.sharedInstance().hasSynthesisRuns(m_project, false);
      // Synthesis needs an RTL project that has sources.
      m_canRunSynthesis = isRTL() && m_project.hasSources() ? true : false;
      
   }

   /**
    * In RTL mode the synthesis page is built and appended; otherwise m_synthConfigPage stays null,
    * and the getters below return empty lists in that case.
    */
   @Override
   protected void addPages(PageList model) {
       m_welcomePage = new WelcomePage();
       m_launchOptionsPage = new LaunchOptionsPage();
       if (m_project.isRTLMode()) {
          m_synthConfigPage = new SynthConfigPage();
       }
       m_implConfigPage = new ImplConfigPage();
       m_completionPage = new CompletionPage();

       model.append(m_welcomePage);
       if (m_project.isRTLMode()) {
          model.append(m_synthConfigPage);
       }
       model.append(m_implConfigPage);
       model.append(m_launchOptionsPage);
       model.append(m_completionPage);
       
       insertNavigationPage(m_welcomePage, 1);
       if (m_project.isRTLMode()) {
          insertNavigationPage(m_synthConfigPage, 2);
       }
       insertNavigationPage(m_implConfigPage, 2);
       insertNavigationPage(m_launchOptionsPage, 3);
       insertNavigationPage(m_completionPage, 4);
   }

   private boolean isRTL() {
      return m_project.isRTLMode(); 
   }
   
   /**
    * Both the requested type and the project must allow synthesis; for example, a wizard opened
    * with IMPLEMENTATION returns false here even for an RTL project with sources.
    */
   private boolean canRunSynthesis() {
      return (m_type == Type.ANY || m_type == Type.SYNTHESIS) && m_canRunSynthesis;
   }

   private boolean canRunImplementation() {
      return (m_type == Type.ANY || m_type == Type.IMPLEMENTATION) && m_canRunImpementation;
   }
   
   private boolean canRunBoth() {
      return canRunSynthesis() && canRunImplementation();
   }
   
   private int getCreateImplCount() {
      return getImplConfigs().size();
   }

   /**
    * Synthesis-only mode reports the synthesis page's active row. Implementation-only and both
    * modes report the implementation page's row, so in both mode the active run is always an
    * implementation run. Returns the row's name, or null when no row is active or the page is
    * absent.
    */
   private String getActiveRun() {
      ConfigRunRow activeRun = null;
      if (m_confRunSel == RUN_SYNTH_ONLY && m_synthConfigPage != null) {
         activeRun = m_synthConfigPage.getActiveRun();
      } else if (m_confRunSel != RUN_SYNTH_ONLY && m_implConfigPage != null) {
         activeRun = m_implConfigPage.getActiveRun();
      }
      return (activeRun != null) ? activeRun.m_name : null;
   }
   
   private int getCreateSynthCount() {
      return getSynthConfigs().size();
   }

   /**
    * An absent page yields an empty list, so the counts and getAllConfigs then treat it as having
    * zero rows.
    */
   private ArrayList<ConfigRunRow> getSynthConfigs() {
      return (m_synthConfigPage != null) ? m_synthConfigPage.getConfigs() : new ArrayList<ConfigRunRow>();
   }

   private ArrayList<ConfigRunRow> getImplConfigs() {
      return (m_implConfigPage != null) ? m_implConfigPage.getConfigs() : new ArrayList<ConfigRunRow>();
   }

   /**
    * Synthesis rows come first, then implementation rows; callers only count the rows or check
    * their names.
    */
   private ArrayList<ConfigRunRow> getAllConfigs() {
      // not needed to be sorted
      ArrayList<ConfigRunRow> allRows = new ArrayList<ConfigRunRow>(getSynthConfigs());
      allRows.addAll(getImplConfigs());
      return allRows;
   }

   private boolean isImplementation() {
      return m_welcomePage.isImpl();
   }
   
   /**
    * Validates only one page's rows: the implementation rows when the welcome page reports
    * implementation, otherwise the synthesis rows. With no synthesis page the check passes. Each
    * name must not already exist in the project and must be a legal object name. The first failure
    * shows an error dialog and returns false, so at most one message appears. Duplicates inside
    * the batch are not compared here.
    */
   private boolean checkAll() {
      ArrayList<ConfigRunRow> configs = (isImplementation()) ? m_implConfigPage.getConfigs() : (m_synthConfigPage != null) ? m_synthConfigPage.getConfigs() : null;
      if (configs == null) {
         return true;
      }
      for (ConfigRunRow config : configs) {
         String runName = config.m_name;
         String msg = null;
         if (!m_mgr.isUniqueRunName(m_project, runName)) {
            msg = "A run named '" + runName + "' already exists. Please specify a unique name.";
            HOptionPane.showMessageDialog(this, msg, "Invalid Run Name", JOptionPane.ERROR_MESSAGE);
            return false;
         }
         if (!Strings.isLegalObjectName(runName)) {
            msg = "Illegal name specified for new run: " + runName;
            HOptionPane.showMessageDialog(this, msg, "Invalid Run Name", JOptionPane.ERROR_MESSAGE);
            return false;
         }
      }
      return true;
   }

   /**
    * Creates one run per synthesis row, with no netlist spec, and returns them in row order. The
    * caller reaches this only in synthesis-only or both mode, which requires the synthesis page.
    * The active row is applied only in synthesis-only mode; in both mode the active run comes from
    * the implementation rows.
    */
   private ArrayList<ExpRun> createSynthRuns() {
      ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
      ArrayList<ConfigRunRow> configs = m_synthConfigPage.getConfigs();
      ConfigRunRow activeRun = null;
      if (m_confRunSel == RUN_SYNTH_ONLY) {
          activeRun = m_synthConfigPage.getActiveRun();
      }
      for (ConfigRunRow config : configs) {
         String name = config.m_name;
         ExpStrategy strat = config.m_strategy;
         ExpReportStrategy reportStrat = config.m_reportStrategy;
         DeviceInfo part = config.m_part;
         FileSet constrSet = config.m_constrSet;
         ExpRun run = ExpRunCommands.addRun(m_project, name, null, constrSet, part, strat, reportStrat);
         runs.add(run);
         // The row is matched by reference, so activeRun must be the same object that getConfigs
         // returned, not an equal copy.
         if (m_confRunSel == RUN_SYNTH_ONLY && config == activeRun) {
           ExpRunCommands.makeActiveRun(m_project, run);
         }
      }
      return runs;
   }

   /**
    * Cuts the text at the first " (new)" marker, dropping the marker and anything after it:
    * "synth_2 (new)" becomes "synth_2", and a name without the marker is returned unchanged.
    */
   private String trimExtraNew(String text) {
      int idx = text.indexOf(" (new)");
      return (idx >= 0) ? text.substring(0, idx) : text;
   }
   
   // runs referring to a new synthesis run by name are only created when synthRuns is given
   private ArrayList<ExpRun> createImplRuns(ArrayList<ExpRun> synthRuns) {
      // Each row's netlist spec takes one of three forms. Null creates a run without a netlist
      // spec. A SynthNetlistSpec points at an existing synthesis run. A String names a synthesis
      // run created in this same wizard. Rows of any other type add nothing.
      ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
      ArrayList<ConfigRunRow> configs = m_implConfigPage.getConfigs();
      ConfigRunRow activeRun = m_implConfigPage.getActiveRun();
      for (ConfigRunRow config : configs) {
         String name = config.m_name;
         ExpStrategy strat = config.m_strategy;
         ExpReportStrategy rptStrat = config.m_reportStrategy;
         FileSet constrSet = config.m_constrSet;
         DeviceInfo part = config.m_part;
         String configuration = config.m_configuration;
         configuration = configuration.equals("<none>") ? "" : configuration;
         Object netlist = config.m_netlistSpec;
         if (netlist == null) {
            ExpRun run = ExpRunCommands.addRun(m_project, name, null, constrSet, part, strat, rptStrat, configuration);
            if (config == activeRun) {
               ExpRunCommands.makeActiveRun(m_project, run);
            }
            runs.add(run);
         } else if (netlist instanceof SynthNetlistSpec) {
            SynthNetlistSpec spec = (SynthNetlistSpec)config.m_netlistSpec;
            ExpRun run = ExpRunCommands.addRun(m_project, name, spec, constrSet, part, strat, rptStrat, configuration);
            if (config == activeRun) {
                ExpRunCommands.makeActiveRun(m_project, run);
            }
            runs.add(run);
         } else if (netlist instanceof String) {
            // With synthRuns null (implementation-only mode) or with no matching name, a row that
            // names a new synthesis run creates nothing and is silently skipped.
            if (synthRuns != null) {
               String sSynthName = trimExtraNew((String)netlist);
               boolean bNotFound = true;
               // Stops at the first synthesis run whose toString equals the trimmed name;
               // bNotFound ends the loop after a match.
               for (int i = 0; i < synthRuns.size() && bNotFound; ++i) {
                  ExpRun runSynth = synthRuns.get(i);
                  if (runSynth.toString().compareTo(sSynthName) == 0) {
                     // The new implementation run takes its netlist spec from the synthesis run
                     // just created, so that run must already exist, which is why createSynthRuns
                     // is called first.
                     ExpRun run = ExpRunCommands.addRun(m_project, name, runSynth.getInfo().getSynthNetlistSpec(null), constrSet, part, strat, rptStrat, configuration);
                     if (config == activeRun) {
                        ExpRunCommands.makeActiveRun(m_project, run);
                     }
                     runs.add(run);
                     bNotFound = false;
                  }
               }
            }
         }
      }
      return runs;
   }
   
   /**
    * Returns null outside RTL mode and also when nothing qualifies, never an empty list. It keeps
    * implementation rows that name a new synthesis run (a String). It also keeps rows whose
    * SynthNetlistSpec points at a synthesis run that is not done.
    */
   @Annotations.IgnoreMethod
   private  ArrayList<ConfigRunRow>  getImplePageNotDoneSynthRun() {
      if (!m_project.isRTLMode()) {
         return null;
      }
      ArrayList<ConfigRunRow> configs = m_implConfigPage.getConfigs();
      ArrayList<ConfigRunRow> retConfigs = new ArrayList<ConfigRunRow>();
      for (ConfigRunRow config : configs) {
         if ((config.m_netlistSpec instanceof String)) {
            retConfigs.add(config);
         } else if (!((SynthNetlistSpec)config.m_netlistSpec).getSynthRun().isDone()) {
            retConfigs.add(config);
         }
      }
      if (retConfigs.size() > 0) {
         return retConfigs;
      }
      return null;
   }
   
   /**
    * Concatenates the two lists with synthesis runs first; a null list counts as empty, and a new
    * list is always returned.
    */
   @Annotations.IgnoreMethod
   private ArrayList<ExpRun>  addBothRuns(ArrayList<ExpRun> synthRuns, ArrayList<ExpRun> implRuns) {
         ArrayList<ExpRun> retRuns = new ArrayList<ExpRun>();
         if (synthRuns != null) {
            for (ExpRun run : synthRuns) {
               retRuns.add(run);
            }
         }
         if (implRuns != null) {
            for (ExpRun run : implRuns) {
               retRuns.add(run);
             }
          }
       return retRuns;
   }
   
   /**
    * Validation failure aborts before any run is created. Runs are then built for the selected
    * mode. The resulting list is launched unless the launch panel says not to, or it is empty.
    */
   private void createAndLaunch() {
      // Re-read from the main window, so the launch goes through whichever project tab is active
      // at Finish time, not necessarily the one the wizard was opened from.
      m_projTab = m_mainWindow.getActiveProjectTab();
      if (!checkAll()) return;
      ArrayList<ExpRun> runs;
      if (m_confRunSel == RUN_SYNTH_ONLY) {
         runs = createSynthRuns();
      } else if (m_confRunSel == RUN_IMPL_ONLY) {
         runs = createImplRuns(null);
      } else {
         // Synthesis runs are created first so implementation rows that name a new synthesis run
         // can be matched to it. The launch list holds both the synthesis and implementation runs.
         ArrayList<ExpRun> synthRuns = createSynthRuns();
         runs = addBothRuns(synthRuns, createImplRuns(synthRuns));
      }
      // In no-launch mode the runs are still created; they are simply not started.
      if (!m_launchPanel.isNoLaunch()) {
         if (runs != null && runs.size() > 0) {
            // This dialog is passed as the parent, and the listener below reacts only to a FAILED
            // outcome; other states leave the created runs in place.
            m_projTab.getProject().getRunMgr().launchRuns(m_projTab, this, runs, "Run", false, "", true, true, true, true, true, false, new ExpRunMgr.LaunchListener() {
               @Override
               public void launchFinished(int state) {
                  if (state == TaskStatus.FAILED) {                  
                     // The Finish button is re-enabled through the Swing event queue, so the
                     // change happens on the event thread, and the runs created for this attempt
                     // are then removed.
                     SwingUtilities.invokeLater(() -> getButtonPanel().getButtonByName("FINISH").setEnabled(true));
                     deleteRuns(runs);
                  }
               }
            });
         }
      }
   }
   
   private void deleteRuns(ArrayList<ExpRun> runs) {     
     // no delete prompting for failed launch
     DeleteRunsTask.deleteRuns(m_mainWindow, m_project, runs, false, null);
   }

   /**
    * Unlike checkAll, it covers rows from both pages. Each name is checked for legality, then for
    * a repeat within the batch, then against existing project runs. For example, two rows both
    * named "impl_2" pass on the first and fail as multiply defined on the second. The first
    * failure shows a warning and returns false.
    */
   @Annotations.IgnoreMethod
   private boolean checkRunNames() {
      ArrayList<ConfigRunRow> configs = getAllConfigs();
      HashSet<String> runNames = new HashSet<String>();
      for (ConfigRunRow config : configs) {
         String runName = config.m_name;
         if (!Strings.isLegalObjectName(runName)) {
            String msg = "Run name '" + runName +"' is an illegal name.";
            HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
            return false;
         }
         if (runNames.contains(runName)) {
            String msg = "Run name '" + runName +"' is multiply defined.";
            HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
            return false;
         }
         runNames.add(runName);

         if (!m_mgr.isUniqueRunName(m_project, runName)) {
            String msg = "Run name '" + runName +"' already exists in this project. Please choose another name.";
            HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.WARNING_MESSAGE);
            return false;
         }
      }
      return true;
   }

   /**
    * First page. When both run kinds are allowed it offers Synthesis, Implementation and Both
    * radio buttons, whose selection picks the next page; otherwise it shows only the description
    * and fixes the mode to implementation only.
    */
   private class WelcomePage extends HWelcomeWizardPage {

      private HRadioButton m_synthesisRB;
      private HRadioButton m_implRB;
      private HRadioButton m_bothRB;
      private static final String TITLE = "Create New Runs";
      
      public WelcomePage() {
         super(TITLE, "");
         setDescription(getWelcomeDescription());
      }

      @Override
      protected void initContentPane() {
         super.initContentPane();
         // The buttons exist only in this branch; elsewhere they stay null, which is why isSynth
         // and isBoth guard before reading them.
         if (canRunBoth()) {
            JPanel bp = new JPanel();
            bp.setLayout(new JideBoxLayout(bp, BoxLayout.Y_AXIS));
            configureWelcomePanel(bp);
            
            ButtonGroup grp = new ButtonGroup();

            // Button change events also fire on rollover, press and deselection, so the next page
            // is recomputed only when the source becomes selected.
            ChangeListener listener = new ChangeListener() {
               public void stateChanged(ChangeEvent e) {
                  if (e.getSource() instanceof HRadioButton) {
                     if (((HRadioButton)e.getSource()).isSelected()) {
                         updateNextPage();
                     }
                  }
               }
            };
            // The shared static caption is reassigned immediately before each button is
            // constructed, each button getting its own text; the caption and button pairs stay
            // together.
            HResourceUtils.ms_tipUseCaption = "Create multiple synthesis runs and apply various strategies to them";
            m_synthesisRB = new HRadioButton("Synthesis", grp, true, PAResourceAtoD.DesignAheadWizard_SYNTHESIS);
            m_synthesisRB.setMnemonic('S');
            HResourceUtils.ms_tipUseCaption = "Create multiple implementation runs and apply various strategies to them";
            m_implRB = new HRadioButton("Implementation", grp, true, PAResourceAtoD.DesignAheadWizard_IMPLEMENTATION);
            m_implRB.setMnemonic('I');
            HResourceUtils.ms_tipUseCaption = "Create multiple synthesis and implementation runs and apply various strategies to them";
            m_bothRB = new HRadioButton("Both", grp, true, PAResourceAtoD.DesignAheadWizard_BOTH);
            m_bothRB.setMnemonic('B');
            configureWelcomeComponent(m_synthesisRB);
            configureWelcomeComponent(m_implRB);
            configureWelcomeComponent(m_bothRB);
            m_synthesisRB.addChangeListener(listener);
            m_implRB.addChangeListener(listener);
            m_bothRB.addChangeListener(listener);
            bp.add(m_synthesisRB);
            bp.add(Box.createVerticalStrut(6));
            bp.add(m_implRB);
            bp.add(Box.createVerticalStrut(6));
            bp.add(m_bothRB);

            addComponent(new HLabel(""));
            addComponent(new HLabel(""));
            String txt = "What type runs do you want to create?";
            addText(txt);
            addComponent(bp);
            // The mode starts as synthesis only here; it is recomputed from the buttons by
            // updateNextPage.
            m_confRunSel = RUN_SYNTH_ONLY;
         } else {
            // Without a choice to offer, the mode defaults to implementation only; updateNextPage
            // can still switch it to synthesis only through isSynth.
            m_confRunSel = RUN_IMPL_ONLY;
         }
      }

      @Override
      public void setupWizardButtons() {
         super.setupWizardButtons();
         setDefaultNextAction();
         updateNextPage();
      }

      /**
       * Any route through isSynth or isBoth requires canRunSynthesis, which implies RTL mode, so
       * the synthesis page exists on that branch. That branch sets synthesis-only or both mode,
       * tells the synthesis table whether it is in both mode and targets the synthesis page. The
       * other branch sets implementation-only mode and refreshes the implementation page, which
       * then drops the synthesis rows it could reference.
       */
      public void updateNextPage() {
         if (isSynth() || isBoth()) {
            m_confRunSel = (isBoth()) ? RUN_BOTH : RUN_SYNTH_ONLY;
            m_synthConfigPage.updateRunTableFlag(isBoth());
            setNextPage(m_synthConfigPage);
         } else {
            m_confRunSel = RUN_IMPL_ONLY;
            m_implConfigPage.updatePotentialSynthRuns();
            setNextPage(m_implConfigPage);
         }
      }

      /**
       * canRunBoth is checked first, so m_bothRB is read only when the buttons were built.
       */
      private boolean isBoth() {
         return canRunBoth() && m_bothRB.isSelected();
      }

      /**
       * With the buttons shown, the Synthesis button decides.
       */
      private boolean isSynth() {
         if (canRunSynthesis()) {
            if (m_synthesisRB != null) {
               return m_synthesisRB.isSelected();
            }
            // With no radio buttons, synthesis is chosen when the wizard was opened for
            // synthesis or when implementation is not allowed.
            return m_type == Type.SYNTHESIS || !canRunImplementation();
         } 
         return false;
      }

      /**
       * True only when implementation is allowed and the mode is implementation only; otherwise it
       * returns false.
       */
      private boolean isImpl() {
         if (canRunImplementation()) {
            return m_confRunSel == RUN_IMPL_ONLY;
         }
         return canRunImplementation();
      }
      
      /**
       * The "synthesis or/and" wording is included only for RTL projects, where synthesis runs can
       * be made.
       */
      private String getWelcomeDescription() {
         String tip = "This wizard will guide you through the process of creating and launching multiple runs";        
         String msg = "This wizard will guide you through the process of creating and launching multiple ";
         if (isRTL()) {
             msg += "synthesis or/and ";
         }
         msg += "implementation runs. You can then apply different sets of command options, or strategies, to these runs and launch them all at once.";
         return msg;
      }
   }
   
   /**
    * Base for the two run-configuration pages, m_isSynth telling them apart. The table panel is
    * created when content is built; until then getConfigs returns an empty list and getActiveRun
    * returns null. Next validates this page's rows and then calls goNextPage, which subclasses
    * override to pick the following page.
    */
   private abstract class ConfigRunPage extends HWizardPage {

      private boolean m_isSynth;
      protected ConfigRunTablePanel m_configRunTable;

      protected ConfigRunPage(String title, String description, boolean isSynth) {
         super(title, description);
         m_isSynth = isSynth;
      }

      public JComponent createWizardContent() {
         JPanel panel = new JPanel(new BorderLayout());
         // The both-run flag is taken from the mode when the content is built; updateRunTableFlag
         // changes it later.
         m_configRunTable = new ConfigRunTablePanel(m_projTab, m_isSynth, true, (m_confRunSel == RUN_BOTH), null, false);
         HTableUtils.sizeAllColumns(m_configRunTable.getTable());
         panel.add(m_configRunTable);
         return panel;
      }
      
      public void updateRunTableFlag(boolean bothRun) {
         if (m_configRunTable != null) {
            m_configRunTable.setBothRunFlag(bothRun);
            m_configRunTable.updateActiveRunColumn();
         }
      }

      public ArrayList<ConfigRunRow> getConfigs() {
         if (m_configRunTable != null) {
            return m_configRunTable.getConfigs();
         }
         return new ArrayList<ConfigRunRow>();
      }

      public boolean containsNoConfigs() {
        for (ConfigRunRow implRow : getConfigs()) {
           if (implRow.m_configuration.contains("<none>")) {
             return true;
           }
        }
        return false;
      }

      public ConfigRunRow getActiveRun() {
         if (m_configRunTable != null) {
            return m_configRunTable.getActiveRun();
         }
         return null;
      }

      /**
       * One entry per row, in row order; a row with no part contributes null, which checkParts
       * rejects.
       */
      public ArrayList<DeviceInfo> getParts() {
         ArrayList<ConfigRunRow> rows = getConfigs();
         ArrayList<DeviceInfo> parts = new ArrayList<DeviceInfo>();
         for (ConfigRunRow row : rows) {
            parts.add(row.m_part);
         }
         return parts;
      }
  
      @Override
      public void setupWizardButtons() {
         super.setupWizardButtons();
         setNextAction(new AbstractAction("Next") {
            @Override
            public void actionPerformed(ActionEvent e) {
               if (checkAll()) {
                  goNextPage();
               }
            }
         });
      }

      protected void goNextPage() {
      }

      /**
       * Inside this page, checkAll calls resolve to this method, not the wizard's. It checks only
       * the rows of this page's own kind, choosing by m_isSynth. Each name must be new to the
       * project and accepted by TclTaskHelpers.isLegalObjectName. The message buffer is shown with
       * an extra line appended after that call fills it. If every name passes, the parts are
       * checked.
       */
      public boolean checkAll() {
         if (m_synthConfigPage != null || m_implConfigPage != null) {
            ArrayList<ConfigRunRow> configs = (m_isSynth) ? m_synthConfigPage.getConfigs() : m_implConfigPage.getConfigs();
            if (configs != null) {
               for (ConfigRunRow config : configs) {
                  String runName = config.m_name;
                  StringBuffer msg = new StringBuffer();
                  if (!m_mgr.isUniqueRunName(m_project, runName)) {
                     msg.append("A run named '" + runName + "' already exists. Please specify a unique name.");
                     HOptionPane.showMessageDialog(this, msg, "Invalid Run Name", JOptionPane.ERROR_MESSAGE);
                     return false;
                  }
                  if (!TclTaskHelpers.isLegalObjectName(runName, msg)) {
                     msg.append("\n Illegal name specified for new run");
                     HOptionPane.showMessageDialog(this, msg, "Invalid Run Name", JOptionPane.ERROR_MESSAGE);
                     return false;
                  }
               }
            }
         }
         return checkParts();
      }

      /**
       * The first row without a part shows an error titled with this page's title and returns
       * false.
       */
      protected boolean checkParts() {
         for (DeviceInfo part : getParts()) {
            if (part == null) {
               HOptionPane.showMessageDialog(this, "Specify a part", getTitle(), JOptionPane.ERROR_MESSAGE);
               return false;
            }
         }
         return true;
      }
   }
 
   
   private class SynthConfigPage extends ConfigRunPage {
      private static final String TITLE = "Configure Synthesis Runs";
      private static final String DESCRIPTION = "Create and configure one or more synthesis runs using various parts, constraints, flows and strategies"; 
      public SynthConfigPage() {
         super(TITLE, DESCRIPTION, true);
      }

      @Override
      protected void goNextPage() {
         if (m_confRunSel == RUN_BOTH) {
            setCurrentPage(m_implConfigPage);
            m_implConfigPage.updatePotentialSynthRuns();
            m_implConfigPage.m_configRunTable.init();
         } else {
            setCurrentPage(m_launchOptionsPage);
         }
      }
   }
   
   private class ImplConfigPage extends ConfigRunPage {
      
      private static final String TITLE = "Configure Implementation Runs";
      private static final String DESCRIPTION = "Create and configure one or more implementation runs using various parts, constraints, flows and strategies";

      /**
       * Applies the same rule as updatePotentialSynthRuns when the table already exists; the
       * navigation code repeats it each time this page is reached.
       */
      public ImplConfigPage() {
         super(TITLE, DESCRIPTION, false);
         if (m_configRunTable != null) {
            if (m_project.isRTLMode()) {
               if (m_confRunSel == RUN_BOTH) {
                  m_configRunTable.setPotentialSynthRuns(m_synthConfigPage.getConfigs());
               }
               else {
                  m_configRunTable.removePotentialSynthRuns();
               }
            }
         }
      }

      @Override
      protected void goNextPage() {
         setCurrentPage(m_launchOptionsPage);
      }
      
      /**
       * Only in RTL mode does anything change. In both mode, the rows of the synthesis page are
       * offered to the implementation table as synthesis runs its rows can reference. In any other
       * mode they are removed. Non-RTL projects keep the table as it is.
       */
      public void updatePotentialSynthRuns() {
         if (m_configRunTable != null) {
            if (m_project.isRTLMode()) {
               if (m_confRunSel == RUN_BOTH) {
                  m_configRunTable.setPotentialSynthRuns(m_synthConfigPage.getConfigs());
               }
               else {
                  m_configRunTable.removePotentialSynthRuns();
               }
            }
         }
      }
   }
   
   /**
    * Hosts the launch panel, which is stored on the wizard so that Finish and the summary can read
    * it. Next saves the panel's preferences before moving to the summary.
    */
   private class LaunchOptionsPage extends HWizardPage {
      private static final String TITLE = "Launch Options";
      private static final String DESCRIPTION = "Configure hosts for launching runs, and/or set advanced launch options";

      public LaunchOptionsPage() {
         super(TITLE, DESCRIPTION);
      }

      public JComponent createWizardContent() {
         m_launchPanel = new LaunchPanel(DesignAheadWizard.this, m_projTab, true, true);
         return m_launchPanel;
      }

      @Override
      public void setupWizardButtons() {
         super.setupWizardButtons();
         setNextAction(new AbstractAction("Next") {
            @Override
            public void actionPerformed(ActionEvent e) {
               if (m_project.isPRFlow() && !m_launchPanel.isNoLaunch() && m_implConfigPage.containsNoConfigs()) {
                  String msg = "Configurations are not set to all the implementation runs, so can not launch the runs.";
                  HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Launch Implementation", JOptionPane.ERROR_MESSAGE);
                  return;
               }
               m_launchPanel.savePreferences(true);
               setCurrentPage(m_completionPage);
            }
          });
      }
   }

   /**
    * Summary page: reports how many runs of each kind will be created, whether they will also be
    * launched, and which run becomes active. Finish on this page starts creation.
    */
   private class CompletionPage extends HCompletionWizardPage {
      
      private static final String TITLE = "Create New Runs Summary";
      private MultilineLabel m_finishLabel;

      public CompletionPage() {
         super(TITLE);
      }
      
      @Override
      protected void initCompletionPage() {
         // The page is cleared before it is rebuilt, so repeated visits do not stack duplicate
         // messages.
         clearCompletionPage();
         if (!HSystem.upgradeLookAndFeel()) {
          addTitle(TITLE);
          addGap();
         }
         addMessages();
         addSpace();
         m_finishLabel = addText("");
         updateFinishText();
      }

      private void updateFinishText() {
         String verb = getVerb(false);
         // Counts rows from both pages; exactly one row reads "this run". For example, three rows
         // with launching enabled give "To create and launch these runs, click Finish".
         String noun = getAllConfigs().size() == 1 ? "this run" : "these runs";
         String txt = "To " + verb + " " + noun + ", click Finish";
         m_finishLabel.setText(txt);
      }

      private String getVerb(boolean pastTense) {
         return getVerb(pastTense, false);
      }

      /**
       * No-launch or scripts-only gives "create"/"created"; otherwise "create and launch"/"created
       * and launched". Past tense with bChopLaunch in both mode gives just "created", but the only
       * caller passes false.
       */
      private String getVerb(boolean pastTense, boolean bChopLaunch) {
         if (m_launchPanel.isNoLaunch() || m_launchPanel.isScriptsOnly()) {
            return (pastTense) ? "created" : "create";
         } else {
            if (pastTense) {
               if ((m_confRunSel == RUN_BOTH) && bChopLaunch) { 
                  return "created";
               } else {
                  return "created and launched";
               }
            } else {
               return "create and launch";
            }
         }
      }

      @Override
      public void setupWizardButtons() {
         super.setupWizardButtons();
         fireButtonEvent(3302, "NEXT");
         fireButtonEvent(3301, "FINISH");
         if (HSystem.upgradeLookAndFeel()) {
             fireButtonEvent(3300, "NEXT");
         }
         // Finish routes to the wizard's onFinish, which performs cleanup and creation.
         setFinishAction(new AbstractAction("Finish") {
            @Override
            public void actionPerformed(ActionEvent e) {
               DesignAheadWizard.this.onFinish();
            }
         });
      }
      
      /**
       * For example, in both mode with two synthesis rows, one implementation row and launching
       * enabled, it lists "2 synthesis runs will be created and launched", a gap, then "1
       * implementation run will be created and launched". A kind is listed only when it has rows
       * and the mode includes it.
       */
      private void addMessages() {
         int numSynth = getCreateSynthCount();
         int numImpl = getCreateImplCount();
         addGap();
         if (numSynth > 0 && (m_confRunSel == RUN_SYNTH_ONLY || m_confRunSel == RUN_BOTH)) {
            String runs = numSynth == 1 ? "run" : "runs";
            String msg = numSynth + " synthesis " + runs + " will be " + getVerb(true);
            addInfo(msg);
         }
         if (numImpl > 0 && (m_confRunSel == RUN_IMPL_ONLY || m_confRunSel == RUN_BOTH)) {
            if (numSynth > 0 && m_confRunSel == RUN_BOTH) {
               addGap();
            }
            String runs = numImpl == 1 ? "run" : "runs";
            String msg = numImpl + " implementation " + runs + " will be " + getVerb(true);
            addInfo(msg);
         }
         String activeRun = getActiveRun();
         if (activeRun != null) {
            addGap();
            String msg = "Implementation";
            // The active run is labelled Synthesis only in synthesis-only mode, matching
            // getActiveRun, which uses the implementation page in the other modes.
            if (m_confRunSel == RUN_SYNTH_ONLY) {
               msg = "Synthesis";
            }
            msg += " run '" + activeRun + "' will be made active";
            addInfo(msg);
         }
      }
   }
   
   @Override
   protected void onCancel() {
      cleanup();
      super.onCancel();
   }

   private void cleanup() {
      if (m_launchPanel != null) {
         m_launchPanel.cleanup();
      }
   }

   @Override
   public void onFinish() {
      super.onFinish();
      cleanup();
      createAndLaunch();
   }
   
}
