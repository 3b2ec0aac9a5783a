// Stand-in for the outside graph library: an immutable size.
package com.yworks.yfiles.geometry;

/** Stand-in SizeD: an immutable width and height. */
public final class SizeD implements ISize {
    public static final SizeD INFINITE = new SizeD(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    public static final SizeD EMPTY = new SizeD(0, 0);

    public final double width;
    public final double height;

    public SizeD(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Copy of any readable size. */
    public static SizeD convertFrom(ISize size) {
        return new SizeD(size.getWidth(), size.getHeight());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SizeD && ((SizeD) o).width == width && ((SizeD) o).height == height;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(width) * 31 + Double.hashCode(height);
    }
}
