// Stand-in for the outside graph library: several layout data parts together.
package com.yworks.yfiles.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in CompositeLayoutData. */
public class CompositeLayoutData extends LayoutData {
    private final List<LayoutData> m_items = new ArrayList<>();

    public CompositeLayoutData(LayoutData... items) {
        for (LayoutData d : items)
            if (d != null)
                m_items.add(d);
    }

    public List<LayoutData> getItems() {
        return m_items;
    }

    @Override
    public <T extends LayoutData> T find(Class<T> type) {
        T t = super.find(type);
        for (int i = 0; t == null && i < m_items.size(); i++)
            t = m_items.get(i).find(type);
        return t;
    }

    @Override
    public String toString() {
        return "CompositeLayoutData" + Arrays.toString(m_items.toArray());
    }
}
