package ui.dlg.mig;

import com.jidesoft.filter.Filter;
import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.tree.FilterableCheckBoxTreeSelectionModel;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.device.chip.Chip;
import ui.data.device.io.IOBank;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.text.HFocusableLabel;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;

/**
 * Filterable CheckboxTree for selecting IO banks
 */
public class MIGIOBankSelCheckboxTree extends HJideCheckBoxTree implements Filterable<QuickTreeFilterField, TreeModel>
{
    private QuickTreeFilterField m_filterField;
    private boolean              m_filterInit;

    /**
     * Tree constructor
     * 
     * @param uniqueID
     *            Unique identifier
     */
    public MIGIOBankSelCheckboxTree(final HResource uniqueID)
    {
        super(uniqueID);

    }

    @Override
    protected MIGIOBankSelCheckboxTree.Handler createHandler()
    {
        return new MIGIOBankSelCheckboxTree.Handler(this);
    }

    /*
     * Implementation notes: The ability to filter is given by the use of a
     * jide.tree.FilterableCheckBoxTreeSelectionModel, and by creating this
     * selection model using a different factory method.
     */
    protected CheckBoxTreeSelectionModel createCheckBoxTreeSelectionModel(final TreeModel model)
    {
        return new FilterableCheckBoxTreeSelectionModel(model) {
            @Override
            public void clearSelection()
            {
                // While the filter-init flag is set, clearSelection does nothing, so check states
                // survive a filter rebuild that would otherwise wipe them.
                if (!m_filterInit)
                {
                    super.clearSelection();
                }
            }
        };
    }

    /**
     * Sets filter initiator
     * 
     * @param enable
     *            state
     */
    public void setFilterInit(final boolean enable)
    {
        // Set this around filter changes and clear it afterwards, or clearSelection stays disabled
        // for good.
        m_filterInit = enable;
    }

    @Override
    public QuickTreeFilterField getFilterField()
    {
        // The filter field is created lazily and reused, so all filter calls share one display
        // model.
        if (m_filterField == null)
        {
            m_filterField = new QuickTreeFilterField() {
                @Override
                protected String convertElementToString(final Object element)
                {
                    assert (element == null || element instanceof DefaultMutableTreeNode);
                    if (element == null)
                    {
                        return "";
                    }

                    final DefaultMutableTreeNode node = (DefaultMutableTreeNode) element;
                    // Matching uses the text the renderer shows, so a bank matches on its
                    // displayed name and type, not on toString of the user object.
                    final Component cellRenderer = MIGIOBankSelCheckboxTree.this.getActualCellRenderer().getTreeCellRendererComponent(MIGIOBankSelCheckboxTree.this, node,
                            false, false, false, 0, false);
                    // StyledLabel and HFocusableLabel give their plain text; any other renderer
                    // falls back to toString, which may not be what the user sees.
                    return (cellRenderer instanceof StyledLabel ? ((StyledLabel) cellRenderer).getText()
                            : (cellRenderer instanceof HFocusableLabel ? ((HFocusableLabel)cellRenderer).getText()
                                                                       : cellRenderer.toString()));
                }
            };
        }
        return m_filterField;
    }

    @Override
    public void addFilter(final Filter filter)
    {
        // The display model stays null until the filter field is bound to a model; filter calls
        // before that do nothing.
        if (getFilterField().getDisplayTreeModel() != null)
        {
            getFilterField().getDisplayTreeModel().addFilter(filter);
        }
    }

    @Override
    public void removeFilter(final Filter filter)
    {
        if (getFilterField().getDisplayTreeModel() != null)
        {
            getFilterField().getDisplayTreeModel().removeFilter(filter);
        }
    }

    @Override
    public void clearFilters()
    {
        if (getFilterField().getDisplayTreeModel() != null)
        {
            getFilterField().getDisplayTreeModel().clearFilters();
        }
    }

    @Override
    public void setFiltersApplied(final boolean apply)
    {
        // A running edit is committed first, or cancelled if it won't commit, so no editor is left
        // pointing at a node the filter hides.
        if (isEditing() && !getCellEditor().stopCellEditing())
        {
            getCellEditor().cancelCellEditing();
        }
        final TreeModel m = getModel();
        // Only a filterable model can switch filters; any other model ignores the request.
        if (m instanceof FilterableTreeModel)
        {
            ((FilterableTreeModel) m).setFiltersApplied(apply);
        }
    }

    private Collection<TreePath> getTopPaths()
    {
        final Set<TreePath> paths = new HashSet<>();
        if (treeModel != null)
        {
            // A null root means a hidden virtual root, so each child becomes a top path with a
            // null first component.
            if (treeModel.getRoot() != null)
            {
                paths.add(new TreePath(treeModel.getRoot()));
            }
            else
            {
                for (int i = 0; i < treeModel.getChildCount(null); i++)
                {
                    paths.add(new TreePath(new Object[] { null, treeModel.getChild(null, i) }));
                }
            }
        }
        return paths;
    }

    @Override
    public void expandAll()
    {
        final Collection<TreePath> topPaths = getTopPaths();
        if (topPaths.isEmpty())
        {
            return;
        }

        // Depth-first walk; each parent is expanded after its children are pushed, and every node,
        // leaves included, gets an expandPath call.
        final LinkedList<TreePath> stack = new LinkedList<>(topPaths);
        while (!stack.isEmpty())
        {
            final TreePath path = stack.pop();

            final Object node = path.getLastPathComponent();
            final int sz = treeModel.getChildCount(node);
            for (int i = 0; i < sz; i++)
            {
                final TreePath childPath = path.pathByAddingChild(treeModel.getChild(node, i));
                stack.push(childPath);
            }

            expandPath(path);
        }
    }

