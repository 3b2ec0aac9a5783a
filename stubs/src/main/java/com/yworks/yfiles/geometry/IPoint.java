// Stand-in for the outside graph library: a point that can be read.
package com.yworks.yfiles.geometry;

/** Stand-in IPoint: read access to x and y. */
public interface IPoint {
    double getX();

    double getY();

    /** An immutable copy. */
    default PointD toPointD() {
        return new PointD(getX(), getY());
    }
}
