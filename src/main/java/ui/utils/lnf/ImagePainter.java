/*
 * Extends the theme's image painter so it can clip its drawing to a rounded rectangle: the
 * constructor keeps the target Graphics and bounds, setAngle sets the corner arc, and draw narrows
 * the clip before handing over to the base drawing and restores it afterwards; with no arc the
 * base class draws unchanged.
 */
package ui.utils.lnf;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;

/**
 * Theme image painter that can round the corners of what it draws.
 */
public class ImagePainter extends de.javasoft.plaf.synthetica.painter.ImagePainter {

    /**
     * Graphics and bounds the base painter draws into, kept to build the rounded clip.
     */
    private final Graphics m_g;
    private final int m_x, m_y, m_w, m_h;
    /** Arc of the rounded corners; 0 draws square corners. */
    private int m_angle;

    /**
     * Same as the full constructor without an id (null is passed).
     */
    public ImagePainter(JComponent c, int cycles, int delay, int type, int state, Graphics g, int x, int y, int w,
                        int h, String path, Insets sInsets, Insets dInsets, int hTile, int vTile) {
        this(c, null, cycles, delay, type, state, g, x, y, w, h, path, sInsets, dInsets, hTile, vTile);
    }

    /**
     * Arguments go to the base painter unchanged; only the Graphics and the target rectangle are
     * kept here as well.
     */
    public ImagePainter(JComponent c, String id, int cycles, int delay, int type, int state, Graphics g, int x, int y,
                        int w, int h, String path, Insets sInsets, Insets dInsets, int hTile, int vTile) {
        super(c, id, cycles, delay, type, state, g, x, y, w, h, path, sInsets, dInsets, hTile, vTile);
        m_g = g;
        m_x = x;
        m_y = y;
        m_w = w;
        m_h = h;
    }

    /**
     * Takes effect on the next draw; 0 or less turns rounding off.
     */
    public void setAngle(int angle) {
        m_angle = angle;
    }

    @Override
    public void draw() {
        // No arc, or no Graphics to clip, means a plain square-cornered draw.
        if (m_angle <= 0 || m_g == null) {
            super.draw();
            return;
        }
        // Kept so the caller's clip can be put back whatever happens while drawing.
        Shape old = m_g.getClip();
        // clipRect intersects the current clip with the target rectangle; the result is read back
        // as the area drawing may not leave.
        m_g.clipRect(m_x, m_y, m_w, m_h);
        Shape rect = m_g.getClip();
        // setClip replaces the clip with the rounded rectangle, whose corner arc width and height
        // are both m_angle.
        m_g.setClip(new RoundRectangle2D.Double(m_x, m_y, m_w, m_h, m_angle, m_angle));
        // Intersecting with the earlier clip keeps the rounded shape inside the caller's clip as
        // well; the cast assumes a Graphics2D.
        if (rect != null)
            ((java.awt.Graphics2D) m_g).clip(rect);
        try {
            // The base painter draws its image through the rounded clip.
            super.draw();
        } finally {
            // Restoring in finally keeps later painting on the same Graphics from being cut to the
            // rounded shape, even if drawing throws.
            m_g.setClip(old);
        }
    }
}
