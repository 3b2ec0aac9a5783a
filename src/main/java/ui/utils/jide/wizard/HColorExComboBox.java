/*
 * A JIDE color combo box whose list and field renderer draws the color swatch with a wider icon
 * than the default. customizeRendererComponent installs an HColorIcon the first time it renders
 * into a JLabel and then delegates to the base renderer. Each paintIcon recomputes a width
 * override from the component's size, and getIconWidth reports the larger of that override and the
 * base width.
 */
package ui.utils.jide.wizard;

import com.jidesoft.combobox.ColorExComboBox;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class HColorExComboBox
    extends ColorExComboBox {

    public HColorExComboBox() {
        super();
    }


    public HColorExComboBox(int colorSelectionType) {
        super(colorSelectionType);
    }


    @Override
    public void customizeRendererComponent(Component rendererComponent, Object value,
                                           int index, boolean isSelected, boolean cellHasFocus) {
        // The null check installs the icon once, so later renders reuse the same HColorIcon and
        // its last computed width.
        if ( (rendererComponent instanceof JLabel) && super._colorIcon == null)
            super._colorIcon = new HColorIcon();

        super.customizeRendererComponent(rendererComponent, value, index, isSelected, cellHasFocus);
    }


    public class HColorIcon
        extends ColorIcon {

        private int m_widthOverride;


        public HColorIcon() {
            HColorExComboBox.this.super();
        }


        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (isColorIconVisible()) {
                final int height = c.getHeight();
                final int margin = height > 18 ? 2 : 1;
                final double ratio = 1.618;

                // For a cell 24 pixels high, the margin is 2 and the width is (int)(24 * 1.618) =
                // 38, then 38 - 4 = 34.
                this.m_widthOverride = isColorValueVisible()
                        ? (int)(height * ratio)
                        : c.getWidth();
                this.m_widthOverride -= 2 * margin; // small margin within first column
            }

            super.paintIcon(c, g, x, y);
        }


        @Override
        public int getIconWidth() {
            // The override is 0 until the first paint, so the base width applies until then.
            return Math.max(super.getIconWidth(), this.m_widthOverride);
        }

    }

}
