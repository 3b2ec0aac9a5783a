/*
 * Arranges the visible children of a container in one column, each at its preferred height, inside
 * the container's insets plus the side and vertical gaps. The size methods and layoutContainer
 * walk the children in the same order and skip hidden ones alike, so the computed size matches
 * what gets placed. Every call reads the container's current children, so add and remove need no
 * bookkeeping.
 */
package ui.utils.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out from top to bottom, each at its preferred height, aligned left,
 * centered or right (or stretched to the width if asked), with gaps between them.
 */
public class VerticalFlowLayout implements LayoutManager, java.io.Serializable {

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    /**
     * Only CENTER and RIGHT move a component; any other value is laid out as LEFT, and alignment
     * is ignored while m_fill is set.
     */
    private final int m_align;
    private final int m_hgap;
    /**
     * Put between components and also once above the first and below the last.
     */
    private final int m_vgap;
    private final boolean m_fill;

    public VerticalFlowLayout() {
        this(LEFT, 5, 5, false);
    }

    /** @param vgap gap between components (none at the sides) */
    public VerticalFlowLayout(int vgap) {
        this(LEFT, 0, vgap, false);
    }

    /** @param hgap gap at the sides; @param vgap gap between components */
    public VerticalFlowLayout(int hgap, int vgap) {
        this(LEFT, hgap, vgap, false);
    }

    public VerticalFlowLayout(int align, int hgap, int vgap) {
        this(align, hgap, vgap, false);
    }

    /** @param fill whether the components take the whole width */
    public VerticalFlowLayout(int align, int hgap, int vgap, boolean fill) {
        m_align = align;
        m_hgap = hgap;
        m_vgap = vgap;
        m_fill = fill;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Width is the widest child plus insets and both side gaps; height is the children's sum plus
     * the gaps. Example: visible children 50x20 and 80x30, gaps 5, no insets, give 90 wide and
     * 20+30+5+10 = 65 high.
     */
    private Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = 0;
            int height = 0;
            int visible = 0;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                visible++;
            }
            // With no visible child this adds nothing, leaving only the outer gaps.
            height += Math.max(0, visible - 1) * m_vgap;
            return new Dimension(width + in.left + in.right + 2 * m_hgap, height + in.top + in.bottom + 2 * m_vgap);
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int available = parent.getWidth() - in.left - in.right - 2 * m_hgap;
            int y = in.top + m_vgap;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = c.getPreferredSize();
                // Without fill a child keeps its preferred width but is cut to the available
                // width.
                int w = m_fill ? available : Math.min(d.width, available);
                int x = in.left + m_hgap;
                if (!m_fill && m_align == CENTER) {
                    // Example: 100 available and a 60 wide child shift it right by 20.
                    x += (available - w) / 2;
                } else if (!m_fill && m_align == RIGHT) {
                    x += available - w;
                }
                c.setBounds(x, y, w, d.height);
                y += d.height + m_vgap;
            }
        }
    }
}
