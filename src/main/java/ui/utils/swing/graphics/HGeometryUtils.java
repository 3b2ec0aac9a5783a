package ui.utils.swing.graphics;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.Direction;

/**
 * Geometry helpers of the graphical views: rectangles (slop, scaling, unions, parts), lines
 * (clipping, midpoints, arrows, nearest line), points and text bounds.
 */
public class HGeometryUtils {

    private static final double ARROW_SIZE = 8.0;

    // ---------------------------------------------------------------- rectangles

    /** Grows the rectangle in place by the slop on every side (twice the slop if asked). */
    public static void addSlop(Rectangle r, double slop, boolean isExtraSlop) {
        // Ceil rounds a fractional slop up: 1.2 grows each side by 2, and 1.2 with extra slop
        // (2.4) grows each side by 3.
        int s = (int) Math.ceil(isExtraSlop ? 2 * slop : slop);
        r.grow(s, s);
    }

    public static void addSlop(Rectangle r, int slop, boolean isExtraSlop) {
        addSlop(r, (double) slop, isExtraSlop);
    }

    /** Grows the rectangle in place by the given amounts on each side; returns it. */
    public static Rectangle addSlop(Rectangle r, int top, int left, int bottom, int right) {
        // The same rectangle is changed and returned.
        r.setBounds(r.x - left, r.y - top, r.width + left + right, r.height + top + bottom);
        return r;
    }

    /** Shrinks the rectangle in place (the opposite of {@link #addSlop(Rectangle, double, boolean)}). */
    public static void removeSlop(Rectangle r, double slop, boolean isExtraSlop) {
        // This uses the same rounding as addSlop, so equal arguments undo it exactly.
        int s = (int) Math.ceil(isExtraSlop ? 2 * slop : slop);
        r.grow(-s, -s);
    }

    public static Rectangle createRectangle(int x, int y) {
        return new Rectangle(x, y, 1, 1);
    }

    public static Rectangle createRectangle(Point p) {
        return new Rectangle(p.x, p.y, 1, 1);
    }

    public static Rectangle createRectangle(Point p, int width, int height) {
        return new Rectangle(p.x, p.y, width, height);
    }

    /** The rectangle spanned by the two corners (in any order). */
    public static Rectangle getRectangle(Point p1, Point p2) {
        // The size is 0 on an axis where both points share a coordinate.
        return new Rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
    }

    /** At least one unit wide and high. */
    public static Rectangle ensureNonZeroWidthHeightRectangle(Rectangle r) {
        return new Rectangle(r.x, r.y, Math.max(1, r.width), Math.max(1, r.height));
    }

    public static boolean isEmpty(Dimension d) {
        return d == null || d.width <= 0 || d.height <= 0;
    }

    public static Point getUpperLeft(Rectangle r) {
        return new Point(r.x, r.y);
    }

    public static Point getLowerRight(Rectangle r) {
        return new Point(r.x + r.width, r.y + r.height);
    }

