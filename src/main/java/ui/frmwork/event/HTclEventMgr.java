package ui.frmwork.event;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds the listeners of one event type and one native key, and notifies them in the order they
 * were added. A listener is held once.
 */
public class HTclEventMgr {
    /**
     * A LinkedHashSet keeps the order of adding and holds a listener only once; adding the same
     * listener again does not move it to the end.
     */
    private final LinkedHashSet<HTclEventListener> m_listeners = new LinkedHashSet<>();

    public void addListener(HTclEventListener listener) {
        if (listener != null) {
            m_listeners.add(listener);
        }
    }

    public void removeListener(HTclEventListener listener) {
        m_listeners.remove(listener);
    }

    public int getListenerCount() {
        return m_listeners.size();
    }

    /**
     * Notifies every listener. A copy is walked, so a listener may add or remove listeners while
     * it handles the event; one removed meanwhile is not called.
     */
    public void fireTclEvent(HTclEvent event) {
        List<HTclEventListener> listeners = new ArrayList<>(m_listeners);
        for (HTclEventListener listener : listeners) {
            // A listener that an earlier one removed during this round is skipped. A listener
            // added during this round is first called on the next event.
            if (m_listeners.contains(listener)) {
                listener.handleTclEvent(event);
            }
        }
    }

    /**
     * The class names of the listeners, comma separated ("" when there are none).
     */
    public String getListenerClassNames() {
        StringBuilder names = new StringBuilder();
        for (HTclEventListener listener : m_listeners) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(listener.getClass().getName());
        }
        return names.toString();
    }
}
