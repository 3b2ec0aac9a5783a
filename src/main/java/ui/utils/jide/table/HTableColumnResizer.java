/*
 * Lets a table column be resized by dragging near its border in the table body. Hovering near a
 * resizable border shows the resize cursor and brings back the earlier cursor when the mouse
 * leaves. A press there records the column, the start x and the start width. Each drag sets the
 * width from that start, and the release ends the drag.
 */
package ui.utils.jide.table;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Lets the user resize a column by dragging its border in the table body too (not only in the
 * header).
 */
public class HTableColumnResizer extends MouseAdapter {

    /**
     * Pixels on either side of a border that still count as being on it.
     */
    private static final int MARGIN = 3;

    private final JTable m_table;
    private TableColumn m_column;
    private int m_startX;
    private int m_startWidth;
    /**
     * Cursor shown before the resize cursor; null while the resize cursor is not shown.
     */
    private Cursor m_otherCursor;

    public HTableColumnResizer(JTable table) {
        m_table = table;
        table.addMouseListener(this);
        table.addMouseMotionListener(this);
    }

    /** The column whose right border is at the point, or null. */
    private TableColumn columnAtBorder(Point p) {
        int viewColumn = m_table.columnAtPoint(p);
        if (viewColumn < 0) {
            return null;
        }
        java.awt.Rectangle r = m_table.getCellRect(0, viewColumn, true);
        // Only the column's x and width are used: a column at x 100, width 80, takes points from x
        // 177 on.
        if (p.x >= r.x + r.width - MARGIN) {
            return m_table.getColumnModel().getColumn(viewColumn);
        }
        // A column's left edge is the right border of the column before it; the first column has
        // no such border.
        if (p.x <= r.x + MARGIN && viewColumn > 0) {
            return m_table.getColumnModel().getColumn(viewColumn - 1);
        }
        return null;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        TableColumn c = columnAtBorder(e.getPoint());
        if (c != null && c.getResizable()) {
            if (m_otherCursor == null) {
                m_otherCursor = m_table.getCursor();
            }
            m_table.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        } else if (m_otherCursor != null) {
            m_table.setCursor(m_otherCursor);
            m_otherCursor = null;
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        TableColumn c = columnAtBorder(e.getPoint());
        if (c != null && c.getResizable()) {
            m_column = c;
            m_startX = e.getX();
            m_startWidth = c.getWidth();
            e.consume();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (m_column != null) {
            // Width follows the drag from its start, floored at the minimum width: start width 80,
            // pressed at 177, dragged to 157 gives 60.
            int width = Math.max(m_column.getMinWidth(), m_startWidth + e.getX() - m_startX);
            m_column.setPreferredWidth(width);
            m_column.setWidth(width);
            m_table.revalidate();
            e.consume();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        m_column = null;
    }
}
