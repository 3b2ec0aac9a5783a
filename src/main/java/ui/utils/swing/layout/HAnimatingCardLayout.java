package ui.utils.swing.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ui.utils.swing.layout.effects.helper.HAnimation;

/**
 * Card layout whose changes of card are animated: when a card is shown, pictures of the old and
 * the new card are taken and the animation paints the change over the container (in the
 * window's layered pane) for the animation's duration; the new card is then shown as a card
 * layout does. With no animation, no window or no size, the card is shown at once.
 */
public class HAnimatingCardLayout extends CardLayout {

    private static final long serialVersionUID = 1L;

    /** Duration of an animation when none is set, in milliseconds. */
    public static final int DEFAULT_DURATION = 500;

    /**
     * 15 ms between frames, roughly 66 frames a second.
     */
    private static final int FRAME_DELAY = 15;

    private HAnimation m_animation;
    private int m_animationDuration = DEFAULT_DURATION;
    private transient Timer m_timer;
    private transient JComponent m_overlay;
    private transient Runnable m_finish;

    public HAnimatingCardLayout() {
        this(null);
    }

    public HAnimatingCardLayout(HAnimation animation) {
        m_animation = animation;
    }

    public HAnimation getAnimation() {
        return m_animation;
    }

    public void setAnimation(HAnimation animation) {
        m_animation = animation;
    }

    public int getAnimationDuration() {
        return m_animationDuration;
    }

    /** The duration of the animations in milliseconds (a value of zero or less keeps the current one). */
    public void setAnimationDuration(int animationDuration) {
        if (animationDuration > 0) {
            m_animationDuration = animationDuration;
        }
    }

    public boolean isAnimating() {
        return m_timer != null;
    }

    /** Shows the card of the name, animated. */
    @Override
    public void show(Container parent, String name) {
        show(parent, name, true);
    }

    /** Shows the card of the name, animated when asked (and possible). */
    public void show(Container parent, String name, boolean isAnimate) {
        // A running animation is finished first, so its card is really shown and its overlay
        // removed. Otherwise the visible card found next would be out of date.
        finishAnimation();
        Component from = getVisibleCard(parent);
        Component to = getCard(parent, name);
        if (!isAnimate || m_animation == null || from == null || to == null || from == to || !canAnimate(parent)) {
            super.show(parent, name);
            return;
        }
        Rectangle bounds = from.getBounds();
        BufferedImage fromImage = snapshot(from, bounds.width, bounds.height);
        // The new card may never have been laid out. It gets the old card's bounds and layout so
        // both pictures have the same size.
        to.setBounds(bounds);
        layoutTree(to);
        BufferedImage toImage = snapshot(to, bounds.width, bounds.height);
        startAnimation(parent, name, bounds, fromImage, toImage);
    }

    private boolean canAnimate(Container parent) {
        return parent.isShowing() && parent.getWidth() > 0 && parent.getHeight() > 0
            && SwingUtilities.getRootPane(parent) != null;
    }

    private void startAnimation(final Container parent, final String name, Rectangle cardBounds, final BufferedImage fromImage,
        final BufferedImage toImage) {
        JRootPane root = SwingUtilities.getRootPane(parent);
        final JLayeredPane layered = root.getLayeredPane();
        // Animation and duration are captured here, so setAnimation or setAnimationDuration during
        // a run do not affect it.
        final HAnimation animation = m_animation;
        final int duration = m_animationDuration;
        final long start = System.currentTimeMillis();
        // An array so that the timer can change the fraction the overlay reads.
        final float[] fraction = { 0f };

        m_overlay = new JComponent() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g.create();
                try {
                    animation.paintFrame(g2, fromImage, toImage, fraction[0], getWidth(), getHeight());
                } finally {
                    g2.dispose();
                }
            }
        };
        // Card bounds are relative to the parent and are converted into layered pane coordinates.
        Point p = SwingUtilities.convertPoint(parent, cardBounds.x, cardBounds.y, layered);
        m_overlay.setBounds(p.x, p.y, cardBounds.width, cardBounds.height);
        // The drag layer lies above the window's content, so the overlay covers the cards while it
        // runs.
        layered.add(m_overlay, JLayeredPane.DRAG_LAYER);

        m_finish = () -> {
            if (m_overlay != null) {
                layered.remove(m_overlay);
                layered.repaint(m_overlay.getBounds());
                m_overlay = null;
            }
            // This calls CardLayout's show directly; this class's own show would finish and start
            // an animation again.
            HAnimatingCardLayout.super.show(parent, name);
            parent.revalidate();
            parent.repaint();
        };

        m_timer = new Timer(FRAME_DELAY, e -> {
            long elapsed = System.currentTimeMillis() - start;
            // The fraction comes from the clock and is capped at 1: 250 ms into 500 gives 0.5.
            // Late timer ticks skip frames rather than lengthen the animation.
            fraction[0] = Math.min(1f, elapsed / (float) duration);
            if (m_overlay != null) {
                m_overlay.repaint();
            }
            if (fraction[0] >= 1f) {
                finishAnimation();
            }
        });
        // The first frame is painted without waiting a full frame delay.
        m_timer.setInitialDelay(0);
        m_timer.start();
    }

    /** Ends a running animation at once (the new card is shown). */
    public void finishAnimation() {
        if (m_timer != null) {
            m_timer.stop();
            // The timer is cleared before finishing, so isAnimating is already false while the new
            // card is shown.
            m_timer = null;
        }
        if (m_finish != null) {
            Runnable finish = m_finish;
            // The runnable is cleared before it runs, so a second finishAnimation does nothing.
            m_finish = null;
            finish.run();
        }
    }

    private static Component getVisibleCard(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                return c;
            }
        }
        return null;
    }

    /** The card added under the name (CardLayout keeps the names to itself, so they are matched by showing). */
    private Component getCard(Container parent, String name) {
        // Visibility is recorded because CardLayout's show changes it.
        boolean[] states = new boolean[parent.getComponentCount()];
        for (int i = 0; i < states.length; i++) {
            states[i] = parent.getComponent(i).isVisible();
        }
        super.show(parent, name);
        Component card = getVisibleCard(parent);
        // put back what was shown; the real change is made when the animation ends
        for (int i = 0; i < states.length; i++) {
            parent.getComponent(i).setVisible(states[i]);
        }
        return card;
    }

    private static void layoutTree(Component c) {
        if (c instanceof Container) {
            Container container = (Container) c;
            // Each container is laid out down the tree, since the card's children have not been
            // laid out at the new size.
            container.doLayout();
            for (Component child : container.getComponents()) {
                layoutTree(child);
            }
        }
    }

    private static BufferedImage snapshot(Component c, int width, int height) {
        // Sides are at least 1 because BufferedImage rejects a size of 0. ARGB keeps unpainted
        // areas transparent.
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            if (c instanceof JComponent && !c.isVisible()) {
                // an invisible card paints nothing by paint(); its children are painted directly
                ((JComponent) c).printAll(g);
            } else {
                c.paint(g);
            }
        } finally {
            g.dispose();
        }
        return image;
    }
}
