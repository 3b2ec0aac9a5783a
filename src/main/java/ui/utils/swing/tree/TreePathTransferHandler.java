package ui.utils.swing.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Drag and drop of tree paths: a drag from a tree carries its selected paths (as a TreePath, as
 * a TreePath[] and as text, one node a line). A drop on a node of the same tree moves the dragged
 * nodes under it when the tree has a DefaultTreeModel of DefaultMutableTreeNodes and the target
 * is not inside what is dragged; subclasses change what a drop does.
 */
public class TreePathTransferHandler extends TransferHandler {

    private static final long serialVersionUID = 1L;

    public static final DataFlavor TreePathFlavor = flavor(TreePath.class, "Tree path");
    public static final DataFlavor TreePathArrayFlavor = flavor(TreePath[].class, "Tree paths");

    private static DataFlavor flavor(Class<?> c, String name) {
        try {
            // A JVM-local flavor hands over the object itself, only within this JVM; the class's
            // own loader lets the flavor find the class.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\"" + c.getName() + "\"", name, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The selected paths of a tree, in the three flavors. */
    public static class TreePathTransferable implements Transferable {
        private final TreePath[] m_paths;

        public TreePathTransferable(TreePath[] paths) {
            // A copy, so later changes to the caller's array do not change what is transferred.
            m_paths = paths.clone();
        }

        public TreePath[] getPaths() {
            return m_paths.clone();
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { TreePathFlavor, TreePathArrayFlavor, DataFlavor.stringFlavor };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            for (DataFlavor f : getTransferDataFlavors()) {
                if (f.equals(flavor)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            if (TreePathFlavor.equals(flavor)) {
                // Only the first path. An empty array would throw here; createTransferable only
                // passes arrays with at least one path.
                return m_paths[0];
            }
            if (TreePathArrayFlavor.equals(flavor)) {
                return m_paths.clone();
            }
            if (DataFlavor.stringFlavor.equals(flavor)) {
                StringBuilder text = new StringBuilder();
                for (TreePath p : m_paths) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    // Each node appears as its toString.
                    text.append(p.getLastPathComponent());
                }
                return text.toString();
            }
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * Paths of the drag this handler started; null outside such a drag, which makes canImport
     * refuse any drop.
     */
    private TreePath[] m_draggedPaths;

    @Override
    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        if (!(c instanceof JTree)) {
            return null;
        }
        TreePath[] paths = ((JTree) c).getSelectionPaths();
        if (paths == null || paths.length == 0) {
            return null;
        }
        m_draggedPaths = paths;
        return new TreePathTransferable(paths);
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        // Cleared whether the drag was dropped or cancelled. Nothing is removed here for a MOVE,
        // since importData already moved the nodes.
        m_draggedPaths = null;
    }

    /** A drop on a node of the tree the paths come from, not inside a dragged path (see the class comment). */
    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        if (!support.isDrop() || !(support.getComponent() instanceof JTree) || m_draggedPaths == null) {
            return false;
        }
        if (!support.isDataFlavorSupported(TreePathFlavor) && !support.isDataFlavorSupported(TreePathArrayFlavor)) {
            return false;
        }
        JTree tree = (JTree) support.getComponent();
        if (!(tree.getModel() instanceof DefaultTreeModel)) {
            return false;
        }
        // getPath is null when the drop falls outside any row.
        TreePath target = ((JTree.DropLocation) support.getDropLocation()).getPath();
        if (target == null || !(target.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            return false;
        }
        // A target inside a dragged path would put a node under itself. A target that is already
        // the node's parent would change nothing, so it is refused.
        for (TreePath dragged : m_draggedPaths) {
            if (!(dragged.getLastPathComponent() instanceof DefaultMutableTreeNode) || dragged.isDescendant(target)
                || target.equals(dragged.getParentPath())) {
                return false;
            }
        }
        support.setShowDropLocation(true);
        return true;
    }

    /** Moves the dragged nodes under the node dropped on (at the end of its children). */
    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        // Checked again because importData is also reached by a paste, which is not a drop and is
        // refused.
        if (!canImport(support)) {
            return false;
        }
        JTree tree = (JTree) support.getComponent();
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        TreePath target = ((JTree.DropLocation) support.getDropLocation()).getPath();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) target.getLastPathComponent();
        for (TreePath dragged : m_draggedPaths) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) dragged.getLastPathComponent();
            // Removing through the model first fires the removal event for the old parent;
            // inserting alone would detach the node without telling the tree.
            if (node.getParent() != null) {
                model.removeNodeFromParent(node);
            }
            // Appended in the order of the dragged paths.
            model.insertNodeInto(node, parent, parent.getChildCount());
        }
        tree.expandPath(target);
        return true;
    }
}
