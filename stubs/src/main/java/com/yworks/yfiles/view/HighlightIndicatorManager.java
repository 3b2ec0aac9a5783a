// Stand-in for the outside graph library: the highlighted items of a canvas.
package com.yworks.yfiles.view;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in HighlightIndicatorManager: the canvas marks highlighted items when painting. */
public class HighlightIndicatorManager<T> {
    private final Set<T> m_items = new LinkedHashSet<>();
    private final CanvasComponent m_canvas;

    public HighlightIndicatorManager(CanvasComponent canvas) {
        m_canvas = canvas;
    }

    public void addHighlight(T item) {
        if (item != null && m_items.add(item) && m_canvas != null)
            m_canvas.repaint();
    }

    public void removeHighlight(T item) {
        if (m_items.remove(item) && m_canvas != null)
            m_canvas.repaint();
    }

    public void clearHighlights() {
        m_items.clear();
        if (m_canvas != null)
            m_canvas.repaint();
    }

    public boolean isHighlighted(Object item) {
        return m_items.contains(item);
    }
}
