// Stand-in for the outside graph library: reports clicks on the canvas.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.utils.IEventListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in ClickInputMode (clicks are passed in by the graph input modes). */
public class ClickInputMode extends AbstractInputMode {
    private final List<IEventListener<ClickEventArgs>> m_listeners = new ArrayList<>();

    public void addClickedListener(IEventListener<ClickEventArgs> l) {
        m_listeners.add(l);
    }

    public void removeClickedListener(IEventListener<ClickEventArgs> l) {
        m_listeners.remove(l);
    }

    /**
     * Clicks come only from the graph input modes here; the yFiles mode reads the mouse itself.
     */
    void fireClicked(ClickEventArgs args) {
        if (!isActive())
            return;
        for (IEventListener<ClickEventArgs> l : new ArrayList<>(m_listeners))
            l.onEvent(this, args);
    }
}
