package ui.utils.swing.tree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.tree.AbstractLayoutCache;

/**
 * Tree UI for rows of several lines: when the tree has no fixed row height (row height 0 or
 * less), a row that is wider than the room left in the visible width is given that width and the
 * height its renderer then needs (so the text wraps), and the rows are measured again whenever
 * the tree's visible width changes.
 */
public class MultiLineTreeUI extends HTreeUI {

    private ComponentListener m_resizeListener;
    private HierarchyListener m_hierarchyListener;
    private Container m_listenedParent;
    /**
     * Starts at -1, which no real width equals, so the first resize while rows are of variable
     * height always measures again.
     */
    private int m_lastWidth = -1;

    public static MultiLineTreeUI createUI(JComponent c) {
        return new MultiLineTreeUI();
    }

    private boolean isVariableHeight() {
        return tree != null && tree.getRowHeight() <= 0;
    }

    /** The width the rows may take: the viewport's when the tree is scrolled, else the tree's. */
    private int getAvailableWidth() {
        Container parent = tree.getParent();
        if (parent instanceof JViewport) {
            return ((JViewport) parent).getExtentSize().width;
        }
        return tree.getWidth();
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        m_resizeListener = new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                int width = getAvailableWidth();
                // The same listener sits on the tree and on its parent, so one resize can arrive
                // twice; comparing with the last width measures only once. With a fixed row height
                // the width is not recorded.
                if (width != m_lastWidth && isVariableHeight()) {
                    m_lastWidth = width;
                    remeasure();
                }
            }
        };
        tree.addComponentListener(m_resizeListener);
        m_hierarchyListener = new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
                    // When the tree moves into or out of a viewport, the listener follows the new
                    // parent so that viewport resizes reach it too.
                    listenToParent();
                }
            }
        };
        tree.addHierarchyListener(m_hierarchyListener);
        listenToParent();
    }

    private void listenToParent() {
        Container parent = tree.getParent();
        // A null listener means the listeners are uninstalled, so a late hierarchy event must not
        // attach it again.
        if (parent == m_listenedParent || m_resizeListener == null) {
            return;
        }
        if (m_listenedParent != null) {
            m_listenedParent.removeComponentListener(m_resizeListener);
        }
        m_listenedParent = parent;
        if (parent != null) {
            parent.addComponentListener(m_resizeListener);
        }
    }

    @Override
    protected void uninstallListeners() {
        if (m_resizeListener != null) {
            tree.removeComponentListener(m_resizeListener);
            tree.removeHierarchyListener(m_hierarchyListener);
            m_hierarchyListener = null;
            if (m_listenedParent != null) {
                m_listenedParent.removeComponentListener(m_resizeListener);
                m_listenedParent = null;
            }
            m_resizeListener = null;
        }
        super.uninstallListeners();
    }

    /** Measures every row again (after a change of the visible width). */
    public void remeasure() {
        if (treeState != null) {
            // Dropping the cached row sizes makes the layout cache ask getNodeDimensions again;
            // updateSize then recomputes the tree's preferred size.
            treeState.invalidateSizes();
        }
        updateSize();
        tree.repaint();
    }

    @Override
    protected AbstractLayoutCache.NodeDimensions createNodeDimensions() {
        return new NodeDimensionsHandler() {
            @Override
            public Rectangle getNodeDimensions(Object value, int row, int depth, boolean expanded, Rectangle size) {
                Rectangle r = super.getNodeDimensions(value, row, depth, expanded, size);
                if (r == null || !isVariableHeight() || currentCellRenderer == null) {
                    return r;
                }
                // Room left right of the row's indent: with a visible width of 300 and a row at x
                // 40, a row 400 wide is given 260.
                int available = getAvailableWidth() - r.x;
                // A width of 0 or less (tree not laid out yet) keeps the renderer's own size
                // rather than a row with no room.
                if (available <= 0 || r.width <= available) {
                    return r;
                }
                boolean leaf = treeModel != null && treeModel.isLeaf(value);
                // Rendered without focus, only to measure it.
                Component comp = currentCellRenderer.getTreeCellRendererComponent(tree, value, tree.isRowSelected(row),
                    expanded, leaf, row, false);
                // the renderer wraps its text to the width it is given
                comp.setSize(available, Short.MAX_VALUE);
                Dimension pref = comp.getPreferredSize();
                r.width = available;
                r.height = pref.height;
                return r;
            }
        };
    }
}
