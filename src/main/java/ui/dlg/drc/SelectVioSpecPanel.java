package ui.dlg.drc;

import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.common.collection.StringVector;
import ui.data.drc.DRCMgr;
import ui.data.drc.VioSpec;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;

/**
 * Panel listing the relevant rules as a checkbox tree grouped by category, with a border title
 * showing how many rules are checked out of the total.
 */
public class SelectVioSpecPanel extends HPanel implements ActionListener {

    /** Tree contained in the panel */
    private DRCCheckboxTree m_tree;
    
    /** TreeSelectionListener saved for removing it temporarely. */
    private final TreeSelectionListener m_treeSelectionListener;
    
    /** Project tab */
    private ProjectTab m_projTab;

    /** DRCMgr shared instance */
    private DRCMgr m_drcMgr;

    /** Current rule type supported by selected VioSpec */
    private Vector<String> m_selectedRuleDecks;

    /** All rules, initialized from the database */
    private ArrayList<VioSpec> m_allRules = new ArrayList<VioSpec>();

    /** Whether the tool is in methodology mode */
    private boolean m_isMethodology;

    /** Searchable panel */
    private AbstractSearchablePanel m_searchablePanel;
    
    /** Border for rules panel */
    private TitledBorder m_titledBorder;
    
    /** Toolbar for Attributes panels */
    private HToolBar m_toolBar;
    
