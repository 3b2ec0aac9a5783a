/*
 * Paints a tree table for the look and feel: paint works out from the clip which rows and columns
 * are visible, stamps each of those cells with its renderer through the shared renderer pane,
 * skipping the cell being edited, and then paintGrid draws the grid lines over the same range. The
 * table and renderer pane given to the constructor are held for every call.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.TableUIDelegate;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Paints a tree table: the cells in the clip through their renderers, then the grid lines the
 * table shows. The cell being edited is left to its editor component.
 */
public class HSyntheticaTreeTableUIDelegate implements TableUIDelegate {

    /**
     * Table being painted; its renderers, sizes and grid settings drive every step.
     */
    private final JTable m_table;
    /**
     * Pane the renderer components are stamped through; emptied after each paint.
     */
    private final CellRendererPane m_rendererPane;

    /**
     * Both arguments are kept as given and used on every paint.
     */
    public HSyntheticaTreeTableUIDelegate(JTable table, CellRendererPane rendererPane) {
        m_table = table;
        m_rendererPane = rendererPane;
    }

    /**
     * Only the cells meeting the clip are painted, so a small repaint touches few renderers.
     */
    public void paint(Graphics g, JComponent c) {
        Rectangle clip = g.getClipBounds();
        // Without a clip the whole table is painted.
        if (clip == null)
            clip = new Rectangle(0, 0, m_table.getWidth(), m_table.getHeight());
        // An empty table has nothing to paint and no grid.
        if (m_table.getRowCount() <= 0 || m_table.getColumnCount() <= 0)
            return;
        // rowAtPoint gives -1 above the first row; max(0, ...) starts at row 0 then.
        int rMin = Math.max(0, m_table.rowAtPoint(clip.getLocation()));
        // With 20-pixel rows and a clip at y 30, height 50, rMin = 1 and this finds the row at y
        // 79, row 3, so rows 1 to 3 are painted.
        int rMax = m_table.rowAtPoint(new Point(clip.x, clip.y + clip.height - 1));
        if (rMax < 0)
            rMax = m_table.getRowCount() - 1;
        // Columns are found the same way along the clip's top edge.
        int cMin = Math.max(0, m_table.columnAtPoint(clip.getLocation()));
        int cMax = m_table.columnAtPoint(new Point(clip.x + clip.width - 1, clip.y));
        // A clip past the last column runs to the last column.
        if (cMax < 0)
            cMax = m_table.getColumnCount() - 1;

        for (int row = rMin; row <= rMax; row++) {
            for (int col = cMin; col <= cMax; col++) {
                // The cell being edited is skipped because its editor component is a child of the
                // table and paints itself there.
                if (m_table.isEditing() && m_table.getEditingRow() == row && m_table.getEditingColumn() == col)
                    continue;
                // Cell bounds without the inter-cell spacing, so the grid lines stay visible
                // between cells.
                Rectangle r = m_table.getCellRect(row, col, false);
                TableCellRenderer renderer = m_table.getCellRenderer(row, col);
                // prepareRenderer sets the renderer up for this cell's value, selection and focus.
                Component comp = m_table.prepareRenderer(renderer, row, col);
                // The final true validates the renderer component before it is stamped at the
                // cell's bounds.
                m_rendererPane.paintComponent(g, comp, m_table, r.x, r.y, r.width, r.height, true);
            }
        }
        // Renderer components left in the pane are removed after the pass.
        m_rendererPane.removeAll();
        // Grid lines come after the cells so cell backgrounds do not cover them.
        paintGrid(g, rMin, rMax, cMin, cMax);
    }

    /**
     * Draws lines only over the painted range rMin..rMax, cMin..cMax; both ranges are valid
     * indexes because paint clamps them.
     */
    private void paintGrid(Graphics g, int rMin, int rMax, int cMin, int cMax) {
        Color grid = m_table.getGridColor();
        // No grid colour means no lines.
        if (grid == null)
            return;
        g.setColor(grid);
        // Cell rects with spacing mark the outer corners of the painted block: first its top-left
        // cell, last its bottom-right cell.
        Rectangle first = m_table.getCellRect(rMin, cMin, true);
        Rectangle last = m_table.getCellRect(rMax, cMax, true);
        if (m_table.getShowHorizontalLines()) {
            // One horizontal line per row on its bottom pixel, from the block's left edge to its
            // right edge.
            for (int row = rMin; row <= rMax; row++) {
                Rectangle r = m_table.getCellRect(row, cMin, true);
                // For a row at y 40 with height 20 the line lies on y 59.
                int y = r.y + r.height - 1;
                g.drawLine(first.x, y, last.x + last.width - 1, y);
            }
        }
        if (m_table.getShowVerticalLines()) {
            // One vertical line per column on its rightmost pixel, from the block's top to its
            // bottom.
            for (int col = cMin; col <= cMax; col++) {
                Rectangle r = m_table.getCellRect(rMin, col, true);
                int x = r.x + r.width - 1;
                g.drawLine(x, first.y, x, last.y + last.height - 1);
            }
        }
    }
}
