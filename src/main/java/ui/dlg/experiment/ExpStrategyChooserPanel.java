/*
 * Lets the user pick an implementation strategy for a run. A compact strip panel shows only the
 * strategy combo, and selecting the object opens a ProgramOptionsDialog with the full options.
 * m_strategy holds the chosen strategy and is kept in step between the strip, m_optionsPanel and
 * the dialog. Choices made in the strip refresh the shown name through loadObject and set
 * m_isStrategyOptionsModified. A constructor builds the panels from the run, and an init overload
 * then sets the selection and calls loadObject.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.dlg.common.ChooserPanel;
import ui.dlg.design.options.ProgramOptionsDialog;
import ui.dlg.design.options.ProgramOptionsPanel;
import ui.dlg.option.StrategyTreeComboBox;
import ui.frmwork.Annotations;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

public class ExpStrategyChooserPanel extends ChooserPanel {

    private ExpRun m_run;
    private ProjectTab m_projTab;
    private Project m_project;
    private ExpStrategy m_strategy;
    public int m_flowType;
    private ProgramOptionsPanel m_optionsPanel;
    private ProgramOptionsPanel m_strategyOnlyPanel;
    private ProgramOptionsDialog m_optionsDialog;
    public boolean m_isStrategyOptionsModified=false;


    @Annotations.IgnoreMethod
    public ExpStrategyChooserPanel(ProjectTab projTab, HResource resource){
        // Uses the project's current implementation run; this constructor turns change checks off
        // on both panels, while the other two turn them on.
        super(projTab.getTopLevelFrame(), resource, false);

        m_projTab = projTab;
        m_project = m_projTab.getProject();
        m_run = m_project.getCurrImplRun();
        m_strategy = m_run.getStrategy();

        createStrategyAndOptions();
        m_optionsPanel.setCheckForModified(false);
        m_strategyOnlyPanel.setCheckForModified(false);
    }



    public ExpStrategyChooserPanel(ProjectTab projTab, ExpRun currentRun, HResource resource){
         super(projTab.getTopLevelFrame(), resource, false);

         m_projTab = projTab;
         m_project = m_projTab.getProject();
         m_run = currentRun;
         m_strategy = m_run.getStrategy();

         createStrategyAndOptions();
         m_optionsPanel.setCheckForModified(true);
         m_strategyOnlyPanel.setCheckForModified(true);

         //loadObject() gets called on the init() method
     }
    public ExpStrategyChooserPanel(ProjectTab projTab, ExpRun currentRun, ExpStrategy expStrategy, HResource resource){
        super(projTab.getTopLevelFrame(), resource, false);

        m_projTab = projTab;
        m_project = m_projTab.getProject();
        m_run = currentRun;
        // A null strategy falls back to the run's own strategy.
        m_strategy = (expStrategy != null) ?  expStrategy : m_run.getStrategy();

        createStrategyAndOptions();
        m_optionsPanel.setCheckForModified(true);
        m_strategyOnlyPanel.setCheckForModified(true);

        //loadObject() gets called on the init() method
    }


    public void init(ExpRun run) {
        m_run = run;

        // A null run leaves the strategy and flow type unchanged but still reloads the shown name.
        if (m_run != null) {
            m_strategy = m_run.getStrategy();
            m_flowType = m_run.getInfo().getFlowType();

            //Set the selected item for the combobox
            m_strategyOnlyPanel.setSelectedStrategy(m_strategy, false);
            m_optionsPanel.setSelectedStrategy(m_strategy);
            m_optionsPanel.getStratTreeCB().processSelectedStrategy(m_strategy, true, true, true);
        }

        loadObject();
    }

     public void init(ExpStrategy strat) {

         m_strategy = strat;
         // With no run given, the flow type is read from the strategy's own flow.
         m_flowType = strat.getFlow().getFlowType();

         //Set the selected item for the combobox
         m_strategyOnlyPanel.setSelectedStrategy(m_strategy);
         m_optionsPanel.setSelectedStrategy(m_strategy);
         m_optionsPanel.getStratTreeCB().processSelectedStrategy(m_strategy, true, true, false);

         // Change checks are switched off after the selection is pushed, whatever the constructor
         // had set.
         m_optionsPanel.setCheckForModified(false);
         m_strategyOnlyPanel.setCheckForModified(false);

         loadObject();
    }

    public void init(ExpFlow flow) {
        // Delegates to the strategy overload with the manager's default strategy for the flow.
        init(ExpMgr.sharedInstance().getDefaultStrategy(flow));
    }


    private void createStrategyAndOptions(){
        // Both panels are created only when a run is set.
        if (m_run!=null) {
            m_optionsPanel = new ProgramOptionsPanel(m_projTab.getPlanAheadTab(), m_run , m_strategy, false, true, true, true);
            m_strategyOnlyPanel = new ProgramOptionsPanel(m_projTab.getPlanAheadTab(), m_run , m_strategy, false, true, true, true){
                /** @inheritDoc */
                 @Override
                 public Dimension getPreferredSize() {
                     Dimension dim = super.getPreferredSize();
                     // Fixes the strip's height at 22 scaled units, so it stays one combo tall
                     // whatever the full options panel would ask for.
                     dim.height = SwingUtils.scaleSize(22.0F);
                     return dim;
                 }
                @Override
                public Insets getInsets() {
                    return SwingUtils.createEmptyInsets();
                }

                @Override
                public void strategyOrOptionsModified() {
                    //update the selected strategy and value of the optionsPanel's strategy combobox
                    ExpStrategyChooserPanel.this.setSelectedStrategy(ExpStrategyChooserPanel.this.m_strategyOnlyPanel.getSelectedStrategy());
                    // Pushes the strip's new choice into the options panel's combo so both agree,
                    // then loadObject refreshes the shown name.
                    ExpStrategyChooserPanel.this.m_optionsPanel.getStratTreeCB().processSelectedStrategy(ExpStrategyChooserPanel.this.m_strategy, true, true, true);
                    ExpStrategyChooserPanel.this.loadObject();
                    //flag the strategy as modified for the case when the dialog was not started
                    ExpStrategyChooserPanel.this.m_isStrategyOptionsModified=true;
                }



                @Override
                public boolean isStrategyModified() {
                   // Always reports a modified strategy, whatever was chosen.
                   return true;
                }

                @Override
                public void strategyChangedAction(boolean isUseGoldenOptions) {
                    // Drops the cached dialog so that the next selectObject builds one for the
                    // newly chosen strategy.
                    ExpStrategyChooserPanel.this.m_optionsDialog = null;
                    super.strategyChangedAction(isUseGoldenOptions);
                }


            };
            // Removes the panel's default contents so only the strategy combo is added back.
            m_strategyOnlyPanel.removeAll();

            //show only the strategy combobox
            m_strategyOnlyPanel.addToCenter(m_strategyOnlyPanel.getStratTreeCB());
            m_strategyOnlyPanel.revalidate();
            add(m_strategyOnlyPanel, BorderLayout.CENTER);
        }
    }


    @Override
    protected boolean selectObject() {

        // The dialog is built lazily and cached; m_optionsPanel is then replaced by the dialog's
        // panel, so getObjectName reads the dialog's combo afterwards.
        if (m_optionsDialog==null){
            m_optionsDialog = new ProgramOptionsDialog(m_projTab.getPlanAheadTab(), m_run , false);
            m_optionsPanel = m_optionsDialog.getProgramOptionsPanel();

            //be sure that the strategy selected inside the m_optionDialog and the strategy
            //described in this dialog are the same
            if (!m_optionsPanel.getSelectedStrategy().equalsTo(m_strategy)) {
                m_optionsPanel.setSelectedStrategy(m_strategy, true);
            }
        }
        m_optionsDialog.showDialog();


        // check if the selected strategy got modified
        ExpStrategy newStrat = m_optionsDialog.getSelectedStrategy();
        // Only an accepted dialog that returns a strategy updates the selection; a cancel, or no
        // strategy, discards the cached dialog.
        if ((newStrat != null) && m_optionsDialog.isOK()) {

            // Keep the dialog: changing the strategy of the strategy-only panel
            // below resets it through strategyChangedAction
            ProgramOptionsDialog dlg = m_optionsDialog;
            setSelectedStrategy(newStrat);
            if ( (m_strategyOnlyPanel!=null) && !m_strategyOnlyPanel.getSelectedStrategy().equalsTo(m_strategy)) {
                m_strategyOnlyPanel.setSelectedStrategy(m_strategy);
            }
            m_optionsDialog=dlg;
        }
        else {
            m_optionsDialog = null;
        }

        // True only when the dialog was accepted with a strategy.
        return m_optionsDialog != null;
    }


    @Override
    protected String getObjectName() {
        // Prefers the text of the options panel's current combo item, then the strategy's display
        // name, then the manager's name for the run's strategy.
        if (m_strategy!=null){
            if (m_optionsPanel!=null)
                return m_optionsPanel.getStratTreeCB().getSelectedItem().toString();
            return m_strategy.getDisplayName();
        }else if (m_run!=null){
            return ExpMgr.sharedInstance().getDisplayStrategyName(m_run);
        }
        return null;
    }



    protected void setSelectedStrategy(ExpStrategy s) {
        // Only stores the strategy; neither panel is updated here.
        m_strategy = s;
    }


    public void setCheckForModified(boolean isCheckForModified) {
        // Needs both panels, which exist only when a run was set at construction.
        m_optionsPanel.setCheckForModified(isCheckForModified);
        m_strategyOnlyPanel.setCheckForModified(isCheckForModified);
    }

    public ProgramOptionsPanel getProgramOptionsPanel() {
        return m_optionsPanel;
    }

    public ProgramOptionsPanel getStrategyOnlyPanel() {
        return m_strategyOnlyPanel;
    }

    public StrategyTreeComboBox getStratTreeCB() {
        // Returns the strip's combo, not the one inside the options panel.
        return m_strategyOnlyPanel.getStratTreeCB();
    }

    public ExpStrategy getSelectedStrategy() {
        return m_strategy;
     }
}
