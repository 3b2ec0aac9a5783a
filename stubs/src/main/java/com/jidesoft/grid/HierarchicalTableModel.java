// Stand-in for the outside grid library: the model of a hierarchical table.
package com.jidesoft.grid;

/** Says which rows have a child component and gives the value it is made from. */
public interface HierarchicalTableModel {
    boolean hasChild(int row);

    boolean isHierarchical(int row);

    Object getChildValueAt(int row);

    boolean isExpandable(int row);
}
