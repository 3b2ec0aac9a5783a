package ui.utils.swing.renderer;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Renders numbers with the given format, right aligned.
 */
public class FloatRenderer extends HTableCellRenderer {

    private final NumberFormat m_format;

    /** @param owner the table or panel the renderer draws for */
    public FloatRenderer(Component owner, NumberFormat format) {
        m_format = format;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public void setValue(Object value) {
        // With a null format or a non-number, the value is shown as it is.
        if (value instanceof Number && m_format != null) {
            // Every Number goes through doubleValue, so a long above 2^53 can lose digits before
            // formatting.
            super.setValue(m_format.format(((Number) value).doubleValue()));
        } else {
            super.setValue(value);
        }
    }
}
