package ui.utils.swing.panel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel whose background is a gradient from one color to another (top to bottom, or left to
 * right if not vertical). The first color is its background color.
 */
public class HGradientPanel extends JPanel {

    private Color m_startColor;
    private Color m_endColor;
    private boolean m_isVertical;

    /** A plain panel (flow layout) until gradient colors are set. */
    public HGradientPanel() {
        // Without colors it paints like a plain panel.
        this(new java.awt.FlowLayout(), null, null, true);
    }

    public HGradientPanel(LayoutManager layout, Color startColor, Color endColor, boolean isVertical) {
        super(layout);
        m_startColor = startColor;
        m_endColor = endColor;
        m_isVertical = isVertical;
        // Opaque, because the gradient fills the whole area.
        setOpaque(true);
        if (startColor != null) {
            // The background is the start color, so anything reading getBackground matches the top
            // or left edge.
            setBackground(startColor);
        }
    }

    /** New gradient colors (and direction). */
    public void setBackground(Color startColor, Color endColor, boolean isVertical) {
        m_startColor = startColor;
        m_endColor = endColor;
        m_isVertical = isVertical;
        if (startColor != null) {
            setBackground(startColor);
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // If either color is missing, the normal background is painted.
        if (m_startColor == null || m_endColor == null) {
            super.paintComponent(g);
            return;
        }
        // A copy, so the paint set here does not reach the caller's graphics; it is disposed in
        // finally.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            int w = getWidth();
            int h = getHeight();
            // Vertical runs from the top (start) to the bottom edge; otherwise from the left edge
            // to the right.
            g2.setPaint(m_isVertical ? new GradientPaint(0, 0, m_startColor, 0, h, m_endColor)
                : new GradientPaint(0, 0, m_startColor, w, 0, m_endColor));
            g2.fillRect(0, 0, w, h);
        } finally {
            g2.dispose();
        }
    }
}
