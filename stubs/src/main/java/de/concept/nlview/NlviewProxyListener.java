// Stand-in for the outside schematic viewer: passes notifications on to its listeners on the
// Swing event thread.
package de.concept.nlview;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;

/** Stand-in NlviewProxyListener. */
public class NlviewProxyListener implements NlviewListener {
    private final List<NlviewListener> m_listeners = new CopyOnWriteArrayList<>();

    public void addNlviewListener(NlviewListener l) {
        m_listeners.add(l);
    }

    public void removeNlviewListener(NlviewListener l) {
        m_listeners.remove(l);
    }

    private void relay(Consumer<NlviewListener> call) {
        Runnable r = () -> m_listeners.forEach(call);
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }

    public void pageNotify(NlviewPageNotifyEvent e) {
        relay(l -> l.pageNotify(e));
    }

    public void selectionNotify(NlviewSelectionNotifyEvent e) {
        relay(l -> l.selectionNotify(e));
    }

    public void viewportNotify(NlviewViewportNotifyEvent e) {
        relay(l -> l.viewportNotify(e));
    }

    public void hierarchyUp(NlviewEvent e) {
        relay(l -> l.hierarchyUp(e));
    }

    public void hierarchyDown(NlviewHierDownEvent e) {
        relay(l -> l.hierarchyDown(e));
    }

    public void messageOutput(NlviewMsgEvent e) {
        relay(l -> l.messageOutput(e));
    }

    public void bindCallback(NlviewBindCallbackEvent e) {
        relay(l -> l.bindCallback(e));
    }

    public void progressNotify(NlviewProgressNotifyEvent e) {
        relay(l -> l.progressNotify(e));
    }
}
