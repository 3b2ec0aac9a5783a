package ui.frmwork.event;

/**
 * Receives the events of the Tcl interpreter. A listener registers with the HTclEventBroker for
 * the event types (and the native object key) it is interested in.
 */
public interface HTclEventListener {
    /**
     * Called once before and once after the change the event reports (see
     * {@link HTclEvent#isBefore()}).
     */
    void handleTclEvent(HTclEvent event);
}
