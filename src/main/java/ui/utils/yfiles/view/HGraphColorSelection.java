/*
 * Keeps a color for each marked graph item. A lookup also matches any stored item that has an
 * equal non-null tag.
 */
package ui.utils.yfiles.view;

import com.yworks.yfiles.graph.IModelItem;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;

public class HGraphColorSelection {
    /**
     * Each item appears at most once as a key; adding it again replaces its color.
     */
    private HashMap<IModelItem, Color> m_selected;

    public HGraphColorSelection() {
        m_selected = new HashMap<>();
    }

    public Collection<IModelItem> getAll()
    {
        // The key set is a live view of the map, so later add or remove calls show through it.
        return m_selected.keySet();
    }

    public Color getColor(IModelItem item)
    {
        Color color = m_selected.get(item);
        // When several stored items share the tag, the HashMap iteration order decides which color
        // comes back.
        if (color == null)
            for (IModelItem i : m_selected.keySet())
                if (i.getTag() != null && i.getTag().equals(item.getTag()))
                    return m_selected.get(i);
        return color;
    }

    public boolean contains(IModelItem item)
    {
        if (m_selected.containsKey(item))
            return true;
        // Uses the same tag fallback as getColor, so contains is true exactly when getColor finds
        // a color.
        return m_selected.keySet().stream().anyMatch(i -> i.getTag() != null && i.getTag().equals(item.getTag()));
    }

    public void add(IModelItem item, Color c) { m_selected.put(item, c); }
    public void addAll(Collection<IModelItem> items, Color c) { for (IModelItem item : items) m_selected.put(item, c); }
    public void remove(IModelItem item) { m_selected.remove(item); }
    public void removeAll(Collection<IModelItem> items) { items.forEach(item -> m_selected.remove(item)); }
    public void clear() { m_selected.clear(); }
}
