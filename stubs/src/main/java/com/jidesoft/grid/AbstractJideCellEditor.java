// Stand-in for the outside grid library: base of the grid cell editors.
package com.jidesoft.grid;

import java.awt.event.MouseEvent;
import java.util.EventObject;
import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/** A table cell editor that starts on a number of clicks and that may stop by itself when a value is chosen. */
public abstract class AbstractJideCellEditor extends AbstractCellEditor implements TableCellEditor {
    private boolean m_autoStopCellEditing = true;
    private int m_clickCountToStart = 2;

    /** Whether choosing a value (e.g. in a popup) stops editing at once. */
    public boolean isAutoStopCellEditing() {
        return m_autoStopCellEditing;
    }

    public void setAutoStopCellEditing(boolean autoStop) {
        m_autoStopCellEditing = autoStop;
    }

    public void setClickCountToStart(int count) {
        m_clickCountToStart = count;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= m_clickCountToStart;
    }

    /** Stops editing unless the table refuses the value ({@link EditingNotStoppedException}). */
    @Override
    public boolean stopCellEditing() {
        try {
            return super.stopCellEditing();
        } catch (EditingNotStoppedException e) {
            return false;
        }
    }
}
