package ui.dlg.option;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpReportStrategyIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.Strategy;
import ui.dlg.common.HOptionsPage;
import ui.dlg.experiment.CreateReportStrategyDialog;
import ui.dlg.experiment.CreateStrategyDialog;
import ui.dlg.experiment.ReportConfigsPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.tree.HTree;

/** An option panel to map report strategies to a chosen design flow */
@SuppressWarnings("serial")
public class ReportStrategyOptionsPanel extends StrategyOptionsPanel
{
    private static final String TITLE = " Report Strategies"; //$NON-NLS-1$

    //  Strategy Categories
    private static String SYNTH_REPORT_STRATEGIES = "Synthesis Report Strategies"; //$NON-NLS-1$
    private static String IMPL_REPORT_STRATEGIES = "Implementation Report Strategies"; //$NON-NLS-1$

        // Reports Options panel
    private ReportConfigsPanel m_reportConfigsPanel;

    /** A listener to be called when properties have been modified:
     * Enables the apply button
     */
    private PropertyChangeListener m_propListener;

    /** ReportStrategyOptionsPanel Constructor
     * Build a content panel and add it to the frame
     */
    public ReportStrategyOptionsPanel(JPanel optionsPage)
    {
        super(optionsPage);
        // The category labels are static fields of the superclass, so this assignment changes them
        // for every panel built afterwards; it must come after super() and before init(), which
        // builds the tree nodes from them.
        SYNTH_STRATEGIES = SYNTH_REPORT_STRATEGIES;
        IMPL_STRATEGIES  = IMPL_REPORT_STRATEGIES;
        init();
    }

