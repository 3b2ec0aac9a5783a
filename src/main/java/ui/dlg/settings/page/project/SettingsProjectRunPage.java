/*
 * This is a settings page for one synthesis or implementation run. It builds a constraint-set
 * chooser, an optional report-strategy combo and a program options panel that includes an
 * incremental checkpoint field. Edits in these widgets set four modified flags, and those flags
 * decide whether the dialog's Apply button is enabled. On apply it stops cell edits, applies the
 * report strategy, the constraint set, the options and the checkpoint through ExpRunCommands, then
 * refreshes from the run. It reads and writes the sibling synthesis, implementation and bitstream
 * pages held as statics on SettingsDialog. buildSettingsPanel must run before onApply, which uses
 * the options panel it creates.
 */
package ui.dlg.settings.page.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.CopyRunDialog;
import ui.dlg.design.constraints.ConstraintSetChooser;
import ui.dlg.design.options.ProgramOptionsPanel;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.dlg.experiment.IncrementalCompilePanel;
import ui.dlg.experiment.IncrementalRunPanel;
import ui.dlg.experiment.IncrementalSynthesisPanel;
import ui.dlg.experiment.ReportConfigsPanel;
import ui.dlg.option.ReportStrategyComboBox;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.LongTask;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.views.task.PlanAheadTab;

/**
 * Abstract base for a run settings page; it holds the run being edited and keeps one modified flag
 * per editable area.
 */
public abstract class SettingsProjectRunPage extends SettingsProjectPage {
  // synthesis or implementation experiment
  protected ExpRun m_run;
  protected ProgramOptionsPanel m_programOptionsPanel;
  protected PropertyOptionsTablePanel m_reportOptionsPanel;
  /**
   * Used for the top-level frame, the active project tab and the read-only and background-task
   * checks in onApply.
   */
  private PlanAheadTab m_paTab;
  protected ConstraintSetChooser m_constraintChooser;
  // constraint set selected while the chooser does not exist yet; it is used
  // as the chooser's initial selection when the chooser is built
  private FileSet m_updatedCnsSet = null;
  /**
   * True while onApply runs, so the constraint chooser listener ignores selection changes that
   * apply and refresh make in code.
   */
  protected boolean m_isOnApply = false;
  /**
   * False while the panel is being built; onApply reads it on the sibling page to learn whether
   * that page's chooser was ever built.
   */
  protected boolean m_isInitialized = false;
  /**
   * The strategy/options, constraints, checkpoint and report-strategy flags are ORed by
   * updateApplyButton.
   */
  private boolean m_isStrategyOptionsModified = false;
  private boolean m_areConstrsModified = false;
  private boolean m_isIncrDcpModified = false;
  /**
   * Public so onApply can clear it on both run pages after one copy-run prompt, which keeps the
   * same apply from prompting twice.
   */
  public boolean m_isAskToCopyRun = true;
  /**
   * The bitstream page's copy is set by syncBitstreamOptions around syncOptions, so option changes
   * made by the sync are not counted as user edits.
   */
  protected boolean m_isIgnorePropertyChangeEvent;
  protected IncrementalRunPanel m_incrementalDcpPanel;
  /**
   * Checkpoint path read from the run at build, refresh or setRun; the listener compares the
   * edited path against this baseline.
   */
  private String m_incrementalDcp;
  private HCheckBox m_linkDcpCB;
  private HCheckBox m_loadTimingConstrCB;
  /**
   * Baseline report strategy of the run; assigned only when report configuration is enabled,
   * otherwise it stays null.
   */
  protected ExpReportStrategy m_strategy;
  protected ReportConfigsPanel m_reportConfigsPanel;
  protected PropertyChangeListener m_propListener;
  private HLabel m_stratLabel;
  private ReportStrategyComboBox m_reportStrategyCB;
  private boolean m_isReportStrategyModified = false;
  
