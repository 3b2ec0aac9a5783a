/*
 * Builds a checkbox tree of hardware serial scans and lets the caller collect the scans the user
 * has ticked. Each scan goes under a node for its sweep, or directly under a hidden root when it
 * has no sweep. Construction first wraps the tree in a searchable panel, then builds the toolbar,
 * then fills the tree from the manager's scan iterator and swaps in the filter field's display
 * model, and finally expands every node. The toolbar's expand and collapse buttons report back
 * through actionPerformed. The search field filters through WindowsTree as its Filterable, and
 * getSelectedScans turns checked paths into scans.
 */
package ui.dlg.labtools.serial;

import com.jidesoft.filter.Filter;
import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;
import com.jidesoft.tree.FilterableCheckBoxTreeSelectionModel;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioScanIter;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;
import ui.views.ProjectTab;

/**
 * Custom extension of HPanel that contains a tree view, of all Scan+Sweeps using HardwareSioManager.
 * <p/>
 * If Scans model has associated Sweeps, the Scans are organized under each Sweep node. If a Scan model has no Sweep,
 * it is organized at the root level.
 * <p/>
 * The {@link #getSelectedScans()} method  can be used to get all selected Scans and
 * Scans under a selected Sweep.
 */
public class ScanSweepSelectionsPanel extends HPanel implements ActionListener {
    /**
     * Passed to every toolbar button factory in createToolbar.
     */
    private static final String SHORTCUT_SUFFIX = "_scan_sweep_selections";

    /**
     * Used both as the toolbar title and as the root node's user object; getSelectedScans
     * recognises the root by comparing a String user object with this value.
     */
    private static final String ROOT_NAME = ("Scans");

    protected ProjectTab    m_projTab;
    private   WindowsTree   m_windowsTree;
    private   HToolBar      m_toolBar;

    /** Map for Sweep --> ScanSweepNode. Used to add Scans underneath. */
    HashMap<HardwareSioSweep, ScanSweepNode> m_mapSweep;

    private AbstractSearchablePanel m_searchablePanel;

    public ScanSweepSelectionsPanel(ProjectTab projTab) {
        m_projTab = projTab;
        _init();
    }