    @Override
    public void collapseAll()
    {
        final Collection<TreePath> topPaths = getTopPaths();
        if (topPaths.isEmpty())
        {
            return;
        }

        final LinkedList<TreePath> stack = new LinkedList<>(topPaths);
        while (!stack.isEmpty())
        {
            final TreePath path = stack.pop();
            // TreeUtils collapses the whole subtree below each top path, so a single pass over the
            // top paths is enough.
            TreeUtils.expandAll(this, path, false);
        }
    }

    @Override
    public void searchTextChanged(final PropertyChangeEvent evt)
    {
        final Object newValue = evt.getNewValue();
        // The tree is expanded only for valid search text, so matches deep in the tree become
        // visible; clearing the search leaves the expansion as it is.
        final boolean expand = Strings.isValid(newValue);
        if (expand)
        {
            expandAll();
        }
    }

    @Override
    public int getMatchCount()
    {
        final QuickTreeFilterField filterField = getFilterField();
        int count = 0;

        final TreeModel m = getModel();
        // Unlike getTopPaths, this assumes a non-null root, and the root itself is tested against
        // the search text too.
        TreePath path = new TreePath(m.getRoot());
        final LinkedList<TreePath> stack = new LinkedList<>();
        stack.push(path);

        while (!stack.isEmpty())
        {
            path = stack.pop();
            final Object o = path.getLastPathComponent();
            if (filterField.matches(o, filterField.getSearchingText()))
            {
                count++;
            }

            final int sz = m.getChildCount(o);
            for (int i = 0; i < sz; i++)
            {
                stack.push(path.pathByAddingChild(m.getChild(o, i)));
            }
        }
        return count;
    }

    @Override
    public Collection<Selectable> filterChildren(final Selectable parentSelectable)
    {
        // Always returns null; callers must handle a null result.
        return null;
    }

    /**
     * Tree mouse & key listener.
     */
    class Handler extends CheckBoxTree.Handler
    {
        public Handler(final MIGIOBankSelCheckboxTree tree)
        {
            super(tree);

        }

        @Override
        public void mouseClicked(final MouseEvent e)
        {
            // Only left clicks are handled; others return before anything else runs.
            if (!SwingUtilities.isLeftMouseButton(e))
            {
                return;
            }
            final TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
            if (path == null)
            {
                // Don't take any action if you clicked the background area of
                // the tree panel.
                return;
            }

            // Clicks on the check box itself are left to the base handler's toggle logic.
            if (clicksInCheckBox(e, path))
            {
                return;
            }

            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            if (e.isConsumed())
            {
                return;
            }

        }
    }

    /**
     * Wraps the given text in escaped angle brackets and renders it gray
     *
     * @param text
     *            text to wrap
     * @return gray html text enclosed in angle brackets
     */
    private String convertToHtml(final String text)
    {
        return HtmlUtils.convertToGray("&lt;" + text + "&gt;");
    }

    /**
     * Determines if the given node represents an IOBank object.
     * 
     * @param node
     *            given node
     * @return true if this node represents an IOBank object; otherwise, returns
     *         false
     */
    protected static boolean isBankNode(final DefaultMutableTreeNode node)
    {
        return node.getUserObject() instanceof IOBank;
    }

    /**
     * Determines if the given node represents an Chip object.
     * 
     * @param node
     *            given node
     * @return true if this node represents an Chip object; otherwise, returns
     *         false
     */
    protected static boolean isChipNode(final DefaultMutableTreeNode node)
    {
        return node.getUserObject() instanceof Chip;
    }

    /**
     * Determines if the given node represents an Column object.
     * 
     * @param node
     *            given node
     * @return true if this node represents an Column object; otherwise, returns
     *         false
     */
    protected static boolean isColumnNode(final DefaultMutableTreeNode node)
    {
        return node instanceof ColumnNode;
    }

    /**
     * This method finds the enabled banks under the given top-level node: the
     * given "enabled" list will contain all of the banks that correspond to the
     * check boxes that are checked; the given "disabled" list will contain all
     * of the banks that correspond to the check boxes that are unchecked.
     * 
     * Note the given collections will be cleared by this method.
     * 
     * @param topNode
     *            given top-level node (null to start at the tree model's root
     *            node)
     * @param enabled
     *            given list to populate with the banks that correspond to the
     *            checked check boxes
     * @param disabled
     *            given list to populate with the banks that correspond to the
     *            unchecked check boxes
     */
    protected void getEnabledBanks(final DefaultMutableTreeNode topNode, final Collection<IOBank> enabled,
            final Collection<IOBank> disabled)
    {
        enabled.clear();
        disabled.clear();

        final TreeModel m = getModel();
        final ArrayDeque<TreePath> stack = new ArrayDeque<>();
        // With a null topNode the walk starts at the model root; otherwise the path runs from the
        // root down to topNode, as isPathSelected needs.
        stack.push(topNode != null ? new TreePath(topNode.getPath()) : new TreePath(m.getRoot()));

        while (!stack.isEmpty())
        {
            final TreePath path = stack.pop();
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Bank nodes count as leaves; their children are never visited.
            if (isBankNode(node))
            {
                // With the second argument true, a bank counts as checked when it or a checked
                // ancestor is selected.
                final boolean selected = getCheckBoxTreeSelectionModel().isPathSelected(path, true);

                final IOBank bank = (IOBank) node.getUserObject();
                if (selected)
                {
                    enabled.add(bank);
                }
                else
                {
                    disabled.add(bank);
                }
            }
            else
            {
                // Chip and column nodes are only descended into, never added to either list.
                final int sz = m.getChildCount(node);
                for (int i = 0; i < sz; i++)
                {
                    stack.push(path.pathByAddingChild(m.getChild(node, i)));
                }
            }
        }
    }
}
