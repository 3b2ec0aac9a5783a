// Stand-in for the outside graph library: an immutable rectangle with double coordinates.
package com.yworks.yfiles.geometry;

import com.yworks.yfiles.graph.EdgeControlPoints;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/** Stand-in RectD. A negative width or height means empty. */
public final class RectD implements IRectangle {
    public static final RectD EMPTY = new RectD(0, 0, -1, -1);

    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public RectD() {
        this(0, 0, 0, 0);
    }

    public RectD(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The rectangle spanned by two corners. */
    public RectD(PointD p1, PointD p2) {
        this(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p1.x - p2.x), Math.abs(p1.y - p2.y));
    }

    public RectD(PointD topLeft, ISize size) {
        this(topLeft.x, topLeft.y, size.getWidth(), size.getHeight());
    }

    public static RectD fromCenter(PointD center, ISize size) {
        return new RectD(center.x - size.getWidth() / 2, center.y - size.getHeight() / 2, size.getWidth(), size.getHeight());
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean isEmpty() {
        return width < 0 || height < 0;
    }

    /** The union of two rectangles; an empty one is ignored. */
    public static RectD add(RectD a, RectD b) {
        if (a == null || a.isEmpty())
            return b;
        if (b == null || b.isEmpty())
            return a;
        double x1 = Math.min(a.x, b.x), y1 = Math.min(a.y, b.y);
        return new RectD(x1, y1, Math.max(a.getMaxX(), b.getMaxX()) - x1, Math.max(a.getMaxY(), b.getMaxY()) - y1);
    }

    public RectD getEnlarged(InsetsD i) {
        return new RectD(x - i.getLeft(), y - i.getTop(), width + i.getLeft() + i.getRight(), height + i.getTop() + i.getBottom());
    }

    public RectD getEnlarged(double d) {
        return new RectD(x - d, y - d, width + 2 * d, height + 2 * d);
    }

    public boolean contains(PointD p) {
        return !isEmpty() && p.x >= x && p.y >= y && p.x <= getMaxX() && p.y <= getMaxY();
    }

    /** Containment with a tolerance eps around the border. */
    public boolean contains(PointD p, double eps) {
        return getEnlarged(eps).contains(p);
    }

    public RectD getBounds() {
        return this;
    }

    public boolean intersects(IRectangle r) {
        return !isEmpty() && toRectangle2D().intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /** Whether any segment of the polyline touches this rectangle. */
    public boolean intersectsPolyline(EdgeControlPoints points) {
        PointD prev = null;
        for (PointD p : points) {
            if (prev != null && toRectangle2D().intersectsLine(new Line2D.Double(prev.x, prev.y, p.x, p.y)))
                return true;
            if (prev == null && contains(p))
                return true;
            prev = p;
        }
        return false;
    }

    public Rectangle2D.Double toRectangle2D() {
        return new Rectangle2D.Double(x, y, Math.max(0, width), Math.max(0, height));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RectD && ((RectD) o).x == x && ((RectD) o).y == y && ((RectD) o).width == width && ((RectD) o).height == height;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, width, height);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
