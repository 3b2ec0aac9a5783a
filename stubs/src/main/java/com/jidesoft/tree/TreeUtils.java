// Stand-in for the outside grid library: tree helpers (expand all, keep expansion and selection).
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Helpers for trees: expand/collapse all, keep and restore the expanded paths and the selection. */
public final class TreeUtils {
    private TreeUtils() {
    }

    public static void expandAll(JTree tree, boolean expand) {
        Object root = tree.getModel().getRoot();
        if (root != null) {
            expandAll(tree, new TreePath(root), expand);
        }
    }

    /** Expands or collapses the path and everything under it. */
    public static void expandAll(JTree tree, TreePath parent, boolean expand) {
        TreeModel m = tree.getModel();
        Object node = parent.getLastPathComponent();
        for (int i = 0; i < m.getChildCount(node); i++) {
            Object child = m.getChild(node, i);
            if (!m.isLeaf(child)) {
                expandAll(tree, parent.pathByAddingChild(child), expand);
            }
        }
        if (expand) {
            tree.expandPath(parent);
        } else if (parent.getParentPath() != null || tree.isRootVisible()) {
            tree.collapsePath(parent);
        }
    }

    /** @return the expanded paths */
    public static Enumeration<TreePath> saveExpansionStateByTreePath(JTree tree) {
        Object root = tree.getModel().getRoot();
        if (root == null) {
            return Collections.emptyEnumeration();
        }
        Enumeration<TreePath> e = tree.getExpandedDescendants(new TreePath(root));
        return e != null ? Collections.enumeration(Collections.list(e)) : Collections.emptyEnumeration();
    }

    /** Expands the paths again, matching nodes by equality or, failing that, by text. */
    public static void loadExpansionStateByTreePath(JTree tree, Enumeration<TreePath> paths) {
        while (paths != null && paths.hasMoreElements()) {
            TreePath p = find(tree.getModel(), paths.nextElement());
            if (p != null) {
                tree.expandPath(p);
            }
        }
    }

    /** @return the selected paths */
    public static TreePath[] saveSelection(JTree tree) {
        return tree.getSelectionPaths();
    }

    public static void loadSelection(JTree tree, TreePath[] paths) {
        if (paths == null) {
            tree.clearSelection();
            return;
        }
        List<TreePath> found = new ArrayList<>();
        for (TreePath p : paths) {
            TreePath f = find(tree.getModel(), p);
            if (f != null) {
                found.add(f);
            }
        }
        tree.setSelectionPaths(found.toArray(new TreePath[0]));
    }

    /** @return the path of the model that matches the saved path, or null */
    private static TreePath find(TreeModel m, TreePath saved) {
        Object root = m.getRoot();
        Object[] nodes = saved.getPath();
        if (root == null || nodes.length == 0 || !same(root, nodes[0])) {
            return null;
        }
        TreePath path = new TreePath(root);
        for (int k = 1; k < nodes.length; k++) {
            Object parent = path.getLastPathComponent();
            Object match = null;
            for (int i = 0; i < m.getChildCount(parent) && match == null; i++) {
                Object child = m.getChild(parent, i);
                if (same(child, nodes[k])) {
                    match = child;
                }
            }
            if (match == null) {
                return null;
            }
            path = path.pathByAddingChild(match);
        }
        return path;
    }

    private static boolean same(Object a, Object b) {
        return a == b || a != null && (a.equals(b) || b != null && String.valueOf(a).equals(String.valueOf(b)));
    }
}
