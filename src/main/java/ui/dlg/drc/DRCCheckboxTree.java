/*
 * Shows design rule check rules as a checkbox tree, where nodes holding a VioSpec are the rules
 * and all other nodes group them. A lazily built quick filter field matches rule nodes against the
 * text "full name (name)", the same text the renderer's styled label uses. While the flag set by
 * setFilterInit is true, the selection model ignores clearSelection, so checked rules are kept.
 * The custom mouse handler opens a details popup when the link part of a rule row is clicked.
 * getEnabledVios walks the model to split the rules into checked and unchecked ones.
 */
package ui.dlg.drc;

import com.jidesoft.filter.Filter;
import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeSelectionModel;
import com.jidesoft.tree.FilterableCheckBoxTreeSelectionModel;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.drc.VioSpec;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.text.HFocusableLabel;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;

public class DRCCheckboxTree extends HJideCheckBoxTree implements Filterable<QuickTreeFilterField, TreeModel> {

    /**
     * Built on the first getFilterField call and reused after that.
     */
    private QuickTreeFilterField m_filterField;
    /**
     * While true, the selection model's clearSelection does nothing.
     */
    private boolean m_filterInit;

    public DRCCheckboxTree(HResource resource) {
        super(resource);
    }

    @Override
    protected Handler createHandler() {
        return new Handler(this);
    }

    protected CheckBoxTreeSelectionModel createCheckBoxTreeSelectionModel(TreeModel model) {
        return new FilterableCheckBoxTreeSelectionModel(model) {
            @Override
            public void clearSelection() {
                // Dropping the call while the flag is set keeps every checkbox state as it was.
                if (!m_filterInit) {
                    super.clearSelection();
                }
            }
        };
    }

    protected TreePath getTreePath(DefaultMutableTreeNode node) {
        ArrayList<DefaultMutableTreeNode> path = new ArrayList<>();
        // Climbs from the node to the root and inserts each ancestor at the front, so the path
        // runs from root to node.
        for (DefaultMutableTreeNode parentNode = node; parentNode != null;
            parentNode = (DefaultMutableTreeNode) parentNode.getParent()) {
            path.add(0, parentNode);
        }
        return new TreePath(path.toArray());
    }

    public void setFilterInit(boolean enable) {
        m_filterInit = enable;
    }

