package ui.utils.swing.layout.effects.helper;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A transition between two cards of an HAnimatingCardLayout: given pictures of the card shown
 * before and of the card shown after, it paints one frame of the change at a fraction of the way
 * (0 = only the old card, 1 = only the new one).
 */
public abstract class HAnimation {

    /**
     * Paints the frame at the fraction (0 to 1) on an area of width x height.
     *
     * @param g where to paint (its origin is the top left of the cards' area)
     * @param from the card shown before
     * @param to the card shown after
     */
    public abstract void paintFrame(Graphics2D g, BufferedImage from, BufferedImage to, float fraction, int width, int height);

    /** The fraction eased in and out (slow at the start and end), which most effects use. */
    protected static float ease(float fraction) {
        // Clamped first, so a fraction out of range eases like 0 or 1.
        float f = Math.max(0f, Math.min(1f, fraction));
        // Half a cosine wave: 0 gives 0, 0.25 about 0.15, 0.5 gives 0.5 and 1 gives 1, with no
        // slope at either end.
        return (float) ((1 - Math.cos(Math.PI * f)) / 2);
    }
}
