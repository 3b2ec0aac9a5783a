package ui.utils.swing.tree.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.utils.swing.tree.HTree;

/**
 * Selection model whose state is kept in the tree's SelectionMgr, not in the superclass's path
 * arrays; paths are worked out again from that manager on each query.
 */
public class SelectableTreeSelectionModel extends DefaultTreeSelectionModel {

    /**
     * Pairs a path with its isNew flag for building TreeSelectionEvent.
     */
    public static class PathPlaceHolder {
        protected boolean isNew;
        protected TreePath path;

        public PathPlaceHolder(TreePath path, boolean isNew) {
            this.path = path;
            this.isNew = isNew;
        }

        public void setFlag(boolean isNew) {
            this.isNew = isNew;
        }

        public boolean flag() {
            return isNew;
        }

        public TreePath getPath() {
            return path;
        }
    }

    /**
     * Weak reference so the model does not keep the tree alive; every method does nothing or
     * returns empty once the tree is collected.
     */
    protected final WeakReference<HTree> m_tree;

    public SelectableTreeSelectionModel(HTree tree) {
        if (tree == null) {
            throw new NullPointerException("tree must not be null");
        }
        this.m_tree = new WeakReference<HTree>(tree);

        // multiple select will be done by the model
        selectionMode = DISCONTIGUOUS_TREE_SELECTION;
    }

    /**
     * Ignored; this model always uses its own selection mode.
     * 
     * @see javax.swing.tree.TreeSelectionModel#setSelectionMode
     */
    @Override
    public void setSelectionMode(int mode) {
        // Do nothing. This tree will always allow multiple select.
    }

    /**
     * Sets the selection to <code>paths</code>. This replaces the current selection with the new
     * paths.
     * 
     * If <code>paths</code> is null it clears the selection.
     * 
     * @see javax.swing.tree.TreeSelectionModel#setSelectionPaths
     */
    @Override
    public void setSelectionPaths(TreePath[] paths) {
        HTree tree = m_tree.get();
        if (tree != null) {
            // Old paths are taken before the selection changes and marked not new; they are joined to
            // the new ones in the event.
            List<PathPlaceHolder> oldPaths = getSelectedPaths(false);
            TreePath beginLeadPath = leadPath;

            List<Selectable> newSelectables = getSelectables(paths);
            tree.getSelection().removeAll(tree.getSource());
            tree.getSelection().addAll(newSelectables.iterator(), tree.getSource());

            // The last selectable in the given order becomes the lead; with none, the previous
            // lead is kept.
            Selectable leadSelectable = (newSelectables.isEmpty() ? null : newSelectables.get(newSelectables.size() - 1));
            leadPath = (leadSelectable != null ? tree.getPathForRow(tree.getRowForObject(leadSelectable)) : beginLeadPath);

            ArrayList<PathPlaceHolder> allPaths = new ArrayList<PathPlaceHolder>(getSelectedPaths(true));
            allPaths.addAll(oldPaths);

            notifyPathChange(beginLeadPath, new Vector<PathPlaceHolder>(allPaths));
        }
    }

    /**
     * Adds <code>paths</code> to the current selection.
     * 
     * @see javax.swing.tree.TreeSelectionModel#addSelectionPaths
     */
    @Override
    public void addSelectionPaths(TreePath[] paths) {
        HTree tree = m_tree.get();
        if (tree != null) {
            List<PathPlaceHolder> oldPaths = getSelectedPaths(false);
            // Here the old paths are marked not new, as in setSelectionPaths.
            TreePath beginLeadPath = (!oldPaths.isEmpty() ? oldPaths.get(0).path : null);

            List<Selectable> newSelectables = getSelectables(paths);
            tree.getSelection().addAll(newSelectables.iterator(), tree.getSource());

            Selectable leadSelectable = (newSelectables.isEmpty() ? null : newSelectables.get(newSelectables.size() - 1));
            leadPath = (leadSelectable != null ? tree.getPathForRow(tree.getRowForObject(leadSelectable)) : beginLeadPath);

            ArrayList<PathPlaceHolder> allPaths = new ArrayList<PathPlaceHolder>(getSelectedPaths(true));
            allPaths.addAll(oldPaths);

            notifyPathChange(beginLeadPath, new Vector<PathPlaceHolder>(allPaths));
        }
    }

