// Stand-in for the outside grid library: base of the tree table rows with children.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

/** An expandable row; cells are read only unless a subclass says otherwise. */
public abstract class AbstractExpandableRow extends AbstractExpandable implements ExpandableRow {
    public void setValueAt(Object value, int columnIndex) {
    }

    /** Tells the model that a cell of this row changed. */
    public void cellUpdated(int columnIndex) {
        Expandable parent = getParent();
        if (parent instanceof AbstractExpandable) {
            ((AbstractExpandable) parent).notifyCellUpdated(this, columnIndex);
        }
    }

    public boolean isCellEditable(int columnIndex) {
        return false;
    }

    public Class<?> getCellClassAt(int columnIndex) {
        return null;
    }

    public ConverterContext getConverterContextAt(int columnIndex) {
        return null;
    }

    public EditorContext getEditorContextAt(int columnIndex) {
        return null;
    }
}
