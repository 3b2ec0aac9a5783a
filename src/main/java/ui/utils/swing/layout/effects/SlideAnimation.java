package ui.utils.swing.layout.effects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import ui.utils.swing.layout.effects.helper.HAnimation;

/** The new card slides in from the right and pushes the old one out to the left. */
public class SlideAnimation extends HAnimation {

    @Override
    public void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height) {
        // dx goes from 0 to width. The old card moves off by dx, while the new one starts just
        // past the right edge and ends at 0.
        int dx = Math.round(ease(fraction) * width);
        g.drawImage(from, -dx, 0, null);
        g.drawImage(to, width - dx, 0, null);
    }
}
