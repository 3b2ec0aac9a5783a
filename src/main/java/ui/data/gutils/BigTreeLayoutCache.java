/*
 * Lays out a tree whose nodes live in one flat, indexed model by tracking two sets of model
 * indices: expanded nodes and nodes shown as rows. Both sets are stored as merged integer ranges
 * in Ranges, and the row count is the visible count. Rows and model indices are converted by
 * linear scans over every index, counting the visible ones, and paths are rebuilt by descending
 * from the root through subtree index ranges. It relies on each subtree occupying the contiguous
 * indices from the node to its deepest last descendant, with the root at index 0.
 */
package ui.data.gutils;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.TreePath;

import ui.utils.collection.couples.Pair;

public class BigTreeLayoutCache extends AbstractLayoutCache {
    
    /**
     * Walks visible paths in model index order, starting with the given path's own node when it is
     * visible and then each later visible index; m_nextVisibleIndex is -1 once none remain.
     */
    private class VisibleObjectEnumeration implements Enumeration<TreePath> {
        
        private int m_nextVisibleIndex;
        
        public VisibleObjectEnumeration(TreePath path) {
            ObjectWrapper o = getObject(path);
            int index = getObjectIndex(o);
            m_nextVisibleIndex = findNextVisibleIndex(index);
        }

        @Override
        public boolean hasMoreElements() {
            return m_nextVisibleIndex > -1;
        }

        @Override
        public TreePath nextElement() {
           TreePath path = getPath(m_nextVisibleIndex);
           m_nextVisibleIndex = findNextVisibleIndex(m_nextVisibleIndex + 1);
           return path;
        }
        
        /**
         * Returns the first visible index from startIndex to the model's end, or -1; a start past
         * the end yields -1 at once.
         */
        private int findNextVisibleIndex(int startIndex) {
            int sz = getModel().internalRowCount();
            for (int i = startIndex; i < sz; i++) {
                if (m_visible.containedInRanges(i))
                    return i;
            }
            return -1;
        }
    }
    
    /**
     * Set of ints stored as inclusive start-to-end ranges keyed by start, with m_count holding the
     * total number of ints covered so getCount needs no scan.
     */
    private class Ranges {
        private Map<Integer, Integer> m_ranges = new HashMap<>();
        private int m_count = 0;

        public void addToRanges(int i) {
            addToRanges(i, i);
        }

        /**
         * Only the first matching range is merged, and the immediate return keeps the key set from
         * changing while it is iterated. Example: with 3..4 stored, adding 5..7 matches since 5 <=
         * 4 + 1, so 3..4 becomes 3..7 and the count goes from 2 to 5.
         */
        public void addToRanges(int start, int end) {
            assert start <= end;
            for (Integer s : m_ranges.keySet()) {
                int e = m_ranges.get(s);
                // merge with an overlapping or adjacent range
                if ((start >= s && start <= e + 1) ||
                    (end   >= s - 1 && end <= e) ||
                    (s >= start && s <= end + 1) ||
                    (e >= start - 1 && e <= end)) {
                    m_ranges.remove(s);
                    m_count -= (e - s + 1);
                    m_ranges.put(Math.min(start, s), Math.max(end, e));
                    m_count += (Math.max(end, e) - Math.min(start, s) + 1);
                    return;
                }
            }
            // No stored range touched the new one, so it becomes its own range.
            m_ranges.put(start, end);
            m_count += (end - start + 1);
        }
        
        // can be called multiple times
        public void removeFromRanges(int i) {
            removeFromRanges(i, i);
        }
        
