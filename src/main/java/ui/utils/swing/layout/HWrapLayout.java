/*
 * Computes the preferred and minimum sizes of a flow layout by wrapping visible components into
 * rows no wider than the width available, while placing them is left to FlowLayout. Both sizes go
 * through layoutSize, which uses the components' preferred sizes for one and their minimum sizes
 * for the other.
 */
package ui.utils.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A flow layout whose preferred size wraps the components into rows that fit the container's
 * width (a plain flow layout asks for one long row).
 */
public class HWrapLayout extends FlowLayout {

    public HWrapLayout(int align) {
        super(align);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        Dimension d = layoutSize(target, false);
        d.width -= getHgap() + 1;
        return d;
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            int targetWidth = target.getSize().width;
            Container c = target;
            // Before the container has been sized its width is 0, so the width of the nearest
            // ancestor with a width is used; if none has one, Integer.MAX_VALUE keeps every
            // component in one row.
            while (c.getSize().width == 0 && c.getParent() != null) {
                c = c.getParent();
            }
            targetWidth = c.getSize().width;
            if (targetWidth == 0) {
                targetWidth = Integer.MAX_VALUE;
            }
            Insets insets = target.getInsets();
            // The room left for a row once the insets and a gap at each side are taken off.
            int maxWidth = targetWidth - (insets.left + insets.right + getHgap() * 2);
            Dimension dim = new Dimension(0, 0);
            int rowWidth = 0;
            int rowHeight = 0;
            for (Component m : target.getComponents()) {
                if (!m.isVisible()) {
                    continue;
                }
                Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
                // A new row starts only when the current row already holds a component, so a
                // component wider than maxWidth gets a row of its own. For example, with maxWidth
                // 100 and widths 60 and 50, 60 + 50 > 100, so the first row closes at width 60 and
                // 50 starts the second.
                if (rowWidth + d.width > maxWidth && rowWidth > 0) {
                    dim.width = Math.max(dim.width, rowWidth);
                    dim.height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                rowWidth += d.width + (rowWidth > 0 ? getHgap() : 0);
                rowHeight = Math.max(rowHeight, d.height);
            }
            // The loop closes a row only when the next component overflows it, so the last row is
            // added here.
            dim.width = Math.max(dim.width, rowWidth);
            dim.height += rowHeight;
            dim.width += insets.left + insets.right + getHgap() * 2;
            dim.height += insets.top + insets.bottom + getVgap() * 2;
            Container scroll = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
            if (scroll != null && target.isValid()) {
                dim.width -= getHgap() + 1;
            }
            return dim;
        }
    }
}
