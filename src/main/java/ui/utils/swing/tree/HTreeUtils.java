package ui.utils.swing.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.jidesoft.tree.StyledTreeCellRenderer;

import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;

/**
 * Tree helpers: expanding and collapsing (with checks per node), finding nodes and paths by text,
 * scrolling to paths, and the trees' texts.
 */
public class HTreeUtils {

    /** Auto scrolls closer together than this (ms) count as one continuous scroll. */
    public static final long CONTINUOUS_AUTO_SCROLL_RANGE_MS = 500;

    /** A selection model that selects nothing (for trees that are shown inactive). */
    public static final TreeSelectionModel INACTIVE_SELECTION_MODEL = new DefaultTreeSelectionModel() {
        // DefaultTreeSelectionModel's single-path setSelectionPath and addSelectionPath go through
        // these array methods, so every selection request is dropped.
        @Override
        public void setSelectionPaths(TreePath[] paths) {
        }

        @Override
        public void addSelectionPaths(TreePath[] paths) {
        }
    };

    /** Decides which nodes expand-all opens. */
    public interface ExpandableCheck {
        /**
         * Asked only for DefaultMutableTreeNode nodes; any other node expands without asking.
         */
        boolean canExpand(DefaultMutableTreeNode node);
    }

    /** Decides which nodes collapse-all closes. */
    public interface CollapsibleCheck {
        /**
         * Asked only for DefaultMutableTreeNode nodes; any other node collapses without asking.
         */
        boolean canCollapse(DefaultMutableTreeNode node);
    }

    /** The program's tree cell renderer: a styled label (text in parentheses can be gray). */
    public static class CellRenderer extends StyledTreeCellRenderer {
        /** When set, the whole cell is filled with the (selection) background, not only the text. */
        protected boolean fillBackground;
        /** Whether the cell being painted is the target of a drag and drop. */
        private boolean m_isDropTarget;

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus) {
            // The renderer is reused for every cell, so the drop flag is worked out on each call,
            // just before that cell is painted.
            Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            m_isDropTarget = isDropTargetRendering(tree, value, sel, expanded, leaf, row, hasFocus);
            return c;
        }

        /** Whether the cell is drawn as a drop target (framed); by default, the tree's drop location. */
        protected boolean isDropTargetRendering(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
            JTree.DropLocation drop = tree == null ? null : tree.getDropLocation();
            // A child index of -1 means a drop onto the node itself, not between its children;
            // only such a row gets the frame.
            return drop != null && drop.getChildIndex() == -1 && drop.getPath() != null
                && tree.getRowForPath(drop.getPath()) == row;
        }

        @Override
        protected void paintComponent(Graphics g) {
            // The fill is done before super paints, so the icon and text are drawn over it.
            Color bg = selected ? getBackgroundSelectionColor() : getBackgroundNonSelectionColor();
            if (fillBackground && bg != null) {
                g.setColor(bg);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            super.paintComponent(g);
            // The frame is drawn last, on top. Width and height less one keep its right and bottom
            // edges inside the cell. Without a Tree.dropLineColor, the selection color is used.
            Color frame = UIManager.getColor("Tree.dropLineColor");
            if (m_isDropTarget) {
                g.setColor(frame != null ? frame : getBackgroundSelectionColor());
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }
        }
    }

    /** A cell renderer whose text is moved a little further from its icon. */
    public static class ShiftedCellRenderer extends CellRenderer {
        public ShiftedCellRenderer() {
            setIconTextGap(SwingUtils.scaleSize(6));
        }
    }

    // ---------------------------------------------------------------- expanding and collapsing

    public static void expandAll(JTree tree) {
        expandAll(tree, (ExpandableCheck) null);
    }

    public static void expandAll(JTree tree, boolean expand) {
        if (expand) {
            expandAll(tree);
        } else {
            // No scroll pane is passed, so the view is not moved back to the top.
            collapseAll(tree, null, null);
        }
    }

