// Stand-in for the outside graph library: reports the graph item under the mouse.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.utils.IEventListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in ItemHoverInputMode (moves are passed in by the graph input modes). */
public class ItemHoverInputMode extends AbstractInputMode {
    private final List<IEventListener<HoveredItemChangedEventArgs>> m_listeners = new ArrayList<>();
    private GraphItemTypes m_hoverItems = GraphItemTypes.ALL;
    private boolean m_discardInvalid = true;
    private IModelItem m_current;

    public void setHoverItems(GraphItemTypes types) {
        m_hoverItems = types;
    }

    public GraphItemTypes getHoverItems() {
        return m_hoverItems;
    }

    public void setInvalidItemsDiscardingEnabled(boolean b) {
        m_discardInvalid = b;
    }

    public void addHoveredItemChangedListener(IEventListener<HoveredItemChangedEventArgs> l) {
        m_listeners.add(l);
    }

    public void removeHoveredItemChangedListener(IEventListener<HoveredItemChangedEventArgs> l) {
        m_listeners.remove(l);
    }

    public IModelItem getCurrentHoverItem() {
        return m_current;
    }

    /** Called with the item under the mouse (or null). */
    void update(IModelItem item) {
        if (!isActive())
            return;
        if (item != null && !m_hoverItems.contains(item))
            item = m_discardInvalid ? null : m_current;
        if (item == m_current)
            return;
        HoveredItemChangedEventArgs args = new HoveredItemChangedEventArgs(item, m_current);
        m_current = item;
        for (IEventListener<HoveredItemChangedEventArgs> l : new ArrayList<>(m_listeners))
            l.onEvent(this, args);
    }
}
