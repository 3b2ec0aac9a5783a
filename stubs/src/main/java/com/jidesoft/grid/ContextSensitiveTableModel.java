// Stand-in for the outside grid library: a table model that names converter/editor per cell.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import javax.swing.table.TableModel;

/** A table model that gives each cell its class, converter context and editor context. */
public interface ContextSensitiveTableModel extends TableModel {
    ConverterContext getConverterContextAt(int rowIndex, int columnIndex);

    EditorContext getEditorContextAt(int rowIndex, int columnIndex);

    Class<?> getCellClassAt(int rowIndex, int columnIndex);
}
