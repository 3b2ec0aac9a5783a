// Stand-in for the outside grid library: a named group of columns shown above them in a nested header.
package com.jidesoft.grid;

import java.util.Vector;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/** A named group of columns and groups, shown as one cell above them in a {@link NestedTableHeader}. */
public class TableColumnGroup {
    private final Object m_text;
    private final Vector m_children = new Vector();

    public TableColumnGroup(String text) {
        m_text = text;
    }

    public TableColumnGroup(JTableHeader header, String text) {
        this(text);
    }

    /** Adds a {@link TableColumn} or a {@link TableColumnGroup}. */
    @SuppressWarnings("unchecked")
    public void add(Object child) {
        if (child instanceof TableColumn || child instanceof TableColumnGroup) {
            m_children.add(child);
        }
    }

    private String m_toolTipText;

    public int getChildCount() {
        return m_children.size();
    }

    public String getToolTipText() {
        return m_toolTipText;
    }

    public void setToolTipText(String text) {
        m_toolTipText = text;
    }

    /** @return the columns and groups of the group */
    public Vector getChildren() {
        return m_children;
    }

    public Object getIdentifier() {
        return m_text;
    }

    public Object getHeaderValue() {
        return m_text;
    }

    /** @return whether the column is in the group or one of its groups */
    boolean contains(TableColumn column) {
        for (Object c : m_children) {
            if (c == column || c instanceof TableColumnGroup && ((TableColumnGroup) c).contains(column)) {
                return true;
            }
        }
        return false;
    }

    /** @return the depth of nested groups under (and with) this one */
    int getDepth() {
        int depth = 0;
        for (Object c : m_children) {
            if (c instanceof TableColumnGroup) {
                depth = Math.max(depth, ((TableColumnGroup) c).getDepth());
            }
        }
        return depth + 1;
    }
}