    /** Expands every node the check allows (all if no check), from the root down. */
    public static void expandAll(JTree tree, ExpandableCheck check) {
        Object root = tree.getModel().getRoot();
        if (root != null) {
            expand(tree, new TreePath(root), check);
        }
    }

    private static void expand(JTree tree, TreePath path, ExpandableCheck check) {
        Object node = path.getLastPathComponent();
        TreeModel model = tree.getModel();
        // Leaves are not expanded; expandPath has no effect on a leaf anyway.
        if (model.isLeaf(node)) {
            return;
        }
        // A refused node is left as it is, and its subtree is not visited, so nodes below it stay
        // as they were.
        if (check != null && node instanceof DefaultMutableTreeNode && !check.canExpand((DefaultMutableTreeNode) node)) {
            return;
        }
        tree.expandPath(path);
        for (int i = 0; i < model.getChildCount(node); i++) {
            expand(tree, path.pathByAddingChild(model.getChild(node, i)), check);
        }
    }

    public static void collapseAll(JTree tree) {
        collapseAll(tree, null, null);
    }

    /**
     * Collapses every node the check allows (all if no check), deepest first; the root stays open
     * when it is hidden. The scroll pane (if any) is moved back to the top.
     */
    public static void collapseAll(JTree tree, JScrollPane scrollPane, CollapsibleCheck check) {
        Object root = tree.getModel().getRoot();
        if (root == null) {
            return;
        }
        collapse(tree, new TreePath(root), check);
        if (!tree.isRootVisible()) {
            // A hidden root left collapsed would make the tree show nothing, so it is opened
            // again.
            tree.expandPath(new TreePath(root));
        }
        if (scrollPane != null) {
            scrollPane.getViewport().setViewPosition(new java.awt.Point(0, 0));
        }
    }

    private static void collapse(JTree tree, TreePath path, CollapsibleCheck check) {
        Object node = path.getLastPathComponent();
        TreeModel model = tree.getModel();
        // Children come first: collapsing a path makes JTree expand that path's collapsed parents,
        // so a node collapsed after its parent would reopen the parent.
        for (int i = 0; i < model.getChildCount(node); i++) {
            collapse(tree, path.pathByAddingChild(model.getChild(node, i)), check);
        }
        // Every child is visited even when the check refuses this node, so a refused node can
        // still have collapsed descendants.
        if (!model.isLeaf(node) && (check == null || !(node instanceof DefaultMutableTreeNode)
            || check.canCollapse((DefaultMutableTreeNode) node))) {
            tree.collapsePath(path);
        }
    }

    /** Collapses the node and (as the check allows) the nodes below it. */
    public static void collapseNode(JTree tree, DefaultMutableTreeNode node, CollapsibleCheck check) {
        // The path is built from the node's own parents, so the node must belong to this tree's
        // model.
        collapse(tree, new TreePath(node.getPath()), check);
    }

    /** True if nothing below the (visible or hidden) root is expanded. */
    public static boolean isFullyCollapsed(JTree tree) {
        Object root = tree.getModel().getRoot();
        if (root == null) {
            return true;
        }
        TreeModel model = tree.getModel();
        for (int i = 0; i < model.getChildCount(root); i++) {
            // Only the root's children are tested. JTree.isExpanded is false for any node under a
            // collapsed parent, so a deeper open node counts only through an open child of the
            // root.
            if (tree.isExpanded(new TreePath(new Object[] {root, model.getChild(root, i)}))) {
                return false;
            }
        }
        // With the root shown, the tree counts as collapsed only when the root is closed or has no
        // children. With the root hidden, closed children are enough.
        return tree.isRootVisible() ? !tree.isExpanded(new TreePath(root)) || model.getChildCount(root) == 0 : true;
    }

