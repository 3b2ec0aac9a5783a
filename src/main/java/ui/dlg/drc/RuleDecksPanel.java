/*
 * Lists rule deck names in a checkbox tree under a hidden root. Names at or before the DRCMgr
 * separator index go under the application's deck node, and later names go under a user deck node.
 * initRuleDecks rebuilds the whole tree and records each deck node by name in m_allRuleDecks, so
 * selectRuleDecks can restore checks by name afterwards. A left click on a checkbox reports the
 * node and its checked state to the RuleDeckCB. getSelectedRuleDecks expands checked group nodes
 * into the deck names beneath them.
 */
package ui.dlg.drc;

import com.jidesoft.tree.QuickTreeFilterField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import ui.cmd.DRCCommands;
import ui.data.drc.DRCMgr;
import ui.data.drc.VioSpec;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;

/**
 * DRC Rule Deck panel
 */

public class RuleDecksPanel extends HPanel implements ActionListener
{
   
    /**
     * Every initRuleDecks call replaces this tree's model twice: first with a fresh raw model,
     * then with the filter field's display model built from it.
     */
    private final DRCCheckboxTree m_tree;
    private final ProjectTab                m_projTab;
    private final RuleDeckCB                       m_callBack;
    private AbstractSearchablePanel  m_searchablePanel;
    private TitledBorder             m_titledBorder;
    private HToolBar                 m_toolBar;
    /**
     * Maps each deck name to its DRCRuleDeckNode for the current tree; it is rebuilt on every
     * initRuleDecks call, and a repeated name keeps only its last node.
     */
    private HashMap<Object, Object>      m_allRuleDecks;
    
    /**
     * Deck names in display order; a name's position relative to the separator index decides its
     * group, and a replacement list only shows after the next rebuild.
     */
    private Vector<String>            m_ruleDeckNames;

    public RuleDecksPanel(ProjectTab tab, Vector<String> ruleDeckNames, RuleDeckCB callback)
    {
        setLayout(new BorderLayout());
        m_ruleDeckNames = ruleDeckNames;
        m_callBack = callback;

        String tip = "Rule deck tree";
        m_tree = new DRCCheckboxTree(PAResourceQtoS.RuleDecksPanel_RULE_DECK_TREE)
        {

            @Override
            protected Handler createHandler()
            {
                return new Handler(this);
            }

            class Handler extends DRCCheckboxTree.Handler
            {
                public Handler(DRCCheckboxTree tree)
                {
                    super(tree);
                }

                /**
                 * Right clicks, clicks outside any row and clicks outside the checkbox are
                 * ignored; otherwise the callback gets the state the selection model holds for the
                 * path when this handler runs.
                 */
                public void mouseReleased(MouseEvent e)
                {

                    if (!SwingUtilities.isLeftMouseButton(e))
                        return;

                    TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
                    if (path == null)
                        return;

                    if (!(clicksInCheckBox(e, path)))
                        return;

                    // The path may end at a group node as well as at a deck node, so callbacks
                    // must handle both.
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    boolean selected = m_tree.getCheckBoxTreeSelectionModel().isPathSelected(path);

                    // update callback with new selection
                    if (m_callBack != null)
                        m_callBack.updateTree(node, selected);
                }
            }
        };

        m_tree.setShowsRootHandles(true);
        m_tree.setRootVisible(false);
        
        // add special renderer
        TreeCellRenderer renderer = new DRCTreeRenderer();
        m_tree.setCellRenderer(renderer);

        m_projTab = tab;
        HScrollPane scrollPane = new HScrollPane(m_tree);
        scrollPane.getViewport().setBackground(m_tree.getBackground());

        m_titledBorder = SwingUtils.createTitledBorderNoIndent("Rule Decks");
        setBorder(SwingUtils.addTopPadding(m_titledBorder));
        add(scrollPane);
        // A Swing component has one parent, so adding scrollPane to the searchable panel moves it
        // out of this panel; this panel ends up holding the searchable panel, which filters
        // through m_tree.
        add(m_searchablePanel = new AbstractSearchablePanel(m_tree.getResource()) {
            {
                add(scrollPane);
            }

            @Override
            public Filterable getFilterable()
            {
                return m_tree;
            }
        } );
        createToolbar();
        // Built with no rules so every deck starts unchecked; the default deck is then checked by
        // name, and nothing is checked if that name is not in the list.
        initRuleDecks(null);
       // select default deck
        Vector<String> def = new Vector<String>();
        def.add(DRCCommands.getDefaultRuleDeck());
        selectRuleDecks(def);
        m_tree.expandAll();
        setPreferredSize(SwingUtils.scaleSize(350, 250));
    }

    private void createToolbar()
    {
        m_toolBar = new HToolBar ("Rule Decks", null, null, 1);

        m_toolBar.createCollapseAllButtonWithCustomAction(this, this, "_rule_decks_panel");
        m_toolBar.createExpandAllButtonWithCustomAction(this, this, "_rule_decks_panel");
    }

