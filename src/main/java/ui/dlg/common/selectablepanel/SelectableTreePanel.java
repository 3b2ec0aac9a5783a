package ui.dlg.common.selectablepanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.time.HSwingTimer;

/**
 * Encapsulates a selectable tree. The tree is built from a tree model. Each node is either a Selectable object or a leaf
 * object (a folder without any child). The content of the tree model is a Selectable object. Each non-leaf node
 * (folder) displays its name as the node label and each leaf node displays each element as a child node of the folder.
 */
public abstract class SelectableTreePanel extends AbstractSelectableTreePanel {


    /**
     * Expands a collapsed cell when it is observed.
     */
    private class Expander extends HSwingTimer {

        /**
         * The current collapsed cell to expand.
         */
        private DefaultMutableTreeNode m_cell;

        /**
         * Expand or collapsed a node.
         */
        private boolean m_expand;

        /**
         * Creates a new Expander.
         */
        private Expander() {
            // Fires once, 2000 ms after restart, so hovering over a folder during a drag expands
            // it only after a pause.
            super(2000, null, false, SwingUtils.getSimpleClassName(SelectableTreePanel.this, true) + " Expander Timer");
            setRepeats(false);
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Expands only if the cursor is still on the same node whose expanded state
                    // has not changed since the timer started; otherwise the tick is ignored.
                    if (!shouldReset()) {
                        Object n = getTree().getNodeUnderCursor();
                        if (isCellExpandable(n)) {
                            getTree().expandNode(m_cell);
                        }
                    }
                }
            });
        }

        /**
         * Restarts the expander.
         */
        public void restart() {
            // A hover over the same node with an unchanged state keeps the running countdown
            // instead of starting it again on every drag event.
            if (shouldReset()) {
                Object cell = getTree().getNodeUnderCursor();
                if (isCellExpandable(cell) && cell instanceof DefaultMutableTreeNode) {
                    TreePath treePath = new TreePath(((DefaultMutableTreeNode) cell).getPath());
                    m_cell = (DefaultMutableTreeNode) cell;
                    // Records the state to wait for: an expanded node under the cursor sets false,
                    // so a later match means the countdown is no longer needed.
                    m_expand = !m_tree.isExpanded(treePath);
                    super.restart();
                } else {
                    m_cell = null;
                    stop();
                }
            }
        }

        /**
         * Returns true if the timer should be reset, false otherwise.
         *
         * @return true if the timer should be reset, false otherwise
         */
        private boolean shouldReset() {
            Object cell = getTree().getNodeUnderCursor();
            if (!isCellExpandable(cell)) {
                return true;
            } else if (cell instanceof DefaultMutableTreeNode) {
                TreePath treePath = new TreePath(((DefaultMutableTreeNode) cell).getPath());
                // Reset when the cursor moved to another node or when the node's expanded state
                // already equals m_expand.
                return !cell.equals(m_cell) || m_tree.isExpanded(treePath) == m_expand;
            }
            return true;
        }

        /**
         * Returns true if the given cell is expandable, false otherwise.
         *
         * @param cell the cell to expand
         * @return true if the given cell is expandable, false otherwise
         */
        private boolean isCellExpandable(Object cell) {
            // Leaves and objects that are not TreeNodes are never expanded.
            return cell instanceof TreeNode && !((TreeNode) cell).isLeaf();
        }
    }

    /**
     * A map of objects and their tree nodes.
     */
    protected HashMap<Selectable, HTreeNode> m_objectMap = new HashMap<Selectable, HTreeNode>();

    /**
     * Model used by the tree.
     */
    protected HTreeModel m_treeModel;

    /**
     * A timer to detect if the user wants to expand the tree.
     */
    private Expander m_expander = new Expander();

    /**
     * Constructor for a new SelectableTreePanel.
     */
    protected SelectableTreePanel(HResource pathId) {
        super(pathId);
    }

    /**
     * Assigns the new tree model.
     *
     * @param newTreeModel the new tree model
     */
    protected void setModel(HTreeModel newTreeModel) {
        m_treeModel = newTreeModel;
        m_tree.setModel(m_treeModel);
        clearObjectMap();
        // The map is cleared and rebuilt from the new root so lookups never point at nodes of the
        // previous model.
        initObjectMap(m_treeModel.getRoot());
        listenToFilterableTableModel();
    }

    /**
     * Adds the given tree node and its descendants to the object map.
     *
     * @param treeNode a tree node to add to the map
     */
    protected void initObjectMap(HTreeNode treeNode) {
        if (treeNode != null) {
            Selectable selectable = treeNode.getSelectable();
            // Nodes without a Selectable, such as plain folders, are walked but not mapped; a
            // Selectable found twice keeps the node visited last.
            if (selectable != null) {
                m_objectMap.put(selectable, treeNode);
            }

            for (int childIndex = 0; childIndex < treeNode.getChildCount(); childIndex++) {
                TreeNode childAt = treeNode.getChildAt(childIndex);
                // Children that are not HTreeNodes are skipped together with their subtrees.
                if (childAt instanceof HTreeNode)
                    initObjectMap((HTreeNode) childAt);
            }
        }
    }

    /**
     * Clears the object to tree node map.
     */
    protected void clearObjectMap() {
        m_objectMap.clear();
    }

    @Override
    protected TransferHandler createTransferHandler() {
        return new DefaultSelectableTreeTransfer(this) {
            public boolean canImport(TransferHandler.TransferSupport support) {
                // Each drag-over event feeds the expander so hovering a folder during a drop opens
                // it.
                m_expander.restart();
                return super.canImport(support);
            }
        };
    }

    /**
     * Creates the tree that displays all the Selectable objects.
     */
    protected HTree createTree() {
        m_tree = new HTree(getResource()) {
            protected void processMouseEvent(MouseEvent e) {
                // Right clicks go only to the hook and never reach the default handler, so they do
                // not change the tree selection.
                if (SwingUtilities.isRightMouseButton(e)) {
                    SelectableTreePanel.this.processRightMouseEvent(e);
                } else {
                    super.processMouseEvent(e);
                }
            }
        };
        return m_tree;
    }

    /**
     * Called for right mouse events on the tree. Does nothing by default.
     *
     * @param e the mouse event
     */
    protected void processRightMouseEvent(MouseEvent e) { }

    /**
     * Removes all the items in the tree
     */
    public void clearTree() {
        if ((m_treeModel != null) && (m_treeModel.getRoot() != null)) {
            /**
             * Removes each child of the root node.
             */
            m_treeModel.getRoot().removeAllChildren();
            // The structure-changed event must fire on the event dispatch thread;
            // treeStructureChanged reports it otherwise in debug and regression modes.
            m_treeModel.nodeStructureChanged(m_treeModel.getRoot());
            m_objectMap.clear();
        }
    }

    @Override protected void makeVisible(Selectable object) {
        // Throws a NullPointerException when the object is not in the map.
        m_tree.makeVisible(_getNode(object).getTreePath());
    }

    /**
     * Finds the tree node of the given Selectable in the tree model, expands the tree to it and scrolls it to visible.
     * @param selectable the selectable you wish to scroll to
     * @return true If object found in the tree, false otherwise
     */
    public boolean scrollToVisible(Selectable selectable) {
        if (selectable != null) {
            // Searches the model directly rather than the map, so it works even if the map is out
            // of date.
            DefaultMutableTreeNode node = m_treeModel.findTreeNode(selectable);
            if (node != null) {
                m_tree.expandAndScrollTo(node, getScrollPane());
                return true;
            }
        }
        return false;
    }

    @Override protected Selectable getObject(TreePath treePath) {
        return m_tree.getSelectable(treePath);
    }

    /**
     * Returns the selected elements of the inner table model (in case there are elements that are filtered out when the
     * control is re-instantialised).
     *
     * @return the selected elements
     */
    public ArrayList<Selectable> getSelectedModelObjects() {
        ArrayList<Selectable> selectedItems = new ArrayList<Selectable>();
        for (Selectable selectable : getSelection().getAllSelectedObjects()) {
            // Keeps only selected objects that still have a node in the map.
            if (_getNode(selectable) != null) {
                selectedItems.add(selectable);
            }
        }
        return selectedItems;
    }

    /**
     * Finds the HTreeNode from the map of Selectables to TreeNodes. 
     * @param selectable The seclectable to retrieve the HTreNode for
     * @return the tree node or null
     */
    private HTreeNode _getNode(Selectable selectable) {
        return m_objectMap.get(selectable);
    }

    /**
     * This method exhaustively searches the Map to find a TreeNode by either Selectable equality, name match or
     * string match.
     *
     * @param selectable The selectable to match
     *
     * @return an HTreeNode or null
     */
    public HTreeNode forceFindNode(Selectable selectable) {
        if (selectable == null) {
            return null;
        }

        // Matches by equality first, then by name, then by the node's string form, returning the
        // first entry in hash order that matches any test; a name match can therefore win over an
        // exact match held by another entry. Throws if a key's name is null.
        for (Map.Entry<Selectable, HTreeNode> nodeEntry : m_objectMap.entrySet()) {
            if (nodeEntry.getKey() == null || nodeEntry.getValue() == null)
                continue;

            if (nodeEntry.getKey().equals(selectable)) {
                return nodeEntry.getValue();
            } else if (nodeEntry.getKey().getName().equals(selectable.getName())) {
                return nodeEntry.getValue();
            } else if (nodeEntry.getValue().toString().equals(selectable.getName())) {
                return nodeEntry.getValue();
            }
        }
        return null;

    }

    /**
     * Determines whether this tree contains a value.
     *
     * @param s The selectable to check if it exists
     * @return If it does (true) or not (false)
     */
    public boolean contains(Selectable s) {
        return m_objectMap.get(s) != null;
    }

    /**
     * Given a Selectable, this method returns its row index in the SelectablePanel or null if the given Selectable is
     * not in the tree.
     *
     * @param object a Selectable
     * @return the object row or null
     */
    protected Integer getRowIndex(Selectable object) {
        HTreeNode treeNode = _getNode(object);
        if (treeNode == null) {
            return null;
        }
        // Returns -1 when the node lies under a collapsed parent.
        return m_tree.getRowForPath(treeNode.getTreePath());
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) { }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        // Only checks the calling thread; nothing is rebuilt on structure changes.
        if (!SwingUtilities.isEventDispatchThread()) {
            if (HSystem.isDebugLicensed() || HSystem.isRegressionOrRobotMode()) {
                HSystem.throwException("Internal Error: TreeModel.nodeStructureChanged called in non-EDT thread", true);
            }
        }
    }

    /**
     * Cleans up the tree model and clears the object map.
     */
    public void cleanup() {
        super.cleanup();

        if (m_treeModel != null) {
            m_treeModel.cleanup();
            m_treeModel = null;
        }
        if (m_objectMap != null) {
            m_objectMap.clear();
            // After cleanup the map is null, so later lookups through this panel throw.
            m_objectMap = null;
        }
    }
}
