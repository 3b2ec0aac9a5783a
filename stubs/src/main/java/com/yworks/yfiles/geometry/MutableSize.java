// Stand-in for the outside graph library: a size that can be changed.
package com.yworks.yfiles.geometry;

/** Stand-in MutableSize. */
public class MutableSize implements ISize {
    private double m_width;
    private double m_height;

    public MutableSize(double width, double height) {
        m_width = width;
        m_height = height;
    }

    public double getWidth() {
        return m_width;
    }

    public double getHeight() {
        return m_height;
    }

    public void setWidth(double width) {
        m_width = width;
    }

    public void setHeight(double height) {
        m_height = height;
    }
}
