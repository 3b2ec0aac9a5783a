// Stand-in for the outside grid library: renders font names in their font.
package com.jidesoft.combobox;

import java.awt.Component;
import java.awt.Font;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Renders a font name (or a font) with the given renderer, in that font. */
public class FontListCellRenderer extends DefaultListCellRenderer {
    private final ListCellRenderer<Object> m_renderer;

    @SuppressWarnings("unchecked")
    public FontListCellRenderer(ListCellRenderer<?> renderer) {
        m_renderer = (ListCellRenderer<Object>) renderer;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        @SuppressWarnings("unchecked")
        Component c = m_renderer != null ? m_renderer.getListCellRendererComponent((JList<Object>) list, value, index, isSelected, cellHasFocus)
                : super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        Font base = list.getFont();
        if (value instanceof Font) {
            c.setFont(((Font) value).deriveFont(base.getSize2D()));
        } else if (value != null) {
            c.setFont(new Font(value.toString(), base.getStyle(), base.getSize()));
        }
        return c;
    }
}
