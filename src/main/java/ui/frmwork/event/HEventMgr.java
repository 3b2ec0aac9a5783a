package ui.frmwork.event;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.utils.HSystem;

/**
 * An HEventMgr is used to implement event managers in the User Interface.
 * This class provides an addListener() method to add an HEventListener.
 * A HEvent is sent using the fireEvent().
 * There is not limit on the number of HEventListeners that can be added.
 *
 */
public class HEventMgr {
    // Instance variables
    private ArrayList<HEventListener> m_listeners;     // List of listeners
    /**
     * Mirrors m_listeners so lookups are fast and duplicates are blocked; both collections must
     * change together, and both become null after cleanup.
     */
    private HashSet<HEventListener> m_listenersHash;    // Hash check

    /**
     * Built lazily on first lookup.
     */
    private Map<Integer, String> m_eventTypeNames;

    public HEventMgr()
    {
        m_listeners = new ArrayList<>();
        m_listenersHash = new HashSet<>();
    }

    public void addListener(HEventListener listener)
    {
        // After cleanup both collections are null and new listeners are silently dropped.
        if(m_listenersHash != null) {
            // Check does not already exist in current hash set
            if (m_listenersHash.contains(listener) == false) {
                // Listeners are called in the order they were added; adding the same listener
                // twice has no effect.
                m_listeners.add(listener);
                m_listenersHash.add(listener);
            }
        }
    }

    public void removeListener(HEventListener listener)
    {
        // Tests m_listeners but also uses m_listenersHash, which relies on both being null or both
        // non-null.
        if(m_listeners != null){
            m_listeners.remove(listener);
            m_listenersHash.remove(listener);
        }
    }
    
    public void removeAllListeners()
    {
        if(m_listeners != null) {
            m_listeners.clear();
            m_listenersHash.clear();
        }
    }

    public List<HEventListener> getListeners() {
        return m_listeners == null ? Collections.emptyList() : Collections.unmodifiableList(m_listeners);
    }
    
    /**
     * The caller blocks until every listener has run; an exception thrown by a listener is
     * printed, and an interrupt ends the wait early.
     */
    public void fireEvent(HEvent event)
    {
        assert(event.getSource() != null) : "source should never be null";
        
        if(SwingUtilities.isEventDispatchThread()) {
            fireEventInternal(event);
        } else {
            try {
                SwingUtilities.invokeAndWait(() -> fireEventInternal(event));
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InterruptedException e) { }
        }
    }

    private String getEventTypeName(HEvent event)
    {
        if (m_eventTypeNames == null) {
            m_eventTypeNames = new HashMap<>(500);

            for (Field f : HEvent.class.getDeclaredFields()) {
                try {
                    // Each int constant of HEvent maps to its field name; instance fields make
                    // getInt(null) throw, and those are skipped. If two constants shared a value,
                    // the later field would replace the earlier one.
                    m_eventTypeNames.put(f.getInt(null), f.getName());
                } catch (IllegalAccessException e) { }
            }
        }

        return m_eventTypeNames.get(event.getType());
    }

    private void fireEventInternal(HEvent event)
    {
        if (m_listeners != null) {
            // make a copy of the listener list so that we don't get ConcurrentModificationExceptions
            ArrayList<HEventListener> listeners = new ArrayList<>(m_listeners);

            for (HEventListener listener : listeners) {
                // check that m_listeners wasn't cleared in a previous listener's event handler
                if (m_listeners != null && m_listenersHash.contains(listener)) {
                    listener.handleEvent(event);
                }
            }
        }

        // The robot receives every event even when there are no listeners.
        if(HSystem.isDebugLicensed() && HSystem.getRobot() != null) {
            HSystem.getRobot().handleEvent(event);
        }
    }
    
    public void cleanup() {
        // Calling this a second time throws NullPointerException, because the collections are
        // already null.
        m_listeners.clear();
        m_listenersHash.clear();
        m_listeners = null;
        m_listenersHash = null;
    }

    public boolean isListening(HEventListener l) {
        return m_listeners != null && m_listenersHash.contains(l);
    }
}
