// Stand-in for the outside schematic viewer: a bound mouse gesture happened.
package de.concept.nlview;

/** Stand-in NlviewBindCallbackEvent: the gesture type and where it started and ended. */
public class NlviewBindCallbackEvent extends NlviewEvent {
    private final String m_type;
    private final int m_downX, m_downY, m_upX, m_upY;

    public NlviewBindCallbackEvent(Object source, String type, int downX, int downY, int upX, int upY) {
        super(source);
        m_type = type;
        m_downX = downX;
        m_downY = downY;
        m_upX = upX;
        m_upY = upY;
    }

    public String getType() {
        return m_type;
    }

    public int getDownX() {
        return m_downX;
    }

    public int getDownY() {
        return m_downY;
    }

    public int getUpX() {
        return m_upX;
    }

    public int getUpY() {
        return m_upY;
    }
}