    /**
     * Ruleset panel constructor.
     */
    public SelectVioSpecPanel(ProjectTab projTab, Vector<String> ruleSetType, boolean isMethodology) {

        m_selectedRuleDecks = ruleSetType;
        m_isMethodology = isMethodology;
        
        setLayout(new BorderLayout());

        // Construct the tree
        String tip = "Check box tree";
        // The overrides keep the "Rules (n of m)" title in step with filtering, since checking
        // boxes is not the only thing that changes the counts.
        m_tree = new DRCCheckboxTree(PAResourceQtoS.SelectVioSpecPanel_CHECK_BOX_TREE) {
            @Override
            public void setFiltersApplied(boolean bool) {
                // An open cell editor is stopped, or cancelled if it refuses, before the filter
                // changes, so it never edits a node that the filtered model no longer shows.
                if (isEditing()) {
                    if (!getCellEditor().stopCellEditing()) {
                        getCellEditor().cancelCellEditing();
                    }
                }
                
                TreeModel tm = getModel();
                if (tm instanceof FilterableTreeModel) {
                    ((FilterableTreeModel)tm).setFiltersApplied(bool);
                    // The label is only refreshed when the model really is filterable, because
                    // only then can the visible counts change.
                    SelectVioSpecPanel.this.updateLabel();
                }
            }
            
            @Override
            public void searchTextChanged(PropertyChangeEvent evt) {
                SelectVioSpecPanel.this.updateLabel();
                super.searchTextChanged(evt);
            }
        };
        
        // This listener is kept in a field so initRules can detach it while it checks boxes in
        // bulk and attach it again afterwards.
        m_treeSelectionListener = new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                updateLabel();
            }
        };
        m_tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(m_treeSelectionListener);
        m_tree.setShowsRootHandles(true);
        m_tree.setCellRenderer(new DRCTreeRenderer());
        m_tree.setLargeModel(true);
        
        m_projTab = projTab;
        m_drcMgr = DRCMgr.sharedInstance();

        HScrollPane scrollPane = new HScrollPane(m_tree);
        scrollPane.getViewport().setBackground(m_tree.getBackground());
        
        m_titledBorder = SwingUtils.createTitledBorderNoIndent(""); // see updateLabel() for details
        
        setBorder(SwingUtils.addTopPadding(m_titledBorder));

        // add the filter bar
        m_searchablePanel = new AbstractSearchablePanel(m_tree.getResource()) {
            {
                add(scrollPane);
            }
            @Override
            public Filterable getFilterable() {
                return SelectVioSpecPanel.this.m_tree;
            }
            
        };

        createToolbar();
        // The toolbar must exist before the tree is filled, and the tree must be filled before the
        // root is expanded.
        initRules(getRules(m_selectedRuleDecks));
        // Only the root is expanded, so the first level of categories is shown.
        m_tree.expandPath(new TreePath(m_tree.getModel().getRoot()));
        
        add(SwingUtils.createPanelWithToolBar(m_toolBar, m_searchablePanel));
        setPreferredSize(SwingUtils.scaleSize(350, 250));
    }

    protected void addTreeSelectionListener(TreeSelectionListener tsl) {
        m_tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(tsl);
    }

    protected void removeTreeSelectionListener(TreeSelectionListener tsl) {
        m_tree.getCheckBoxTreeSelectionModel().removeTreeSelectionListener(tsl);
    }

    /**
     * Returns the set of rules that are relevant in the current project tab. 
     * 
     * @return the set of rules that are relevant in the current project tab.
     */
    private HashSet<VioSpec> getRules(Vector<String> ruleDecks) { 
        return m_drcMgr.getRelevantVioSpecs(
                m_projTab.getFloorplan(),
                m_projTab.getDesign().getSrcSet(),
                ruleDecks);
    }
    /**
     * Update the treepaths of the enumeration with new treepaths.
     * 
     * @param expansion the enumeration with all the expanded treepaths, most probably fetched by 
     *        {@link TreeUtils#saveExpansionStateByTreePath}
     * @return the new enumeration updated to the new nodes.
     */
    private Enumeration<TreePath> updateTreePaths(Enumeration<TreePath> expansion) {
        // The vector is created only once a path still resolves, so an empty result costs no
        // allocation.
        Vector<TreePath> elements = null;
        if (expansion != null) {
            while (expansion.hasMoreElements()) {
                TreePath path = expansion.nextElement();
                if (path != null) {
                    // The saved paths point at nodes of the model that was just replaced, so each
                    // one is found again by its string form in the new tree, and paths that no
                    // longer exist are dropped.
                    TreePath updatedPath = HTreeUtils.findTreePath(m_tree, path.toString());
                    if (updatedPath != null) {
                        if (elements == null) {
                            elements = new Vector<TreePath>();
                        }
                        elements.addElement(updatedPath);
                    }
                }
            }
        }
        if (elements == null) {
            Set<TreePath> empty = Collections.emptySet();
            // An empty enumeration is returned instead of null, so the caller can always hand the
            // result to loadExpansionStateByTreePath.
            return Collections.enumeration(empty);
        } else {
            return elements.elements();
        }
    }
    /**
     * Update the set of rules that are relevant in the current project tab.
     * 
     * This has the side effect of adding the new rules to the tree and selecting
     * the supported rules.
     */
    private void updateRules(HashSet<VioSpec> supportedRules) {
        // The expansion state is saved before initRules replaces the model, because the old model
        // is needed to read the expanded paths.
        Enumeration<TreePath> expansion = TreeUtils.saveExpansionStateByTreePath(m_tree);
        initRules(supportedRules);
        if (expansion != null) {
            if (expansion.hasMoreElements()) {
                expansion = updateTreePaths(expansion);
            }
        }
        TreeUtils.loadExpansionStateByTreePath(m_tree, expansion);
        
        // If there's a search filter text we need to work a little to make the filtered items visible.
        if (Strings.isValid(m_tree.getFilterField().getSearchingText())){
            
            // The new model arrives unfiltered even though the search text is unchanged, so the
            // filter is applied again.
            m_tree.getFilterField().applyFilter(); // Re-apply is required
            
            // Auto-expand all visible nodes
            m_tree.expandAll();
        }
    }

    /** Supply a new rule type for which to select supported rules.
     * @param keepSelectedRules If true, then all the rules that are currently selected 
     *                          together with the rules of the new drc types, are selected.
     * @param resetRuleTree Passing true causes the construction of the rule tree from scratch.
     */
    public void setRuleDeck(Vector<String> newRuleDecks, boolean keepSelectedRules, boolean resetRuleTree) {
        m_selectedRuleDecks = newRuleDecks;
        // The result of getRules is changed in place below when keepSelectedRules is set, so it
        // has to be a set the caller owns.
        HashSet<VioSpec> newSelectedVios = getRules(newRuleDecks);
        if (keepSelectedRules) {
            // These are read before updateRules rebuilds the tree, while the tree still shows the
            // old check state.
            List<VioSpec> enabledVios = getEnabledVios();
            for (VioSpec enabledVio : enabledVios) {
                newSelectedVios.add(enabledVio);
            }
        }
        if (resetRuleTree) {
            // Clearing the cache makes getSupportedRules reload every rule from the manager during
            // the rebuild.
            m_allRules.clear();
        }
        updateRules(newSelectedVios);
        updateLabel();
    }

    public int getEnabledVioCount() {
        List<VioSpec> enabledVios = new ArrayList<VioSpec>();
        List<VioSpec> disabledVios = new ArrayList<VioSpec>();
        m_tree.getEnabledVios (null, enabledVios, disabledVios);
        return enabledVios.size();
    }

    public List<VioSpec> getEnabledVios() {
        List<VioSpec> enabledVios = new ArrayList<VioSpec>();
        List<VioSpec> disabledVios = new ArrayList<VioSpec>();
        m_tree.getEnabledVios(null, enabledVios, disabledVios);
        return enabledVios;
    }
    
    /**
     * Creates the toolbar
     */
    private void createToolbar() {
        m_toolBar = new HToolBar("Rules ",null, null, 1);
        AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, "_vio_panel");
        m_toolBar.createCollapseAllButtonWithCustomAction(this, this, "_vio_panel");
        m_toolBar.createExpandAllButtonWithCustomAction(this, this, "_vio_panel");
}

    /**
     * Updates the tab label with the enabled checkbox count.
     */
    private void updateLabel() {

        // Update the label
        List<VioSpec> enabledVios = new ArrayList<VioSpec>();
        List<VioSpec> disabledVios = new ArrayList<VioSpec>();
        m_tree.getEnabledVios (null, enabledVios, disabledVios);
        int enabledVioCnt = enabledVios.size();
        // The total counts both enabled and disabled rules, for example 3 enabled and 7 disabled
        // gives "Rules (3 of 10)".
        int totalVioCnt = enabledVioCnt + disabledVios.size();
        String titleStr = "Rules (" + enabledVioCnt + " of " + totalVioCnt + ")";
        
        // Update the tab title, i.e. the border title
        m_titledBorder.setTitle(titleStr);
        
        repaint(); // Needed for updating the border
    }

    /**
     * Initializes the violation spec tree based on category
     */
    private void initRules(HashSet<VioSpec> supportedRules) {
        // Create the root node
        DRCBaseNode rootNode = new DRCBaseNode("All Rules");
        // A fresh model is built on every call, so earlier nodes and their check state are thrown
        // away and set again from supportedRules.
        m_tree.setModel(new DefaultTreeModel(rootNode));

        // Add all the categories to root node
        StringVector category_iter = m_drcMgr.getCategories(); 
        TreeModel tm = m_tree.getModel();
        DefaultMutableTreeNode rootNode2 = (DefaultMutableTreeNode) tm.getRoot();
        for (String category : category_iter.createIter()) {
            DRCBaseNode categoryNode = new DRCBaseNode(category);
            rootNode2.add(categoryNode);
        }

        // Remove the selection listener temporarily
        m_tree.getCheckBoxTreeSelectionModel().removeTreeSelectionListener(m_treeSelectionListener);

        // Add the supported rules to the tree. Only those in supportedRules are selected.
        for (VioSpec supportedRule : getSupportedRules()) {
            addSpec (supportedRule, rootNode2, supportedRules);
        }
        
        // Add the selection listener to the tree back
        m_tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(m_treeSelectionListener);
        
        // Remove the empty categories
        ArrayList<DefaultMutableTreeNode> nodesToRemove = new ArrayList<DefaultMutableTreeNode>();
        // The empty nodes are gathered first and removed afterwards, because removing them inside
        // this loop would shift the child indexes.
        for (int i = 0; i < rootNode2.getChildCount(); i++) {
            DefaultMutableTreeNode criteriaNode = (DefaultMutableTreeNode) rootNode2.getChildAt(i);
            
            if (criteriaNode.getChildCount() == 0) {
                nodesToRemove.add(criteriaNode);
            }
        }
        
        for (DefaultMutableTreeNode removeNode: nodesToRemove) {
            rootNode2.remove(removeNode);
        }
        
        // Apply the filtering
        m_tree.setFilterInit(true);
        // The filter field wraps the full model, and the tree then shows the filter's display
        // model, so from here on getModel returns that display model.
        QuickTreeFilterField qtff = m_tree.getFilterField();
        qtff.setTreeModel(m_tree.getModel());
        m_tree.setModel(qtff.getDisplayTreeModel());
        m_tree.setFilterInit(false);
            
        // Update the title
        updateLabel();
    }

    /**
     * Returns all rules of the rule decks relevant for the project tab. They are loaded once and cached.
     *  
     * @return all supported rules
     */
    private Collection<VioSpec> getSupportedRules() {
        // An empty list counts as not loaded, so the manager is asked again every time no rules
        // were found.
        if (m_allRules.size() == 0) {
            Vector<String> ruleDeckNames = DRCMgr.sharedInstance().getRuleDeckNames(
                    m_projTab.getFloorplan(),
                    m_projTab.getDesign().getSrcSet(),
                    m_projTab.getDesign().isElaborated(),
                    m_isMethodology);
                    
            ArrayList<VioSpec> specs = m_drcMgr.getRelevantVioSpecsOrdered(
                    m_projTab.getFloorplan(),
                    m_projTab.getDesign().getSrcSet(),
                    ruleDeckNames);
            m_allRules.addAll(specs);
        }
        return m_allRules;
    }

    /** Return the set of all rules
     * @return all rules
     */
    public Collection<VioSpec> getAllRules() {
        return m_allRules;
    }

    /**
     * Returns the index of the child whose userObject is userObject or -1 if not found
     */
    private int getIndexOfChild(DefaultMutableTreeNode parent, Object userObject) {
        // This reads through the tree's current model rather than the node itself, so the lookup
        // follows that model's view of the children.
        TreeModel treeModel = m_tree.getModel();
        
        final int sz = treeModel.getChildCount(parent);
        for (int i = 0; i < sz; i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeModel.getChild(parent, i);
            // The user object of every child is assumed to be non-null.
            if (child.getUserObject().equals(userObject)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Adds the VioSpec spec to the tree
     */
    private void addSpec(VioSpec spec, DefaultMutableTreeNode root, HashSet<VioSpec> supportedRules) {
        DefaultMutableTreeNode parent = root;
        
        TreeModel treeModel = m_tree.getModel();
        // Nested category names form the path, and each missing level is created as it is met, so
        // rules that share a prefix share the same nodes.
        for (String category : spec.createCategoryStrIter()) {
            int index = getIndexOfChild(parent, category);
            if (index < 0) {
                DefaultMutableTreeNode newNode = new DRCBaseNode(category);
                parent.add(newNode);
                parent = newNode;
            } else {
                parent = (DefaultMutableTreeNode) treeModel.getChild(parent, index);
            }
        }
        DefaultMutableTreeNode leaf = new DRCBaseNode(spec);
        parent.add(leaf);
        parent = leaf;
        
        TreePath tp = m_tree.getTreePath(parent);
        if (supportedRules.contains(spec)) {
            // Selection is set explicitly both ways, so the checked state depends only on whether
            // supportedRules contains the rule.
            m_tree.getCheckBoxTreeSelectionModel().addSelectionPath(tp);
        } else {
            m_tree.getCheckBoxTreeSelectionModel().removeSelectionPath(tp);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if ("expand_all".equals(ae.getActionCommand()) || "collapse_all".equals(ae.getActionCommand())) {
            boolean expand = "expand_all".equals(ae.getActionCommand());
            TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
            HTreeUtils.setExpansionState(m_tree, rootPath, expand);
            
            // Collapsing everything also collapses the root, so the root is opened again to keep
            // the categories visible.
            if (!expand) {
                // Restore the expansion of the root node
                m_tree.expandPath(rootPath);
            }
        }
    }    
}