  /**
   * The run is dereferenced here when report configuration is enabled, so it must then be
   * non-null.
   */
  public SettingsProjectRunPage(String title, ExpRun run, SettingsDialog dialog, Project project,
                                PlanAheadTab planAheadTab) {
    super(dialog, project, title);
    m_run = run;
    if (ParamMgr.isEnableReportConfig()) {
      m_strategy = m_run.getReportStrategy();
    }
    
    m_paTab = planAheadTab;
  }
  
  /**
   * Apply is enabled exactly when at least one of the four modified flags is true, and disabled
   * when all are false.
   */
  private void updateApplyButton() {
    if (!m_isStrategyOptionsModified && !m_areConstrsModified && 
        !m_isIncrDcpModified && !m_isReportStrategyModified) {
      disableApplyButton();
    } else {
      enableApplyButton();
    }
  }

  @Override
  protected void buildSettingsPanel() {
	  // Cleared first so the chooser listener ignores any action events fired while the widgets
	  // are being created.
	  m_isInitialized = false;
    // The anonymous subclass receives every strategy or option change and turns it into the
    // modified flag and an Apply button update.
    m_programOptionsPanel = new ProgramOptionsPanel(m_paTab, m_run, false, true, true) {
      @Override
      public void strategyOrOptionsModified() {
        // avoid updating the apply button while invisible
        if (!m_parent.isVisible()) {
          return;
        }
        
        // Set on this page by a sibling's sync, so programmatic option copies do not mark the page
        // dirty.
        if (m_isIgnorePropertyChangeEvent) {
          return;
        }
        
        m_isStrategyOptionsModified = true;
        // The combo update runs only after the flag is set, because updateStrategyCombo checks
        // that flag.
        updateStrategyCombo();
        syncBitstreamOptions();
        updateApplyButton();
      }
    };
    if (HSystem.upgradeLookAndFeel()) {
      m_programOptionsPanel.getScrollPane().setBorder(
        HBorderUtils.createScrollPaneBorder(true, true, false, true));
    } else {
      m_programOptionsPanel.getScrollPane().setBorder(null);
    }
    
    m_programOptionsPanel.getStratLabel().setDisplayedMnemonic('t');
    m_programOptionsPanel.setApplyChangesOnOK(true);
    
    TitledHPanel programPanel = new TitledHPanel("Settings", new BorderLayout(0,0), false, true);
    programPanel.add(m_programOptionsPanel, "Center");
    
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
    topPanel.add(createPartCnsPanel());
    if (ParamMgr.isEnableReportConfig()) {
      topPanel.add(createReportOptionsPanel());
    }
    // Must follow the options panel construction, because the checkpoint panel is taken from
    // m_programOptionsPanel.
    initIncrementalDcpPanel();
    m_incrementalDcpPanel.setVisible(m_run != null);
    
    JPanel panel1 = new JPanel(new BorderLayout());
    panel1.setBorder(SwingUtils.createEmptyBorder(5, 7, 5, 7));
    panel1.add(topPanel, BorderLayout.NORTH);
    panel1.add(programPanel, BorderLayout.CENTER);

    JPanel mainPanel = createJPanel();
    mainPanel.add(panel1, BorderLayout.CENTER);
    m_settingsPanel = mainPanel;

    // Brings the bitstream page's options in line with the options panel just built.
    if (SettingsDialog.ms_bitstreamSettingsPage != null) {
      SettingsDialog.ms_bitstreamSettingsPage.syncBitstreamOptions(true);
    }
    
    m_isInitialized = true;
  }
  
