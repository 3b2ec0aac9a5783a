package ui.utils.swing.tree.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.utils.debug.HDebugUtils;

/**
 * Tree model that also maps each Selectable to its node, or to an ArrayList of nodes when it
 * appears more than once.
 */
public class HTreeModel<T extends HTreeNode> extends DefaultTreeModel {
    // Map to find select objects in tree. Since a select object can appear in the tree multiple times,
    // the mapping must be to a collection of all those nodes.
    protected Map<Selectable, Object> m_treeNodeMap;
    /**
     * Class of the root node, used to tell a single node value in the map from a list value.
     */
    private Class<? extends HTreeNode> m_rootClazz;

    public HTreeModel(T rootNode) {
        super(rootNode);
        if (rootNode != null)
            m_rootClazz = rootNode.getClass();
        m_treeNodeMap = Collections.synchronizedMap(new HashMap<Selectable, Object>());
    }

    @Override
    public T getRoot() {
        // Returns null unless the root's class is a supertype of, or equal to, the class of the
        // root passed in.
        return (super.getRoot() != null ? (super.getRoot().getClass().isAssignableFrom(m_rootClazz) ?
                (T)super.getRoot() : null) : null);
    }

    /**
     * Clear tree of all nodes.
     */
    protected void clearTree() {

        // Listeners are told only when there were children to remove; the map is cleared in either
        // case.
        if ( root.getChildCount() > 0 ) {
            getRoot().removeAllChildren();

            // refresh the tree display
            nodeStructureChanged(root);
        }

        // reset the tree nodes map
        m_treeNodeMap.clear();
    }

    /**
     * Recursively remove specified node and any then stranded empty parents from tree.
     * @param selectable the tree object to remove from tree
     */
    protected void removeFromTree(Selectable selectable) {

        // find all tree nodes for specified object (could be multiple)
        ArrayList<T> nodes = getFromNodeMap(selectable);
        // Removing the first node drops every mapping for the selectable, so later nodes in the
        // list are still removed from the tree but are already gone from the map.
        for (T node : nodes) {
            // remove from tree node mapping immediately since it is safe and ensures we don't come back for same object
            removeFromNodeMap(selectable, false);

            // get parent node for node to be removed
            T parent = (T)node.getParent();

            // remove the node from its parent (also notifies any listeners and updates tree)
            removeNodeFromParent(node);

            // An emptied parent is removed too, through its own selectable, so parent must have a
            // selectable mapped for this to take effect.
            if ( parent.getChildCount() == 0 && !parent.equals(getRoot()) ) {
                // recursively remove emptied parents until reaching root
                removeFromTree(parent.getSelectable());
            } else {
                // refresh the tree display
                nodeStructureChanged(parent);
            }
        }
    }

    /**
     * Insert shown node into hash map.
     *
     * @param node
     *            the node to insert
     */
    protected void addToNodeMap(T node) {
        addToNodeMap(node.getSelectable(), node);

    }

    /**
     * Insert shown node into hash map.
     *
     * @param s
     *            the select item to be shown
     * @param node
     *            the node containing the selected shown object
     */
    @SuppressWarnings("unchecked")
    protected void addToNodeMap(Selectable s, T node) {

        // The first node is stored directly; a second one turns the value into a list holding
        // both, and later ones join that list.
        if (m_treeNodeMap.containsKey(s)) {
            Object obj = m_treeNodeMap.get(s);

            // if the corresponding value is a node, update accordingly
            if (m_rootClazz.isAssignableFrom(obj.getClass())) {
                ArrayList<T> nodeArray = new ArrayList<T>();
                nodeArray.add((T) obj); // add previous value
                nodeArray.add(node); // add new node using this method
                m_treeNodeMap.put(s, nodeArray); // replace old mapping with array
            } else if (obj instanceof ArrayList) // update array
                     ((ArrayList<T>) obj).add(node);
        } else
            m_treeNodeMap.put(s, node);

    }

