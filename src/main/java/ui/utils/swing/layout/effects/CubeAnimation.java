package ui.utils.swing.layout.effects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import ui.utils.swing.layout.effects.helper.HAnimation;

/**
 * The cards turn like two faces of a cube: the old face narrows to the left while the new one
 * widens from the right, each darkened as it faces away.
 */
public class CubeAnimation extends HAnimation {

    @Override
    public void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height) {
        float f = ease(fraction);
        // The x where the old face ends and the new one begins: width at f = 0 (only the old
        // face), 0 at f = 1. With width 400 and f 0.25 it is 300.
        int split = Math.round(width * (1 - f));
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // A face of no width is not drawn.
        if (split > 0) {
            g.drawImage(from, 0, 0, split, height, null);
            shade(g, 0, split, height, f);
        }
        if (width - split > 0) {
            g.drawImage(to, split, 0, width - split, height, null);
            shade(g, split, width - split, height, 1 - f);
        }
    }

    private static void shade(Graphics2D g, int x, int w, int h, float amount) {
        // The amount is kept within 0 to 1, so the darkest shade is alpha 120 of 255; at 0 nothing
        // is painted.
        int alpha = Math.round(Math.max(0f, Math.min(1f, amount)) * 120);
        if (alpha > 0) {
            g.setColor(new Color(0, 0, 0, alpha));
            g.fillRect(x, 0, w, h);
        }
    }
}
