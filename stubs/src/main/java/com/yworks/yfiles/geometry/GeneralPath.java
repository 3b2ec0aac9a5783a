// Stand-in for the outside graph library: a path of lines and curves.
package com.yworks.yfiles.geometry;

import java.awt.geom.Path2D;

/** Stand-in GeneralPath: built on a Java2D path. */
public final class GeneralPath {
    private final Path2D.Double m_path = new Path2D.Double();

    public void moveTo(double x, double y) {
        m_path.moveTo(x, y);
    }

    public void lineTo(double x, double y) {
        m_path.lineTo(x, y);
    }

    public void quadTo(double cx, double cy, double x, double y) {
        m_path.quadTo(cx, cy, x, y);
    }

    public void cubicTo(double c1x, double c1y, double c2x, double c2y, double x, double y) {
        m_path.curveTo(c1x, c1y, c2x, c2y, x, y);
    }

    public void close() {
        m_path.closePath();
    }

    public void transform(Matrix2D matrix) {
        m_path.transform(matrix.toAffineTransform());
    }

    /** Replaces the content of target with this path transformed by matrix, and returns it. */
    public Path2D.Double updatePath(Path2D.Double target, Matrix2D matrix) {
        target.reset();
        target.append(m_path.getPathIterator(matrix.toAffineTransform()), false);
        return target;
    }

    public Path2D.Double createPath(Matrix2D matrix) {
        return updatePath(new Path2D.Double(), matrix);
    }

    public boolean areaContains(PointD p) {
        return m_path.contains(p.x, p.y);
    }

    public RectD getBounds() {
        java.awt.geom.Rectangle2D b = m_path.getBounds2D();
        return new RectD(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }
}
