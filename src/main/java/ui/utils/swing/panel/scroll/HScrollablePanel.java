/*
 * Serves as the view of a scroll pane, which asks it through the Scrollable methods how wide to
 * lay it out, how far to move per step and per page, and whether to stretch it to the viewport's
 * height.
 */
package ui.utils.swing.panel.scroll;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import ui.utils.swing.panel.HPanel;

/**
 * A panel for scroll panes that follows the viewport's width (no horizontal scrolling) and
 * scrolls vertically by rows.
 */
public class HScrollablePanel extends HPanel implements Scrollable {

    private static final int UNIT_INCREMENT = 16;

    public HScrollablePanel() {
        super();
    }

    public HScrollablePanel(LayoutManager layout) {
        super(layout);
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return UNIT_INCREMENT;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A page step keeps one unit of overlap, so a 300-pixel-high visible area scrolls
        // vertically by 284.
        return (orientation == SwingConstants.VERTICAL) ? visibleRect.height - UNIT_INCREMENT : visibleRect.width - UNIT_INCREMENT;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    /** Fills the viewport's height when shorter than it. */
    @Override
    public boolean getScrollableTracksViewportHeight() {
        // This returns false when the panel is taller than the viewport, so the viewport keeps the
        // preferred height and scrolls instead.
        return (getParent() instanceof JViewport) && getParent().getHeight() > getPreferredSize().height;
    }
}
