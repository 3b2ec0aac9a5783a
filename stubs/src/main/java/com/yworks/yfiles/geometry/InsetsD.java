// Stand-in for the outside graph library: immutable insets (top, left, bottom, right).
package com.yworks.yfiles.geometry;

/** Stand-in InsetsD. The four-value constructor takes top, left, bottom, right. */
public final class InsetsD {
    public static final InsetsD EMPTY = new InsetsD();

    private final double m_top, m_left, m_bottom, m_right;

    public InsetsD() {
        this(0);
    }

    public InsetsD(double all) {
        this(all, all, all, all);
    }

    public InsetsD(double top, double left, double bottom, double right) {
        m_top = top;
        m_left = left;
        m_bottom = bottom;
        m_right = right;
    }

    public static InsetsD fromLTRB(double left, double top, double right, double bottom) {
        return new InsetsD(top, left, bottom, right);
    }

    public double getTop() {
        return m_top;
    }

    public double getLeft() {
        return m_left;
    }

    public double getBottom() {
        return m_bottom;
    }

    public double getRight() {
        return m_right;
    }
}
