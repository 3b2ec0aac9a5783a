/*
 * Reserves the given insets as empty space and paints a dotted one pixel line at the outer edge of
 * each side whose inset is above zero, in the look and feel's separator color.
 */
package ui.utils.swing.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A one pixel dotted line on the sides that have a width (top, left, bottom, right).
 */
public class HDashedBorder extends EmptyBorder {

    /**
     * A 1.0 wide stroke with dash pattern 1 on, 2 off, so every third pixel is drawn from phase
     * zero.
     */
    public static final Stroke DOTTED_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f,
        new float[] {1.0f, 2.0f}, 0.0f);

    public HDashedBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Drawing on a copy keeps the stroke and color changes off the caller's Graphics; the
        // finally releases it even if painting throws.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            Color color = UIManager.getColor("Separator.foreground");
            g2.setColor(color != null ? color : Color.GRAY);
            g2.setStroke(DOTTED_STROKE);
            // The inset only decides whether a side is drawn: a top of 3 still gets one line at y
            // and blank space below it.
            if (top > 0) {
                g2.drawLine(x, y, x + width - 1, y);
            }
            if (bottom > 0) {
                g2.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            }
            if (left > 0) {
                g2.drawLine(x, y, x, y + height - 1);
            }
            if (right > 0) {
                g2.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            }
        } finally {
            g2.dispose();
        }
    }
}