    @Override
    public QuickTreeFilterField getFilterField() {
        if (m_filterField == null) {
            m_filterField = new QuickTreeFilterField() {
                @Override
                protected String convertElementToString(Object element) {
                    assert element == null || element instanceof DefaultMutableTreeNode;
                    // A null element becomes an empty string, so it never matches a non-empty
                    // search.
                    if (element == null) {
                        return "";
                    }
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) element;
                    // Rule nodes are matched by full name and short name together, so typing
                    // either one finds the rule.
                    if (isDrcRule(node)) {
                        VioSpec rule = (VioSpec) node.getUserObject();
                        String url = rule.getName();
                        String msg = rule.getFullName() + " (";
                        msg += url + ")";
                        return msg;
                    }
                    return (node.getUserObject() == null) ? "" : node.getUserObject().toString();
                }
            };
        }
        // Set on every call, not only when the field is created, so children of a matching node
        // stay visible.
        m_filterField.setKeepAllChildren(true);
        return m_filterField;
    }

    @Override
    public void addFilter(Filter filter) {
        // Until the filter field has a display model there is nothing to filter, so the call does
        // nothing.
        if (getFilterField().getDisplayTreeModel() != null) {
            getFilterField().getDisplayTreeModel().addFilter(filter);
        }
    }

    @Override
    public void removeFilter(Filter filter) {
        if (getFilterField().getDisplayTreeModel() != null) {
            getFilterField().getDisplayTreeModel().removeFilter(filter);
        }
    }

    @Override
    public void clearFilters() {
        if (getFilterField().getDisplayTreeModel() != null) {
            getFilterField().getDisplayTreeModel().clearFilters();
        }
    }

    @Override
    public void setFiltersApplied(boolean apply) {
        // Tries to commit an open cell edit before the filters change, and cancels the edit if the
        // commit is refused.
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            getCellEditor().cancelCellEditing();
        }
        TreeModel m = getModel();
        // Only a filterable model can switch its filters; for any other model the call has no
        // effect.
        if (m instanceof FilterableTreeModel) {
            ((FilterableTreeModel) m).setFiltersApplied(apply);
        }
    }

    private Collection<TreePath> getTopPaths() {
        Set<TreePath> paths = new HashSet<>();
        // With a null root, each child of null becomes its own top path, starting with null.
        if (treeModel != null) {
            if (treeModel.getRoot() != null) {
                paths.add(new TreePath(treeModel.getRoot()));
            } else {
                for (int i = 0; i < treeModel.getChildCount(null); ++i) {
                    paths.add(new TreePath(new Object[]{null, treeModel.getChild(null, i)}));
                }
            }
        }
        return paths;
    }

    @Override
    public void expandAll() {
        Collection<TreePath> topPaths = getTopPaths();
        if (!topPaths.isEmpty()) {
            // Depth-first walk with an explicit stack. Every node, leaves included, is passed to
            // expandPath, and its children are pushed before it is expanded.
            LinkedList<TreePath> stack = new LinkedList<TreePath>(topPaths);
            while (!stack.isEmpty()) {
                TreePath path = stack.pop();
                Object node = path.getLastPathComponent();
                int sz = treeModel.getChildCount(node);
                for (int i = 0; i < sz; ++i) {
                    TreePath childPath = path.pathByAddingChild(treeModel.getChild(node, i));
                    stack.push(childPath);
                }
                expandPath(path);
            }
        }
    }

    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
        Object newValue = evt.getNewValue();
        // Only a search text that Strings.isValid accepts expands the tree; clearing the text
        // leaves the expansion as it is.
        boolean expand = Strings.isValid(newValue);
        if (expand) {
            expandAll();
        }
    }

    @Override
    public int getMatchCount() {
        QuickTreeFilterField filterField = getFilterField();
        int count = 0;
        TreeModel m = getModel();
        // Counts every node of the model, root included, whose text matches the current search
        // text.
        TreePath path = new TreePath(m.getRoot());
        LinkedList<TreePath> stack = new LinkedList<TreePath>();
        stack.push(path);
        while (!stack.isEmpty()) {
            path = stack.pop();
            Object o = path.getLastPathComponent();
            if (filterField.matches(o, filterField.getSearchingText())) {
                count++;
            }
            int sz = m.getChildCount(o);
            for (int i = 0; i < sz; ++i) {
                stack.push(path.pathByAddingChild(m.getChild(o, i)));
            }
        }
        return count;
    }

    class Handler extends CheckBoxTree.Handler {

        public Handler(DRCCheckboxTree tree) {
            super(tree);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
            if (path == null) {
                return;
            }
            // Clicks on the checkbox are left to the base handler.
            if (clicksInCheckBox(e, path)) {
                return;
            }
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (isDrcRule(node)) {
                Point ptClick = new Point(e.getX(), e.getY());
                Rectangle bounds = _tree.getPathBounds(path);
                // Renders the node again, unselected and without focus, only to read the label
                // text that holds the link.
                HFocusableLabel focusableLabel = (HFocusableLabel) getActualCellRenderer().getTreeCellRendererComponent(DRCCheckboxTree.this,
                    node, false, false, false, 0, false);
                String text = focusableLabel.getText();
                int startHtml = text.indexOf("<a href=\"");
                // The 9 is the length of `<a href="`, so nchars is the length of the link target,
                // e.g. a start at 3 and `">` at 14 give 14 - 3 - 9 = 2.
                int nchars = text.indexOf("\">", startHtml) - startHtml - 9;
                int averageCharWidth = Strings.getAveCharWidth(focusableLabel);
                // The link is taken to fill the right end of the row. With a width of 300, nchars
                // 2 and an average character width of 7, htmlX is 286, so clicks less than 286
                // pixels from the row's left edge do nothing.
                int htmlX = bounds.width - nchars * averageCharWidth;
                if ((ptClick.x - bounds.x) < htmlX) {
                    return;
                }
                HPopup popup = new HPopup(new HPopup.HPopupContent() {
                    @Override
                    public Component getComponent() {
                        String desc = ((VioSpec) node.getUserObject()).getRawDescription();
                        // Each placeholder in the raw description becomes a gray, bracketed word,
                        // e.g. %SIG shows as <site(s)>.
                        desc = desc.replaceAll("%ELG", convertToHtml("object(s)"));
                        desc = desc.replaceAll("%STR", convertToHtml("name"));
                        desc = desc.replaceAll("%SIG", convertToHtml("site(s)"));
                        desc = desc.replaceAll("%CRG", convertToHtml("clock region(s)"));
                        desc = desc.replaceAll("%PBG", convertToHtml("IO bank(s)"));
                        return HPopup.getTextComponentNoScroll(desc);
                    }

                    @Override
                    public String getTitle() {
                        return "Rule Details";
                    }
                }, DRCCheckboxTree.this);
                // The popup opens 5 pixels right of and below the mouse pointer on screen.
                Point pt = MouseInfo.getPointerInfo().getLocation();
                popup.show(pt.x + 5, pt.y + 5);
            }
            if (e.isConsumed()) {
                return;
            }
        }
    }

    private String convertToHtml(String str) {
        // The brackets are escaped so the word shows in angle brackets instead of being read as an
        // HTML tag.
        return HtmlUtils.convertToGray("&lt;" + str + "&gt;");
    }

    protected static boolean isDrcRule(DefaultMutableTreeNode node) {
        return (node.getUserObject() instanceof VioSpec);
    }

    // Sorts the rules below topNode (or the root) into checked and unchecked ones
    protected void getEnabledVios(DefaultMutableTreeNode topNode, Collection<VioSpec> enabled, Collection<VioSpec> disabled) {
        // Both collections are emptied first, so they hold only the result of this walk.
        enabled.clear();
        disabled.clear();
        TreeModel m = getModel();
        ArrayDeque<TreePath> stack = new ArrayDeque<TreePath>();

        // A null topNode means the whole tree, starting at the model's root.
        stack.push((topNode != null) ? new TreePath(topNode.getPath()) : new TreePath(m.getRoot()));
        while (!stack.isEmpty()) {
            TreePath path = stack.pop();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (isDrcRule(node)) {
                // With dig-in on, a rule also counts as checked when one of its ancestors is
                // checked.
                boolean selected = getCheckBoxTreeSelectionModel().isPathSelected(path, true);
                VioSpec drcRule = ((VioSpec) node.getUserObject());
                if (selected) {
                    enabled.add(drcRule);
                } else {
                    disabled.add(drcRule);
                }
                // since it is leaf node do not need to descend
                continue;
            }
            int sz = m.getChildCount(node);
            for (int i = 0; i < sz; ++i) {
                stack.push(path.pathByAddingChild(m.getChild(node, i)));
            }
        }
    }

    @Override
    public Collection<Selectable> filterChildren(Selectable parentSelectable) {
        return null;
    }
}
