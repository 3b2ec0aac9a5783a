// Stand-in for the outside grid library: renders colour cells as a swatch and/or a value.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.JTable;

/** Renders a colour as a swatch icon, with or without its value as text. */
public class ColorCellRenderer extends ContextSensitiveCellRenderer {
    private boolean m_colorIconVisible = true;
    private boolean m_colorValueVisible = true;

    public boolean isColorIconVisible() {
        return m_colorIconVisible;
    }

    public void setColorIconVisible(boolean visible) {
        m_colorIconVisible = visible;
    }

    public boolean isColorValueVisible() {
        return m_colorValueVisible;
    }

    public void setColorValueVisible(boolean visible) {
        m_colorValueVisible = visible;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Color color = value instanceof Color ? (Color) value : null;
        if (color != null && !m_colorValueVisible) {
            setText("");
        } else if (color != null) {
            setText(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
        }
        setIcon(color != null && m_colorIconVisible ? new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(color);
                g.fillRect(x, y, 16, 12);
                g.setColor(Color.GRAY);
                g.drawRect(x, y, 15, 11);
            }

            public int getIconWidth() {
                return 16;
            }

            public int getIconHeight() {
                return 12;
            }
        } : null);
        return this;
    }
}