  /**
   * The chooser starts on a pending selection stored by setSelectedConstraintsSet, or else on the
   * project's set for the run. The pending value is cleared once used.
   */
  private JPanel createPartCnsPanel() {
    String tip = "Constraints";
    GridPanel gp = new TitledGridPanel(tip);
    int gridy = 0;

    m_constraintChooser = new ConstraintSetChooser(m_project,
        m_updatedCnsSet != null ? m_updatedCnsSet : m_project.getCnsSet(m_run),
        PAResourceQtoS.SettingsProjectRunPage_CONSTRAINTS);
    m_updatedCnsSet = null;
    
    // Mark the dialog and apply button as modified if the user changes the
    // constraint set. But don't enable the apply button if we modified it in
    // the onApply() method.
    m_constraintChooser.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // avoid updating the apply button while invisible
        if (!m_parent.isVisible() || !m_isInitialized) {
          return;
        }
        
        if (m_isOnApply) {
          return;
        }
        
        m_areConstrsModified = true;
        updateApplyButton();

        // Runs only when both run pages exist and their selections differ or one is null. For
        // example, choosing 'constrs_2' on the synthesis page while implementation shows
        // 'constrs_1' asks whether implementation should use 'constrs_2' too.
        if ((SettingsDialog.ms_synthSettingsPage != null) && (SettingsDialog.ms_implSettingsPage != null)) {
          FileSet synthSet = SettingsDialog.ms_synthSettingsPage.getSelectedConstraintsSet();
          FileSet implSet = SettingsDialog.ms_implSettingsPage.getSelectedConstraintsSet();
          
          if ((synthSet == null) || (implSet == null) || (!synthSet.equals(implSet))) {
            // Names the other page, the one the question is about.
            String page = (SettingsProjectRunPage.this instanceof SettingsProjectSynthPage) ? "implementation" : "synthesis";
            String msg = "Would you like to update the " + page + "'s default constraint set to: '" + 
              m_constraintChooser.getSelectedConstraintSet() + "'?";
            // Capitalised for the dialog title; the equalsIgnoreCase check below still matches
            // after capitalisation.
            page = Strings.capitalizeFirstChar(page);
            int reply = HOptionPane.showConfirmDialog(m_paTab.getTopLevelFrame(),
                       msg, "Update Default Constraint Set for " + page,
                       JOptionPane.YES_NO_OPTION,
                       JOptionPane.QUESTION_MESSAGE);

            FileSet cnsSet = m_constraintChooser.getSelectedConstraintSet();

            // Only YES copies the set. The other page either updates its chooser or stores the
            // value as pending if its chooser is not built yet.
            if (reply == JOptionPane.YES_OPTION) {
              if (page.equalsIgnoreCase("synthesis")) {
                SettingsDialog.ms_synthSettingsPage.setSelectedConstraintsSet(cnsSet);
              } else {
                SettingsDialog.ms_implSettingsPage.setSelectedConstraintsSet(cnsSet);
              }
            }
          }
        }
      }
    });
    
    JLabel label = gp.createLabel(0, gridy, tip, m_constraintChooser, null);
    label.setDisplayedMnemonic('C');
    gp.addComponent(1, gridy, m_constraintChooser, true);
    return gp;
  }
  
  /**
   * Called only when report configuration is enabled.
   */
  private JPanel createReportOptionsPanel() {
    GridPanel reportOptionsPanel = new TitledGridPanel("Report Settings");
    int gridy = 0;
    
    m_stratLabel = reportOptionsPanel.createLabel(0, gridy, "Strategy: ", false);
    reportOptionsPanel.addComponent(1, gridy, createStrategyComboPanel(), true);
    
    return reportOptionsPanel;
  }
  
  private Component createStrategyComboPanel() {
    JPanel comboPanel = new JPanel(new BorderLayout()) {
      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // Height is fixed to a DPI-scaled 27 pixels, whatever the combo's own preferred height is.
        dim.height = SwingUtils.scaleSize(27f);
        return dim;
      }
    };
    
    
    // The flow type comes from the run when there is one, otherwise from the baseline strategy's
    // flow. With neither, no combo panel is built.
    int flowType = ExpInfo.UNKNOWN_EXPTYPE;
    if (m_run != null) {
      flowType = m_run.getInfo().getFlowType();
    } else if (m_run == null && m_strategy != null){
      flowType = m_strategy.getFlow().getFlowType();
    } else {
      return null;
    }
    
    String tip = "Choose Report Strategy";
    if (ParamMgr.isEnableReportConfig()) {
      m_reportStrategyCB = new ReportStrategyComboBox(flowType, 
        PAResourceQtoS.SettingsProjectRunPage_CHOOSE_REPORT_STRATEGY) {
        
        @Override
        public void strategyChangedEvent(boolean isUseGoldenOptions) {
          // Marks the page modified only when the new selection is non-null, differs from the
          // baseline and has the same run flow type. Picking the baseline again does not clear the
          // flag.
          ExpReportStrategy selectedStrategy = getSelectedStrategy();
          if (selectedStrategy != null && 
              !m_strategy.equalsTo(selectedStrategy) && 
              ExpReportUtils.sameRunFlowType(selectedStrategy, m_strategy)) {            
            m_isReportStrategyModified = true;
            updateApplyButton();
          }
        }
      };
    }
    
    // The combo exists only when report configuration is enabled; otherwise the strategy label is
    // hidden.
    if (m_reportStrategyCB != null) {
      m_reportStrategyCB.setSelectedStrategy(m_strategy);
      m_stratLabel.setLabelFor(m_reportStrategyCB);
      m_stratLabel.setVisible(true);
      comboPanel.add(m_reportStrategyCB, BorderLayout.CENTER);
    } else {
      m_stratLabel.setVisible(false);
    }
    
    return comboPanel;
  }
  
  private ExpFlow getSelectedReportStratFlow() {
    if (m_run == null) {
      return null;
    }
    return m_run.getLaunchedFlow();
  }
  
  /**
   * Returns false when there is no run, and also, after showing a warning, when the run's launched
   * flow is no longer supported. It returns true only for a supported flow.
   */
  private boolean checkForUnsupportedFlow() {
    if (getSelectedReportStratFlow() == null) {
      return false;
    }
    
    if (!ExpMgr.sharedInstance().isFlowSupported(getSelectedReportStratFlow())) {
      String msg = "Flow '" + getSelectedReportStratFlow().toString() + 
        "' is no longer supported. Please choose a supported flow " +
        "(report strategy) from the report strategy drop-down list.";
      HOptionPane.showMessageDialog(this, msg,
        "Save Report Strategy As", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    
    return true;
  }

  /**
   * Only the incremental-DCP property name counts here; subclasses may override this to accept
   * other names.
   */
  protected boolean isIncrementalProperty(String propName) {
    return propName.equals(IncrementalCompilePanel.INCREMENTAL_DCP);
  }
  
  private JPanel initIncrementalDcpPanel() {
    m_incrementalDcp = m_run != null ? m_run.getIncrementalDcp() : null;
    m_incrementalDcpPanel = m_programOptionsPanel.getIncrementalDcpPanel();
    m_incrementalDcpPanel.setIncrementalFile(m_incrementalDcp);
    
    m_incrementalDcpPanel.addPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        if (isIncrementalProperty(evt.getPropertyName())) {
          String file  = m_incrementalDcpPanel.getIncrementalFile();
          // A valid path is modified if it differs from the baseline; an invalid path counts as
          // modified only if the baseline was valid. Example: baseline "a.dcp", field cleared
          // gives modified; baseline null, field empty gives not modified.
          if (Strings.isValid(file)
              ? !file.equals(m_incrementalDcp)
              : Strings.isValid(m_incrementalDcp)) {
            m_isIncrDcpModified = true;
            updateApplyButton();
          } else {
            m_isIncrDcpModified = false;
            updateApplyButton();
          }
        }
      }
    });
    
    return m_incrementalDcpPanel;
  }

  
  /**
   * Re-reads every widget from the given run, including the checkpoint baseline and the report
   * strategy baseline. The modified flags are left untouched.
   */
  public void refresh(PlanAheadTab tab, ExpRun run) {
    m_run = run;
    
    if (m_constraintChooser != null) {
      m_constraintChooser.refresh();
      m_constraintChooser.setSelectedConstraintSet(m_project.getCnsSet(m_run));
    }
    if (m_programOptionsPanel != null) {
      m_programOptionsPanel.refresh(tab, run);
    }
    // The report strategy is reloaded only when its combo is shown; the new run must then be
    // non-null.
    if ((m_reportStrategyCB != null) && (m_stratLabel != null) && (m_stratLabel.isVisible())) {
      m_strategy = m_run.getReportStrategy();
      m_reportStrategyCB.setSelectedStrategy(m_strategy);
    }
    if (m_reportConfigsPanel != null) {
      m_reportConfigsPanel.refresh(tab, run);
    }
    if (m_incrementalDcpPanel != null) {
      boolean isRelevant = m_run != null;
      m_incrementalDcp = isRelevant ? m_run.getIncrementalDcp() : null;
      m_incrementalDcpPanel.setIncrementalFile(m_incrementalDcp);
      m_incrementalDcpPanel.setVisible(isRelevant);
    }
  }
  
  /**
   * Left empty; run pages refresh through refresh(PlanAheadTab, ExpRun) instead.
   */
  @Override
  public void refresh(SettingsDialog dialog, Project project, PlanAheadTab planAheadTab) {
    // do nothing
  }
  
  protected ProgramOptionsPanel getProgramOptionsPanel() {
    return m_programOptionsPanel;
  }
  
  @Override
  protected boolean onApply() {
    // Commits any table cell still being edited, so its value is included in the changes applied
    // below.
    m_programOptionsPanel.stopCellEditing();
    
    if (SettingsDialog.ms_bitstreamSettingsPage != null &&
        SettingsDialog.ms_bitstreamSettingsPage.getOptionsTablePanel() != null) {
      SettingsDialog.ms_bitstreamSettingsPage.getOptionsTablePanel().stopCellEditing();
    }
    
    // On a read-only project with Apply disabled there is nothing to write, so the call succeeds.
    if (m_project.isReadOnly() && !m_parent.getApplyButton().isEnabled()) {
      return true;
    }
    
    // Continues only when checkReadOnlyProject returns true and checkBackgroundProgressBar returns
    // false; otherwise apply fails.
    if (m_paTab.checkReadOnlyProject() && !m_paTab.checkBackgroundProgressBar()) {
      // The report strategy is applied first; if that fails, nothing else is applied.
      if (m_isReportStrategyModified) {
        if (!applyReportStrategy()) {
          return false;
        }
      }

      m_programOptionsPanel.requestFocus();

      m_isOnApply = true;
      
      // Compared before any copy, so the copy-run prompt reflects the user's pending constraint
      // change.
      boolean isConstrSetModified = !m_project.getCnsSet(m_run).equals(getSelectedConstraintsSet());

      // A finished or running, non-stale run is offered a copy when its constraints or options
      // change; declining the prompt aborts apply.
      if ( m_isAskToCopyRun && (isConstrSetModified || m_isStrategyOptionsModified) &&
          (m_run.isDone() || m_run.isRunning()) && !m_run.isStale()) {
        if (!CopyRunDialog.promptCreateNewRun(m_paTab.getActiveProjectTab(), m_run, true)) {
          return false;
        }
        // If the prompt left this run inactive, the page switches to the project's current run of
        // the same kind and edits that run instead.
        if (!m_project.isRunActive(m_run)) {
          if (m_run.isSynthesis()) {
            m_run = m_project.getCurrSynthRun();
          } else {
            m_run = m_project.getCurrImplRun();
          }
          m_programOptionsPanel.setRun(m_run);
        }
        if (SettingsDialog.ms_synthSettingsPage != null) {
          SettingsDialog.ms_synthSettingsPage.m_isAskToCopyRun = false;
        }
        if (SettingsDialog.ms_implSettingsPage != null) {
          SettingsDialog.ms_implSettingsPage.m_isAskToCopyRun = false;
        }
      }

      m_isStrategyOptionsModified = false;

      // Compared again because m_run may now be the new current run.
      if (!m_project.getCnsSet(m_run).equals(getSelectedConstraintsSet())) {
        isConstrSetModified = true;  // now we know they updated the constraints set
        ExpRunCommands.set(m_project, m_run, null, null, null, null, getSelectedConstraintsSet(), null, false, false);
      }

      // A sibling page whose panel was never built cannot apply its own pending constraint
      // selection, so it is written to its run here.
      if (m_run != null) {
        if (m_run.isSynthesis() && (SettingsDialog.ms_implSettingsPage != null) && !SettingsDialog.ms_implSettingsPage.m_isInitialized) {
          ExpRunCommands.set(m_project, SettingsDialog.ms_implSettingsPage.m_run, null, null, null, null, 
              SettingsDialog.ms_implSettingsPage.getSelectedConstraintsSet(), null, false, false);
        } else if (m_run.isImplementation() && (SettingsDialog.ms_synthSettingsPage != null) && 
            !SettingsDialog.ms_synthSettingsPage.m_isInitialized) {
          ExpRunCommands.set(m_project, SettingsDialog.ms_synthSettingsPage.m_run, null, null, null, null, 
              SettingsDialog.ms_synthSettingsPage.getSelectedConstraintsSet(), null, false, false);
        }
      }

      m_updatedCnsSet = null;
      
      // Checkpoint changes are validated and written only if the option changes applied.
      if (m_programOptionsPanel.applyChanges()) {
        if ((m_run != null) && (m_incrementalDcpPanel != null)) {
          boolean isImpl = m_run.isImplementation();
          String msg = "";
          String title = "";
          String file = m_incrementalDcpPanel.getIncrementalFile();
          // set a new dcp or turn off an existing one
          // With auto incremental, the compile panel is hidden and nothing is ever specified
          //
          // Compare the edited file, m_incrementalDcp, to the run's current value
          // m_run.getIncrementalDcp() and update the run if they differ.
          if (!ParamMgr.isEnableIncrSynth() && !HSystem.showAutoIncrementalOptions() &&
               ( Strings.isValid(file) ? !file.equals( m_incrementalDcp ) : Strings.isValid( m_incrementalDcp) ) ) {
            // Each failed check warns, keeps the checkpoint flag set and aborts apply without
            // touching the run's checkpoint.
            if (Strings.isValid(file) && !new File(file).exists()) {
              msg = (isImpl) ? IncrementalCompilePanel.DOES_NOT_EXIST_MSG :
                               IncrementalSynthesisPanel.DOES_NOT_EXIST_MSG;
              title = (isImpl) ? IncrementalCompilePanel.DOES_NOT_EXIST_TITLE :
                      IncrementalSynthesisPanel.DOES_NOT_EXIST_TITLE;
              HOptionPane.showMessageDialog(this, msg, title, JOptionPane.WARNING_MESSAGE);
              m_isIncrDcpModified = true;
              updateApplyButton();
              return false;
            }
            
            if (Strings.isValid(file) && IncrementalCompilePanel.fileLivesInRunDir(new File(file), m_run)) {
              String tip  = "You can not specify an Incremental compile checkpoint that " +
                  "resides in the same directory as the implementation run since it would " +
                  "be removed when the run is relaunched. Please either move or copy the " +
                  "file and try again or create a separate implementation run. You can " +
                  "access the run directory or create another run from the Design Runs window popup menu.";
              msg = (isImpl) ? IncrementalCompilePanel.RESIDES_IN_RUN_MSG :
                IncrementalSynthesisPanel.RESIDES_IN_RUN_MSG;
              title = (isImpl) ? IncrementalCompilePanel.RESIDES_IN_RUN_TITLE :
                IncrementalSynthesisPanel.RESIDES_IN_RUN_TITLE;
              HOptionPane.showMessageDialog(this, msg, title, JOptionPane.WARNING_MESSAGE);
              m_isIncrDcpModified = true;
              updateApplyButton();
              return false;
            }
            
            if (IncrementalCompilePanel.deviceMismatch(file, m_run)) {
              msg = (isImpl) ? IncrementalCompilePanel.DEVICE_MISMATCH_MSG :
                IncrementalSynthesisPanel.DEVICE_MISMATCH_MSG;
              title = (isImpl) ? IncrementalCompilePanel.DEVICE_MISMATCH_TITLE :
                IncrementalSynthesisPanel.DEVICE_MISMATCH_TITLE;
              HOptionPane.showMessageDialog(this, msg, title, JOptionPane.WARNING_MESSAGE);
              m_isIncrDcpModified = true;
              updateApplyButton();
              return false;
            }
 
            // run.getIncrementalDcp() is the current value of the option field
            String currentFile = m_run.getIncrementalDcp();

            // if currentFile is valid, and does not match file, then update 
            // if currentFile is not valid and file is valid, then update
            if ( Strings.isValid(currentFile) ? !currentFile.equals(file)
                                              : Strings.isValid(file) ) {
              ExpRunCommands.setIncrementalDcp(m_run, file);
            }
          }
        }
      }

      if (m_reportConfigsPanel != null) {
        m_reportConfigsPanel.applyChanges();
      }
      
      // Refresh the page
      refresh(m_paTab, m_run);

      if (m_constraintChooser != null) {
        m_constraintChooser.refresh();
        m_constraintChooser.setSelectedConstraintSet(m_project.getCnsSet(m_run));
      }

      // Clears the three flags covered above; the report-strategy flag is cleared inside
      // applyReportStrategy.
      m_isIncrDcpModified = false;
      m_areConstrsModified = false;
      m_isStrategyOptionsModified = false;
      updateApplyButton();
      m_isOnApply = false;
      
      return true;
    }
    else {
      return false;
    }
  }
  
  /**
   * Returns true when report configuration is disabled, and when the strategy was applied or
   * reverted in place. It returns false when the reset dialog was canceled or did not change the
   * run's strategy.
   */
  private boolean applyReportStrategy() {
    if (!ParamMgr.isEnableReportConfig()) {
      return true;
    }
    
    final ExpReportStrategy selectedStrategy = m_reportStrategyCB.getSelectedStrategy();

    if (m_paTab.checkReadOnlyProject()) {
      ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
      runs.add(m_run);
      if (m_run.canApplyReportStrategy()) {
        String msg = "Changing the run report strategy will remove all existing reports. " +
            "This step can not be undone.";
        
        // Starts at -1 so that, with no dialog shown, only an initial, non-stale run goes on to
        // set the strategy.
        int isOk = -1;
        if (m_run.isDone()) {
          isOk = HOptionPane.showConfirmDialog(getParent(),
                                               msg, "Change Report Strategy",
                                               JOptionPane.OK_CANCEL_OPTION);
        }
        // Example: on a done run where the user presses OK, the strategy is set. On an init,
        // non-stale run it is set without asking. Otherwise the combo reverts to the baseline.
        if (JOptionPane.OK_OPTION == isOk || (m_run.isInit() && !m_run.isStale())) {
          ExpRunCommands.set(m_project, m_run, null, null, null, 
                                       selectedStrategy, null, null,
                                     null, null, false, false);
        } else {
          m_reportStrategyCB.setSelectedStrategy(m_strategy, true);
        }
        m_isReportStrategyModified = false;
        updateApplyButton();
        
      } else {
       // When the strategy cannot be applied directly, the run is reset through DeleteRunsDialog
       // and the strategy is set in its end-of-task callback.
       LongTask.EndTask setStrat = new LongTask.EndTask() {
          @Override
          public void endTask(int state) {
            ExpRunCommands.set(m_project, m_run, null, null, null, 
                                         selectedStrategy, null, null,
                                       null, null, false, false);
          }
        };
        
        DeleteRunsDialog dlg = new DeleteRunsDialog(m_paTab.getActiveProjectTab(), 
                                    DeleteRunsDialog.Action.RESET, runs, setStrat,
                                    "Set selected strategy");
        dlg.showDialog();
        
        m_isReportStrategyModified = false;
        
        // On cancel the combo goes back to the baseline; otherwise it keeps the selection the run
        // did not take.
        if (dlg.isCancel() || (m_run != null && !m_run.getReportStrategy().equalsTo(selectedStrategy))) {
          if (dlg.isCancel()) {
            m_reportStrategyCB.setSelectedStrategy(m_strategy, true);
          } else {
            m_reportStrategyCB.setSelectedStrategy(selectedStrategy, true);
          }
          updateApplyButton();
          return false;
        }
      }
    }
    
    return true;
  }
  
  /**
   * Only the checkpoint flag is cleared here; the other modified flags keep their values.
   */
  @Override
  protected void onCancel() {
    m_isIncrDcpModified = false;
    updateApplyButton();
  }
  
  /**
   * Unlike refresh, this shows the checkpoint panel only for implementation runs.
   */
  public void setRun(ExpRun run) {
    m_run = run;
    if (m_programOptionsPanel != null) {
      m_programOptionsPanel.setRun(run);
      if (m_reportConfigsPanel != null) {
        m_reportConfigsPanel.setRun(run);
      }
    }
    
    if (m_incrementalDcpPanel != null) {
      boolean isRelevant = m_run != null && m_run.isImplementation();
      m_incrementalDcp = isRelevant ? m_run.getIncrementalDcp() : null;
      m_incrementalDcpPanel.setIncrementalFile(m_incrementalDcp);
      m_incrementalDcpPanel.setVisible(isRelevant);
    }
  }
  
  /**
   * Precedence: the pending set, then the chooser's selection, then the project's set for the run;
   * a null result also falls back to the project's set.
   */
  protected FileSet getSelectedConstraintsSet() {
    FileSet set = m_updatedCnsSet != null ? m_updatedCnsSet :
      m_constraintChooser == null ? m_project.getCnsSet(m_run) : m_constraintChooser.getSelectedConstraintSet();
    
    if (set == null) {
      set = m_project.getCnsSet(m_run);
    }
    
    return set;
  }

  /**
   * Before the chooser is built the value is kept as pending and picked up when createPartCnsPanel
   * builds the chooser.
   */
  protected void setSelectedConstraintsSet(FileSet updatedCnsSet) {
    if (m_constraintChooser == null) {
      m_updatedCnsSet = updatedCnsSet;
    }
    else {
      m_constraintChooser.setSelectedConstraintSet(updatedCnsSet);
      m_updatedCnsSet = null; // just in case
    }
  }
  
  protected void syncBitstreamOptions() {
    // Deferred to a later event-queue turn, so the bitstream sync runs after the current
    // option-change handling finishes.
    SwingUtilities.invokeLater(() -> {
      if (SettingsDialog.ms_bitstreamSettingsPage == null) {
        return;
      }
      SettingsDialog.ms_bitstreamSettingsPage.m_isIgnorePropertyChangeEvent = true;
      SettingsDialog.ms_bitstreamSettingsPage.syncOptions(true);
      SettingsDialog.ms_bitstreamSettingsPage.m_isIgnorePropertyChangeEvent = false;
    });
  }

  private void updateStrategyCombo() {
    // The program options combo is updated only after a user change to strategy or options has
    // been recorded.
    if (m_isStrategyOptionsModified) {
      m_programOptionsPanel.updateStrategyCombo();
    }
  }

  public void focusStrategyComboBox() {
    if (m_programOptionsPanel != null) {
      m_programOptionsPanel.focusStrategyComboBox();
    }
  }
  
  public void focusReportStrategyComboBox() {
    if (m_reportStrategyCB != null) {
      m_reportStrategyCB.requestFocusInWindow();
    }
  }
  
  /**
   * Reloads the items of both the run strategy combo and the report strategy combo; a combo that
   * was never built is skipped.
   */
  public void refreshStrategyCombos() {
    if (m_programOptionsPanel != null) {
      m_programOptionsPanel.refreshRunStrategyCombo();
    }
    if (m_reportStrategyCB != null) {
      m_reportStrategyCB.updateItems();
    }
  }
}
