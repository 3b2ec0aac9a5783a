package ui.utils.swing.layout.effects;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import ui.utils.swing.layout.effects.helper.HAnimation;

/** The new card shows through a circle that opens from the middle until it covers the area. */
public class IrisAnimation extends HAnimation {

    @Override
    public void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height) {
        g.drawImage(from, 0, 0, null);
        // At the end the radius is half the diagonal, so the circle reaches the corners: 300 x 400
        // gives 250.
        double radius = ease(fraction) * Math.hypot(width, height) / 2;
        // The clip is intersected with g's clip and left on g.
        g.clip(new Ellipse2D.Double(width / 2.0 - radius, height / 2.0 - radius, 2 * radius, 2 * radius));
        g.drawImage(to, 0, 0, null);
    }
}
