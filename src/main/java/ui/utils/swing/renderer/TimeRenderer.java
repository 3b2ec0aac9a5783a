package ui.utils.swing.renderer;

import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;

import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Renders a Date (or ms since 1970) as a time of day; bold in the rows the subclass says.
 */
public class TimeRenderer extends HTableCellRenderer {

    /**
     * Hours 00 to 23 in the default time zone; the date part is dropped.
     */
    private final DateFormat m_format = new java.text.SimpleDateFormat("HH:mm:ss");

    /** @param owner the table or panel the renderer draws for */
    public TimeRenderer(Component owner) {
    }

    /** Whether the row is shown bold; none by default. */
    protected boolean isBold(int row) {
        return false;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        Object text = value;
        if (value instanceof Date) {
            text = m_format.format((Date) value);
        } else if (value instanceof Long) {
            // A Long is read as milliseconds since 1970.
            text = m_format.format(new Date((Long) value));
        }
        Component c = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        // Both branches set the font, so a cell never keeps the font left by an earlier one.
        c.setFont(table.getFont().deriveFont(isBold(row) ? Font.BOLD : Font.PLAIN));
        return c;
    }
}
