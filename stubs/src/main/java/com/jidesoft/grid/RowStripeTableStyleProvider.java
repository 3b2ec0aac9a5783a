// Stand-in for the outside grid library: paints table rows in alternating background colours.
package com.jidesoft.grid;

import java.awt.Color;
import javax.swing.JTable;

/** Gives row i the background colour i modulo the number of colours. */
public class RowStripeTableStyleProvider implements TableStyleProvider {
    private final Color[] m_colors;

    public RowStripeTableStyleProvider(Color[] colors) {
        m_colors = colors;
    }

    public CellStyle getCellStyleAt(JTable table, int row, int column) {
        if (m_colors == null || m_colors.length == 0) {
            return null;
        }
        CellStyle style = new CellStyle();
        style.setBackground(m_colors[row % m_colors.length]);
        return style;
    }
}
