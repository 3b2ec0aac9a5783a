// Stand-in for the outside schematic viewer: a message from the viewer.
package de.concept.nlview;

/** Stand-in NlviewMsgEvent. */
public class NlviewMsgEvent extends NlviewEvent {
    private final String m_msg;

    public NlviewMsgEvent(Object source, String msg) {
        super(source);
        m_msg = msg;
    }

    public String getMsg() {
        return m_msg;
    }
}
