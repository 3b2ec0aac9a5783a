// Stand-in for the outside grid library: base of tree models (listeners, events, paths).
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.List;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Keeps the listeners of a tree model and fires its events; paths are found by searching from the root. */
public abstract class AbstractTreeModel implements TreeModel {
    protected EventListenerList listenerList = new EventListenerList();

    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }

    public TreeModelListener[] getTreeModelListeners() {
        return listenerList.getListeners(TreeModelListener.class);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /** @return the nodes from the root down to the node, or null if the node is not in the tree */
    public Object[] getPathToRoot(Object node) {
        List<Object> path = new ArrayList<>();
        Object root = getRoot();
        return root != null && find(root, node, path) ? path.toArray() : null;
    }

    private boolean find(Object parent, Object node, List<Object> path) {
        path.add(parent);
        if (parent == node || parent.equals(node)) {
            return true;
        }
        for (int i = 0; i < getChildCount(parent); i++) {
            if (find(getChild(parent, i), node, path)) {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    /** Tells the listeners that the node changed. */
    public void nodeChanged(Object node) {
        Object[] path = getPathToRoot(node);
        if (path == null) {
            return;
        }
        if (path.length == 1) {
            fireTreeNodesChanged(this, path, null, null);
        } else {
            Object parent = path[path.length - 2];
            fireTreeNodesChanged(this, java.util.Arrays.copyOf(path, path.length - 1), new int[] {getIndexOfChild(parent, node)},
                    new Object[] {node});
        }
    }

    /** Tells the listeners that these children of the node changed. */
    public void nodesChanged(Object node, int[] childIndices) {
        Object[] path = getPathToRoot(node);
        if (path == null || childIndices == null) {
            return;
        }
        Object[] children = new Object[childIndices.length];
        for (int i = 0; i < childIndices.length; i++) {
            children[i] = getChild(node, childIndices[i]);
        }
        fireTreeNodesChanged(this, path, childIndices, children);
    }

    public void fireTreeStructureChanged(Object source, TreePath path) {
        fire(new TreeModelEvent(source, path), 3);
    }

    public void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
        fire(new TreeModelEvent(source, path, childIndices, children), 3);
    }

    public void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
        fire(new TreeModelEvent(source, path, childIndices, children), 0);
    }

    public void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children) {
        fire(new TreeModelEvent(source, path, childIndices, children), 1);
    }

    public void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children) {
        fire(new TreeModelEvent(source, path, childIndices, children), 2);
    }

    private void fire(TreeModelEvent e, int kind) {
        TreeModelListener[] listeners = getTreeModelListeners();
        for (int i = listeners.length - 1; i >= 0; i--) {
            switch (kind) {
                case 0:
                    listeners[i].treeNodesChanged(e);
                    break;
                case 1:
                    listeners[i].treeNodesInserted(e);
                    break;
                case 2:
                    listeners[i].treeNodesRemoved(e);
                    break;
                default:
                    listeners[i].treeStructureChanged(e);
            }
        }
    }
}