    /**
     * Removes <code>paths</code> from the current selection.
     * 
     * @see javax.swing.tree.TreeSelectionModel#removeSelectionPaths
     */
    @Override
    public void removeSelectionPaths(TreePath[] paths) {
        HTree tree = m_tree.get();
        if (tree != null) {
            List<PathPlaceHolder> oldPaths = getSelectedPaths(false);
            TreePath beginLeadPath = (!oldPaths.isEmpty() ? oldPaths.get(0).path : null);

            List<Selectable> newSelectables = getSelectables(paths);
            tree.getSelection().removeAll(newSelectables.iterator(), tree.getSource());

            List<PathPlaceHolder> selectedPaths = getSelectedPaths(true);
            // The lead becomes the last path still selected in tree-walk order, or null once
            // nothing is left.
            leadPath = (selectedPaths.isEmpty() ? null : selectedPaths.get(selectedPaths.size() - 1).path);

            ArrayList<PathPlaceHolder> allPaths = new ArrayList<PathPlaceHolder>(selectedPaths);
            allPaths.addAll(oldPaths);

            notifyPathChange(beginLeadPath, new Vector<PathPlaceHolder>(allPaths));
        }
    }

    /**
     * Clears the selection.
     */
    @Override
    public void clearSelection() {
        HTree tree = m_tree.get();
        if (tree != null) {
            List<PathPlaceHolder> oldPaths = getSelectedPaths(false);
            TreePath beginLeadPath = (!oldPaths.isEmpty() ? oldPaths.get(0).path : null);

            // The manager is only cleared when this tree showed something as selected.
            if (!oldPaths.isEmpty()) {
                tree.getSelection().removeAll(tree.getSource());
            }
            leadPath = null;

            notifyPathChange(beginLeadPath, new Vector<PathPlaceHolder>(oldPaths));
        }
    }

    /**
     * Returns the first path in the selection.
     * 
     * @return the first path in the selection.
     * @see javax.swing.tree.TreeSelectionModel#getSelectionPath
     */
    @Override
    public TreePath getSelectionPath() {
        List<PathPlaceHolder> paths = getSelectedPaths(false);
        return paths.isEmpty() ? null : paths.get(0).path;
    }

    /**
     * Returns the paths in the selection.
     * 
     * @return The paths in the selection.
     * @see javax.swing.tree.TreeSelectionModel#getSelectionPaths
     */
    @Override
    public TreePath[] getSelectionPaths() {
        ArrayList<TreePath> selectedPaths = new ArrayList<TreePath>();
        for (PathPlaceHolder path : getSelectedPaths(false)) {
            selectedPaths.add(path.path);
        }
        return selectedPaths.toArray(new TreePath[selectedPaths.size()]);
    }

    /**
     * Returns true if <code>path</code> is in the current selection.
     * 
     * @return True if <code>path</code> is in the current selection
     * @see javax.swing.tree.TreeSelectionModel#isPathSelected
     */
    @Override
    public boolean isPathSelected(TreePath path) {

        final HTree tree = m_tree.get();
        Collection<Selectable> selection = ((tree != null) ? tree.getSelection().getAllSelectedObjects() : null);
        // Nodes without a selectable give null from getSelectable, and they count as selected only
        // if the selection holds null.
        return ((selection != null) && selection.contains(tree.getSelectable(path)));
    }

    /**
     * Returns true if the selection is currently empty.
     * 
     * @return True if the selection is currently empty
     * @see javax.swing.tree.TreeSelectionModel#isSelectionEmpty
     */
    public boolean isSelectionEmtpy() {
        // The name is spelled differently from isSelectionEmpty; that method calls this one.
        return getSelectedPaths(false).isEmpty();
    }

    @Override
    public boolean isSelectionEmpty() {
        return isSelectionEmtpy();
    }

    /**
     * Returns the row positions in the current selection.
     * 
     * @return The row positions in the current selection
     * @see javax.swing.tree.TreeSelectionModel#getSelectionRows
     */
    @Override
    public int[] getSelectionRows() {
        ArrayList<Integer> rows = new ArrayList<Integer>();
        HTree tree = m_tree.get();
        if (tree != null) {
            for (TreePath path : getSelectionPaths()) {
                // A path that is not visible may give row -1 here.
                rows.add(tree.getRowForPath(path));
            }
        }

        int[] result = new int[rows.size()];
        for (int r = 0; r < result.length; r++) {
            result[r] = rows.get(r);
        }

        return result;
    }

    /**
     * Returns the smallest row in the current selection.
     * 
     * @return The smallest row in the current selection
     * @see javax.swing.tree.TreeSelectionModel#getMinSelectionRow
     */
    @Override
    public int getMinSelectionRow() {
        int[] rows = getSelectionRows();
        int min = -1;

        for (int row : rows) {
            // min starts at -1 as a sentinel for none found; for rows {4, 2, 7} it returns 2.
            if ((row >= 0) && ((row < min) || (min == -1))) {
                min = row;
            }
        }
        return min;
    }

