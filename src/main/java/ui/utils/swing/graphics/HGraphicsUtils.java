package ui.utils.swing.graphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.List;

import ui.utils.swing.SwingUtils;

/**
 * Drawing helpers: strokes (dashed, dotted, scaled), lines, rectangles, markers, check marks, text
 * that keeps its size on zoomed graphics, and anti-aliasing.
 */
public class HGraphicsUtils {

    /** Font transforms for text written upwards (turned by a quarter to the left) and downwards. */
    public static final AffineTransform ms_verticalAntiQuarter = AffineTransform.getQuadrantRotateInstance(-1);
    public static final AffineTransform ms_verticalRot90 = AffineTransform.getQuadrantRotateInstance(1);

    private static final float[] DASH = {4.0f, 4.0f};
    private static final float[] DOT = {1.0f, 2.0f};
    private static final int MARKER_SIZE = 6;

    public static BasicStroke createStroke(int width) {
        return new BasicStroke(width);
    }

    public static BasicStroke createStroke(float width) {
        return new BasicStroke(width);
    }

    /** A line of the width (in screen pixels) on graphics zoomed by the scale. */
    public static BasicStroke createStroke(float width, double scale) {
        // The width is divided by the scale so that the zoom brings it back to screen pixels:
        // width 2 at scale 4 gives 0.5, drawn as 2 pixels. The scale must not be zero.
        return new BasicStroke((float) (width / scale));
    }

    public static BasicStroke createStroke(int width, float miterLimit) {
        // BasicStroke rejects a miter limit below 1 with JOIN_MITER, so smaller limits are raised
        // to 1.
        return new BasicStroke(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, Math.max(1.0f, miterLimit));
    }

    /** A line of the width scaled to the screen's font scaling. */
    public static BasicStroke createScaledLineStroke(int width) {
        return new BasicStroke(SwingUtils.scaleSize((float) width));
    }

