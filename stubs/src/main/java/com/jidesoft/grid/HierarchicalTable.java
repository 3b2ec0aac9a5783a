// Stand-in for the outside grid library: a table whose rows open a child component below them.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A table whose expanded rows show a child component (made by a {@link HierarchicalTableComponentFactory}). */
public class HierarchicalTable extends SortableTable {
    public HierarchicalTable() {
        this(null);
    }

    public HierarchicalTable(TableModel model) {
        super(model);
    }
}
