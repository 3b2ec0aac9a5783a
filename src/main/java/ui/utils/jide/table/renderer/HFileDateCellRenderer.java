package ui.utils.jide.table.renderer;

import java.text.DateFormat;
import java.util.Date;

/**
 * Renders a file time (a Date, or ms since 1970) as a date and time of the locale.
 */
public class HFileDateCellRenderer extends HTableCellRenderer {

    /**
     * DateFormat is not thread-safe, so each renderer keeps its own.
     */
    private final DateFormat m_format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    @Override
    public void setValue(Object value) {
        if (value instanceof Date) {
            super.setValue(m_format.format((Date) value));
        } else if (value instanceof Long) {
            // A Long is read as ms since 1970; other number types are shown unchanged.
            super.setValue(m_format.format(new Date((Long) value)));
        } else {
            super.setValue(value);
        }
    }
}