    public static BasicStroke createDashStroke(int width) {
        return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, DASH, 0.0f);
    }

    /** The stroke dashed, the dashes keeping their screen length on graphics zoomed by the scale. */
    public static BasicStroke createDashStroke(BasicStroke stroke, double scale) {
        return pattern(stroke, DASH, scale);
    }

    /** The dash-dot line of objects about to be removed. */
    public static BasicStroke createDoomedStroke(int width) {
        return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[] {6.0f, 3.0f, 1.0f, 3.0f}, 0.0f);
    }

    public static BasicStroke createDotStroke(int width) {
        return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, DOT, 0.0f);
    }

    public static BasicStroke createDotStroke(BasicStroke stroke, double scale) {
        return pattern(stroke, DOT, scale);
    }

    private static BasicStroke pattern(BasicStroke stroke, float[] pattern, double scale) {
        float[] p = new float[pattern.length];
        for (int i = 0; i < p.length; i++) {
            // Each dash and gap is divided by the scale: dash 4 at scale 2 becomes 2, which shows
            // as 4 pixels after the zoom. The line width, caps, joins and miter limit are kept,
            // and the dash phase starts again at 0.
            p[i] = (float) (pattern[i] / scale);
        }
        return new BasicStroke(stroke.getLineWidth(), stroke.getEndCap(), stroke.getLineJoin(), stroke.getMiterLimit(), p, 0.0f);
    }

    /** The dotted line around the component that has the focus. */
    public static BasicStroke createFocusedComponentDashStroke() {
        return new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {1.0f, 1.0f}, 0.0f);
    }

    public static void setAntiAliasing(Graphics g, boolean on) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    public static void setTextAntiAliasing(Graphics g, boolean on) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public static void drawLine(Graphics2D g, Point p1, Point p2) {
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
    }

    public static void drawRect(Graphics2D g, Rectangle r) {
        g.drawRect(r.x, r.y, r.width, r.height);
    }

    public static void fillRect(Graphics2D g, Rectangle r) {
        g.fillRect(r.x, r.y, r.width, r.height);
    }

    public static void drawDashLine(Graphics g, int x1, int y1, int x2, int y2) {
        // The stroke is set on a copy, so the caller's graphics keeps its own stroke; the copy is
        // disposed even if drawing throws.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setStroke(createDashStroke(1));
            g2.drawLine(x1, y1, x2, y2);
        } finally {
            g2.dispose();
        }
    }

    public static void drawDashLine(Graphics g, Color color, int x1, int y1, int x2, int y2) {
        Color old = g.getColor();
        g.setColor(color);
        drawDashLine(g, x1, y1, x2, y2);
        g.setColor(old);
    }

    /** A check mark filling the rectangle. */
    public static void drawCheckMark(Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            setAntiAliasing(g2, true);
            // The line is a seventh of the width, but never thinner than 1.5: width 14 gives 2.
            g2.setStroke(new BasicStroke(Math.max(1.5f, width / 7.0f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // Corners at 1/5, 2/5 and 4/5 of the width and 1/2, 3/4 and 1/4 of the height, for
            // example (4,10), (8,15), (16,5) in a 20 x 20 box at the origin. Integer division
            // truncates.
            int[] xs = {x + width / 5, x + width * 2 / 5, x + width * 4 / 5};
            int[] ys = {y + height / 2, y + height * 3 / 4, y + height / 4};
            g2.drawPolyline(xs, ys, 3);
        } finally {
            g2.dispose();
        }
    }

    /** Text at (x, y) at its normal screen size on graphics zoomed by the scale. */
    public static void drawString(Graphics2D g, double scale, String s, int x, int y) {
        if (scale == 1.0) {
            g.drawString(s, x, y);
            return;
        }
        Font old = g.getFont();
        // The font size is divided by the scale so the zoom restores it: 12 at scale 2 becomes 6,
        // shown as 12 pixels. The caller's font is put back afterwards.
        g.setFont(old.deriveFont((float) (old.getSize2D() / scale)));
        g.drawString(s, x, y);
        g.setFont(old);
    }

    public static void drawBytes(Graphics2D g, double scale, byte[] data, int offset, int length, int x, int y) {
        // ISO-8859-1 maps each byte to the char of the same value from 0 to 255. The offset and
        // length must lie within data.
        drawString(g, scale, new String(data, offset, length, java.nio.charset.StandardCharsets.ISO_8859_1), x, y);
    }

    /**
     * Small squares at the points (first, last and the others in their colors), of the same screen
     * size on graphics zoomed by the scale (in world coordinates the points are scaled too).
     */
    public static void drawMarkers(Graphics2D g, List<Point> points, Color first, Color last, Color rest, double scale, boolean isWorld) {
        if (points == null || points.isEmpty()) {
            return;
        }
        double size = MARKER_SIZE / scale;
        Color old = g.getColor();
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            // A single point counts as the first, so it takes the first color.
            g.setColor(i == 0 ? first : (i == points.size() - 1) ? last : rest);
            // In world coordinates the marker is divided by the scale, otherwise it is the plain 6
            // units. In both cases it is centred on the point.
            double s = isWorld ? size : MARKER_SIZE;
            g.fill(new java.awt.geom.Rectangle2D.Double(p.x - s / 2, p.y - s / 2, s, s));
        }
        g.setColor(old);
    }

    /** A drop shadow behind the rectangle (down and to the right), with the composite; a frame if asked. */
    public static void drawShadowBackground(Graphics2D g, Rectangle r, AlphaComposite composite, boolean withFrame) {
        Composite oldComposite = g.getComposite();
        Color oldColor = g.getColor();
        g.setComposite(composite);
        g.setColor(Color.BLACK);
        // The shadow is offset by 3 to the right and downwards. It is drawn first so that the
        // white fill covers all of it except the offset strips.
        g.fillRect(r.x + 3, r.y + 3, r.width, r.height);
        // The caller's composite is restored before the white fill, so only the shadow uses the
        // given composite.
        g.setComposite(oldComposite);
        g.setColor(Color.WHITE);
        g.fillRect(r.x, r.y, r.width, r.height);
        if (withFrame) {
            g.setColor(Color.GRAY);
            g.drawRect(r.x, r.y, r.width, r.height);
        }
        g.setColor(oldColor);
    }
}
