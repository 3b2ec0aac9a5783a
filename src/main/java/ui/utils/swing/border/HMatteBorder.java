package ui.utils.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.MatteBorder;

/**
 * Matte border whose color is asked for (getMatteColor) each time it is painted, so that
 * subclasses and color providers can follow the look and feel.
 */
public class HMatteBorder extends MatteBorder {

    public HMatteBorder(int top, int left, int bottom, int right, Color color) {
        super(top, left, bottom, right, color);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Side widths come from the insets; the color comes from getMatteColor at each paint.
        Insets insets = getBorderInsets(c);
        // Restores the color afterwards, so the caller's Graphics is left as it was.
        Color old = g.getColor();
        g.setColor(getMatteColor());
        g.fillRect(x, y, width, insets.top);
        g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
        // The left and right strips run only between the top and bottom strips, so the corners are
        // not filled twice.
        g.fillRect(x, y + insets.top, insets.left, height - insets.top - insets.bottom);
        g.fillRect(x + width - insets.right, y + insets.top, insets.right, height - insets.top - insets.bottom);
        g.setColor(old);
    }
}
