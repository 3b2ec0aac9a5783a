// Stand-in for the outside grid library: a tree table model whose rows expand and collapse.
package com.jidesoft.grid;

/** A tree table model that shows the children of expanded rows. */
public interface IExpandableTreeTableModel<T extends Row> extends ITreeTableModel<T> {
    void expandRow(ExpandableRow row, boolean expanded);

    boolean isExpanded(int rowIndex);
}
