// Stand-in for the outside graph library: a column of a partition grid.
package com.yworks.yfiles.layout;

/** Stand-in ColumnDescriptor. */
public class ColumnDescriptor {
    private final int m_index;
    private double m_leftInset, m_rightInset, m_minimumWidth;

    ColumnDescriptor(int index) {
        m_index = index;
    }

    public int getIndex() {
        return m_index;
    }

    public double getLeftInset() {
        return m_leftInset;
    }

    public void setLeftInset(double inset) {
        m_leftInset = inset;
    }

    public double getRightInset() {
        return m_rightInset;
    }

    public void setRightInset(double inset) {
        m_rightInset = inset;
    }

    public double getMinimumWidth() {
        return m_minimumWidth;
    }

    public void setMinimumWidth(double width) {
        m_minimumWidth = width;
    }
}
