// Stand-in for the outside grid library: the model of a property table (name and value columns).
package com.jidesoft.grid;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows properties in two columns (name, value). Order 0 groups them under category rows, 1 sorts
 * them by name, 2 keeps the given order. A change of a value fires a property change event named
 * after the property.
 */
public class PropertyTableModel<T extends Property> extends TreeTableModel<T> {
    private final List<T> m_properties = new ArrayList<>();
    private final PropertyChangeSupport m_support = new PropertyChangeSupport(this);
    private int m_order;

    public PropertyTableModel() {
    }

    public PropertyTableModel(List<T> properties) {
        setProperties(properties);
    }

    /** Shows the properties in the current order. */
    public void setProperties(List<T> properties) {
        m_properties.clear();
        if (properties != null) {
            m_properties.addAll(properties);
        }
        arrange();
    }

    /** Replaces all the properties of the model (before any filter). */
    public void setOriginalProperties(List<T> properties) {
        setProperties(properties);
    }

    /** Lets go of the properties: the model is left empty. */
    public void releaseProperties() {
        setProperties(null);
    }

    public int getOrder() {
        return m_order;
    }

    public void setOrder(int order) {
        m_order = order;
        arrange();
    }

    @SuppressWarnings("unchecked")
    private void arrange() {
        List<T> rows = new ArrayList<>();
        if (m_order == 0) {
            Map<String, Category> categories = new LinkedHashMap<>();
            for (T p : m_properties) {
                String c = p.getCategory();
                if (c == null || c.isEmpty()) {
                    rows.add(p);
                } else {
                    categories.computeIfAbsent(c, Category::new).addChild(p);
                }
            }
            for (Category c : categories.values()) {
                c.setExpanded(true);
                rows.add((T) c);
            }
        } else {
            rows.addAll(m_properties);
            if (m_order == 1) {
                rows.sort(Comparator.comparing(p -> String.valueOf(p.getDisplayName()), String.CASE_INSENSITIVE_ORDER));
            }
        }
        setOriginalRows(rows);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? "Name" : "Value";
    }

    /** @return the property shown at the row */
    public T getPropertyAt(int rowIndex) {
        return getRowAt(rowIndex);
    }

    /** @return the property of the name, or null */
    public T getProperty(String name) {
        for (T p : m_properties) {
            if (name != null && name.equals(p.getName())) {
                return p;
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        T p = getRowAt(rowIndex);
        Object old = p == null ? null : p.getValue();
        super.setValueAt(value, rowIndex, columnIndex);
        if (p != null && columnIndex == 1) {
            m_support.firePropertyChange(p.getName(), old, p.getValue());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        m_support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        m_support.removePropertyChangeListener(l);
    }

    /** A category row: the properties of a category are its children. */
    private static final class Category extends Property {
        Category(String name) {
            super(name, null, String.class, null);
            setEditable(false);
        }

        public Object getValue() {
            return null;
        }

        public void setValue(Object value) {
        }
    }
}
