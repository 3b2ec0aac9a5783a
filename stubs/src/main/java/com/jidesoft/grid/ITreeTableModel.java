// Stand-in for the outside grid library: a table model whose rows form a tree.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A table model of {@link Row}s under a root. */
public interface ITreeTableModel<T extends Row> extends TableModel {
    Object getRoot();

    T getRowAt(int rowIndex);

    int getRowIndex(Row row);
}
