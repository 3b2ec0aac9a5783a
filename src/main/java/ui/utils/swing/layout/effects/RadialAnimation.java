package ui.utils.swing.layout.effects;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;

import ui.utils.swing.layout.effects.helper.HAnimation;

/** The new card is uncovered by a hand that sweeps round the middle clockwise from twelve o'clock. */
public class RadialAnimation extends HAnimation {

    @Override
    public void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height) {
        g.drawImage(from, 0, 0, null);
        // A radius of the whole diagonal lets the pie reach every corner from the middle.
        double r = Math.hypot(width, height);
        // Arc2D angles run counter-clockwise from three o'clock, so a start of 90 is twelve
        // o'clock and a negative extent sweeps clockwise.
        double extent = -360.0 * ease(fraction);
        g.clip(new Arc2D.Double(width / 2.0 - r, height / 2.0 - r, 2 * r, 2 * r, 90, extent, Arc2D.PIE));
        g.drawImage(to, 0, 0, null);
    }
}
