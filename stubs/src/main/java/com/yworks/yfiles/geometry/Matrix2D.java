// Stand-in for the outside graph library: a 2D affine matrix.
package com.yworks.yfiles.geometry;

import java.awt.geom.AffineTransform;

/** Stand-in Matrix2D: an affine transform (m11, m12, m21, m22, dx, dy). */
public final class Matrix2D {
    private final AffineTransform m_transform;

    public Matrix2D() {
        m_transform = new AffineTransform();
    }

    public Matrix2D(double m11, double m12, double m21, double m22, double dx, double dy) {
        m_transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    public AffineTransform toAffineTransform() {
        return new AffineTransform(m_transform);
    }
}
