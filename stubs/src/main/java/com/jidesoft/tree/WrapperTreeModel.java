// Stand-in for the outside grid library: shared base of the filtering and sorting tree model wrappers.
package com.jidesoft.tree;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Shows the nodes of the wrapped model, with the children of each node as {@link #children}
 * computes them (cached until the wrapped model changes).
 */
abstract class WrapperTreeModel extends AbstractTreeModel implements TreeModelWrapper {
    private TreeModel m_model;
    private final Map<Object, List<Object>> m_children = new IdentityHashMap<>();
    private final TreeModelListener m_listener = new TreeModelListener() {
        public void treeNodesChanged(TreeModelEvent e) {
            changed(e);
        }

        public void treeNodesInserted(TreeModelEvent e) {
            changed(e);
        }

        public void treeNodesRemoved(TreeModelEvent e) {
            changed(e);
        }

        public void treeStructureChanged(TreeModelEvent e) {
            changed(e);
        }
    };

    WrapperTreeModel(TreeModel model) {
        setActualModel(model);
    }

    public TreeModel getActualModel() {
        return m_model;
    }

    public void setActualModel(TreeModel model) {
        if (m_model != null) {
            m_model.removeTreeModelListener(m_listener);
        }
        m_model = model;
        if (model != null) {
            model.addTreeModelListener(m_listener);
        }
        m_children.clear();
        fireStructure();
    }

    /**
     * After a change of the wrapped model: forgets the computed children and tells the listeners,
     * also when a subclass's {@link #updateTree} does nothing.
     */
    private void changed(TreeModelEvent e) {
        updateTree(e);
        m_children.clear();
        fireStructure();
    }

    /** Called on a change of the wrapped model, before the children are computed again: a subclass forgets what it derived. */
    protected void updateTree(TreeModelEvent e) {
    }

    /** Computes the children again and tells the listeners. */
    public void refresh() {
        m_children.clear();
        fireStructure();
    }

    void fireStructure() {
        Object root = getRoot();
        fireTreeStructureChanged(this, root == null ? null : new TreePath(root));
    }

    /** @return the shown children of a node */
    abstract List<Object> children(Object parent);

    private List<Object> cached(Object parent) {
        return m_children.computeIfAbsent(parent, this::children);
    }

    public Object getRoot() {
        return m_model == null ? null : m_model.getRoot();
    }

    public Object getChild(Object parent, int index) {
        List<Object> c = cached(parent);
        return index >= 0 && index < c.size() ? c.get(index) : null;
    }

    public int getChildCount(Object parent) {
        return cached(parent).size();
    }

    public boolean isLeaf(Object node) {
        return m_model.isLeaf(node);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return cached(parent).indexOf(child);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        m_model.valueForPathChanged(path, newValue);
    }
}
