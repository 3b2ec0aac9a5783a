package ui.dlg.design.options;

import com.jidesoft.grid.PropertyTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeExpansionListener;

import ui.cmd.ExpRunCommands;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.IncrementalCompilePanel;
import ui.dlg.experiment.IncrementalRunPanel;
import ui.dlg.experiment.IncrementalSynthesisPanel;
import ui.dlg.option.StrategyTreeComboBox;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceOtoP;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.task.PlanAheadTab;

/**
 * The view inside ProgramOptionsPanel's scroll pane: the strategy combo box, the run description,
 * the incremental checkpoint chooser and the options table of a run. Every change of strategy or
 * option is reported to the owning panel through strategyOrOptionsModified; applyChanges sends the
 * strategy, description and options to the run.
 */
public class ProgramOptionsPanelImpl extends GridPanel {

  private final ProgramOptionsPanel m_owner;
  private PlanAheadTab m_tab;
  private ExpRun m_run;
  /** Strategy to show instead of the run's own one; null shows the run's strategy. */
  private ExpStrategy m_strategy;
  private boolean m_isEditable;
  private final boolean m_isIncludeBitgenOptions;
  /**
   * When false, isModified always answers false and the strategy name never gets the modified
   * mark.
   */
  private boolean m_isCheckForModified = true;

  private final HLabel m_stratLabel;
  private final JPanel m_stratComboPanel = new JPanel(new BorderLayout());
  private StrategyTreeComboBox m_stratTreeCB;
  private HTextField m_descriptionTF;
  private final HLabel m_incrLabel;
  private final IncrementalRunPanel m_incrPanel;
  private final PropertyOptionsTablePanel m_optionsPanel;

