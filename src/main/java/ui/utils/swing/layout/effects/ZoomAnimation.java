/*
 * Draws the old card, then the new one centered, scaled to the eased fraction of the area and
 * drawn at that opacity. Example: 200 wide at 0.5 gives 100 wide at x = 50.
 */
package ui.utils.swing.layout.effects;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import ui.utils.swing.layout.effects.helper.HAnimation;

/** The new card grows from the middle (and becomes opaque) over the old one. */
public class ZoomAnimation extends HAnimation {

    @Override
    public void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height) {
        float f = ease(fraction);
        g.drawImage(from, 0, 0, null);
        // At least one pixel, so the scaled draw never has zero size; at fraction 0 its opacity is
        // 0 anyway.
        int w = Math.max(1, Math.round(width * f));
        int h = Math.max(1, Math.round(height * f));
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, f))));
        g.drawImage(to, (width - w) / 2, (height - h) / 2, w, h, null);
    }
}
