package ui.frmwork.event;

/**
 * The Listener interface that all HEvent listeners should implement.
 * Classes that need to receive HEvents should implement this interface.
 * The listener must also register with an HEventMgr in order to
 * receive events.
 *
 */
public interface HEventListener {
    /**
     * HEventMgr calls this on the Swing event dispatch thread.
     */
    void handleEvent(HEvent e);
}
