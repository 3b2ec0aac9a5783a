// Stand-in for the outside grid library: a search field that filters the nodes of a tree model.
package com.jidesoft.tree;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.QuickFilterField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Keeps a filterable model over the tree model ({@link #getDisplayTreeModel()}) and shows in it the
 * nodes whose text matches (with their ancestors; with "keep all children", their descendants too).
 */
public class QuickTreeFilterField extends QuickFilterField {
    private TreeModel m_treeModel;
    private FilterableTreeModel m_displayModel;
    private JTree m_tree;
    private boolean m_keepAllChildren = true;
    private boolean m_matchesLeafNodeOnly;
    private final AbstractFilter<Object> m_filter = new AbstractFilter<Object>() {
        public boolean isValueFiltered(Object value) {
            if (m_matchesLeafNodeOnly && m_treeModel != null && !m_treeModel.isLeaf(value)) {
                return true;
            }
            return !compare(convertElementToString(value), getSearchingText());
        }
    };

    public QuickTreeFilterField() {
        this(new DefaultTreeModel(null));
    }

    public QuickTreeFilterField(TreeModel model) {
        setTreeModel(model);
    }

    public TreeModel getTreeModel() {
        return m_treeModel;
    }

    public void setTreeModel(TreeModel model) {
        m_treeModel = model;
        m_displayModel = null;
    }

    public JTree getTree() {
        return m_tree;
    }

    public void setTree(JTree tree) {
        m_tree = tree;
    }

    public void setKeepAllChildren(boolean keep) {
        m_keepAllChildren = keep;
        if (m_displayModel != null) {
            m_displayModel.setKeepAllChildren(keep);
        }
    }

    /** Whether only leaves can match (parents then show only for their matching leaves). */
    public void setMatchesLeafNodeOnly(boolean leafOnly) {
        m_matchesLeafNodeOnly = leafOnly;
    }

    /** Makes the filtered model over the tree model. */
    protected FilterableTreeModel createDisplayTreeModel(TreeModel treeModel) {
        return new FilterableTreeModel(treeModel);
    }

    public FilterableTreeModel getDisplayTreeModel() {
        if (m_displayModel == null && m_treeModel != null) {
            m_displayModel = createDisplayTreeModel(m_treeModel);
            m_displayModel.addFilter(m_filter);
            m_displayModel.setKeepAllChildren(m_keepAllChildren);
            m_displayModel.setFiltersApplied(!getSearchingText().isEmpty());
        }
        return m_displayModel;
    }

    /** @return the text of a node */
    protected String convertElementToString(Object element) {
        return element == null ? "" : element.toString();
    }

    @Override
    public boolean matches(Object element, String searchingText) {
        return compare(convertElementToString(element), searchingText);
    }

    @Override
    public void applyFilter(String text) {
        FilterableTreeModel model = getDisplayTreeModel();
        if (model != null) {
            model.setFiltersApplied(text != null && !text.isEmpty());
            if (m_tree != null && text != null && !text.isEmpty()) {
                TreeUtils.expandAll(m_tree, true);
            }
            Object root = model.getRoot();
            showMatch(root != null && model.getChildCount(root) > 0);
        }
    }
}
