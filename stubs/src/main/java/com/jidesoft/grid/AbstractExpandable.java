// Stand-in for the outside grid library: a tree node with a child list and expanded state.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds children (through {@link #getChildren()}, which subclasses may replace) and the expanded
 * state. Changes tell the tree table model that shows the node, unless the node is adjusting.
 */
public abstract class AbstractExpandable extends AbstractNode implements Expandable {
    private List<Object> m_children;
    private boolean m_expanded;
    private boolean m_adjusting;
    private boolean m_expandable = true;

    public boolean isExpanded() {
        return m_expanded;
    }

    public void setExpanded(boolean expanded) {
        if (m_expanded != expanded) {
            m_expanded = expanded;
            firePropertyChange("expanded", !expanded, expanded);
        }
    }

    public boolean isExpandable() {
        return m_expandable;
    }

    public void setExpandable(boolean expandable) {
        m_expandable = expandable;
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    /** @return whether a child is left visible (the same as {@link #hasChildren()} here) */
    public boolean hasVisibleChildren() {
        return hasChildren();
    }

    public List getChildren() {
        if (m_children == null) {
            m_children = new ArrayList<>();
        }
        return m_children;
    }

    @SuppressWarnings("unchecked")
    public void setChildren(List<?> children) {
        m_children = (List<Object>) children;
        if (children != null) {
            for (Object c : children) {
                if (c instanceof Node) {
                    ((Node) c).setParent(this);
                }
            }
        }
        firePropertyChange("children", null, children);
    }

    public int getChildrenCount() {
        List<?> c = getChildren();
        return c == null ? 0 : c.size();
    }

    public Object getChildAt(int index) {
        List<?> c = getChildren();
        return c != null && index >= 0 && index < c.size() ? c.get(index) : null;
    }

    public int getChildIndex(Object child) {
        List<?> c = getChildren();
        return c == null ? -1 : c.indexOf(child);
    }

    public Object addChild(Object child) {
        return addChild(getChildrenCount(), child);
    }

    @SuppressWarnings("unchecked")
    public Object addChild(int index, Object child) {
        List<Object> c = (List<Object>) getChildren();
        c.add(Math.max(0, Math.min(index, c.size())), child);
        if (child instanceof Node) {
            ((Node) child).setParent(this);
        }
        firePropertyChange("children", null, child);
        return child;
    }

    /** Adds the children in order. */
    public void addChildren(List<?> children) {
        addChildren(getChildrenCount(), children);
    }

    /** Inserts the children in order at the index. */
    public void addChildren(int index, List<?> children) {
        boolean old = m_adjusting;
        m_adjusting = true;
        int i = index;
        for (Object c : children) {
            addChild(i++, c);
        }
        m_adjusting = old;
        firePropertyChange("children", null, children);
    }

    public boolean removeChild(Object child) {
        List<?> c = getChildren();
        boolean removed = c != null && c.remove(child);
        if (removed) {
            if (child instanceof Node && ((Node) child).getParent() == this) {
                ((Node) child).setParent(null);
            }
            firePropertyChange("children", child, null);
        }
        return removed;
    }

    /** Removes the children in the list. */
    public void removeChildren(List<?> children) {
        List<?> c = getChildren();
        if (c != null && children != null && c.removeAll(children)) {
            for (Object o : children) {
                if (o instanceof Node && ((Node) o).getParent() == this) {
                    ((Node) o).setParent(null);
                }
            }
            firePropertyChange("children", null, null);
        }
    }

    /** Tells the model that shows the child that a cell of it changed. */
    public void notifyCellUpdated(Object child, int columnIndex) {
        TreeTableModel model = getTreeTableModel();
        if (model != null && child instanceof Row) {
            int row = model.getRowIndex((Row) child);
            if (row >= 0) {
                model.fireTableCellUpdated(row, columnIndex);
            }
        }
    }

    public void removeAllChildren() {
        List<?> c = getChildren();
        if (c != null && !c.isEmpty()) {
            c.clear();
            firePropertyChange("children", null, null);
        }
    }

    public boolean isAdjusting() {
        return m_adjusting;
    }

    /** While adjusting, changes are not passed on; ending the adjusting passes one change. */
    public void setAdjusting(boolean adjusting) {
        boolean was = m_adjusting;
        m_adjusting = adjusting;
        if (was && !adjusting) {
            firePropertyChange("children", null, null);
        }
    }

    /** Passes a change of this node on to the tree table model that shows it. */
    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        for (Node n = this; n instanceof AbstractExpandable; n = n.getParent()) {
            if (((AbstractExpandable) n).m_adjusting) {
                return;
            }
        }
        TreeTableModel model = getTreeTableModel();
        if (model != null) {
            model.showRows();
        }
    }
}
