// Stand-in for the outside grid library: makes the child components of a hierarchical table.
package com.jidesoft.grid;

import java.awt.Component;

/** Makes the child component of an expanded row, and disposes of it when the row collapses. */
public interface HierarchicalTableComponentFactory {
    Component createChildComponent(HierarchicalTable table, Object value, int row);

    void destroyChildComponent(HierarchicalTable table, Component component, int row);
}
