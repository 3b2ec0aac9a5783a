// Stand-in for the outside graph library: a rectangle that can be read.
package com.yworks.yfiles.geometry;

/** Stand-in IRectangle: position plus size. */
public interface IRectangle extends ISize {
    double getX();

    double getY();

    default PointD getTopLeft() {
        return new PointD(getX(), getY());
    }

    default PointD getTopRight() {
        return new PointD(getX() + getWidth(), getY());
    }

    default PointD getBottomLeft() {
        return new PointD(getX(), getY() + getHeight());
    }

    default PointD getCenter() {
        return new PointD(getX() + getWidth() / 2, getY() + getHeight() / 2);
    }

    default double getMaxX() {
        return getX() + getWidth();
    }

    default double getMaxY() {
        return getY() + getHeight();
    }

    /** An immutable copy. */
    default RectD toRectD() {
        return new RectD(getX(), getY(), getWidth(), getHeight());
    }
}
