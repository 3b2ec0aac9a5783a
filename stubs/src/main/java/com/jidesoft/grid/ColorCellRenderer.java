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
    private boolean m_crossBackGroundStyle;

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

    /** Whether the swatch of no colour (or a see-through one) shows a cross instead of a checkered background. */
    public boolean isCrossBackGroundStyle() {
        return m_crossBackGroundStyle;
    }

    public void setCrossBackGroundStyle(boolean crossBackGroundStyle) {
        m_crossBackGroundStyle = crossBackGroundStyle;
    }

    /** The swatch of the colour of a cell. */
    public class ColorIcon implements Icon {
        private Color m_color;

        public Color getColor() {
            return m_color;
        }

        public void setColor(Color color) {
            m_color = color;
        }

        public boolean isCrossBackGroundStyle() {
            return ColorCellRenderer.this.isCrossBackGroundStyle();
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            int w = getIconWidth(), h = getIconHeight();
            if (m_color == null || m_color.getAlpha() < 255) {
                g.setColor(Color.LIGHT_GRAY);
                if (isCrossBackGroundStyle()) {
                    g.drawLine(x, y, x + w - 1, y + h - 1);
                    g.drawLine(x, y + h - 1, x + w - 1, y);
                } else {
                    for (int i = 0; i < w; i += 4) {
                        for (int j = (i / 4) % 2 * 4; j < h; j += 8) {
                            g.fillRect(x + i, y + j, Math.min(4, w - i), Math.min(4, h - j));
                        }
                    }
                }
            }
            if (m_color != null) {
                g.setColor(m_color);
                g.fillRect(x, y, w, h);
            }
            g.setColor(Color.GRAY);
            g.drawRect(x, y, w - 1, h - 1);
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 12;
        }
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
        ColorIcon icon = new ColorIcon();
        icon.setColor(color);
        setIcon(color != null && m_colorIconVisible ? icon : null);
        return this;
    }
}