    /**
     * When enabledRules is null, every deck is left unchecked; otherwise each deck's check is
     * computed from the rules it contains.
     */
    private void initRuleDecks(List<VioSpec> enabledRules)
    {
        m_tree.setModel(new DefaultTreeModel(new DRCBaseNode("All Rule Decks")));
        m_allRuleDecks = new HashMap<Object, Object>();
        // decks after the separator index are user rule decks
        int index = DRCMgr.sharedInstance().getIndexOfSep();
        DefaultMutableTreeNode userRules    = new DRCBaseNode("User Rule Decks");
        DefaultMutableTreeNode factoryRules = new DRCBaseNode(HSystem.getAppName() + " Rule Decks");

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_tree.getModel().getRoot();
        root.add(factoryRules);
        root.add(userRules);
        for (int i = 0; i < m_ruleDeckNames.size(); i++)
        {
            String ruleDeck = m_ruleDeckNames.get(i);
            DRCRuleDeckNode node = new DRCRuleDeckNode(ruleDeck);

            DefaultMutableTreeNode parent = factoryRules;
            if ((index >= 0) && (i > index))
                parent = userRules;

            parent.add(node);
            TreePath treePath = m_tree.getTreePath(node);

            // Starts the new deck path unchecked before the rule test below decides whether to
            // check it.
            m_tree.getCheckBoxTreeSelectionModel().removeSelectionPath(treePath);

            if (enabledRules != null)
            {
                // deck is selected if all its rules are selected
                Vector<String> ruleV = new Vector<String>();
                ruleV.add(ruleDeck);
                // The deck's rules are looked up for the project's current floorplan and design
                // source set.
                HashSet<VioSpec> deckRules = DRCMgr.sharedInstance().getRelevantVioSpecs(m_projTab.getFloorplan(),
                        m_projTab.getDesign().getSrcSet(), ruleV);

                // Example: a deck with rules A and B stays unchecked if enabledRules holds only A,
                // and is checked if it holds A, B and C.
                boolean selected = (deckRules.size() > 0); // deck can't be selected if it is empty
                for (VioSpec rule : deckRules)
                {
                    if (!enabledRules.contains(rule))
                    {
                        selected = false;
                        break;
                    }
                }
                if (selected)
                    m_tree.getCheckBoxTreeSelectionModel().addSelectionPath(treePath);
            }
            // remember deck nodes by name
            m_allRuleDecks.put(ruleDeck, node);
        }
        // user rule decks may be empty - remove them

        if (userRules.getChildCount() == 0)
            root.remove(userRules);

        // reinit filter
        m_tree.setFilterInit(true);
        // The filter field is given the raw model and the tree then shows the filter's display
        // model; the swap is bracketed by setFilterInit(true) and setFilterInit(false).
        QuickTreeFilterField filterField = m_tree.getFilterField();
        filterField.setTreeModel(m_tree.getModel());
        m_tree.setModel(filterField.getDisplayTreeModel());
        m_tree.setFilterInit(false);
    }

    protected DRCCheckboxTree getTree()
    {
        return m_tree;
    }

    /**
     * Only the expand_all and collapse_all commands are acted on; any other command is ignored.
     */
    public void actionPerformed(ActionEvent ae)
    {
        // handle expand/collapse actions
        if ("expand_all".equals(ae.getActionCommand()) || "collapse_all".equals(ae.getActionCommand()))
        {
            boolean expand = "expand_all".equals(ae.getActionCommand()) ? true : false;

            TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
            HTreeUtils.setExpansionState(m_tree, rootPath, expand);
            // The root is hidden, so if it were left collapsed the tree would show no rows at all.
            if (!expand)
                m_tree.expandPath(rootPath); // don't collapse root
        }
    }
    
    /**
     * Each checked path adds its own deck name or the names of every deck below it; an empty
     * vector is returned when nothing is checked.
     */
    protected Vector<String> getSelectedRuleDecks()
    {
        TreePath[] selectionPaths = m_tree.getCheckBoxTreeSelectionModel().getSelectionPaths();
        Vector<String> rules = new Vector<String>();
        if (selectionPaths == null)
            return rules;
        
        for (TreePath path : selectionPaths)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            addAllRules(rules, node);
        }
        return rules;
    }
    
    /**
     * Deck nodes add their name; any other node recurses into its children in order. Example: a
     * checked user group with decks X and Y adds X, then Y.
     */
    private void addAllRules(Vector<String> rules, DefaultMutableTreeNode node)
    {
        if (node instanceof DRCRuleDeckNode)
            rules.add(node.toString());
        else
            for (int i = 0; i < node.getChildCount(); i++)
            {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
                addAllRules(rules, child);
            }
    }
    
    /**
     * Rebuilds the tree, checking each deck whose rules are all in the given list.
     */
    protected void updateRuleDecks(List<VioSpec> rules)
    {
        initRuleDecks(rules);
        m_tree.expandAll();
    }
    
    /**
     * Keeps the user's checks across a rebuild: names are read before initRuleDecks replaces the
     * model, then checked again by name, and decks no longer listed are dropped.
     */
    protected void updateRuleDecks()
    {
        Vector<String> selectedRuleDecks = getSelectedRuleDecks();
        initRuleDecks(null);
        selectRuleDecks(selectedRuleDecks);
        m_tree.expandAll();
    }

    /**
     * Clears first, so afterwards exactly the named decks that exist in m_allRuleDecks are
     * checked; unknown names are skipped.
     */
    private void selectRuleDecks(Vector<String> ruleDecks)
    {
        m_tree.getCheckBoxTreeSelectionModel().clearSelection();
        for (String ruleDeck : ruleDecks)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_allRuleDecks.get(ruleDeck);
            if (node != null)
                m_tree.getCheckBoxTreeSelectionModel().addSelectionPath(m_tree.getTreePath(node));
        }
    }
    
    public void setRuleDeckName(Vector<String> ruleDeckName)
    {
        m_ruleDeckNames = ruleDeckName;
    }

    /**
     * Implemented by the owner so it can react when the user toggles a deck or group checkbox.
     */
    public interface RuleDeckCB
    {
        public void updateTree(DefaultMutableTreeNode node, boolean selected);
    }
    
}
