// Stand-in for the outside graph library: a mouse event in world coordinates.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;

import java.awt.event.MouseEvent;

/** Stand-in Mouse2DEventArgs. */
public class Mouse2DEventArgs {
    /** What happened. */
    public enum Type {
        CLICKED, PRESSED, DRAGGED, RELEASED, MOVED, ENTERED, EXITED, WHEELED
    }

    private final Type m_type;
    private final PointD m_location;
    private final MouseEvent m_event;

    public Mouse2DEventArgs(Type type, PointD location, MouseEvent event) {
        m_type = type;
        m_location = location;
        m_event = event;
    }

    public Type getEventType() {
        return m_type;
    }

    public PointD getLocation() {
        return m_location;
    }

    public MouseEvent getOriginalEvent() {
        return m_event;
    }

    public int getClickCount() {
        return m_event != null ? m_event.getClickCount() : 0;
    }
}
