// Stand-in for the outside graph library: the items an incremental layout may move.
package com.yworks.yfiles.layout.hierarchic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in incremental hints. */
public class IncrementalHintsData {
    private final List<Object> m_layering = new ArrayList<>();
    private final List<Object> m_sequencing = new ArrayList<>();

    public void setIncrementalLayeringNodes(Collection<?> nodes) {
        m_layering.clear();
        if (nodes != null)
            m_layering.addAll(nodes);
    }

    public void setIncrementalSequencingItems(Collection<?> items) {
        m_sequencing.clear();
        if (items != null)
            m_sequencing.addAll(items);
    }

    public List<Object> getIncrementalLayeringNodes() {
        return m_layering;
    }
}