  public ProgramOptionsPanelImpl(ProgramOptionsPanel owner, PlanAheadTab tab, ExpRun run,
      ExpStrategy strat, boolean isLaunchedFromProperties, boolean isEditable,
      boolean isShowDescriptionField, boolean isIncludeBitgenOptions) {
    super(false);
    m_owner = owner;
    m_tab = tab;
    m_run = run;
    m_strategy = strat;
    m_isEditable = isEditable;
    m_isIncludeBitgenOptions = isIncludeBitgenOptions;

    // The table exists before the combo box, whose modified check reads it.
    m_optionsPanel = new PropertyOptionsTablePanel(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // A table edit first refreshes the modified mark, then tells the owner.
        updateStrategyCombo();
        m_owner.strategyOrOptionsModified();
      }
    }, null, PAResourceOtoP.ProgramOptionsPanel_RUN_OPTIONS);

    int gridy = 0;
    m_stratLabel = createLabel(0, gridy, "Strategy: ", false);
    addComponent(1, gridy++, m_stratComboPanel, true);
    if (isShowDescriptionField) {
      m_descriptionTF = createTextField(0, gridy++, "Description: ",
          run != null ? run.getDescription() : "", PAResourceQtoS.SaveStrategyAsDialog_DESCRIPTION,
          isEditable, true);
    }
    m_incrLabel = createLabel(0, gridy, getIncrLabel(run), false);
    // Chosen once here: synthesis runs get the synthesis panel, anything else, a null run
    // included, the compile panel. reset and setRun keep this panel.
    m_incrPanel = (run != null && run.isSynthesis()) ? new IncrementalSynthesisPanel(run)
                                                      : new IncrementalCompilePanel(run);
    addComponent(1, gridy, m_incrPanel, true);
    addToCenter(m_optionsPanel);

    createStrategyCombo();
    refresh();
    // Set after refresh, so the run given to the panel is in place first.
    m_incrPanel.setEnabled(isEditable);
  }

  /** Title of the tree node holding the strategies that ship with the tool. */
  public static String getToolStrategiesTitle() {
    return HSystem.getAppName() + " Strategies";
  }

  private static String getIncrLabel(ExpRun run) {
    return ((run != null && run.isSynthesis()) ? IncrementalSynthesisPanel.INCREMENTAL_DCP
                                                : IncrementalCompilePanel.INCREMENTAL_DCP) + ": ";
  }

  /** The combo box lists the strategies of the run's flow type; a new one replaces the old. */
  private void createStrategyCombo() {
    // Flow type comes from the run, else from the given strategy, else stays unknown.
    int flowType = ExpInfo.UNKNOWN_EXPTYPE;
    if (m_run != null) {
      flowType = m_run.getInfo().getFlowType();
    } else if (m_strategy != null) {
      flowType = m_strategy.getFlow().getFlowType();
    }
    m_stratTreeCB = new StrategyTreeComboBox(flowType, PAResourceEtoH.ExpOptionsDialog_CHOOSER_STRATEGY) {
      @Override
      public void strategyChangedEvent(boolean isUseGoldenOptions) {
        strategyChangedActionImpl(isUseGoldenOptions);
      }

      @Override
      public boolean isModified(ExpStrategy strat) {
        // Only the selected strategy can be marked, and only when the table holds options that
        // differ from that strategy's own values.
        return m_isCheckForModified && strat != null && m_optionsPanel != null
            && !m_optionsPanel.isEmpty() && strat.equalsTo(getSelectedStrategy())
            && m_optionsPanel.isModified(strat.createOptionsIter(m_isIncludeBitgenOptions));
      }

      @Override
      public ArrayList<HProperty> getModifiedStrategyOptions(ExpStrategy strat) {
        // Compared against the strategy's own (golden) values, not the run's.
        return m_optionsPanel.getModifiedProperties(strat.createOptionsIter(m_isIncludeBitgenOptions));
      }

      @Override
      public void saveModifiedStrategyOptions(ArrayList<HProperty> modifiedProps) {
        m_optionsPanel.saveModifiedStrategyOptions(modifiedProps);
        m_optionsPanel.repaint();
        m_owner.strategyOrOptionsModified();
      }
    };
    m_stratTreeCB.setEnabled(m_isEditable);
    m_stratLabel.setLabelFor(m_stratTreeCB);
    // Clearing first keeps reset from stacking an old combo box beside the new one.
    m_stratComboPanel.removeAll();
    m_stratComboPanel.add(m_stratTreeCB, BorderLayout.CENTER);
    m_stratComboPanel.revalidate();
  }

  /** The strategy shown when nothing else is asked: the given one, else the run's. */
  private ExpStrategy getInitialStrategy() {
    if (m_strategy != null) {
      return m_strategy;
    }
    return m_run != null ? m_run.getStrategy() : null;
  }

  private void loadOptions(Iterator<OptGroup> optIt) {
    m_optionsPanel.init(optIt, m_isEditable);
    m_optionsPanel.revalidate();
    m_optionsPanel.repaint();
  }

  /**
   * Loads the options of the selected strategy: its own (golden) values, or the run's values
   * while the selection is still the run's strategy and golden options are not asked for.
   */
  public void strategyChangedActionImpl(boolean isUseGoldenOptions) {
    ExpStrategy strat = getSelectedStrategy();
    if (strat == null) {
      return;
    }
    // Staying on the run's strategy keeps the run's scheduled values, so edits made to the run are
    // not replaced by the strategy's defaults.
    if (!isUseGoldenOptions && m_run != null && strat.equalsTo(m_run.getStrategy())) {
      loadOptions(m_run.createScheduledOptionsIter(m_isIncludeBitgenOptions));
    } else {
      loadOptions(strat.createOptionsIter(m_isIncludeBitgenOptions));
    }
    updateStrategyCombo();
    m_owner.strategyOrOptionsModified();
  }

  public boolean isStrategyModifiedImpl() {
    // Always false without a run.
    return m_run != null && m_run.isStrategyModified(getSelectedStrategy());
  }

  public boolean isOptionsModified() {
    if (m_run == null) {
      return false;
    }
    return isStrategyModifiedImpl()
        || (m_descriptionTF != null && m_run.isDescriptionModified(m_descriptionTF.getText()))
        || m_optionsPanel.isModified(m_run.createScheduledOptionsIter(m_isIncludeBitgenOptions));
  }

  /**
   * Sends the selected strategy, the description and the options to the run (only what differs
   * from the run is sent). False when there is no run to apply to.
   */
  public boolean applyChanges() {
    // Done before the checks, so the value in an open cell is committed to the table even when
    // nothing is applied.
    stopCellEditing();
    if (m_run == null || m_tab == null) {
      return false;
    }
    String description = m_descriptionTF != null ? m_descriptionTF.getText() : null;
    ExpRunCommands.set(m_tab.getProject(), m_run, null, description, getSelectedStrategy(), null,
        null, getProperties(), m_isIncludeBitgenOptions, false);
    return true;
  }

  public void refresh(PlanAheadTab tab, ExpRun run) {
    refresh(tab, run, null);
  }

  public void refresh(PlanAheadTab tab, ExpRun run, ExpStrategy currentStrat) {
    m_tab = tab;
    m_run = run;
    // A null strategy goes back to showing the run's own strategy and options.
    m_strategy = currentStrat;
    refresh();
  }

  /**
   * Reloads options, description, checkpoint and strategies: the options of the given strategy
   * when there is one, else the run's.
   */
  public void refresh() {
    ExpStrategy strat = getInitialStrategy();
    // A given strategy shows its golden values; a run alone shows its scheduled values. With
    // neither, the table keeps what it held.
    if (m_strategy != null) {
      loadOptions(m_strategy.createOptionsIter(m_isIncludeBitgenOptions));
    } else if (m_run != null) {
      loadOptions(m_run.createScheduledOptionsIter(m_isIncludeBitgenOptions));
    }
    if (m_run != null) {
      m_incrPanel.setRun(m_run);
    }
    if (m_descriptionTF != null) {
      m_descriptionTF.setText(m_run != null ? m_run.getDescription() : "");
    }
    // The table holds the options first, so the combo box's modified mark compares like with like.
    m_stratTreeCB.updateItems();
    // With no strategy to show, the combo box keeps its current selection.
    if (strat != null) {
      m_stratTreeCB.setSelectedStrategy(strat);
    }
    updateStrategyCombo();
  }

  /** Like refresh, for another run (maybe of another flow type), so the combo box is rebuilt. */
  public void reset(PlanAheadTab tab, ExpRun run, ExpStrategy currentStrat, boolean isEditable) {
    m_tab = tab;
    m_run = run;
    m_strategy = currentStrat;
    m_isEditable = isEditable;
    // Rebuilt before refresh, which fills and selects through the new combo box.
    createStrategyCombo();
    refresh();
    if (m_descriptionTF != null) {
      m_descriptionTF.setEditable(isEditable);
    }
    m_incrPanel.setEnabled(isEditable);
  }

  public void setRun(ExpRun run) {
    m_run = run;
    // The run's own strategy is shown from now on.
    m_strategy = null;
    refresh();
  }

  public ExpRun getRun() {
    return m_run;
  }

  public void setEditable(boolean isEditable) {
    m_isEditable = isEditable;
    m_stratTreeCB.setEnabled(isEditable);
    if (m_descriptionTF != null) {
      m_descriptionTF.setEditable(isEditable);
    }
    m_incrPanel.setEnabled(isEditable);
    // The table is reloaded with its current properties, so edits in progress survive the change
    // of editability.
    m_optionsPanel.init(m_optionsPanel.getProperties(), isEditable);
  }

  /** Shows the strategy's name with the modified mark when the options differ from it. */
  public void updateStrategyCombo() {
    ExpStrategy strat = m_stratTreeCB.getSelectedStrategy();
    if (strat != null) {
      m_stratTreeCB.setSelectedItem(strat.getDisplayName(m_stratTreeCB.isModified(strat)), false);
    }
  }

  /** Picks up strategies created or deleted elsewhere, keeping the selection. */
  public void refreshRunStrategyCombo() {
    ExpStrategy strat = getSelectedStrategy();
    m_stratTreeCB.updateItems();
    // A strategy deleted elsewhere is not selected again; the combo box keeps its own choice.
    if (strat != null && m_stratTreeCB.contains(strat)) {
      m_stratTreeCB.setSelectedStrategy(strat);
    }
    updateStrategyCombo();
  }

  public void removeStratFromCombo(ExpStrategy strategy) {
    m_stratTreeCB.removeStratItem(strategy);
  }

  public void focusStrategyComboBox() {
    m_stratTreeCB.requestFocusInWindow();
  }

  public StrategyTreeComboBox getStratTreeCB() {
    return m_stratTreeCB;
  }

  public JLabel getStratLabel() {
    return m_stratLabel;
  }

  public ExpStrategy getSelectedStrategy() {
    return m_stratTreeCB.getSelectedStrategy();
  }

  public void setSelectedStrategy(ExpStrategy strat) {
    setSelectedStrategy(strat, false);
  }

  public void setSelectedStrategy(ExpStrategy strat, boolean isUseGoldenOptions) {
    m_stratTreeCB.setSelectedStrategy(strat);
    // Loads the options at once, whether or not the combo box fires its change event.
    strategyChangedActionImpl(isUseGoldenOptions);
  }

  /** Flow of the selected strategy, else of the run. */
  public ExpFlow getSelectedFlow() {
    ExpStrategy strat = getSelectedStrategy();
    if (strat != null) {
      return strat.getFlow();
    }
    // With no strategy selected, the run's scheduled flow, else null.
    return m_run != null ? m_run.getScheduledFlow() : null;
  }

  /** The description being edited, else the run's. */
  public String getDescription() {
    if (m_descriptionTF != null) {
      return m_descriptionTF.getText();
    }
    return m_run != null ? m_run.getDescription() : "";
  }

  public void setCheckForModified(boolean isCheckForModified) {
    m_isCheckForModified = isCheckForModified;
  }

  public IncrementalRunPanel getIncrementalDcpPanel() {
    return m_incrPanel;
  }

  public void setIncrPanelLabel(String label) {
    m_incrLabel.setText(label);
  }

  public void setIncrementalPanelVisible(boolean show) {
    m_incrLabel.setVisible(show);
    m_incrPanel.setVisible(show);
  }

  /** Incremental row: always for implementation runs, by preference for synthesis runs. */
  public void updateOptionsVisibility() {
    setIncrementalPanelVisible(m_run != null && (m_run.isImplementation() || ParamMgr.isEnableIncrSynth()));
    m_optionsPanel.updateToolbar();
  }

  /** Values of the run changed outside the view. */
  public void updateValues() {
    refresh();
  }

  public PropertyOptionsTablePanel getOptionsPanel() {
    return m_optionsPanel;
  }

  public PropertyTable getOptionsTable() {
    return m_optionsPanel.getOptionsTable();
  }

  public ArrayList<HProperty> getProperties() {
    return m_optionsPanel.getProperties();
  }

  public void stopCellEditing() {
    m_optionsPanel.stopCellEditing();
  }

  public void createToolbar(HToolBar toolbar) {
    m_optionsPanel.createToolbar(this, toolbar);
  }

  public void updateToolbar() {
    m_optionsPanel.updateToolbar();
  }

  /** Listens to the option table's categories opening and closing. */
  public void addTreeExpansionListener(TreeExpansionListener l) {
    m_optionsPanel.getOptionsTable().addTreeExpansionListener(l);
  }

  /** The rows above the options plus the options area, so the outer scroll pane scrolls below it. */
  @Override
  public Dimension getMinimumSize() {
    return getLayout().preferredLayoutSize(this);
  }
}
