// Stand-in for the outside graph library: a size that can be read.
package com.yworks.yfiles.geometry;

/** Stand-in ISize: read access to width and height. */
public interface ISize {
    double getWidth();

    double getHeight();

    /** An immutable copy. */
    default SizeD toSizeD() {
        return new SizeD(getWidth(), getHeight());
    }
}
