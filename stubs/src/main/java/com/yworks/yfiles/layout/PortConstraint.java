// Stand-in for the outside graph library: at which side of its node an edge should end.
package com.yworks.yfiles.layout;

/** Stand-in PortConstraint. */
public final class PortConstraint {
    private final PortSide m_side;
    private final boolean m_strong;

    private PortConstraint(PortSide side, boolean strong) {
        m_side = side;
        m_strong = strong;
    }

    public static PortConstraint create(PortSide side, boolean strong) {
        return new PortConstraint(side, strong);
    }

    public PortSide getSide() {
        return m_side;
    }

    public boolean isStrong() {
        return m_strong;
    }
}
