// Stand-in for the outside grid library: paints the filter button on the header cells of an auto filter header.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Paints a small down arrow (and a separating line) at the right of a filterable header cell. */
public class FilterableTableHeaderCellDecorator {
    static final int WIDTH = 14;
    private boolean m_showVerticalLine = true;

    public void setShowVerticalLine(boolean show) {
        m_showVerticalLine = show;
    }

    /** Paints the button in the cell; a filtered column gets a filled arrow. */
    void paint(Graphics g, Rectangle cell, boolean filtered, Color color) {
        int x = cell.x + cell.width - WIDTH;
        int cy = cell.y + cell.height / 2;
        g.setColor(color);
        if (m_showVerticalLine) {
            g.drawLine(x, cell.y + 3, x, cell.y + cell.height - 4);
        }
        int[] xs = {x + 3, x + WIDTH - 4, x + WIDTH / 2};
        int[] ys = {cy - 2, cy - 2, cy + 2};
        if (filtered) {
            g.fillPolygon(xs, ys, 3);
        } else {
            g.drawPolygon(xs, ys, 3);
        }
    }
}