    /**
     * Remove nodes for specified object from hash map. Since there may be multiple nodes for
     * specified object, must do an iterative removal.
     *
     * @param obj
     *            the object for node to remove
     * @param childOnly
     *            indicates if only remove child nodes
     */
    @SuppressWarnings("unchecked")
    protected void removeFromNodeMap(Selectable obj, boolean childOnly) {

        // Child selectables are unmapped recursively as well, even when childOnly is true.
        ArrayList<T> nodes = getFromNodeMap(obj);
        for (T node : nodes) {
            // remove children from map.
            for (int i = 0; i < node.getChildCount(); i++) {
                DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
                if (c.getUserObject() instanceof Selectable)
                    removeNodeFromMap((Selectable) c.getUserObject(), c);
            }

            if (!childOnly)
                m_treeNodeMap.remove(obj);
        }
    }

    /**
     * Remove only the given node (and its descendants) from the mapping of the specified object.
     */
    private void removeNodeFromMap(Selectable s, DefaultMutableTreeNode node) {
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
            if (c.getUserObject() instanceof Selectable)
                removeNodeFromMap((Selectable) c.getUserObject(), c);
        }
        Object obj = m_treeNodeMap.get(s);
        if (obj == node)
            m_treeNodeMap.remove(s);
        else if (obj instanceof ArrayList) {
            ArrayList<?> list = (ArrayList<?>) obj;
            for (int i = list.size() - 1; i >= 0; i--)
                if (list.get(i) == node)
                    list.remove(i);
            if (list.isEmpty())
                m_treeNodeMap.remove(s);
        }
    }

    /**
     * Return all nodes associated with specified object.
     *
     * @param s
     *            the select object to be shown
     */
    @SuppressWarnings("unchecked")
    protected ArrayList<T> getFromNodeMap(Selectable s) {

        // With one node, the list returned is a new copy; with several, it is the stored list
        // itself, so callers that change it change the map.
        ArrayList<T> nodes = new ArrayList<T>();
        Object obj = m_treeNodeMap.get(s);
        if (obj != null) {
            if (m_rootClazz.isAssignableFrom(obj.getClass()))
                nodes.add((T) obj);
            else if (obj instanceof ArrayList) {
                nodes = (ArrayList<T>) obj;
            } else
                HDebugUtils.throwIllegalArgumentException("HTreeModel::getFromNodeMap: illegal object type in map", true);
        }
        return nodes;
    }

    /**
     * Returns select object held by specified tree path (should only be select node tree path but
     * will work on any node path).
     *
     * @param path
     *            the tree path
     * @return select object held by path node
     */
    @SuppressWarnings("unchecked")
    public Selectable getSelectableForPath(TreePath path) {
        // Assumes the last path component is of type T; a different class makes the cast fail.
        T node = (T) path.getLastPathComponent();
        return node.getSelectable();
    }

    public T findTreeNode(Selectable selectable) {
        ArrayList<T> treeNodes = findTreeNodes(selectable);
        return (treeNodes.size() > 0) ? treeNodes.get(0) : null;
    }

    public ArrayList<T> findTreeNodes(Selectable selectable) {

        ArrayList<T> nodes = new ArrayList<T>();
        // Returns an empty list once cleanup() has nulled the map, instead of throwing.
        if (m_treeNodeMap == null)
            return nodes;

        if (selectable == null)
            return nodes;

        nodes = getFromNodeMap(selectable);

        return nodes;
    }

    /**
     * Send a nodeChanged() notification for all nodes associated with specified object.
     *
     * @param obj
     *            the object that node stores
     */
    protected void updateNode(Selectable obj) {
        // Fires nodeChanged for each node and its direct children only, not deeper levels.
        ArrayList<T> nodes = getFromNodeMap(obj);

        for (T node : nodes) {
            nodeChanged(node);

            // must recurse thru all children as well to refresh them
            for (int i = 0; i < node.getChildCount(); i++)
                nodeChanged(node.getChildAt(i));
            }
    }

    /**
     * Clean up and release references.
     */
    public void cleanup() {
        // After cleanup the map is null, so only findTreeNodes still guards against that; the
        // other map methods would throw.
        if (m_treeNodeMap != null) {
            m_treeNodeMap.clear();
            m_treeNodeMap = null;
        }
        setRoot(null);
    }

}