        /**
         * Trims each stored range against start..end: ranges fully inside are dropped, a range cut
         * on one side keeps the rest, and a range around the hole is split in two. Example:
         * removing 4..6 from 2..9 leaves 2..3 and 7..9, and the count goes from 8 to 5. Keys are
         * copied first because the loop removes and adds keys.
         */
        public void removeFromRanges(int start, int end) {
            assert start <= end;
            List<Integer> rangeStarts = new ArrayList<>(m_ranges.keySet());
            for (Integer s : rangeStarts) {
                int e = m_ranges.get(s);
                
                // all
                if (start <= s && end >= e) {
                    m_ranges.remove(s);
                    m_count -= (e - s + 1);
                // right
                } else if (start > s && start <= e) {
                    // adjust
                    m_ranges.remove(s);
                    m_count -= (e - s + 1);
                    m_ranges.put(s, start - 1);
                    m_count += (start - 1 - s + 1);
                    
                    if (end < e) {
                        m_ranges.put(end + 1, e);
                        m_count += (e - (end + 1) + 1);
                    }
                    
                // left
                } else if (end >= s && end < e) {
                    // adjust
                    m_ranges.remove(s);
                    m_count -= (e - s + 1);
                    m_ranges.put(end + 1, e);
                    m_count += (e - (end + 1) + 1);
                    
                    if (start > s) {
                        m_ranges.put(s, start - 1);
                        m_count += (start - 1 - s + 1);
                    }
                }
            }
        }
        
        /**
         * Linear check over all ranges; the row scans call it for every model index.
         */
        public boolean containedInRanges(int i) {
            for (Integer start : m_ranges.keySet()) {
                int end = m_ranges.get(start);
                if (i >= start && i <= end)
                    return true;
            }
            return false;
        }

        public int getCount() {
            return m_count;
        }
        
        public void clear() {
            m_ranges.clear();
            m_count = 0;
        }
    }
    
    /**
     * Collapsing a node does not clear the flags of its descendants, so reopening it restores
     * their inner expansion.
     */
    private Ranges m_expanded = new Ranges();
    /**
     * The number of ints in this set is the tree's row count.
     */
    private Ranges m_visible = new Ranges();
    
    public BigTreeLayoutCache() {
    }
    
    @Override
    public BigTreeModel getModel() {
        return treeModel instanceof BigTreeModel ? (BigTreeModel)treeModel : null;
    }
    
    /**
     * Marks the root's whole subtree expanded and visible as one range each, then hides index 0
     * when the root row is not shown.
     */
    public void expandAll() {
        if (getModel() == null || treeModel.getRoot() == null)
            return;
        
        // increasing order from top to bottom
        Pair<Integer, Integer> range = getSubTreeRange((ObjectWrapper)treeModel.getRoot());
        
        m_expanded.clear();
        m_expanded.addToRanges(range.getFirst(), range.getSecond());
        
        m_visible.clear();
        m_visible.addToRanges(range.getFirst(), range.getSecond());
        if (!isRootVisible())
            m_visible.removeFromRanges(0);
    }
    
    public void collapseAll() {
        treeStructureChanged(null); // reset to only the root expanded
    }
    
    private ObjectWrapper getObject(TreePath path) {
        return path != null ? (ObjectWrapper)path.getLastPathComponent() : null;
    }
    
    private int getObjectIndex(ObjectWrapper o) {
        return getModel().internalIndexOf(o);
    }
    
    // visible row to index in the model
    private int getObjectIndex(int row) {
        // Counts visible indices until the count reaches row. Example: with visible indices 1, 3
        // and 4, row 2 lands on index 4. A row past the last visible one gives -1.
        int rowCount = 0;
        int sz = getModel().internalRowCount();
        for (int i = 0; i < sz; i++) {
            if (!m_visible.containedInRanges(i))
                continue;

            if (row == rowCount) {
                return i;
            }
            rowCount++;
            
        }
        return -1;
    }
    
    // return -1 if not visible
    private int getVisibleRow(ObjectWrapper o) {
        // Rejects hidden nodes first, then counts visible indices up to the node, matching with
        // equals because each model lookup builds a new wrapper object.
        int index = getObjectIndex(o);
        if (!m_visible.containedInRanges(index)) {
            return -1;
        } else {
            int sz = getModel().internalRowCount();
            int row = -1;
            for (int i = 0; i < sz; i++) {
                if (!m_visible.containedInRanges(i))
                    continue;
    
                ++row;
                if (getModel().internalGetWrapperAt(i).equals(o))
                    return row;
            }
            return -1;
        }
    }
    
