// Stand-in for the outside graph library: a rectangle that can be changed.
package com.yworks.yfiles.geometry;

/** Stand-in MutableRectangle. */
public class MutableRectangle implements IRectangle {
    private double m_x, m_y, m_width, m_height;

    public MutableRectangle() {
    }

    public MutableRectangle(double x, double y, double width, double height) {
        setBounds(x, y, width, height);
    }

    public MutableRectangle(IRectangle r) {
        setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void setBounds(double x, double y, double width, double height) {
        m_x = x;
        m_y = y;
        m_width = width;
        m_height = height;
    }

    public void reshape(IRectangle r) {
        setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public double getX() {
        return m_x;
    }

    public double getY() {
        return m_y;
    }

    public double getWidth() {
        return m_width;
    }

    public double getHeight() {
        return m_height;
    }
}
