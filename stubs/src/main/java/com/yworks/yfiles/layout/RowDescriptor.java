// Stand-in for the outside graph library: a row of a partition grid.
package com.yworks.yfiles.layout;

/** Stand-in RowDescriptor. */
public class RowDescriptor {
    private final int m_index;
    private double m_topInset, m_bottomInset, m_minimumHeight;

    RowDescriptor(int index) {
        m_index = index;
    }

    public int getIndex() {
        return m_index;
    }

    public double getTopInset() {
        return m_topInset;
    }

    public void setTopInset(double inset) {
        m_topInset = inset;
    }

    public double getBottomInset() {
        return m_bottomInset;
    }

    public void setBottomInset(double inset) {
        m_bottomInset = inset;
    }

    public double getMinimumHeight() {
        return m_minimumHeight;
    }

    public void setMinimumHeight(double height) {
        m_minimumHeight = height;
    }
}
