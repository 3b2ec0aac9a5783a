/*
 * Hands out chart colors by index from one lazily created shared instance. Indices 0 through 28
 * come from a fixed table, higher ones from a shared unique-color palette, and anything else is
 * gray. It also gives fixed colors for error, warning and user-set values.
 */
package ui.data.power;

import java.awt.Color;
import java.util.ArrayList;

import ui.utils.swing.color.HColorUtils;

public class PowerColors {

    // Fixed colors for the first indices; higher indices use the shared palette
    private Color[] m_colors = new Color[29];
    private static PowerColors m_global;
    /**
     * Built once when the class loads and shared by every caller.
     */
    private static ArrayList<Color> m_palette = HColorUtils.getUniqueColorPalette();

    private PowerColors() {
        m_colors[0] = new Color(204, 255, 153);
        m_colors[1] = new Color(255, 153, 153);
        m_colors[2] = new Color(153, 204, 255);
        m_colors[3] = new Color(255, 255, 153);
        m_colors[4] = new Color(255, 153, 255);
        m_colors[5] = new Color(153, 255, 255);
        
        m_colors[6] = new Color(183, 10, 240);
        m_colors[7] = new Color(153, 255, 153);
        m_colors[8] = new Color(237, 143, 167);
        m_colors[9] = new Color(255, 204, 153);

        
        m_colors[10] = new Color(10, 200, 240);
        m_colors[11] = new Color(204, 204, 255);
        m_colors[12] = new Color(240, 51, 189);
        m_colors[13] = new Color(177, 240, 51);
        m_colors[14] = new Color(240, 208, 51);
        m_colors[15] = new Color(240, 131, 96);
        m_colors[16] = new Color(67, 240, 10);
        m_colors[17] = new Color(215, 92, 97);
        m_colors[18] = new Color(115, 115, 230);
        m_colors[19] = new Color(230, 106, 204);
        m_colors[20] = new Color(31, 143, 240);
        m_colors[21] = new Color(138, 240, 107);
        m_colors[22] = new Color(230, 230, 115);
        m_colors[23] = new Color(169, 53, 126);
        m_colors[24] = new Color(143, 230, 158);
        
        m_colors[25] = new Color(230, 154, 219);
        m_colors[26] = new Color(72, 164, 240); 
        m_colors[27] = new Color(67, 217, 249);
        m_colors[28] = new Color(255, 107, 189);
    }

    public static PowerColors sharedInstance() {
        if (m_global == null)
            m_global = new PowerColors();
        return (m_global);
    }

    /**
     * Negative indices give gray, and 0 to 28 come from the fixed table, so palette entries below
     * 29 are never used. For example, 5 gives m_colors[5]; 40 gives m_palette.get(40) if the
     * palette has more than 40 entries, otherwise gray.
     */
    public Color getColor(int index) {
        if (index < 0)
            return (Color.gray);
        if (index < m_colors.length)
            return (m_colors[index]);
        if (index < m_palette.size())
            return (m_palette.get(index));
        return (Color.gray);
    }

    public Color getErrorColor() {
        return (Color.red);
    }

    public Color getWarningColor() {
        // Returns a new Color object on every call, so compare it with equals, not ==.
        return (new Color(235, 159, 1));
    }

    public Color getUserColor() {
        return (Color.blue);
    }
}
