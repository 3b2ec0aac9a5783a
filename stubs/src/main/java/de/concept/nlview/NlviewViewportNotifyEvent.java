// Stand-in for the outside schematic viewer: the visible area changed.
package de.concept.nlview;

import java.awt.Rectangle;

/** Stand-in NlviewViewportNotifyEvent. */
public class NlviewViewportNotifyEvent extends NlviewEvent {
    private final Rectangle m_rect;

    public NlviewViewportNotifyEvent(Object source, Rectangle rect) {
        super(source);
        m_rect = rect;
    }

    /** The visible area in schematic units. */
    public Rectangle getRect() {
        return m_rect;
    }
}
