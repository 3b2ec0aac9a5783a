/*
 * Lists the LED colours a VIO bit can show, pairing each java.awt Color with its icon. toString
 * lowercases the constant name and passes it through Strings.capitalizeFirstChar.
 */
package ui.data.labtools.vio;

import java.awt.Color;

import ui.icon.HIcon;
import ui.utils.Strings;

public enum VioLEDItem {
    GRAY(Color.GRAY, HIcon.HARDWARE_VIO_LED_GRAY), RED(Color.RED, HIcon.HARDWARE_VIO_LED_RED),
    GREEN(Color.GREEN, HIcon.HARDWARE_VIO_LED_GREEN), BLUE(Color.BLUE, HIcon.HARDWARE_VIO_LED_BLUE);

    private Color m_color;
    private HIcon m_icon;
    VioLEDItem(Color color, HIcon icon) {
        m_color = color; m_icon = icon;
    }
    public String toString() {
        return Strings.capitalizeFirstChar(name().toLowerCase());
    }
    public Color getColor() {
        return m_color;
    }
    public HIcon getHIcon() {
        return m_icon;
    }
}
