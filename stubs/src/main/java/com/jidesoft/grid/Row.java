// Stand-in for the outside grid library: one row of a tree table (cells by column).
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

/** A row that answers its own cell values. */
public interface Row extends Node {
    Object getValueAt(int columnIndex);

    void setValueAt(Object value, int columnIndex);

    boolean isCellEditable(int columnIndex);

    Class<?> getCellClassAt(int columnIndex);

    ConverterContext getConverterContextAt(int columnIndex);

    EditorContext getEditorContextAt(int columnIndex);
}