    /** Expands or collapses the path and everything below it. */
    public static void setExpansionState(JTree tree, TreePath path, boolean expand) {
        if (path == null) {
            return;
        }
        if (expand) {
            // A null check is passed, so every node at and below the path opens or closes.
            expand(tree, path, null);
        } else {
            collapse(tree, path, null);
        }
    }

    // ---------------------------------------------------------------- selection and scrolling

    /** Scrolls the path into view; with the row at the top of the view if asked. */
    public static void scrollPathToVisible(JTree tree, TreePath path, boolean atTop) {
        if (path == null) {
            return;
        }
        // makeVisible opens the parents first, because a path under a collapsed parent has no
        // bounds.
        tree.makeVisible(path);
        Rectangle r = tree.getPathBounds(path);
        if (r == null) {
            return;
        }
        if (atTop && tree.getVisibleRect().height > 0) {
            // A rectangle as tall as the view, starting at the row, makes scrollRectToVisible put
            // the row at the top; near the end, the view stops at the bottom instead. A view
            // height of 0 falls back to the plain scroll.
            r = new Rectangle(0, r.y, r.width, tree.getVisibleRect().height);
        } else {
            // x = 0 keeps the view at the left edge, so deeply indented rows do not scroll it
            // sideways.
            r.x = 0;
        }
        tree.scrollRectToVisible(r);
    }

    /** Selects the path; scrolls it into view if asked (at the top if asked). */
    public static void setSelectionPath(JTree tree, TreePath path, boolean atTop, boolean scroll) {
        if (path == null) {
            return;
        }
        tree.setSelectionPath(path);
        if (scroll) {
            scrollPathToVisible(tree, path, atTop);
        }
    }

    /** Scrolls the lead selection into view. */
    public static void ensureVisibleSelection(JTree tree) {
        TreePath path = tree.getLeadSelectionPath();
        // Without a lead path, the first selected path is used; with no selection, nothing
        // scrolls.
        if (path == null) {
            path = tree.getSelectionPath();
        }
        scrollPathToVisible(tree, path, false);
    }

    /** Selects the first leaf below the node. */
    public static void selectFirstLeaf(JTree tree, DefaultMutableTreeNode node) {
        // getFirstLeaf gives the node itself when it has no children.
        DefaultMutableTreeNode leaf = (node == null) ? null : node.getFirstLeaf();
        if (leaf != null) {
            setSelectionPath(tree, new TreePath(leaf.getPath()), false, true);
        }
    }

    /**
     * Selects the first node whose text is the leaf name under a node whose text is the parent
     * name (any parent if none is given); scrolls to it if asked. False if there is none.
     */
    public static boolean selectFirstStringOccurence(JTree tree, String parentName, String leafName, boolean scroll) {
        Object root = tree.getModel().getRoot();
        if (!(root instanceof DefaultMutableTreeNode)) {
            return false;
        }
        // depthFirstEnumeration is postorder: children come before their parent, and the root
        // comes last, so "first" means first in that order.
        Enumeration<TreeNode> e = ((DefaultMutableTreeNode) root).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            TreeNode n = e.nextElement();
            if (!(n instanceof DefaultMutableTreeNode) || !Strings.isEqual(textOf(n), leafName, true)) {
                continue;
            }
            TreeNode parent = n.getParent();
            // With no parent name, any node matches, including the root, which has no parent.
            if (!Strings.isValid(parentName) || (parent != null && Strings.isEqual(textOf(parent), parentName, true))) {
                setSelectionPath(tree, new TreePath(((DefaultMutableTreeNode) n).getPath()), false, scroll);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- finding

    private static String textOf(Object node) {
        if (node instanceof DefaultMutableTreeNode) {
            Object user = ((DefaultMutableTreeNode) node).getUserObject();
            return (user == null) ? "" : user.toString();
        }
        // Other node kinds use String.valueOf, which gives "null" for null.
        return String.valueOf(node);
    }

    public static DefaultMutableTreeNode getNode(TreePath path) {
        Object last = (path == null) ? null : path.getLastPathComponent();
        return (last instanceof DefaultMutableTreeNode) ? (DefaultMutableTreeNode) last : null;
    }

    /** True if the path ends at a tree node. */
    public static boolean isNode(TreePath path) {
        return getNode(path) != null;
    }

    /** The direct child whose text is the name. */
    public static DefaultMutableTreeNode findChildNode(DefaultMutableTreeNode parent, String name) {
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                TreeNode c = parent.getChildAt(i);
                // Only direct children are searched; when names repeat, the first match wins.
                if (c instanceof DefaultMutableTreeNode && Strings.isEqual(textOf(c), name)) {
                    return (DefaultMutableTreeNode) c;
                }
            }
        }
        return null;
    }

