// Stand-in for the outside grid library: makes cell editors for the editor registry.
package com.jidesoft.grid;

import javax.swing.CellEditor;

/** Makes a cell editor for the {@link CellEditorManager}. */
public interface CellEditorFactory {
    CellEditor create();
}
