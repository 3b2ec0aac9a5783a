/*
 * Presents the run strategies of one or more flows as a tree inside a drop-down combo box, with
 * user-defined strategies under one branch and factory strategies under another. When more than
 * one flow is given, each branch gets a level per flow. init and createStrategyTreeModel build the
 * tree, and the setupTree override receives the popup's JTree, expands it and applies a first
 * strategy. m_currentStrat and m_lastStrategy are the shared state: processSelectedStrategy
 * records the applied strategy, skips repeats and fires strategyChangedEvent, while several
 * listeners restore the shown text from m_currentStrat. selectedItemChanged asks for confirmation
 * before switching and defers applying the new strategy to the event queue; isModified,
 * strategyChangedEvent and the option hooks do nothing here.
 */
package ui.dlg.option;

import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.combobox.TreeChooserPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.DesignCommands;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.ExpStrategyIter;
import ui.dlg.design.options.ProgramOptionsPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HComponentIconDecor;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HTreeComboBox;
import ui.utils.swing.tree.HTreeUtils;

/**
 * Combo box showing the user defined and factory defined run strategies as a tree.
 */
public class StrategyTreeComboBox extends HTreeComboBox {
    /**
     * Label of the user-defined branch node; the factory branch takes its title from
     * ProgramOptionsPanel instead.
     */
    private static String                     USER_DEFINED_STRATEGIES = "User Defined Strategies";
    /* Local data */
    private ExpMgr                            m_mgr                   = ExpMgr.sharedInstance();
    /**
     * Hidden root (setupTree turns root display off); it holds the two category nodes created in
     * createStrategyTreeModel, user branch first.
     */
    private DefaultMutableTreeNode            m_topNode;
    private DefaultTreeModel                  m_strategyTreeModel;
    /**
     * Null until setupTree runs; getSelectedStrategy and setSelectedStrategy fall back to
     * m_currentStrat while it is null.
     */
    private JTree                             m_strategyTree;
    private DefaultMutableTreeNode            m_factoryDefinedNode;
    private DefaultMutableTreeNode            m_userDefinedNode;
    /**
     * Flows whose strategies are listed; when it holds more than one, createFlowTree inserts a
     * node per flow between category and strategies.
     */
    private ArrayList<ExpFlow>                m_flowsA;
    /**
     * Strategy currently applied; the combo text, the leading icon and the tree selection are
     * restored from it.
     */
    private ExpStrategy                       m_currentStrat;
    /**
     * Last strategy passed through processSelectedStrategy, compared by reference so the same
     * strategy is not applied twice unless forced.
     */
    private ExpStrategy                       m_lastStrategy;
    /**
     * Every strategy added by createFlowTree, used by contains; init clears it before the tree is
     * built.
     */
    private ArrayList<ExpStrategy>            m_allAvailableStrats    = new ArrayList<>(30);
    /**
     * toString texts of factory strategies, read by isFactoryDefined to choose the combo icon.
     */
    private ArrayList<String>                 m_factoryStrats         = new ArrayList<>(15);
    private HResource                         m_resource;

    /* Set in selectedItemChanged() while the selected strategy is applied; read through ignoreLaunchFrProperties() */
    private boolean m_ignoreLaunchFr;

    /**
     * A disabled flow leaves the list empty, so the tree then shows only the two empty category
     * nodes.
     */
    public StrategyTreeComboBox(ExpFlow flow, HResource resource) {
        super(resource);
        this.m_flowsA = new ArrayList<ExpFlow>(1);
        if (flow.isEnabled()) {
            m_flowsA.add(flow);
        }

        init();
    }

    /**
     * Lists strategies of every flow of the given type, as ExpMgr returns them.
     */
    public StrategyTreeComboBox(int flowType, HResource resource) {
        super(resource);
        this.m_flowsA = m_mgr.getAllFlows(flowType);

        init();

    }