    /** Perform initialization and display work. */
    private void _init() {
        setLayout(new BorderLayout());

        // Created before the tree is filled, since initScanSweepTree reads and writes it.
        this.m_mapSweep = new HashMap<HardwareSioSweep, ScanSweepNode>();

        String tip = "Scan Tree";
        this.m_windowsTree = new WindowsTree(PAResourceQtoS.ScanSweepSelectionsPanel_SCAN_TREE);
        this.m_windowsTree.setCellRenderer(new ScanSweepCellRenderer());
        this.m_windowsTree.setShowsRootHandles(true);
        this.m_windowsTree.setRootVisible(false);
        final HScrollPane scrollPane = new HScrollPane(m_windowsTree);
        scrollPane.getViewport().setBackground(this.m_windowsTree.getBackground());
        // The anonymous panel adds the scroll pane from an instance initializer and hands the tree
        // back as its Filterable. The field is assigned within this same expression so that
        // createToolbar, which runs next, can give it to the search button factory.
        add(this.m_searchablePanel = new AbstractSearchablePanel(m_windowsTree.getResource()) {
            {
                add(scrollPane);
            }

            @Override
            public Filterable getFilterable() {
                return ScanSweepSelectionsPanel.this.m_windowsTree;
            }
        });

        // Order matters: the toolbar needs m_searchablePanel already set, and expandAll can only
        // reach nodes once initScanSweepTree has built them and installed the display model.
        createToolbar();
        initScanSweepTree();
        this.m_windowsTree.expandAll();
        // A Swing component has a single parent, so putting the searchable panel inside the
        // toolbar panel moves it out of this panel.
        add(SwingUtils.createPanelWithToolBar(this.m_toolBar, this.m_searchablePanel));

        // The default vertical padding is 9 scaled units. When the look and feel defines the
        // docking border with insets, each side becomes that inset plus 3 instead; an inset top of
        // 4 gives 7.
        int top     = SwingUtils.scaleSize(9.0f);
        int bottom  = SwingUtils.scaleSize(9.0f);
        final Border border = UIManager.getBorder("HWorkspaceDockingHolder.border");
        if (border != null) {
            final Insets borderInsets = border.getBorderInsets(this);
            if (borderInsets != null) {
                final int dontKnowWhy = 3;
                top = borderInsets.top + dontKnowWhy;
                bottom = borderInsets.bottom + dontKnowWhy;
            }
        }
        // The outer empty border pads only the top and bottom, and the slideout border is drawn
        // inside it.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(top, 0, bottom, 0),
                HBorderUtils.createSlideoutBorder()));

        setOpaque(false);

        setPreferredSize(SwingUtils.scaleSize(350, 500));
    }

    /**
     * Scans HardwareSioManager to find all associated Scans+Sweeps, and shows them in the tree view.
     */
    private void initScanSweepTree() {
        // The root holds the ROOT_NAME string and is hidden by setRootVisible(false), so the
        // visible top rows are sweeps and scans that have no sweep.
        ScanSweepNode root = new ScanSweepNode(ROOT_NAME);
        this.m_windowsTree.setModel(new DefaultTreeModel(root));

        // Cleared so a rebuild never attaches scans to nodes left over from an earlier tree.
        this.m_mapSweep.clear();

        ScanSweepNode sweepNode;
        // Each scan is placed in iterator order, and a sweep node is created when the first scan
        // of that sweep is met. Scans A (sweep S), B (no sweep) and C (sweep S) give root → [S →
        // [A, C], B].
        HardwareSioScanIter iter = HardwareSioManager.createScanIter();
        while (iter.hasNext()) {
            HardwareSioScan scan = iter.next();
            HardwareSioSweep sweep = scan.getSweep();
            if (sweep == null) {
                addScan(root, scan);
            } else {
                sweepNode = this.m_mapSweep.get(sweep);
                if (sweepNode == null) {
                    sweepNode = addSweep(root, sweep);
                    this.m_mapSweep.put(sweep, sweepNode);
                }
                addScan(sweepNode, scan);
            }
        }

        // While this flag is true, clearSelection calls on the selection model are ignored, so
        // swapping models does not clear the checkboxes.
        this.m_windowsTree.setFilterInit(true);
        QuickTreeFilterField filterField = m_windowsTree.getFilterField();
        // The plain model becomes the filter field's source and the tree then shows the filter
        // field's display model; from here on getModel returns the display model and not the
        // DefaultTreeModel built above.
        filterField.setTreeModel(this.m_windowsTree.getModel());
        this.m_windowsTree.setModel(filterField.getDisplayTreeModel());
        this.m_windowsTree.setFilterInit(false);
    }

    /**
     * Adds search, collapse-all and expand-all buttons, with this panel as their listener, so
     * those buttons' actions arrive at actionPerformed. The returned toolbar is the same object
     * stored in m_toolBar.
     */
    private HToolBar createToolbar() {
        this.m_toolBar = new HToolBar(ROOT_NAME, null, null, 0);

        AbstractSearchablePanel.createSearchButton(this.m_searchablePanel, this.m_toolBar, this, SHORTCUT_SUFFIX);

        this.m_toolBar.createCollapseAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
        this.m_toolBar.createExpandAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
        this.m_toolBar.updateSeparators();

        return m_toolBar;
    }

    /**
     * Reads the button registered under "search" through getToolbar, so a toolbar exists before
     * the lookup; the value returned is the one read before any rebuild.
     */
    private AbstractButton getSearchButton() {
        final AbstractButton searchButton = getToolbar().getButton("search");
        if (searchButton == null)
            createToolbar();    // this should restore the button
        return searchButton;
    }

    /**
     * Builds the toolbar lazily when none exists yet.
     */
    private HToolBar getToolbar() {
        if (this.m_toolBar == null)
            createToolbar();
        return this.m_toolBar;
    }

    @Override
    public void cleanup() {
        // The parent cleanup runs first, and the toolbar is cleaned up before its reference is
        // dropped. Afterwards m_windowsTree is null, so getSelectedScans and actionPerformed must
        // not be called again.
        super.cleanup();
        this.m_windowsTree = null;
        this.m_toolBar.cleanup();
        this.m_toolBar = null;
        this.m_mapSweep = null;
        removeAll();
    }

    /** Add Scan to parent ScanSweepNode. */
    private ScanSweepNode addScan(ScanSweepNode parentNode, HardwareSioScan scan) {
        // The scan becomes a leaf appended as the parent's last child, so siblings keep iterator
        // order.
        ScanSweepNode node = new ScanSweepNode(scan);
        parentNode.add(node);
        return node;
    }

    /** Add Sweep to parent ScanSweepNode. */
    private ScanSweepNode addSweep(ScanSweepNode parentNode, HardwareSioSweep sweep) {
        // initScanSweepTree stores the returned node in m_mapSweep so that later scans of the same
        // sweep attach to it.
        ScanSweepNode node = new ScanSweepNode(sweep);
        parentNode.add(node);
        return node;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // expand all / collapse all actions
        if ("expand_all".equals(e.getActionCommand()) || "collapse_all".equals(e.getActionCommand())) {
            // A single branch serves both commands, and expand is true only for expand_all. After
            // a collapse the root path is expanded again, so the top-level sweeps and scans stay
            // listed under the hidden root while their children fold.
            boolean expand = "expand_all".equals(e.getActionCommand());
            // The root is taken from the current model, which is the filter field's display model
            // once the tree is built.
            TreePath rootPath = new TreePath(this.m_windowsTree.getModel().getRoot());
            HTreeUtils.setExpansionState(this.m_windowsTree, rootPath, expand);
            if (!expand)
                this.m_windowsTree.expandPath(rootPath);
        }
    }

    /**
     * Get all selected Scans, including those under a selected Sweep.
     *
     * @return Collection&lt;HardwareSioScan&gt;
     */
    public Collection<HardwareSioScan> getSelectedScans() {
        return this.m_windowsTree.getSelectedScans();
    }

    /**
     * Custom extension of HJideCheckBoxTree, and implementation of Filterable, that allows for
     * filtering of the Scan tree view.
     * <p/>
     * To generate all selected Scans, or the Scans under a selected Sweep, getSelectedScans is used.
     */
    private class WindowsTree extends HJideCheckBoxTree implements Filterable<QuickTreeFilterField, TreeModel> {
        /**
         * Created once by getFilterField and then reused, so the source model wired up in
         * initScanSweepTree stays with it.
         */
        private QuickTreeFilterField m_filterField;
        /**
         * True only while initScanSweepTree swaps in the display model.
         */
        private boolean m_filterInit;

        public WindowsTree(HResource resource) {
            super(resource);
        }

        @Override
        protected WindowsTree.Handler createHandler() {
            // The handler subclass adds nothing; it only passes this tree to the JIDE handler.
            return new WindowsTree.Handler(this);
        }

        protected CheckBoxTreeSelectionModel createCheckBoxTreeSelectionModel(TreeModel model) {
            // Behaves like the standard filterable selection model, except that clearSelection
            // does nothing while m_filterInit is set.
            return new FilterableCheckBoxTreeSelectionModel(model) {
                @Override
                public void clearSelection() {
                    if (!m_filterInit)
                        super.clearSelection();
                }
            };
        }

        /**
         * Walks the parent links up from the node and inserts each one at the front, so a scan
         * under sweep S yields [root, S, scan].
         */
        protected TreePath getTreePath(DefaultMutableTreeNode node) {
            ArrayList<DefaultMutableTreeNode> path = new ArrayList<DefaultMutableTreeNode>();
            DefaultMutableTreeNode parentNode = node;
            while (parentNode != null) {
                path.add(0, parentNode);
                parentNode = (DefaultMutableTreeNode) parentNode.getParent();
            }
            return new TreePath(path.toArray());
        }

        public void setFilterInit(boolean enable) {
            m_filterInit = enable;
        }

        /**
         * treeModel is JTree's own model field. The method returns just the root path when the
         * model has a root; otherwise it returns one path per child of null, each starting with a
         * null element. The result is empty when there is no model.
         */
        private Collection<TreePath> getTopPaths() {
            final Set<TreePath> paths = new HashSet<TreePath>();
            if (treeModel != null) {
                TreePath path;
                if (treeModel.getRoot() != null) {
                    path = new TreePath(treeModel.getRoot());
                    paths.add(path);
                } else {
                    for (int i = 0; i < treeModel.getChildCount(null); i++) {
                        path = new TreePath(new Object[]{null, treeModel.getChild(null, i)});
                        paths.add(path);
                    }
                }
            }
            return paths;
        }

        @Override
        public void expandAll() {
            // Depth-first walk with an explicit stack: each popped path has its children pushed
            // and is then expanded, so every node, leaves included, is passed to expandPath once.
            final Collection<TreePath> topPaths = getTopPaths();
            if (!topPaths.isEmpty()) {
                final LinkedList<TreePath> stack = new LinkedList<TreePath>(topPaths);
                while (!stack.isEmpty()) {
                    final TreePath path = stack.pop();
                    final Object node = path.getLastPathComponent();
                    TreePath childPath;
                    for (int i = 0, sz = treeModel.getChildCount(node); i < sz; i++) {
                        childPath = path.pathByAddingChild(treeModel.getChild(node, i));
                        stack.push(childPath);
                    }

                    expandPath(path);
                }
            }
        }

        @Override
        public QuickTreeFilterField getFilterField() {
            // The filter matches on the user object's toString, not on the name that
            // ScanSweepCellRenderer shows. Null nodes and null user objects match as empty text.
            if (this.m_filterField == null) {
                this.m_filterField = new QuickTreeFilterField() {
                    @Override
                    protected String convertElementToString(Object element) {
                        assert (element == null || element instanceof DefaultMutableTreeNode);
                        if (element == null)
                            return "";

                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) element;
                        return node.getUserObject() == null ? "" : node.getUserObject().toString();
                    }
                };
            }
            return this.m_filterField;
        }

        @Override
        public void setFiltersApplied(boolean apply) {
            // Any edit in progress is committed, or cancelled if the editor refuses to stop,
            // before filtering changes the rows.
            if (isEditing() && !getCellEditor().stopCellEditing()) {
                getCellEditor().cancelCellEditing();
            }

            // Takes effect only once initScanSweepTree has installed the filterable display model;
            // with any other model this is a no-op.
            TreeModel m = getModel();
            if (m instanceof FilterableTreeModel) {
                ((FilterableTreeModel) m).setFiltersApplied(apply);
            }
        }

        @Override
        public void searchTextChanged(PropertyChangeEvent evt) {
            // expand all the nodes, so user is aware of all the matches
            boolean expand = Strings.isValid(evt.getNewValue());
            if (expand)
                expandAll();
        }

        @Override
        public int getMatchCount() {
            // Visits every node of the current model from the root with a stack and counts those
            // the filter field matches against its current search text. The hidden root is counted
            // too when its text matches.
            QuickTreeFilterField filterField = getFilterField();
            int count = 0;
            TreeModel m = getModel();
            TreePath path = new TreePath(m.getRoot());
            LinkedList<TreePath> stack = new LinkedList<TreePath>();
            stack.push(path);

            while (!stack.isEmpty()) {
                path = stack.pop();
                Object o = path.getLastPathComponent();
                if (filterField.matches(o, filterField.getSearchingText())) {
                    count++;
                }
                TreePath childPath;
                for (int i = 0, sz = m.getChildCount(o); i < sz; i++) {
                    childPath = path.pathByAddingChild(m.getChild(o, i));
                    stack.push(childPath);
                }
            }
            return count;
        }

        @Override
        public Collection<Selectable> filterChildren(Selectable parentSelectable) {
            return null;
        }

        @Override
        public void addFilter(Filter filter) {
            // This method and the two filter methods below forward to the display model, and do
            // nothing until one exists.
            if ( getFilterField().getDisplayTreeModel() != null) {
                getFilterField().getDisplayTreeModel().addFilter(filter);
            }
        }

        @Override
        public void removeFilter(Filter filter) {
            if ( getFilterField().getDisplayTreeModel() != null) {
                getFilterField().getDisplayTreeModel().removeFilter(filter);
            }
        }

        @Override
        public void clearFilters() {
            if ( getFilterField().getDisplayTreeModel() != null) {
                getFilterField().getDisplayTreeModel().clearFilters();
            }
        }

        /**
         * Used to generate Scans under a selected Sweep, if {@link #getSelectedScans()} is called.
         *
         * @return Collection&lt;HardwareSioScan&gt;; if none, returns a zero-sized Collection
         */
        private Collection<HardwareSioScan> getScansFromSweep(TreeModel m, DefaultMutableTreeNode node) {
            // Each child is cast to a ScanSweepNode holding a HardwareSioScan, which holds because
            // initScanSweepTree puts only scans under sweep nodes. Children are read through the
            // model m, which callers pass as the tree's current model.
            ArrayList<HardwareSioScan> scans = new ArrayList<HardwareSioScan>();
            int size = m.getChildCount(node);
            for (int i = 0; i < size; i++) {
                ScanSweepNode childNode = (ScanSweepNode) m.getChild(node, i);
                Object userObject = childNode.getUserObject();
                scans.add((HardwareSioScan) userObject);
            }
            return scans;
        }

        /**
         * Get a collection of HardwareSioScan's based on CheckboxTree selections.
         */
        public Collection<HardwareSioScan> getSelectedScans() {
            // Each checked path adds scans by what its last node holds. The root adds its direct
            // scans and the scans of each sweep; a sweep adds its scans, and a scan adds itself.
            // Checked S and B in root → [S → [A, C], B] give [A, C, B]. The list is not
            // deduplicated, so a scan reached through two checked paths appears twice.
            ArrayList<HardwareSioScan> scans = new ArrayList<HardwareSioScan>();
            TreeModel m = getModel();
            TreePath[] selectedPaths = getCheckBoxTreeSelectionModel().getSelectionPaths();
            for (TreePath path : selectedPaths) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                if (node instanceof ScanSweepNode) {
                    // if Node represents root, then add all Scans to collection
                    Object userObject = ((ScanSweepNode) node).getUserObject();
                    if (userObject instanceof String) {
                        // compareTo returns 0 only for an equal string, so this matches the root's
                        // user object exactly.
                        if (ROOT_NAME.compareTo((String) userObject) == 0) {
                            int size = m.getChildCount(node);
                            for (int i = 0; i < size; i++) {
                                ScanSweepNode childNode = (ScanSweepNode) m.getChild(node, i);
                                Object childUserObj = childNode.getUserObject();
                                if (childUserObj instanceof HardwareSioScan) {
                                    scans.add((HardwareSioScan) childUserObj);
                                } else if (childUserObj instanceof HardwareSioSweep) {
                                    Collection<HardwareSioScan> childScans = getScansFromSweep(m, childNode);
                                    if (childScans.size() > 0) {
                                        scans.addAll(childScans);
                                    }
                                }
                            }
                        }
                    } else if (userObject instanceof HardwareSioScan) {
                        scans.add((HardwareSioScan) userObject);
                    } else if (userObject instanceof HardwareSioSweep) {
                        Collection<HardwareSioScan> childScans = getScansFromSweep(m, node);
                        if (childScans.size() > 0) {
                            scans.addAll(childScans);
                        }
                    }

                }
            }
            return scans;
        }

        class Handler extends CheckBoxTree.Handler {
            public Handler(WindowsTree tree) {
                super(tree);
            }
        }

    }


    /**
     * Holds ROOT_NAME for the root, a HardwareSioSweep for a sweep node or a HardwareSioScan for a
     * scan node.
     */
    private class ScanSweepNode extends DefaultMutableTreeNode {
        public ScanSweepNode(Object userObject) {
            super(userObject);
        }

        /**
         * Counts the leaves in this subtree, counting a childless node as one. root → [S → [A, C],
         * B] gives 3, and an empty root gives 1. Every child must be a ScanSweepNode for the cast
         * to hold.
         */
        public int getCount() {
            int count = 0;
            int childCount = getChildCount();
            if (childCount == 0) {
                count++;
            }
            for (int i = 0; i < childCount; i++) {
                ScanSweepNode child = (ScanSweepNode) getChildAt(i);
                count += child.getCount();
            }
            return count;
        }

    }

    /**
     * Custom extension renderer for JTree cells.
     * <p/>
     * Displays icons for Scans and Sweeps
     */
    public class ScanSweepCellRenderer extends HTreeUtils.CellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // The superclass sets the default text and colours first. The icon is then cleared so
            // that a reused renderer does not carry a scan or sweep icon over to other rows.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            setIcon(null);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof HardwareSioScan) {
                setIcon(HIcon.HARDWARE_SIO_SCAN.getSmallIcon());
                final HardwareSioScan scan = (HardwareSioScan) node.getUserObject();
                setText(scan.getName());
                // Scans and Sweeps are drawn by this renderer showing the item's name; any other
                // node, such as the root, keeps the text set by the superclass.
            } else if (node.getUserObject() instanceof HardwareSioSweep) {
                setIcon(HIcon.HARDWARE_SIO_SWEEP.getSmallIcon());
                final HardwareSioSweep sweep = (HardwareSioSweep) node.getUserObject();
                setText(sweep.getName());
            }

            return this;
        }
    }

}
