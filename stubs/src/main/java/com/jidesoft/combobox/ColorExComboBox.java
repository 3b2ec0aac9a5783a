// Stand-in for the outside grid library: a combo box that chooses a colour.
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * A combo box of colours (a palette; other colours are added when chosen). Each item shows a
 * swatch ({@link ColorIcon}) and/or its value; "More Colors..." opens a colour chooser.
 */
public class ColorExComboBox extends ExComboBox {
    private static final Object MORE = "More Colors...";
    private static final Object DEFAULT = "Default";
    private static final Color[] PALETTE = {Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, Color.WHITE,
        Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.PINK};

    /** The swatch of the rendered item. */
    protected ColorIcon _colorIcon;
    private boolean m_colorIconVisible = true;
    private boolean m_colorValueVisible = true;
    private boolean m_allowDefaultColor;
    private boolean m_allowMoreColors = true;

    public ColorExComboBox() {
        this(DROPDOWN);
    }

    /** @param colorSelectionType how colours are chosen (kept; the palette list is used) */
    public ColorExComboBox(int colorSelectionType) {
        super(colorSelectionType);
        for (Color c : PALETTE) {
            addItem(c);
        }
        addItem(MORE);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                customizeRendererComponent(c, value, index, isSelected, cellHasFocus);
                return c;
            }
        });
        addActionListener(e -> {
            if (getSelectedItem() == MORE) {
                Color c = JColorChooser.showDialog(this, "Choose a Color", null);
                setSelectedColor(c);
            }
        });
    }

    /** Shows a colour item as a swatch and/or its value. */
    public void customizeRendererComponent(Component rendererComponent, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (!(rendererComponent instanceof JLabel)) {
            return;
        }
        JLabel label = (JLabel) rendererComponent;
        if (value instanceof Color) {
            Color c = (Color) value;
            if (_colorIcon == null) {
                _colorIcon = new ColorIcon();
            }
            _colorIcon.m_color = c;
            label.setIcon(m_colorIconVisible ? _colorIcon : null);
            label.setText(m_colorValueVisible ? c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() : "");
        } else {
            label.setIcon(null);
        }
    }

    public Color getSelectedColor() {
        Object o = getSelectedItem();
        return o instanceof Color ? (Color) o : null;
    }

    /** Selects the colour, adding it to the list when it is not there. */
    public void setSelectedColor(Color color) {
        if (color == null) {
            setSelectedItem(m_allowDefaultColor ? DEFAULT : null);
            return;
        }
        boolean found = false;
        for (int i = 0; i < getItemCount(); i++) {
            found |= color.equals(getItemAt(i));
        }
        if (!found) {
            insertItemAt(color, Math.max(0, getItemCount() - 1));
        }
        setSelectedItem(color);
    }

    /** Whether "Default" (no colour) can be chosen. */
    public void setAllowDefaultColor(boolean allow) {
        if (allow && !m_allowDefaultColor) {
            insertItemAt(DEFAULT, 0);
        } else if (!allow && m_allowDefaultColor) {
            removeItem(DEFAULT);
        }
        m_allowDefaultColor = allow;
    }

    public void setAllowMoreColors(boolean allow) {
        if (allow && !m_allowMoreColors) {
            addItem(MORE);
        } else if (!allow && m_allowMoreColors) {
            removeItem(MORE);
        }
        m_allowMoreColors = allow;
    }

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

    /** A swatch of the colour of the rendered item. */
    public class ColorIcon implements Icon {
        private Color m_color;

        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (m_color != null) {
                g.setColor(m_color);
                g.fillRect(x, y, getIconWidth(), getIconHeight());
                g.setColor(Color.GRAY);
                g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
            }
        }

        public int getIconWidth() {
            return 24;
        }

        public int getIconHeight() {
            return 12;
        }
    }
}