    /**
     * Follows the last child down to a leaf; under the contiguous layout that leaf holds the
     * subtree's largest index. For a leaf, top equals bottom.
     */
    private Pair<Integer, Integer> getSubTreeRange(ObjectWrapper o) {
        int top = getObjectIndex(o);
        BigTreeModel m = getModel();
        ObjectWrapper curr = o;
        int childCount;
        while ((childCount = m.getChildCount(curr)) > 0) {
            curr = (ObjectWrapper)m.getChild(curr, childCount - 1);
        }
        int bottom = getObjectIndex(curr);
        return new Pair<>(top, bottom);
    }
    
    // objectIndex must exist in the model
    private TreePath getPath(int objectIndex) {
        BigTreeModel m = getModel();
        if (m == null || m.getRoot() == null)
            return null;

        ObjectWrapper o = m.internalGetWrapperAt(objectIndex);
        
        // Descends from the root, at each level taking the child whose subtree range contains
        // objectIndex, until the last path component equals the target wrapper.
        TreePath path = new TreePath(m.getRoot());
        
        ObjectWrapper val = (ObjectWrapper)path.getLastPathComponent();
        while (!val.equals(o)) {
            for (int i = 0; i < m.getChildCount(val); i++) {
                ObjectWrapper child = (ObjectWrapper)m.getChild(val, i);
                Pair<Integer, Integer> subTree = getSubTreeRange(child);
                if (subTree.getFirst() <= objectIndex && subTree.getSecond() >= objectIndex) {
                    path = path.pathByAddingChild(child);
                    break;
                }
            }
            val = (ObjectWrapper)path.getLastPathComponent();
        }
        return path;
    }
    
    /**
     * Returns the row index which the y-coordinate <code>y</code> lies if
     * the position is less than zero, 0 is returned, if beyond number of rows
     * getRowCount - 1 is returned, if there are no rows -1 is returned.
     *
     * @param y  the y location of the row
     * @return the row index which the y-coordinate <code>y</code> lies
     */
    private int getRowContainingYLocation(int y) {
        if (getRowCount() == 0)
            return -1;

        // Rows share one height, so y divided by the row height gives the row, clamped to
        // 0..getRowCount() - 1. Example: with height 20, y = 45 is row 2 and y = -5 is row 0.
        return Math.max(0, Math.min(getRowCount() - 1, y / getRowHeight()));
    }
    
    @Override
    public int getPreferredHeight() {
        // The bottom edge of the last row, which with uniform rows equals rowCount times the row
        // height.
        int rowCount = getRowCount();
        if (rowCount > 0) {
            Rectangle bounds = getBounds(getPathForRow(rowCount - 1),
                                         null);

            if (bounds != null)
                return bounds.y + bounds.height;
        }
        return 0;
    }

    @Override
    public int getPreferredWidth(Rectangle bounds) {
        return 400;
    }

    @Override
    public boolean isExpanded(TreePath path) {
        return m_expanded.containedInRanges(getObjectIndex(getObject(path)));
    }
    
    // y based on row 
    // return null if not visible
    // placeIn is for reuse
    @Override
    public Rectangle getBounds(TreePath path, Rectangle placeIn) {
        if (path == null)
            return null;
        
        ObjectWrapper value = getObject(path);
        int row = getVisibleRow(value);
        
        if (row < 0)
            return null;

        boolean expanded = isExpanded(path);
        // Depth below the root; together with the expanded flag it goes to the node dimensions,
        // which decide x and width.
        int level = path.getPathCount() - 1;

        Rectangle boundsBuffer = new Rectangle();
        
        Rectangle bounds = getNodeDimensions(value, row, level,
                expanded, boundsBuffer);
        
        // Null when the node dimensions give no size.
        if (bounds == null)
            return null;

        if (placeIn == null)
            placeIn = new Rectangle();

        // Only x and width come from the node dimensions; y and height come from the row number,
        // so every row has the same height.
        placeIn.x = bounds.x;
        placeIn.height = getRowHeight();
        placeIn.y = row * placeIn.height;
        placeIn.width = bounds.width;

        return placeIn;
    }
    
