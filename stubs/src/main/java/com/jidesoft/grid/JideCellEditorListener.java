// Stand-in for the outside grid library: listens to (and may veto) the start and end of cell editing.
package com.jidesoft.grid;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/** Told when cell editing starts or stops; returning false from the "-ing" methods vetoes it. */
public interface JideCellEditorListener extends CellEditorListener {
    boolean editingStarting(ChangeEvent e);

    void editingStarted(ChangeEvent e);

    boolean editingStopping(ChangeEvent e);
}