    @Override
    protected void setupTree(JTree tree) {
        super.setupTree(tree); // set up some common properties for TreeChooserPanel

        m_strategyTree = tree;
        tree.setShowsRootHandles(true);
        tree.setRootVisible(false);

        // Every node is expanded so all strategies are visible when the popup opens; the check
        // accepts any node.
        HTreeUtils.expandAll(tree, new HTreeUtils.ExpandableCheck() {
            @Override
            public boolean canExpand(DefaultMutableTreeNode node) {
                return true;
            }
        });

        // On first setup nothing has been applied yet, so the first strategy is selected silently
        // and read back from the new tree selection.
        if (m_currentStrat == null) {
            // select first selectable item and repaint.
            selectFirstStrategy(false);
            m_currentStrat = getSelectedStrategy();
        }

        // With fireEvent and isForce false this only records the strategy and shows its name; if
        // it is already m_lastStrategy nothing happens.
        if (m_currentStrat != null) {
            processSelectedStrategy(m_currentStrat, false, false, false);
        }

        // Whenever the tree changes, the text and tree selection are brought back to
        // m_currentStrat so the popup never shows an empty selection; nothing is done while
        // m_currentStrat is null.
        m_strategyTree.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                if (m_currentStrat == null) {
                    return;
                }
                // An empty combo text is refilled with the current strategy's display name,
                // without firing.
                if (getSelectedItem() == null) {
                    setSelectedItem(m_currentStrat.getDisplayName(isModified(m_currentStrat)), false);
                }
                // An empty tree selection is pointed back at the current strategy's node, looked
                // up in the user branch first and then the factory branch.
                if (m_strategyTree.isSelectionEmpty()) {
                    DefaultMutableTreeNode node = getStrategyNode(m_currentStrat, m_userDefinedNode);
                    if (node == null) {
                        node = getStrategyNode(m_currentStrat, m_factoryDefinedNode);
                    }
                    if (node != null) {
                        m_strategyTree.getSelectionModel().setSelectionPath(new TreePath(node.getPath()));
                    }
                } else if (!getSelectedItem().toString().equals(m_currentStrat.getDisplayName(isModified(m_currentStrat)))) {
                    // The selection exists but the text differs from the current strategy's name,
                    // so the text is brought back in line.
                    setSelectedItem(m_currentStrat.getDisplayName(isModified(m_currentStrat)), false);
                }
            }
        });
    }

    /** set icons for user defined and factory defined strategies */
    public TreeCellRenderer getCellRenderer() {
        // Only strategy nodes get an icon; category and flow nodes get null, which clears the
        // default folder icon set by the superclass call.
        return (new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                Object obj = node.getUserObject();
                Icon icon = null;
                if (obj instanceof ExpStrategy) {
                    ExpStrategy strat = (ExpStrategy) obj;
                    if (strat.isUserDefined()) {
                        icon = HIcon.USER_STRATEGY.getSmallIcon();
                    } else {
                        icon = HIcon.FACTORY_STRATEGY.getSmallIcon();
                    }
                }
                this.setIcon(icon);
                return this;
            }
        });
    }

    /** if there are too many strategies, a proper scrollbar should display */
    @Override
    public PopupPanel createPopupComponent() {
        // With more than 15 strategies visible the popup scrolls instead of growing.
        final int maxRow = 15;
        TreeChooserPanel p = (TreeChooserPanel) super.createPopupComponent();
        p.setMaximumRowCount(maxRow);
        return p;
    }

    // when the user selects a different strategy in the dropdown list and the current strategy is modified,
    // ask whether to keep or overwrite the changes
    @Override
    protected void selectedItemChanged() {
        // Strategy from the tree selection, or m_currentStrat when the selection holds no
        // strategy.
        ExpStrategy selectStrategy = getSelectedStrategy();

        // if the current strategy's flow is no longer supported and has no equivalent strategy, warn that
        // switching to the new strategy cannot be undone
        if (m_currentStrat != null && selectStrategy != null) {
            // Only when leaving a strategy whose flow is unsupported and ExpMgr has no equivalent;
            // declining clears the tree selection and returns with m_currentStrat unchanged.
            if (!m_currentStrat.equalsTo(selectStrategy) && m_currentStrat.getFlow().isNotSupportedFlow() && !m_mgr.hasEquivalentStrategy(m_currentStrat)) {
                int answer = WarnLosingStrat(selectStrategy);
                if (answer != JOptionPane.YES_OPTION) {
                    super.setClearSelectionOnListDataChanged(true);
                    m_strategyTree.setSelectionPath(null);
                    return;
                }
            }
        }

        // Defaults to YES so the switch proceeds when no question is asked; doKeepModified also
        // needs bAskKeep, so then no options are written back.
        int answer = JOptionPane.YES_OPTION;
        boolean bAskKeep = false;
        final String option1Str = "Keep Changes";
        final String option2Str = "Overwrite Changes";
        final String option3Str = "Cancel";

        String[] options = {option1Str, option2Str, option3Str};
        // Asks only when the current strategy is modified and the newly selected text differs from
        // its display name, so re-selecting the same strategy asks nothing.
        if (m_currentStrat != null && isModified(m_currentStrat) && !m_currentStrat.getDisplayName(isModified(m_currentStrat)).equals(getSelectedItem())) {
            bAskKeep = true;
            // In the interactive mode reported by DesignCommands no dialog is shown and the
            // changes are kept.
            if (DesignCommands.isVitisIdeInteractiveMode()) {
                answer = JOptionPane.YES_OPTION;
            } else {
                String msg = "You are about to apply a new strategy to a run on which \n" + "you have made changes. Would you like to keep your changes \n"
                        + " or overwrite them?\n";
                // The three options map by position to YES (keep), NO (overwrite) and CANCEL, with
                // keep as the default button.
                answer = HOptionPane.showConfirmDialog(this.getParent(), msg, "Select Strategy", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                        options, Integer.valueOf(JOptionPane.YES_OPTION));
            }
        }

        // if cancel, clear the selection when the list data changes
        if (answer == JOptionPane.CANCEL_OPTION) {
            // Cancel leaves m_currentStrat as it was and asks the superclass to clear the
            // selection when the list data changes.
            super.setClearSelectionOnListDataChanged(true);
        } else {
            ArrayList<HProperty> modifiedProps = null;
            // The modified options belong to the old strategy, so they are read now, before the
            // deferred apply replaces m_currentStrat.
            if (answer == JOptionPane.YES_OPTION) {
                modifiedProps = getModifiedStrategyOptions(m_currentStrat);
            }

            super.selectedItemChanged();
            final boolean doKeepModified = (bAskKeep && answer == JOptionPane.YES_OPTION);
            // True only for overwrite while the last applied strategy is still the current one; it
            // becomes m_ignoreLaunchFr during the deferred apply.
            final boolean setGolden = (answer == JOptionPane.NO_OPTION && m_lastStrategy != null && m_lastStrategy == m_currentStrat);
            if (getSelectedItem() == null) {
                setSelectedItem(m_currentStrat.getDisplayName(isModified(m_currentStrat)), false);
            }

            final ArrayList<HProperty> properties = modifiedProps;
            // Example: strategy A is modified and the user picks B, then Overwrite; answer is NO,
            // modifiedProps stays null and setGolden is true, so listeners reached from
            // strategyChangedEvent for B see ignoreLaunchFrProperties() return true. The flag is
            // set only around processSelectedStrategy. With Keep, the captured options are saved
            // into B afterwards and the text is redrawn, since isModified may now give another
            // display name.
            SwingUtilities.invokeLater(() -> {
                m_ignoreLaunchFr = setGolden;
                processSelectedStrategy(getSelectedStrategy(), true, false, true);
                m_ignoreLaunchFr = false;
                selectedItemReminder = null;
                if (doKeepModified && properties != null) {
                    saveModifiedStrategyOptions(properties);
                    setSelectedItem(m_currentStrat.getDisplayName(isModified(m_currentStrat)), false);
                }
            });
        }
    }

    /**
     * True while a strategy is being applied with its changes overwritten; callers should then use the golden launchfr properties
     * instead of the modified ones.
     */
    public boolean ignoreLaunchFrProperties() {
        return m_ignoreLaunchFr;
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        super.popupMenuWillBecomeInvisible(e);
        // Closing the popup with nothing chosen would leave the combo blank, so the current
        // strategy's name is put back.
        if (getSelectedItem() == null && m_currentStrat != null) {
            setSelectedItem(m_currentStrat.getDisplayName(isModified(m_currentStrat)), false);
        }
    }

    /**
     * @param fireEvent true means strategy will fire the change event and all listeners will be notified; false means strategy itself
     *            won't fire the change event, the caller will fire it in a proper way
     */
    public void processSelectedStrategy(ExpStrategy strat, boolean fireEvent, boolean isForce, boolean isUseGoldenOptions) {
        // A null argument falls back to the tree selection, which itself falls back to
        // m_currentStrat.
        m_currentStrat = (strat == null ? getSelectedStrategy() : strat);

        // Identity check against the last applied strategy; isForce bypasses it so the text can be
        // restored even when the strategy is unchanged.
        if (!isForce && m_lastStrategy != null && m_lastStrategy == m_currentStrat) {
            return;
        }
        m_lastStrategy = m_currentStrat;

        if (fireEvent) {
            strategyChangedEvent(isUseGoldenOptions);
        }

        // The text is set without an event; the setSelectedItem override also refreshes the icon
        // from m_currentStrat.
        setSelectedItem(m_currentStrat.getDisplayName(isModified(m_currentStrat)), false);
    }

    public void setSelectedItem(String strategyName, boolean fireEvent) {
        super.setSelectedItem(strategyName, fireEvent);
        // The icon follows m_currentStrat, not the given name, so callers assign m_currentStrat
        // before setting the text.
        updateIcon();
    }

    /**
     * Resets both strategy references and rebuilds the whole model under a new root; the popup
     * tree and selection are set up again in setupTree.
     */
    public void init() {
        m_allAvailableStrats.clear();
        m_currentStrat = null;
        m_lastStrategy = null;
        m_topNode = new DefaultMutableTreeNode("Run Strategies", true);
        setTreeModel(createStrategyTreeModel());
        setEditable(false);

        m_decor = HComponentIconDecor.getInstance(this);
        // Leading icon shown in the combo itself, starting as the factory icon; updateIcon
        // switches it as strategies are applied.
        m_decor.setIcon(HIcon.FACTORY_STRATEGY.getSmallIcon(), HComponentIconDecor.Position.LINE_START, 0);

        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // When an action leaves no selected item, the strategy is re-applied later with
                // isForce true and no event, which only restores the text.
                if (StrategyTreeComboBox.this.getSelectedItem() == null) {
                    SwingUtilities.invokeLater(() -> {
                        processSelectedStrategy(getSelectedStrategy(), false, true, true);

                    });

                }
            }
        });
    }

    /**
     * Returns the JOptionPane answer; the message names the flows of both strategies, so
     * m_currentStrat must be non-null, as the caller checks.
     */
    private int WarnLosingStrat(ExpStrategy selected) {
        String msg = "Applying new strategy \"" + selected.getFlow().toString() + "\" cannot be undone because the current strategy \""
                + m_currentStrat.getFlow().toString() + "\" is no longer supported.\n" + "OK to continue?\n";
        return (HOptionPane.showConfirmDialog(this.getParent(), msg, "Apply Strategy", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE));
    }

    /**
     * Return the selected strategy in the tree. If nothing is selected, return the m_currentStrategy
     */
    public ExpStrategy getSelectedStrategy() {
        if (m_strategyTree == null) {
            return m_currentStrat;
        }
        TreeSelectionModel sm = m_strategyTree.getSelectionModel();
        TreePath[] paths = sm.getSelectionPaths();
        // No selection at all: the current strategy is returned as is.
        if (paths == null) {
            return m_currentStrat;
        }
        // The first selected node that holds a strategy wins; category and flow nodes are passed
        // over.
        for (TreePath path : paths) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            Object obj = node.getUserObject();
            if (obj instanceof ExpStrategy) {
                return (ExpStrategy) obj;
            }
        }

        // Only non-strategy nodes are selected, so the tree is moved back to the current
        // strategy's node, which also runs processSelectedStrategy.
        if (m_currentStrat != null) {
            setSelectedStrategy(m_currentStrat);
        }

        return m_currentStrat;
    }

    /**
     * Set the passed-in strategy selected and update the tree display for it.
     */
    public void setSelectedStrategy(ExpStrategy strat) {
        // m_currentStrat is set first so the tree's property listener and the later processing
        // both see the new strategy.
        m_currentStrat = strat;
        if (m_strategyTree == null) {
            processSelectedStrategy(strat, false, false, false);
            return;
        }
        // Looked up in the user branch, then the factory branch; a strategy missing from both is
        // still processed but nothing is selected in the tree.
        DefaultMutableTreeNode node = getStrategyNode(strat, m_userDefinedNode);
        if (node == null) {
            node = getStrategyNode(strat, m_factoryDefinedNode);
        }
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            m_strategyTree.expandPath(path);
            m_strategyTree.getSelectionModel().setSelectionPath(path);
            m_strategyTree.scrollPathToVisible(path);
        }
        processSelectedStrategy(strat, false, false, false);
    }

    /** Create the top level strategy tree */
    private DefaultTreeModel createStrategyTreeModel() {
        // With asksAllowsChildren true, nodes created with allowsChildren false show as leaves,
        // while empty category or flow nodes still show as folders.
        m_strategyTreeModel = new DefaultTreeModel(m_topNode, true);
        m_userDefinedNode = new DefaultMutableTreeNode(USER_DEFINED_STRATEGIES, true);
        m_topNode.add(m_userDefinedNode);
        // The user branch is added first, so it comes before the factory branch in the tree and in
        // selectFirstStrategy's search.
        createFlowTree(m_userDefinedNode, true);

        m_factoryDefinedNode = new DefaultMutableTreeNode(ProgramOptionsPanel.getToolStrategiesTitle(), true);
        m_topNode.add(m_factoryDefinedNode);
        createFlowTree(m_factoryDefinedNode, false);
        return m_strategyTreeModel;
    }

    // no strategy is reported as modified here; subclasses may override
    public boolean isModified(ExpStrategy strat) {
        // Hook for subclasses; here every strategy counts as unmodified, so display names never
        // carry a modified form.
        return false;
    }

    public boolean isFactoryDefined(ExpStrategy strat) {
        // Matches by toString text, not by identity.
        return m_factoryStrats.contains(strat.toString());
    }

    public void setAutoPopup(boolean isAutoPopup) {
        // Pressing the popup button shows the popup; each call registers one more listener.
        getPopupButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showPopup();
            }
        });
    }

    /**
     * If there are multiple flows enabled then create a subtree of strategies for each flow
     * 
     * @param catNode - parent node
     * @param userDefined
     */
    private void createFlowTree(DefaultMutableTreeNode catNode, boolean userDefined) {
        for (ExpFlow flow : m_flowsA) {
            // Disabled or hidden flows, and flows with no strategies, add nothing to either
            // branch.
            if (!(flow.isEnabled() && flow.isVisible())) {
                continue;
            }
            ExpStrategyIter it = m_mgr.createStrategyIter(flow);
            if (!it.hasNext()) {
                continue;
            }
            DefaultMutableTreeNode flowNode = null;
            // The per-flow level depends on the size of the whole flow list, counted before
            // disabled or hidden flows are skipped.
            if (m_flowsA.size() > 1) {
                flowNode = new DefaultMutableTreeNode(flow);
            }
            while (it.hasNext()) {
                ExpStrategy strat = it.next();
                if (!strat.isEnabled()) {
                    continue;
                }
                // Each branch call walks all strategies of the flow and keeps those whose
                // user-defined flag matches the branch.
                boolean add = (strat.isUserDefined() == userDefined);
                if (add) {
                    DefaultMutableTreeNode stratNode = new DefaultMutableTreeNode(strat, false);
                    if (flowNode != null) {
                        flowNode.add(stratNode);
                    } else {
                        catNode.add(stratNode);
                    }
                    m_allAvailableStrats.add(strat);

                    if (!strat.isUserDefined()) {
                        m_factoryStrats.add(strat.toString());
                    }
                }
                // only add flow node if contains some strategies.
                if (flowNode != null && flowNode.getChildCount() > 0) {
                    catNode.add(flowNode);
                }
            }
        }
    }

    public ExpStrategy selectFirstStrategy(boolean isFireEvent) {
        // depthFirstEnumeration is postorder, so the first strategy met is the leftmost leaf: e.g.
        // an empty user branch and a factory flow node holding S1 and S2 yields S1. Null when no
        // strategy exists.
        Enumeration chilluns = m_topNode.depthFirstEnumeration();
        while (chilluns.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) chilluns.nextElement();
            Object obj = node.getUserObject();
            if (obj instanceof ExpStrategy) {
                ExpStrategy strat = (ExpStrategy) obj;
                setSelectedStrategy(strat);
                if (isFireEvent) {
                    processSelectedStrategy(strat, true, false, true);
                }
                return strat;
            }
        }

        return null;
    }

    /** Called when the selected strategy changes; subclasses override it to react. */
    public void strategyChangedEvent(boolean isUseGoldenOptions) {

    }

    /**
     * Hook for subclasses; returns an empty list here, so Keep writes nothing back.
     */
    public ArrayList<HProperty> getModifiedStrategyOptions(ExpStrategy strat) {
        return new ArrayList<HProperty>();
    }

    public void saveModifiedStrategyOptions(ArrayList<HProperty> modifiedProps) {

    }

    /**
     * Searches the given category's children and one level into flow nodes, matching with
     * equalsTo; a null category is chosen by the strategy's user-defined flag.
     */
    private DefaultMutableTreeNode getStrategyNode(ExpStrategy strat, DefaultMutableTreeNode node) {

        if (node == null) {
            node = (strat.isUserDefined() ? m_userDefinedNode : m_factoryDefinedNode);
        }

        Enumeration chilluns = node.children();
        while (chilluns.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) chilluns.nextElement();
            if (child.getUserObject() instanceof ExpFlow) {
                Enumeration strategies = child.children();
                while (strategies.hasMoreElements()) {
                    DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) strategies.nextElement();
                    if (!(childNode.getUserObject() instanceof ExpStrategy)) {
                        continue;
                    }
                    if (childNode.getUserObject() instanceof ExpStrategy) {
                        ExpStrategy childStrat = (ExpStrategy) childNode.getUserObject();
                        if (strat.equalsTo(childStrat)) {
                            return childNode;
                        }
                    }
                }
            }
            if (!(child.getUserObject() instanceof ExpStrategy)) {
                continue;
            }
            ExpStrategy childStrat = (ExpStrategy) child.getUserObject();
            if (strat.equalsTo(childStrat)) {
                return child;
            }
        }

        return null;
    }

    public void removeStratItem(ExpStrategy strategy) {
        // Only the user branch is searched; any exception from detaching the node is ignored.
        DefaultMutableTreeNode node = getStrategyNode(strategy, m_userDefinedNode);
        if (node != null) {
            try {
                node.removeFromParent();
            } catch (Exception e) {

            }
        }
    }

    /** Return true if the strat is in the tree */
    public boolean contains(ExpStrategy strat) {
        // Checks the list of strategies added when the tree was built, by equals, rather than
        // walking the tree.
        if (strat == null) {
            return false;
        }
        return m_allAvailableStrats.contains(strat);
    }

    private void updateIcon() {
        // The icon is chosen by isFactoryDefined, so a strategy not listed as factory gets the
        // user icon.
        if (m_currentStrat != null) {
            Icon icon;
            if (isFactoryDefined(m_currentStrat)) {
                icon = HIcon.FACTORY_STRATEGY.getSmallIcon();
            } else {
                icon = HIcon.USER_STRATEGY.getSmallIcon();
            }
            if (m_decor != null) {
                m_decor.setIcon(icon, HComponentIconDecor.Position.LINE_START, 0);
            }
        }
    }

    // returns null if the strategy is already in the tree or its flow is not supported
    public ExpStrategy saveAsUserStrategy(ExpStrategy strat) {
        ExpStrategy strategy = null;

        m_strategyTreeModel.getRoot();
        // A strategy already in either branch gives null, as does one whose flow is unsupported;
        // otherwise ExpMgr copies it under the same name.
        DefaultMutableTreeNode node = getStrategyNode(strat, m_factoryDefinedNode);
        if (node == null) {
            node = getStrategyNode(strat, m_userDefinedNode);
        }
        if (node != null) {
            return null;
        }

        ExpFlow flow = strat.getFlow();
        if (!flow.isNotSupportedFlow()) {
            strategy = m_mgr.copyStrategy(strat, strat.getName());
        }

        return strategy;
    }

    /** If the strategy change, then call this method. */
    public void updateItems() {
        // Rebuilds only the user branch from the flow list, leaving the factory branch as it is,
        // then refreshes the component.
        m_userDefinedNode.removeAllChildren();
        createFlowTree(m_userDefinedNode, true);
        updateUI();
    }

}
