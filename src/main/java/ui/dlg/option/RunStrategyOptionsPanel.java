package ui.dlg.option;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import ui.data.common.OptGroup;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.Strategy;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.HOptionsPage;
import ui.dlg.experiment.CreateRunStrategyDialog;
import ui.dlg.experiment.CreateStrategyDialog;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTree;

/** An options panel for the run strategies of a design flow
 */
@SuppressWarnings("serial")
public class RunStrategyOptionsPanel extends StrategyOptionsPanel
{
    private static final String TITLE = "Run Strategies";

    // Strategy Categories
    private static String SYNTHESIS_STRATEGIES = "Synthesis Strategies";
    private static String IMPLEMENTATION_STRATEGIES = "Implementation Strategies";

    /** RunStrategyOptionsPanel Constructor
     * Build a content panel and add it to the frame
     */
    public RunStrategyOptionsPanel(JPanel optionsPage)
    {
        super(optionsPage);
        SYNTH_STRATEGIES = SYNTHESIS_STRATEGIES;
        // The implementation category label is set to the user-defined label, while
        // createImplDefinedNode() uses IMPLEMENTATION_STRATEGIES for the node itself.
        IMPL_STRATEGIES  = USER_DEFINED_STRATEGIES;
        init();
    }

    @Override
    protected DefaultMutableTreeNode createTopNode()
    {
        return new DefaultMutableTreeNode(TITLE, true);
    }

    @Override
    protected DefaultMutableTreeNode createSynthDefinedNode()
    {
        return new DefaultMutableTreeNode(SYNTHESIS_STRATEGIES, true);
    }

    @Override
    protected DefaultMutableTreeNode createImplDefinedNode()
    {
        return new DefaultMutableTreeNode(IMPLEMENTATION_STRATEGIES, true);
    }

    @Override
    protected HTree initStrategyTree()
    {
        String tip = "Run Strategies Tree";
        return new HTree((TreeModel) null, PAResourceQtoS.RunStrategyOptionsPanel_RUN_STRATEGIES_TREE);
    }

    /** Show the options of the given strategy; only user defined
     * strategies are editable
     * @param strat The strategy to be shown
     */
    @Override
    protected void showProperties(Strategy strat)
    {
        super.showProperties(strat);

        // If the new strategy is user defined then allow editing of the properties
        boolean editable = m_strategy.isUserDefined();
        // Default strategies are shown read-only; m_strategy must be non-null here, which the
        // superclass call is relied on to ensure.
        m_optionsPanel.init(m_strategy.createOptionsIter(), editable);

        // The table contents change without a layout event, so revalidate and repaint are needed
        // to show the new rows.
        m_optionsPanel.revalidate();
        m_optionsPanel.repaint();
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
        ExpStrategy existing = m_mgr.getStrategy(flow, name);
        if (existing != null)
        {
            // A name matching the strategy being edited is its own name, not a clash.
            if (!existing.equals(m_strategy)) // If a different strat
            {
                // Popup a dialog and ask for a different name
                String msg = "A strategy named " +
                        "'" + name + "' " +
                        "already exists for this flow. Please choose another name.";
                String tip = "A strategy with the selected name already exists for this flow. " +
                            "Please choose another name.";
                HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }

        return false;
    }

    /** Create the dialog which for adding design strategies for the flow*/
    @Override
    protected CreateStrategyDialog createStratDialog(Dialog parent, ExpFlow flow)
    {
        return new CreateRunStrategyDialog(parent, flow);
    }

    /** Returns true if the strategy is used by the project
     * @param run     The associated design run
     * @param strategies A collection of strategies to delete
     * @return true if the strategy is used by the project
     */
    @Override
    protected boolean hasStratUsed(ExpRun run, Collection<Strategy> strategies)
    {
        if (strategies.size() < 1)
        {
            return false;
        }

        ExpStrategy projStrat = run.getStrategy();

        for (Strategy strat : strategies)
        {
            if (strat.equalsTo(projStrat))
            {
                // Tell the user the strategy cannot be deleted
                String msg = "Strategy " +
                        "'" + strat.getName() + "' " +
                        "is currently being used by a run (" + run.getName() + ") " +
                        "and cannot be deleted.";
                HOptionPane.showMessageDialog(this, msg, "Strategy " +
                        "'" + strat.getName() + "' " + "Cannot be Deleted",
                        JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }

        return false;
    }

    @Override
    public void handleEvent(HEvent event)
    {
        String currentFlowName = null;

        int type = event.getType();
        switch (type)
        {
            // Unlike report strategies, a strategy created for another flow is ignored and the
            // shown flow is kept.
            case 154: // Strategy created
            {
                ExpStrategy strat = (ExpStrategy)event.getObject();
                currentFlowName = strat.getFlow().getFullName();
                if (isFlowMatch(currentFlowName))
                {
                    DefaultMutableTreeNode stratNode = new DefaultMutableTreeNode(strat, false);
                    m_userDefinedNode.add(stratNode);
                    m_strategyTreeModel.nodeStructureChanged(m_userDefinedNode);
                    // Select the new strat node
                    selectStrategy(strat);
                }

                break;
            }

            case 155: // Strategy deleted
            {
                ExpStrategy strat = (ExpStrategy)event.getObject();
                // Returns early on a null strategy or before the tree is built, so a delete event
                // arriving before initialisation does nothing.
                if (strat == null)
                {
                    return;
                }

                if (m_userDefinedNode == null)
                {
                    return;
                }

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

    /** Create the panel which hosts the properties (options)*/
    @Override
    protected void createOptionsPanel()
    {
        // Enables the apply button when an option changes
        PropertyChangeListener pl = new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // The listener enables Apply on the hosting page when any option changes; other
                // host types get no notification.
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

        String tip = "Options Table";
        m_optionsPanel = new PropertyOptionsTablePanel(pl, null, PAResourceQtoS.RunStrategyOptionsPanel_OPTIONS_TABLE);
        m_propertiesPanel.addToCenter(m_optionsPanel,
            SwingUtils.createTitledBorderNoIndent("Options"));
    }

    /** Force stop editing of the options panel and commit the option data changes */
    @Override
    protected void stopPanelEditing()
    {
        // Ends any open cell edit so the table's value is written before options are saved.
        m_optionsPanel.stopCellEditing();
    }

    /** Update m_strategy with data in options panel*/
    @Override
    protected void updateOptionsPanel()
    {
        // Writes the table properties back into the strategy's option groups; both iterators are
        // expected to walk the options in the same order.
        ArrayList<HProperty> properties = m_optionsPanel.getProperties();
        Iterator<OptGroup> optIt = m_strategy.createOptionsIter();
        m_optionsPanel.saveOptions(properties.iterator(), optIt);
    }
}
