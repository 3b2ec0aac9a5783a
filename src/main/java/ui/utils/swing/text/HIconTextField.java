/*
 * Draws an optional icon at the left edge of a text field and shifts the text right to clear it.
 * The icon's left position comes from the look-and-feel text field border insets captured once at
 * construction. Each paint recomputes the text margin from the icon width.
 */
package ui.utils.swing.text;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;

public class HIconTextField extends HTextField {
    private Icon        m_icon;
    private Insets      m_iconInsets;

    //----------------------------------------------------------------------------------
    public HIconTextField(HResource resource) {
        super(resource);
        _init();
    }

    //----------------------------------------------------------------------------------
    public HIconTextField(Icon icon, HResource resource) {
        super(resource);
        _init();
        setIcon(icon);
    }

    //----------------------------------------------------------------------------------
    private void _init() {
        // Insets are measured on a throwaway JTextField so the border reports default insets;
        // without a border, 3 pixels on each side are assumed.
        Border border = UIManager.getBorder("TextField.border");
        if (border != null) {
            JTextField tempTF = new JTextField();
            m_iconInsets = border.getBorderInsets(tempTF);
        }
        else
            m_iconInsets = new Insets(3,3,3,3);
    }

    //----------------------------------------------------------------------------------
    @Override
    public void setIcon(Icon icon) {
        m_icon = icon;
    }

    //----------------------------------------------------------------------------------
    public Icon getIcon() {
        return m_icon;
    }

    //----------------------------------------------------------------------------------
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // With an icon 16 pixels wide and a left inset of 3, the icon is drawn at x 8 and the left
        // text margin becomes 26; with no icon the left margin is 2.
        int textX = 2;
        if (m_icon != null) {
            int iconWidth = m_icon.getIconWidth();
            int iconHeight = m_icon.getIconHeight();
            int x = m_iconInsets.left + 5;
            textX = x + iconWidth + 2;
            // Centers the icon vertically in the field's current height.
            int y = (getHeight() - iconHeight) / 2;
            m_icon.paintIcon(this, g, x, y);
        }
        setMargin(new Insets(2, textX, 2, 2));
    }
}
