// Stand-in for the outside graph library: a dash pattern (in multiples of the pen width).
package com.yworks.yfiles.view;

/** Stand-in DashStyle. */
public class DashStyle {
    private final double[] m_dashes;
    private final double m_offset;

    public DashStyle(double[] dashes, double offset) {
        m_dashes = dashes.clone();
        m_offset = offset;
    }

    public double[] getDashes() {
        return m_dashes.clone();
    }

    public double getOffset() {
        return m_offset;
    }
}
