// Stand-in for the outside graph library: free space a layout keeps around a node.
package com.yworks.yfiles.layout;

/** Stand-in NodeHalo. */
public final class NodeHalo {
    private final double m_top, m_left, m_bottom, m_right;

    private NodeHalo(double top, double left, double bottom, double right) {
        m_top = top;
        m_left = left;
        m_bottom = bottom;
        m_right = right;
    }

    public static NodeHalo create(double top, double left, double bottom, double right) {
        return new NodeHalo(top, left, bottom, right);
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
