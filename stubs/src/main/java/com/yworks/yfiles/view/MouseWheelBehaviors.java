// Stand-in for the outside graph library: what the mouse wheel does (flags).
package com.yworks.yfiles.view;

/** Stand-in MouseWheelBehaviors. */
public final class MouseWheelBehaviors {
    public static final MouseWheelBehaviors NONE = new MouseWheelBehaviors(0);
    public static final MouseWheelBehaviors ZOOM = new MouseWheelBehaviors(1);
    public static final MouseWheelBehaviors SCROLL = new MouseWheelBehaviors(2);

    private final int m_bits;

    private MouseWheelBehaviors(int bits) {
        m_bits = bits;
    }

    public MouseWheelBehaviors or(MouseWheelBehaviors other) {
        return new MouseWheelBehaviors(m_bits | other.m_bits);
    }

    public boolean contains(MouseWheelBehaviors other) {
        return other.m_bits != 0 && (m_bits & other.m_bits) == other.m_bits;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MouseWheelBehaviors && ((MouseWheelBehaviors) o).m_bits == m_bits;
    }

    @Override
    public int hashCode() {
        return m_bits;
    }
}