    /** Initialize the gui*/
    @Override
    public void init()
    {
        // One listener is shared by the report configs panel so any property edit enables the
        // Apply button of whichever page type hosts this panel; other page types get no
        // notification.
        m_propListener = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if ((Object) m_optionsPage instanceof HOptionsPage)
                {
                    ((HOptionsPage) (Object) m_optionsPage).enableApplyButton();
                }
                else if (m_optionsPage instanceof FilterableSettingsPanel)
                {
                    ((FilterableSettingsPanel) m_optionsPage).enableApplyButton();
                }
            }
        };

        // The report configs panel must exist before super.init() runs, because super.init() calls
        // createOptionsPanel(), which adds this panel to the properties panel.
        m_reportConfigsPanel = new ReportConfigsPanel(m_strategy, m_propListener);

        // Must be done here- Since when the line is in the superclass-
        // It is called before we initiate m_reportConfigsPanel
        super.init();
    }

    /** Create the panel which hosts the report options */
    @Override
    protected void createOptionsPanel()
    {
        // Add the report configs panel
        m_propertiesPanel.addToCenter(m_reportConfigsPanel);
    }

    @Override
    protected CreateStrategyDialog createStratDialog(Dialog parent, ExpFlow flow)
    {
        return new CreateReportStrategyDialog(parent, flow);
    }

    /** Show the report configurations of the given strategy
     * @param strat The strategy to be shown
     */
    @Override
    protected void showProperties(Strategy strat)
    {
        // The superclass call updates m_strategy first; the configs panel is then pointed at the
        // given strategy and again at m_strategy, so it ends up showing m_strategy.
        super.showProperties(strat);
        m_reportConfigsPanel.setStrategy(strat);

        if (m_strategy != null && m_reportConfigsPanel != null)
        {
            m_reportConfigsPanel.setStrategy(m_strategy);
            // The spec map is rebuilt before the reports tree, and the tree is rebuilt only when
            // the strategy has report configs.
            m_reportConfigsPanel.buildSpecMap();               

            if (m_reportConfigsPanel.hasReportConfigs())
            {
                m_reportConfigsPanel.rebuildReportsTree(null, null);
            }
        }
    }

    /** Returns true if a strat name is to be saved with a name that
     * is already in use for the selected flow
     * @param flow The flow proposed
     * @param name The name proposed
     * @return true if a strategy name already exists for the flow
     */
    @Override
    protected boolean isStratExisted(ExpFlow flow, String name)
    {
        // If a strategy already exists with proposed name
        ExpReportStrategy existing = m_mgr.getReportStrategy(flow, name);
        if (existing != null)
        {
            // A match on the strategy being edited is not a clash, so renaming a strategy to its
            // own name is accepted.
            if (!existing.equals(m_strategy)) // If a different strat
            {
                // Popup a dialog and ask for a different name
                String msg = "A report strategy named " +
                        "'" + name + "' " +
                        "already exists for this flow. Please choose another name.";
                HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean isModified()
    {
        // Only user-defined strategies count as modified; default strategies and a panel whose
        // text fields are not yet built always report false.
        if (m_strategy != null && m_strategy.isUserDefined() &&
            // If report configs panel exists
            m_nameTF != null && m_descriptionTF != null && m_reportConfigsPanel != null)
        {
            // May only be modified if strategy is userdefined
            // If we have changed the name
            String currentName = m_strategy.getName();
            String newName = m_nameTF.getText();

            // A null text equals only a null stored value, so null against null is unchanged and
            // null against "" is changed.
            if (newName == null ? currentName != null : !newName.equals(currentName))
            {
                return true;
            }

           String currentDescription = m_strategy.getDescription();            
           String newDescription = m_descriptionTF.getText();

            if (newDescription == null ? currentDescription != null : !newDescription.equals(currentDescription))
            {
                return true;
            }

            // If the report properties have been modified
            if (m_reportConfigsPanel.isModified())
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public void handleEvent(HEvent event)
    {
        int type = event.getType();
        switch (type)
        {
            // A new strategy for the shown flow is appended to the user-defined node; for another
            // flow the panel switches to that flow, which rebuilds the tree, before selecting it.
            case 160: // Report strategy created
            {
                ExpReportStrategy strat = (ExpReportStrategy)event.getObject();
                ExpFlow flow = strat.getFlow();
                String currentFlowName = flow.getFullName();
                if (isFlowMatch(currentFlowName))
                {
                    DefaultMutableTreeNode stratNode = new DefaultMutableTreeNode(strat, false);
                    m_userDefinedNode.add(stratNode);
                    m_strategyTreeModel.nodeStructureChanged(m_userDefinedNode);
                    // Select the new strat node
                    selectStrategy(strat);
                }
                else
                {
                    setFlow(flow);
                    // Select the new strat node
                    selectStrategy(strat);
                }
                break;
            }

            // The tree is refreshed even when the strategy has no node, so a missing node is
            // harmless.
            case 161: // Report strategy deleted
            {
                ExpReportStrategy strat = (ExpReportStrategy)event.getObject();
                DefaultMutableTreeNode stratNode = getStrategyNode(strat);

                if (stratNode != null)
                {
                    m_userDefinedNode.remove(stratNode);
                }

                m_strategyTreeModel.nodeStructureChanged(m_userDefinedNode);
                break;
            }
        }
    }

    @Override
    protected DefaultMutableTreeNode createTopNode()
    {
        return new DefaultMutableTreeNode("Report Strategies", true); //$NON-NLS-1$
    }

    @Override
    protected DefaultMutableTreeNode createSynthDefinedNode()
    {
        return new DefaultMutableTreeNode(SYNTH_REPORT_STRATEGIES, true);
    }

    @Override
    protected DefaultMutableTreeNode createImplDefinedNode()
    {
        return new DefaultMutableTreeNode(IMPL_REPORT_STRATEGIES, true);
    }

    @Override
    protected HTree initStrategyTree()
    {
        String tip = "Report Strategies Tree";
        // The tree starts with no model; the superclass is expected to install one.
        return new HTree((TreeModel) null, PAResourceQtoS.ReportStrategyOptionsPanel_REPORT_STRATEGIES_TREE);
    }

    /** Add the user-defined or default strat nodes of the flow to the category node
     * @param flow The current experiment flow
     * @param catNode The category node to add to
     * @param userDefined Whether user-defined or default strategies are added
     */
    @Override
    protected void addStratNodes(ExpFlow flow, DefaultMutableTreeNode catNode, boolean userDefined)
    {
        ExpReportStrategyIter stratIt = m_mgr.createReportStrategyIter(flow);
        while (stratIt != null && stratIt.hasNext())
        {
            ExpReportStrategy strat = stratIt.next();
            // Called once per category: with userDefined false it adds default strategies, with
            // true user-defined ones, so each strategy appears in exactly one category.
            if (strat.isUserDefined() == userDefined) // Either user-defined or default strategy
            {
                DefaultMutableTreeNode stratNode = new DefaultMutableTreeNode(strat, false);
                catNode.add(stratNode);
            }
        }
    }

    /** Set the selected strategy and make sure that the node is visibile in the tree.
     * Also (if necessary) switches to the other flow being passed
     * @param flow The flow
     * @param strat The strategy to select in the tree
     */
    public void setSelectedStrategy(ExpFlow flow, ExpReportStrategy strat)
    {
        setFlow(flow);

        // Select the node of the associated strategy 
        DefaultMutableTreeNode node = getStrategyNode(strat);
        if (node != null)
        {
            // Selecting the path fires tree selection listeners, which is how the properties of
            // the strategy get shown; an unknown strategy leaves the selection unchanged.
            m_strategyTree.getSelectionModel().setSelectionPath(new TreePath(node.getPath()));
        }
    }

     /** Returns true if the strategy is used by the project
     * @param run The associated design run
     * @param strategies A collection of strategies to delete
     * @return true if the strategy is used by the project
     */
    @Override
    protected boolean hasStratUsed(ExpRun run, Collection<Strategy> strategies)
    {
        // An empty collection is never in use, so no dialog is shown.
        if (strategies.size() < 1)
        {
            return false;
        }

        ExpReportStrategy projStrat = run.getReportStrategy();
        for (Strategy strat : strategies)
        {
            // Stops at the first strategy in use by the run and reports only that one.
            if (strat.equalsTo(projStrat))
            {
                // Tell the user the strategy cannot be deleted
                String msg = "Report strategy " +
                        "'" + strat.getName() + "' " +
                        "is currently being used by a run (" + run.getName() + ") " +
                        "and cannot be deleted.";
                HOptionPane.showMessageDialog(this, msg, "Report strategy " +
                        "'" + strat.getName() + "' " + "Cannot be Deleted", JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }

        return false;
    }

    /** Force stop editing of the options panel and commit the option data changes */
    @Override
    protected void stopPanelEditing()
    {
        m_reportConfigsPanel.stopOptionsEditing();
    }

    /** Nothing to update for report strategies */
    @Override
    protected void updateOptionsPanel()
    {
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Commits any cell still being edited before the superclass handles the action, so a
        // pending edit is not lost on Apply or other buttons.
        m_reportConfigsPanel.stopOptionsEditing();

        super.actionPerformed(e);
    }
}