    /**
     * Returns the largest row in the current selection.
     * 
     * @return The largest row in the current selection
     * @see javax.swing.tree.TreeSelectionModel#getMaxSelectionRow
     */
    @Override
    public int getMaxSelectionRow() {
        int[] rows = getSelectionRows();
        int max = -1;

        for (int row : rows) {
            if (row > max) {
                max = row;
            }
        }
        return max;
    }

    /**
     * Returns true if the path at specified row selected.
     * 
     * @param row
     *            the row to test
     * @return true if the row is selected
     * @see javax.swing.tree.TreeSelectionModel#isRowSelected
     */
    @Override
    public boolean isRowSelected(int row) {
        List<TreePath> selectedPaths = Arrays.asList(getSelectionPaths());
        HTree tree = m_tree.get();
        return ((tree != null) && selectedPaths.contains(tree.getPathForRow(row)));
    }

    /**
     * Updates the row selection to reflect any changes to the mapping between <code>TreePath</code>s
     * and row index in the <code>JTree</code>.
     * 
     * @see javax.swing.tree.TreeSelectionModel#resetRowSelection
     */
    @Override
    public void resetRowSelection() {
        // Do nothing
    }

    /**
     * Returns the lead selection index. This will be the row that last added if
     * there are multiple rows selected.
     * 
     * @return The lead selection index.
     * @see javax.swing.tree.TreeSelectionModel#getLeadSelectionRow
     */
    @Override
    public int getLeadSelectionRow() {
        // Returns -1 when there is no lead or the tree is gone.
        HTree tree = m_tree.get();
        if ((tree != null) && (leadPath != null)) {
            return tree.getRowForPath(leadPath);
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append(" ").append(hashCode()).append(" [ ");
        HTree tree = m_tree.get();
        for (PathPlaceHolder path : getSelectedPaths(false)) {
            sb.append(path.path.toString());
            if (tree != null) {
                sb.append("@").append(tree.getRowForPath(path.path));
            }
            sb.append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Notifies listeners of a change in the selection.
     * 
     * @param oldLeadSelection
     *            the old first selection
     */
    protected void notifyPathChange(TreePath oldLeadSelection, Vector<PathPlaceHolder> changedPaths) {
        // Copies each placeholder's path and flag into the parallel arrays TreeSelectionEvent
        // expects; the current leadPath goes in as the new lead.
        final int cPathCount = changedPaths.size();
        boolean[] newness = new boolean[cPathCount];
        TreePath[] paths = new TreePath[cPathCount];

        for (int counter = 0; counter < cPathCount; counter++) {
            PathPlaceHolder placeholder = (PathPlaceHolder) changedPaths.elementAt(counter);
            newness[counter] = (placeholder).isNew;
            paths[counter] = (placeholder).path;
        }

        TreeSelectionEvent event = new TreeSelectionEvent(this, paths, newness, oldLeadSelection, leadPath);
        fireValueChanged(event);
    }

    /**
     * filter through static nodes and find those selected
     */
    protected List<PathPlaceHolder> getSelectedPaths(boolean isNew) {
        // Walks the whole model depth first, collapsed nodes included, so the cost grows with tree
        // size on every call.
        ArrayList<PathPlaceHolder> paths = new ArrayList<PathPlaceHolder>();
        HTree tree = m_tree.get();
        SelectionMgr selection = (tree != null ? tree.getSelection() : null);

        if ((selection != null) && (tree.getModel() != null) && (tree.getModel().getRoot() != null)) {
            TreeModel model = tree.getModel();
            TreePath rootPath = new TreePath(model.getRoot());
            TreePath path;
            Object node;
            int sz;
            LinkedList<TreePath> stack = new LinkedList<TreePath>(Arrays.asList(rootPath));

            while (!stack.isEmpty()) {
                path = stack.pop();
                node = path.getLastPathComponent();
                sz = model.getChildCount(node);
                // Children are pushed in order and popped last first, so siblings come out in
                // reverse order.
                for (int i = 0; i < sz; i++) {
                    TreePath childPath = path.pathByAddingChild(model.getChild(node, i));
                    stack.push(childPath);
                }
                if (selection.isSelected(tree.getSelectable(path))) {
                    paths.add(new PathPlaceHolder(path, isNew));
                }
            }
        }
        return paths;
    }

    protected List<Selectable> getSelectables(TreePath[] paths) {
        ArrayList<Selectable> selectables = new ArrayList<Selectable>();
        HTree tree = m_tree.get();
        if (paths != null && tree != null) {
            for (TreePath path : paths) {
                // Null paths and paths with no selectable are skipped.
                Selectable selectable = (path != null ? tree.getSelectable(path) : null);
                if (selectable != null) {
                    selectables.add(selectable);
                }
            }
        }
        return selectables;
    }

    /**
     * Method to prevent cloning of data.
     * 
     * @return no object
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