    // row is based on position of node
    @Override
    public TreePath getPathForRow(int row) {
        int index = getObjectIndex(row); // visible row to index in the model
        // A row past the end maps to -1, which is never in the visible set, so null is returned.
        boolean isVisible = m_visible.containedInRanges(index);
        return isVisible ? getPath(index) : null;
    }

    @Override
    public int getRowForPath(TreePath path) {
        ObjectWrapper o = getObject(path);
        return o != null ? getVisibleRow(o) : -1;
    }

    @Override
    public TreePath getPathClosestTo(int x, int y) {
        if (getRowCount() == 0) {
            return null;
        } else {
            int row = getRowContainingYLocation(y);
            return getPathForRow(row);
        }
    }

    @Override
    public Enumeration<TreePath> getVisiblePathsFrom(TreePath path) {
        return path == null ? null : new VisibleObjectEnumeration(path);
    }

    /**
     * Reports the direct children only when the node is both a visible row and expanded; otherwise
     * 0.
     */
    @Override
    public int getVisibleChildCount(TreePath path) {
        ObjectWrapper o = getObject(path);
        int index = getObjectIndex(o);
        if (!m_visible.containedInRanges(index))
            return 0;
        if (!m_expanded.containedInRanges(index))
            return 0;
        
        return getModel().getChildCount(o);
    }
    
    /**
     * Marks the node visible and, when it is expanded, recurses into each child so the open parts
     * of its subtree reappear; a collapsed descendant stops the recursion below it.
     */
    private void showNode(ObjectWrapper node) {
        int index = getObjectIndex(node);
        m_visible.addToRanges(index);
        
        // if expanded, show all its children
        if (m_expanded.containedInRanges(index)) {
            int childCount = getModel().getChildCount(node);
            for (int i = 0; i < childCount; i++) {
                showNode((ObjectWrapper)getModel().getChild(node, i));
            }
        }
    }

    @Override
    public void setExpandedState(TreePath path, boolean isExpanded) {
        // Returning when the state already matches keeps an expanded node from re-running
        // showNode.
        if (path == null || getExpandedState(path) == isExpanded)
            return;
        
        ObjectWrapper o = getObject(path);
        int index = getObjectIndex(o);
        // Expanding or collapsing a hidden node only changes its flag, which takes effect when
        // showNode later reaches it from an opened ancestor.
        boolean visible = m_visible.containedInRanges(index);
        
        if (isExpanded) {
            m_expanded.addToRanges(index);
            if (visible)
                showNode(o);
        } else {
            m_expanded.removeFromRanges(index);
            if (visible) {
                // Hides every index after the node up to its subtree's end while keeping the
                // node's own row; a leaf has first equal to second and nothing to hide.
                Pair<Integer, Integer> range = getSubTreeRange(o);
                if (range.getFirst() < range.getSecond())
                    m_visible.removeFromRanges(range.getFirst() + 1, range.getSecond());
            }
        }
    }

    @Override
    public boolean getExpandedState(TreePath path) {
        return m_expanded.containedInRanges(getObjectIndex(getObject(path)));
    }

    @Override
    public int getRowCount() {
        return m_visible.getCount();
    }

    @Override
    public void invalidateSizes() {
    }

    @Override
    public void invalidatePathBounds(TreePath path) {
    }

    @Override
    public void treeNodesChanged(TreeModelEvent e) {
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        if (getModel() == null || treeModel.getRoot() == null)
            return;

        // only expand the root
        Object root = treeModel.getRoot();
        // Clearing both sets forgets every nested expansion, which is what collapseAll relies on.
        m_expanded.clear();
        m_visible.clear();

        // The root is index 0 because BigTreeModel's root is the wrapper at index 0.
        m_expanded.addToRanges(0);
        
        int childCount = treeModel.getChildCount(root);
        for (int i = 0; i < childCount; i++) {
            ObjectWrapper child = (ObjectWrapper)treeModel.getChild(root, i);
            int childIndex = getObjectIndex(child);
            m_visible.addToRanges(childIndex);
        }
        
        if (isRootVisible())
            m_visible.addToRanges(0);
    }
}
