// Stand-in for the outside schematic viewer: the selection changed.
package de.concept.nlview;

/** Stand-in NlviewSelectionNotifyEvent. */
public class NlviewSelectionNotifyEvent extends NlviewEvent {
    private final String m_selection;

    public NlviewSelectionNotifyEvent(Object source, String selection) {
        super(source);
        m_selection = selection;
    }

    /** The selected objects as a list string. */
    public String getSelection() {
        return m_selection;
    }
}
