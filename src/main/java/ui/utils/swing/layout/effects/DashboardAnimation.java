package ui.utils.swing.layout.effects;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import ui.utils.swing.layout.effects.helper.HAnimation;

/**
 * The card flips over round its vertical middle like a dashboard widget: the old card narrows to
 * nothing during the first half, the new one widens from nothing during the second.
 */
public class DashboardAnimation extends HAnimation {

    @Override
    public void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height) {
        float f = ease(fraction);
        // The face changes halfway, where the card is edge-on.
        BufferedImage face = (f < 0.5f) ? from : to;
        // This is 1 at the start and end and 0 halfway; at f 0.25 the card is about 0.71 of the
        // width.
        double scale = Math.abs(Math.cos(Math.PI * f));
        int w = (int) Math.round(width * scale);
        // The edge-on frame paints nothing.
        if (w <= 0) {
            return;
        }
        // a little perspective: the turning card also shrinks in height
        int h = (int) Math.round(height * (0.9 + 0.1 * scale));
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Drawn centered in both directions.
        g.drawImage(face, (width - w) / 2, (height - h) / 2, w, h, null);
    }
}