    /** The first node below the parent (depth first) whose text is the name. */
    public static DefaultMutableTreeNode findChildNodeRecursively(DefaultMutableTreeNode parent, String name) {
        if (parent == null) {
            return null;
        }
        Enumeration<TreeNode> e = parent.preorderEnumeration();
        // Skips the parent itself, which the preorder gives first.
        e.nextElement();
        while (e.hasMoreElements()) {
            TreeNode n = e.nextElement();
            if (n instanceof DefaultMutableTreeNode && Strings.isEqual(textOf(n), name)) {
                return (DefaultMutableTreeNode) n;
            }
        }
        return null;
    }

    /** The node (the root itself or below it) whose text is the name. */
    public static DefaultMutableTreeNode findNode(DefaultMutableTreeNode root, String name) {
        if (root == null) {
            return null;
        }
        return Strings.isEqual(textOf(root), name) ? root : findChildNodeRecursively(root, name);
    }

    public static DefaultMutableTreeNode findNode(JTree tree, String name) {
        Object root = tree.getModel().getRoot();
        return (root instanceof DefaultMutableTreeNode) ? findNode((DefaultMutableTreeNode) root, name) : null;
    }

    /** The direct child whose text contains the text. */
    public static DefaultMutableTreeNode nodeContains(DefaultMutableTreeNode parent, String text) {
        if (parent != null && text != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                TreeNode c = parent.getChildAt(i);
                if (c instanceof DefaultMutableTreeNode && textOf(c).contains(text)) {
                    return (DefaultMutableTreeNode) c;
                }
            }
        }
        return null;
    }

    /** True if the node or a node below it has that text. */
    public static boolean contains(DefaultMutableTreeNode node, String text) {
        return findNode(node, text) != null;
    }

    /** The path (from the root) to the first node below the root named rootName whose text is the name. */
    public static TreePath getPathFromString(DefaultMutableTreeNode root, String rootName, String name) {
        DefaultMutableTreeNode start = root;
        // When rootName names a node below the root, the search starts there; if that node is not
        // found, the whole tree is searched.
        if (Strings.isValid(rootName) && !Strings.isEqual(textOf(root), rootName)) {
            DefaultMutableTreeNode named = findChildNodeRecursively(root, rootName);
            if (named != null) {
                start = named;
            }
        }
        DefaultMutableTreeNode node = findNode(start, name);
        return (node == null) ? null : new TreePath(node.getPath());
    }

    /** The path whose text (TreePath.toString()) is the given one. */
    public static TreePath findTreePath(JTree tree, String pathText) {
        for (TreePath p : allPaths(tree)) {
            // TreePath.toString builds "[root, a, b]" from each node's toString, so the text must
            // be in that form. Every path of the model is searched, including those under
            // collapsed nodes.
            if (p.toString().equals(pathText)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The path in the (new) tree whose node texts match the old path's; where a level is missing,
     * the deepest match found.
     */
    public static TreePath findSimilarTreePath(JTree tree, TreePath oldPath) {
        Object root = tree.getModel().getRoot();
        if (root == null || oldPath == null) {
            return null;
        }
        TreeModel model = tree.getModel();
        TreePath path = new TreePath(root);
        Object node = root;
        // Level 0 is the root, which is taken as it is and not compared. Each later level takes
        // the first child with the same text. For example, an old root > A > B > C on a tree that
        // has only root > A > B gives root > A > B.
        for (int level = 1; level < oldPath.getPathCount(); level++) {
            String text = textOf(oldPath.getPathComponent(level));
            Object match = null;
            for (int i = 0; i < model.getChildCount(node) && match == null; i++) {
                if (textOf(model.getChild(node, i)).equals(text)) {
                    match = model.getChild(node, i);
                }
            }
            if (match == null) {
                break;
            }
            path = path.pathByAddingChild(match);
            node = match;
        }
        // Never null when the tree has a root; at worst this is the root's path.
        return path;
    }

    private static List<TreePath> allPaths(JTree tree) {
        List<TreePath> paths = new ArrayList<TreePath>();
        Object root = tree.getModel().getRoot();
        if (root != null) {
            collectPaths(tree.getModel(), new TreePath(root), paths, false);
        }
        return paths;
    }

    private static void collectPaths(TreeModel model, TreePath path, List<TreePath> paths, boolean leavesOnly) {
        Object node = path.getLastPathComponent();
        // Preorder: a node is added before its children.
        if (!leavesOnly || model.isLeaf(node)) {
            paths.add(path);
        }
        for (int i = 0; i < model.getChildCount(node); i++) {
            collectPaths(model, path.pathByAddingChild(model.getChild(node, i)), paths, leavesOnly);
        }
    }

    /** Adds to the list the paths below the start path (the root if null): only leaves if asked. */
    public static void getAllTreePaths(JTree tree, TreePath start, List<TreePath> paths, boolean leavesOnly) {
        TreePath from = start;
        if (from == null) {
            Object root = tree.getModel().getRoot();
            if (root == null) {
                return;
            }
            from = new TreePath(root);
        }
        collectPaths(tree.getModel(), from, paths, leavesOnly);
    }

    public static int getLeafCount(DefaultTreeModel model) {
        Object root = model.getRoot();
        // 0 when there is no root or it is not a DefaultMutableTreeNode; a root alone counts as
        // one leaf.
        return (root instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode) root).getLeafCount() : 0;
    }

    // ---------------------------------------------------------------- texts

    /** "a > b > c": the texts of the path's nodes (the root left out when it is hidden). */
    public static String treePathToString(TreePath path) {
        return pathText(path, HConstant.TREE_PATH_SEPARATOR, true);
    }

    private static String pathText(TreePath path, String separator, boolean withRoot) {
        StringBuilder sb = new StringBuilder();
        // Starting at 1 leaves out the root.
        for (int i = withRoot ? 0 : 1; i < path.getPathCount(); i++) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(textOf(path.getPathComponent(i)));
        }
        return sb.toString();
    }

    /** Each visible node of the tree as its path text. */
    public static List<Pair<String, TreePath>> getAllValuesAsStringAndTreePath(JTree tree, String separator) {
        List<Pair<String, TreePath>> values = new ArrayList<Pair<String, TreePath>>();
        // Only the rows shown now are listed; nodes under collapsed parents are not.
        for (int row = 0; row < tree.getRowCount(); row++) {
            TreePath p = tree.getPathForRow(row);
            // The root's text is included only when the root is shown.
            values.add(new Pair<String, TreePath>(pathText(p, separator, tree.isRootVisible()), p));
        }
        return values;
    }

    public static List<String> getAllValuesAsList(JTree tree, String separator) {
        List<String> values = new ArrayList<String>();
        for (Pair<String, TreePath> p : getAllValuesAsStringAndTreePath(tree, separator)) {
            values.add(p.getFirst());
        }
        return values;
    }

    /** The path texts of the visible nodes, one a line. */
    public static String getAllValuesAsString(JTree tree, String separator) {
        // There is no line break after the last entry, and an empty tree gives "".
        return String.join("\n", getAllValuesAsList(tree, separator));
    }
}
