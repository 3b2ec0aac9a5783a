// Stand-in for the outside grid library: the colours, font, alignment, icon and text of a rendered cell.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Font;
import javax.swing.Icon;

/** What a cell style changes on a rendered cell; unset (null, -1) parts leave the renderer as it is. */
public class CellStyle {
    private Color m_foreground;
    private Color m_background;
    private Color m_selectionForeground;
    private Color m_selectionBackground;
    private Font m_font;
    private int m_horizontalAlignment = -1;
    private int m_verticalAlignment = -1;
    private Icon m_icon;
    private String m_text;

    public Color getForeground() {
        return m_foreground;
    }

    public void setForeground(Color foreground) {
        m_foreground = foreground;
    }

    public Color getBackground() {
        return m_background;
    }

    public void setBackground(Color background) {
        m_background = background;
    }

    public Color getSelectionForeground() {
        return m_selectionForeground;
    }

    public void setSelectionForeground(Color color) {
        m_selectionForeground = color;
    }

    public Color getSelectionBackground() {
        return m_selectionBackground;
    }

    public void setSelectionBackground(Color color) {
        m_selectionBackground = color;
    }

    public Font getFont() {
        return m_font;
    }

    public void setFont(Font font) {
        m_font = font;
    }

    public int getHorizontalAlignment() {
        return m_horizontalAlignment;
    }

    public void setHorizontalAlignment(int alignment) {
        m_horizontalAlignment = alignment;
    }

    public int getVerticalAlignment() {
        return m_verticalAlignment;
    }

    public void setVerticalAlignment(int alignment) {
        m_verticalAlignment = alignment;
    }

    public Icon getIcon() {
        return m_icon;
    }

    public void setIcon(Icon icon) {
        m_icon = icon;
    }

    /** @return the text shown instead of the value, or null */
    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = text;
    }
}
