// Stand-in for the outside graph library: the decorations of one kind of graph item.
package com.yworks.yfiles.graph;

/** Stand-in ItemDecorator: selection, highlight and focus decorations. */
public class ItemDecorator<T> {
    private final LookupDecorator<T, Object> m_selection = new LookupDecorator<>();
    private final LookupDecorator<T, Object> m_highlight = new LookupDecorator<>();
    private final LookupDecorator<T, Object> m_focus = new LookupDecorator<>();

    public LookupDecorator<T, Object> getSelectionDecorator() {
        return m_selection;
    }

    public LookupDecorator<T, Object> getHighlightDecorator() {
        return m_highlight;
    }

    public LookupDecorator<T, Object> getFocusIndicatorDecorator() {
        return m_focus;
    }
}
