// Stand-in for the outside graph library: an immutable point with double coordinates.
package com.yworks.yfiles.geometry;

import com.yworks.yfiles.graph.EdgeControlPoints;

/** Stand-in PointD: an immutable point. */
public final class PointD implements IPoint {
    public static final PointD ORIGIN = new PointD(0, 0);

    public final double x;
    public final double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public PointD(IPoint p) {
        this(p.getX(), p.getY());
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** This point moved into the given rectangle (nearest point inside it). */
    public PointD getConstrained(RectD rect) {
        if (rect == null || rect.isEmpty())
            return this;
        return new PointD(Math.max(rect.x, Math.min(rect.getMaxX(), x)), Math.max(rect.y, Math.min(rect.getMaxY(), y)));
    }

    public PointD add(PointD p) {
        return new PointD(x + p.x, y + p.y);
    }

    public PointD subtract(PointD p) {
        return new PointD(x - p.x, y - p.y);
    }

    public double distanceTo(PointD p) {
        return Math.hypot(x - p.x, y - p.y);
    }

    /** Whether this point lies within radius of the polyline. */
    public boolean hitsPolyline(EdgeControlPoints points, double radius) {
        PointD prev = null;
        for (PointD p : points) {
            if (prev != null && java.awt.geom.Line2D.ptSegDist(prev.x, prev.y, p.x, p.y, x, y) <= radius)
                return true;
            prev = p;
        }
        return false;
    }

    public java.awt.geom.Point2D.Double toPoint2D() {
        return new java.awt.geom.Point2D.Double(x, y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PointD && ((PointD) o).x == x && ((PointD) o).y == y;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
