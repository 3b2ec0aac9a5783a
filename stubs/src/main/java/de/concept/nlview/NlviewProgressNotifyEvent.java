// Stand-in for the outside schematic viewer: progress of a long command.
package de.concept.nlview;

/** Stand-in NlviewProgressNotifyEvent. */
public class NlviewProgressNotifyEvent extends NlviewEvent {
    private final int m_percent;

    public NlviewProgressNotifyEvent(Object source, int percent) {
        super(source);
        m_percent = percent;
    }

    public int getPercent() {
        return m_percent;
    }
}
