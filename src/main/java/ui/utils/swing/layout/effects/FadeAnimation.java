/*
 * Paints the old card fully, then the new one over it with opacity equal to the fraction clamped
 * to 0..1, so at 0.5 both show equally; this fraction is not eased.
 */
package ui.utils.swing.layout.effects;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import ui.utils.swing.layout.effects.helper.HAnimation;

/** The new card fades in over the old one. */
public class FadeAnimation extends HAnimation {

    @Override
    public void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height) {
        g.drawImage(from, 0, 0, null);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, fraction))));
        g.drawImage(to, 0, 0, null);
    }
}