    public static Point getCenterPoint(Rectangle r) {
        // Integer division rounds down: x=0 with width 5 gives 2.
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    public static Point2D getCenterPoint2D(Rectangle r) {
        return new Point2D.Double(r.getCenterX(), r.getCenterY());
    }

    /** The center, put into the given point. */
    public static Point2D getCenterPoint2D(Rectangle r, Point2D out) {
        out.setLocation(r.getCenterX(), r.getCenterY());
        return out;
    }

    public static int getDiagonalLength(int width, int height) {
        return (int) Math.round(Math.hypot(width, height));
    }

    public static int getDiagonalLength(Rectangle r) {
        return getDiagonalLength(r.width, r.height);
    }

    /** The four quarters: upper left, upper right, lower left, lower right. */
    public static ArrayList<Rectangle> divideRectangleInto4EqualParts(Rectangle r) {
        // With odd sizes, the right and lower parts get the extra unit: width 5 splits into 2 and
        // 3.
        int w1 = r.width / 2;
        int h1 = r.height / 2;
        ArrayList<Rectangle> parts = new ArrayList<Rectangle>();
        parts.add(new Rectangle(r.x, r.y, w1, h1));
        parts.add(new Rectangle(r.x + w1, r.y, r.width - w1, h1));
        parts.add(new Rectangle(r.x, r.y + h1, w1, r.height - h1));
        parts.add(new Rectangle(r.x + w1, r.y + h1, r.width - w1, r.height - h1));
        return parts;
    }

    /** The rectangle scaled about its center. */
    public static Rectangle2D scaleRectangle(Rectangle2D r, float sx, float sy) {
        double w = r.getWidth() * sx;
        double h = r.getHeight() * sy;
        // A 10x10 rectangle at (0,0) with sx=sy=2 becomes (-5,-5,20,20).
        return new Rectangle2D.Double(r.getCenterX() - w / 2, r.getCenterY() - h / 2, w, h);
    }

    public static Rectangle2D scaleRectangle(Rectangle r, float sx, float sy) {
        return scaleRectangle((Rectangle2D) r, sx, sy);
    }

    /** The rectangle made smaller by dx on the left and right and dy at the top and bottom. */
    public static Rectangle scaleRectangle(Rectangle r, int dx, int dy) {
        // A gap over half the size gives width or height 0, but x and y still move by the full
        // gap.
        return new Rectangle(r.x + dx, r.y + dy, Math.max(0, r.width - 2 * dx), Math.max(0, r.height - 2 * dy));
    }

    /** The rectangle made smaller by the gaps on each side (top, left, bottom, right). */
    public static Rectangle scaleRectangle(Rectangle r, int top, int left, int bottom, int right) {
        return new Rectangle(r.x + left, r.y + top, Math.max(0, r.width - left - right), Math.max(0, r.height - top - bottom));
    }

    /** The rectangle grown by the slop (and the line width). */
    public static Rectangle getBounds(Rectangle r, int lineWidth, int slop) {
        Rectangle b = new Rectangle(r);
        // Each side grows by the slop plus the whole line width.
        b.grow(slop + lineWidth, slop + lineWidth);
        return b;
    }

    public static Rectangle getBounds(Line2D line) {
        Rectangle r = line.getBounds();
        // A horizontal or vertical line has zero height or width. It is widened to 1 so that
        // intersection tests can hit it.
        return ensureNonZeroWidthHeightRectangle(r);
    }

    public static Rectangle getBounds(Shape shape) {
        return (shape instanceof Line2D) ? getBounds((Line2D) shape) : shape.getBounds();
    }

    public static Rectangle getBoundsFast(Shape shape) {
        // A Rectangle is returned as the same object, not a copy, so changing the result changes
        // the shape.
        return (shape instanceof Rectangle) ? (Rectangle) shape : getBounds(shape);
    }

    public static Rectangle getBoundsFast(Path2D path) {
        return path.getBounds();
    }

    public static Rectangle intersection(Rectangle r1, Rectangle r2) {
        // A null rectangle means no limit, and the other argument itself is returned. Two nulls
        // give null.
        if (r1 == null) {
            return r2;
        }
        if (r2 == null) {
            return r1;
        }
        return r1.intersection(r2);
    }

    public static Rectangle getRectangleFromRects(Collection<Rectangle> rects) {
        Rectangle union = null;
        for (Rectangle r : rects) {
            // The first rectangle is copied, so none of the inputs is changed. An empty collection
            // gives null.
            union = (union == null) ? new Rectangle(r) : union.union(r);
        }
        return union;
    }

    public static Rectangle getRectangleFromPoints(List<Point> points) {
        Rectangle r = null;
        for (Point p : points) {
            if (r == null) {
                // A single point gives a 0 x 0 rectangle. An empty list gives null.
                r = new Rectangle(p.x, p.y, 0, 0);
            } else {
                r.add(p);
            }
        }
        return r;
    }

    public static Rectangle getRectangleFromLines(List<Line2D> lines) {
        Rectangle r = null;
        for (Line2D l : lines) {
            // An empty list gives null.
            r = (r == null) ? l.getBounds() : r.union(l.getBounds());
        }
        return r;
    }

    /** The polygon with its right side moved left by dx and its bottom side up by dy. */
    public static Polygon shrinkPolygon(Polygon polygon, int dx, int dy) {
        Rectangle b = polygon.getBounds();
        Polygon p = new Polygon();
        for (int i = 0; i < polygon.npoints; i++) {
            int x = polygon.xpoints[i];
            int y = polygon.ypoints[i];
            // Only vertices on the right-most or bottom-most edge move. Inner vertices keep their
            // place.
            p.addPoint(x >= b.x + b.width ? x - dx : x, y >= b.y + b.height ? y - dy : y);
        }
        return p;
    }

    // ---------------------------------------------------------------- intersections and distances

    public static boolean intersects(Rectangle r1, Rectangle r2) {
        return r1 != null && r2 != null && r1.intersects(r2);
    }

    /** Only the bounds are compared (no null checks). */
    public static boolean intersectsFast(Rectangle r1, Rectangle r2) {
        // The comparisons are strict, so rectangles that only touch do not intersect. A rectangle
        // of zero size never intersects.
        return r1.x < r2.x + r2.width && r2.x < r1.x + r1.width && r1.y < r2.y + r2.height && r2.y < r1.y + r1.height;
    }

    public static boolean intersects(Rectangle r, Point p) {
        return r.contains(p);
    }

    public static boolean intersects(Rectangle r, int x, int y) {
        return r.contains(x, y);
    }

    public static boolean intersects(Rectangle2D r, int x, int y) {
        return r.contains(x, y);
    }

    public static boolean intersects(Line2D line, Rectangle r) {
        return line.intersects(r);
    }

    public static boolean intersects(Polygon polygon, Rectangle r) {
        return polygon.intersects(r);
    }

    public static boolean intersects(Shape shape, Rectangle r) {
        return (shape instanceof Line2D) ? ((Line2D) shape).intersects(r) : shape.intersects(r);
    }

    /** Distance of the point to the rectangle (0 inside). */
    public static double distancePointRect(Point p, Rectangle r) {
        // Each axis distance is 0 inside the span. Point (0,0) and a rectangle at (3,4) give dx 3,
        // dy 4 and a distance of 5.
        double dx = Math.max(Math.max(r.x - p.x, 0), p.x - (r.x + r.width));
        double dy = Math.max(Math.max(r.y - p.y, 0), p.y - (r.y + r.height));
        return Math.hypot(dx, dy);
    }

    public static double length(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static int getStrokeLength(Point from, Point to) {
        return (int) Math.round(from.distance(to));
    }

    /** The direction of a stroke from one point to another (y grows downwards). */
    public static Direction getStrokeDirection(Point from, Point to) {
        // An equal x counts as east, and an equal y counts as south.
        boolean east = to.x >= from.x;
        boolean south = to.y >= from.y;
        if (south) {
            return east ? Direction.SE : Direction.SW;
        }
        return east ? Direction.NE : Direction.NW;
    }

    /** Of the lines that cross the rectangle, the one nearest to the point (null if none). */
    public static Line2D findNearestLine(List<Line2D> lines, Rectangle r, Point p) {
        Line2D nearest = null;
        double best = Double.MAX_VALUE;
        for (Line2D l : lines) {
            // A null rectangle means every line is a candidate. The distance is to the segment,
            // and on a tie the earlier line is kept.
            if (r != null && !l.intersects(r)) {
                continue;
            }
            double d = l.ptSegDist(p);
            if (d < best) {
                best = d;
                nearest = l;
            }
        }
        return nearest;
    }

    // ---------------------------------------------------------------- lines, points and shapes

    /** Cuts the line in place to the part inside the rectangle; false if none of it is inside. */
    public static boolean clipLine(Line2D line, Rectangle r) {
        // The line runs as P1 + t * (dx, dy), with t from 0 to 1. The entries of p and q are for
        // the left, right, top and bottom edges in that order.
        double x1 = line.getX1();
        double y1 = line.getY1();
        double dx = line.getX2() - x1;
        double dy = line.getY2() - y1;
        double t0 = 0.0;
        double t1 = 1.0;
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {x1 - r.x, r.x + r.width - x1, y1 - r.y, r.y + r.height - y1};
        for (int i = 0; i < 4; i++) {
            // When p is 0, the line is parallel to that edge, and a negative q puts it wholly
            // outside.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return false;
                }
            } else {
                double t = q[i] / p[i];
                // A negative p is an entering edge, which raises t0. A positive p is a leaving
                // edge, which lowers t1.
                if (p[i] < 0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
            }
        }
        if (t0 > t1) {
            return false;
        }
        // The direction is kept. The line (-10,5)-(10,5) clipped to (0,0,10,10) gives t0 0.5 and
        // t1 1, so the result is (0,5)-(10,5).
        line.setLine(x1 + t0 * dx, y1 + t0 * dy, x1 + t1 * dx, y1 + t1 * dy);
        return true;
    }

    public static Point2D midpoint(Line2D line) {
        return midpoint(line, new Point2D.Double());
    }

    /** The line's midpoint, put into the given point. */
    public static Point2D midpoint(Line2D line, Point2D out) {
        out.setLocation((line.getX1() + line.getX2()) / 2, (line.getY1() + line.getY2()) / 2);
        return out;
    }

    /** The midpoint of a line, else the center of the shape's bounds, put into the given point. */
    public static Point2D midpoint(Shape shape, Point2D out) {
        if (shape instanceof Line2D) {
            return midpoint((Line2D) shape, out);
        }
        Rectangle2D b = shape.getBounds2D();
        out.setLocation(b.getCenterX(), b.getCenterY());
        return out;
    }

    public static Point getPoint(Point2D p) {
        // Math.round rounds halves up: 2.5 becomes 3, and -2.5 becomes -2.
        return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
    }

    /** The two end points of the line. */
    public static ArrayList<Point> getPointList(Line2D line) {
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(getPoint(line.getP1()));
        points.add(getPoint(line.getP2()));
        return points;
    }

    public static Point2D getFirstPointOfShape(Shape shape) {
        PathIterator it = shape.getPathIterator(null);
        // Six slots hold the up to three points of a cubic segment. Only the first point is used.
        double[] c = new double[6];
        if (it.isDone()) {
            return null;
        }
        it.currentSegment(c);
        return new Point2D.Double(c[0], c[1]);
    }

    /** The first straight segment of the shape's outline (null if it has none). */
    public static Line2D getFirstLineOfShape(Shape shape) {
        if (shape instanceof Line2D) {
            return (Line2D) shape;
        }
        PathIterator it = shape.getPathIterator(null);
        double[] c = new double[6];
        Point2D last = null;
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // A line needs a point before it. Curves and closes neither give a line nor move the
            // last point.
            if (type == PathIterator.SEG_LINETO && last != null) {
                return new Line2D.Double(last.getX(), last.getY(), c[0], c[1]);
            }
            if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) {
                last = new Point2D.Double(c[0], c[1]);
            }
        }
        return null;
    }

    /**
     * Lines joining every source to the center of all the points and the center to every sink (a
     * star), added to the two line lists.
     */
    public static void pointsToStar(List<Point> sources, List<Point> sinks, List<Line2D> sourceLines, List<Line2D> sinkLines) {
        // The center is the mean of all sources and sinks together. Source lines end at the
        // center, and sink lines start there.
        int n = sources.size() + sinks.size();
        if (n == 0) {
            return;
        }
        double cx = 0;
        double cy = 0;
        for (Point p : sources) {
            cx += p.x;
            cy += p.y;
        }
        for (Point p : sinks) {
            cx += p.x;
            cy += p.y;
        }
        cx /= n;
        cy /= n;
        for (Point p : sources) {
            sourceLines.add(new Line2D.Double(p.x, p.y, cx, cy));
        }
        for (Point p : sinks) {
            sinkLines.add(new Line2D.Double(cx, cy, p.x, p.y));
        }
    }

    public static Shape createArrowShape(Line2D line, double scale) {
        return createArrowShape(line, ARROW_SIZE, scale);
    }

    /** A filled arrow head at the line's end, size screen pixels long on graphics zoomed by the scale. */
    public static Shape createArrowShape(Line2D line, double size, double scale) {
        // Dividing by the scale keeps the head the same size on screen: size 8 at scale 2 is 4
        // user units.
        double len = size / scale;
        double angle = Math.atan2(line.getY2() - line.getY1(), line.getX2() - line.getX1());
        // Each side of the head is π/7, about 25.7°, off the shaft, going back from the tip.
        double wing = Math.PI / 7;
        Path2D.Double arrow = new Path2D.Double();
        arrow.moveTo(line.getX2(), line.getY2());
        arrow.lineTo(line.getX2() - len * Math.cos(angle - wing), line.getY2() - len * Math.sin(angle - wing));
        arrow.lineTo(line.getX2() - len * Math.cos(angle + wing), line.getY2() - len * Math.sin(angle + wing));
        arrow.closePath();
        return arrow;
    }

    /** The line with an arrow head at its end. */
    public static void drawArrowShape(Graphics2D g, Line2D.Float line, double scale) {
        g.draw(line);
        g.fill(createArrowShape(line, scale));
    }

    // ---------------------------------------------------------------- text

    public static int getStringSize(FontMetrics fm, String s) {
        return (s == null) ? 0 : fm.stringWidth(s);
    }

    public static int getStringWidth(FontMetrics fm, byte[] text) {
        return (text == null) ? 0 : fm.bytesWidth(text, 0, text.length);
    }

    /** Bounds of the text drawn with its top left at (x, y), grown by the padding. */
    public static Rectangle getTextBounds(Graphics2D g, String text, int x, int y, int padX, int padY) {
        FontMetrics fm = g.getFontMetrics();
        // y is the top of the text, not the baseline. The height is the font's full line height.
        return new Rectangle(x - padX, y - padY, fm.stringWidth(text) + 2 * padX, fm.getHeight() + 2 * padY);
    }
}
