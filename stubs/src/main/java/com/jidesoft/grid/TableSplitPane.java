// Stand-in for the outside grid library: a split pane of table scroll panes.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JSplitPane;

/** A split pane that holds table scroll panes side by side. */
public class TableSplitPane extends JSplitPane {
    private final List<TableScrollPane> m_panes = new ArrayList<>();

    /** Adds a pane (the first two fill the two sides). */
    public void addPane(TableScrollPane pane) {
        m_panes.add(pane);
        pane.getMainTable().putClientProperty("TableSplitPane.Parent", this);
        if (m_panes.size() == 1) {
            setLeftComponent(pane);
        } else if (m_panes.size() == 2) {
            setRightComponent(pane);
        }
    }

    public TableScrollPane[] getTableScrollPanes() {
        return m_panes.toArray(new TableScrollPane[0]);
    }
}
