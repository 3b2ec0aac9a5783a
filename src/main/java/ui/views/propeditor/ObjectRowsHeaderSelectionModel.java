/*
 * Keeps the row header's selection in step with a shared SelectionMgr and with the main table's
 * row selection. The inherited Swing selection holds rows picked locally, while m_minSelectable
 * and m_maxSelectable cache the bounds of rows whose Selectable object the manager holds, and the
 * getters merge both. Each interval change is mirrored into m_mainTable. When the main table
 * allows local broadcast, the change also pushes the resulting Selectable objects to the manager,
 * with the header as source. handleEvent and the removal path call syncTableWithSelection, which
 * rebuilds the bounds and drops locally selected rows whose objects the manager no longer holds.
 */
package ui.views.propeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;

public class ObjectRowsHeaderSelectionModel extends DefaultListSelectionModel implements HEventListener {

    /**
     * Header whose rows map to objects through getObject and whose m_mainTable receives a copy of
     * every interval change.
     */
    private ObjectRowsHeader m_table;
    /**
     * Shared selection that isSelectedIndex and the cached bounds are derived from.
     */
    private SelectionMgr m_selection;
    private int m_minSelectable; // min index of a selectable object, -1 if selection is empty
    private int m_maxSelectable; // max index of a selectable object

    public ObjectRowsHeaderSelectionModel(ObjectRowsHeader table, SelectionMgr selection) {
        m_table = table;
        m_selection = selection;
        syncTableWithSelection();
    }

    @Override
    public int getMinSelectionIndex() {
        // Both sides use -1 for empty, so a plain min would return -1 whenever one side is empty:
        // super 4 and bounds 2 give 2, super -1 and bounds 3 give 3, both -1 give -1.
        final int min = super.getMinSelectionIndex();
        return min >= 0 && m_minSelectable >= 0
                ? Math.min(min, m_minSelectable)
                : Math.max(min, m_minSelectable);
    }

    @Override
    public int getMaxSelectionIndex() {
        final int max = super.getMaxSelectionIndex();
        // Plain max works because -1 is below every row index: super -1 and bounds 5 give 5.
        return Math.max(max, m_maxSelectable);
    }

    @Override
    public int getSelectionMode() {
        // Fixed to multiple intervals so that local bits and manager-derived rows can be scattered
        // across the table.
        return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    }

    @Override
    public void setSelectionMode(int selectionMode) {
        // mode not changeable
    }

    @Override
    public boolean isSelectedIndex(int index) {
        // A row counts as selected if it is set locally or its object is in the manager; the
        // bounds check keeps getObject from being called with -1 or a row past the end.
        return super.isSelectedIndex(index) ||
                index >= 0 && index < m_table.getRowCount() && m_selection.isSelected(m_table.getObject(index));
    }

    @Override
    public boolean isSelectionEmpty() {
        // Empty only when there are no local bits and the manager holds no object shown in this
        // table.
        return super.isSelectionEmpty() && m_minSelectable < 0;
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        m_table.m_mainTable.clearSelection();
        // Without broadcast, the manager is left alone and the cached bounds keep describing its
        // selection.
        if (m_table.m_mainTable.isLocalSelectionBroadcast()) {
            m_selection.setSelection(Collections.emptySet(), m_table);
            m_maxSelectable = m_minSelectable = -1;
        }
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        // An index of -1 names no row, so the call changes neither table nor manager.
        if (index0 == -1 || index1 == -1) {
            return;
        }
        super.setSelectionInterval(index0, index1);
        // Selecting every column makes the whole row show as selected in the main table.
        if (m_table.m_mainTable.getColumnCount() > 0) {
            m_table.m_mainTable.setColumnSelectionInterval(0, m_table.m_mainTable.getColumnCount() - 1);
        }
        if (m_table.m_mainTable.getRowCount() > 0) {
            m_table.m_mainTable.setRowSelectionInterval(index0, index1);
        }
        int end = Math.max(index0, index1);
        int start = Math.min(index0, index1);
        List<Selectable> selectable = new ArrayList<>(end - start + 1);
        // Bounds come from this range alone: range 2..6 with Selectable rows 3 and 5 gives min 3
        // and max 5, and a range with none gives -1 for both.
        m_maxSelectable = m_minSelectable = -1;
        for (int i = start; i <= end; i++) {
            Object o = m_table.getObject(i);
            if (o instanceof Selectable) {
                selectable.add((Selectable) o);
                if (m_minSelectable < 0) {
                    m_minSelectable = i;
                }
                m_maxSelectable = i;
            }
        }
        if (m_table.m_mainTable.isLocalSelectionBroadcast()) {
            // The manager's selection is replaced by just the objects of this range.
            m_selection.setSelection(selectable, m_table);
        }
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        if (index0 == -1 || index1 == -1) {
            return;
        }
        super.addSelectionInterval(index0, index1);
        if (m_table.m_mainTable.getColumnCount() > 0) {
            m_table.m_mainTable.setColumnSelectionInterval(0, m_table.m_mainTable.getColumnCount() - 1);
        }
        if (m_table.m_mainTable.getRowCount() > 0) {
            m_table.m_mainTable.addRowSelectionInterval(index0, index1);
        }
        int end = Math.max(index0, index1);
        int start = Math.min(index0, index1);
        List<Selectable> selectable = new ArrayList<>(end - start + 1);
        // The current bounds are kept and widened by this range; the maximum reaches at least end.
        m_maxSelectable = Math.max(m_maxSelectable, end);
        for (int i = start; i <= end; i++) {
            Object o = m_table.getObject(i);
            if (o instanceof Selectable) {
                // The minimum can only move down, so earlier selected rows above the range keep
                // their bound.
                if (m_minSelectable < 0 || i < m_minSelectable) {
                    m_minSelectable = i;
                }
                selectable.add((Selectable) o);
            }
        }
        // The manager gets the range objects followed by its current list, so an object in both
        // appears twice in the list passed to setSelection.
        selectable.addAll(m_selection.getSelectionList());
        if (m_table.m_mainTable.isLocalSelectionBroadcast()) {
            m_selection.setSelection(selectable, m_table);
        }
    }

    @Override
    public void removeSelectionInterval(int index0, int index1) {
        if (index0 == -1 || index1 == -1) {
            return;
        }
        super.removeSelectionInterval(index0, index1);
        if (m_table.m_mainTable.getRowCount() > 0) {
            m_table.m_mainTable.removeRowSelectionInterval(index0, index1);
        }
        int end = Math.max(index0, index1);
        int start = Math.min(index0, index1);
        List<Selectable> remove = new ArrayList<>(m_selection.getSelectionList().size());
        for (int i = start; i <= end; i++) {
            if (m_table.getObject(i) instanceof Selectable) {
                remove.add((Selectable) m_table.getObject(i));
            }
        }
        // The new selection is the manager's set minus this range's objects.
        Set<Selectable> newSelectionSet = new HashSet<>(m_selection.getSelectionSet());
        newSelectionSet.removeAll(new HashSet<>(remove));
        if (m_table.m_mainTable.isLocalSelectionBroadcast()) {
            m_selection.setSelection(newSelectionSet, m_table);
        }
        // Resync so the bounds and local bits match the manager; without broadcast the manager is
        // unchanged, and the bounds are recomputed from it.
        syncTableWithSelection();
    }

    @Override
    public void handleEvent(HEvent event) {
        // Only the after phase of type-7 events from other sources resyncs, so selections this
        // header pushed itself do not come back here.
        if (event.getType() == 7 && event.isAfter() && event.getSource() != m_table) {
            syncTableWithSelection();
        }
    }

    /**
     * One pass over all rows: objects in the manager's set widen the bounds, and Selectable rows
     * set locally but absent from the set are gathered into runs of consecutive indexes, each run
     * being cleared from both selections. Rows 2, 3 and 5 stale: reaching 5 clears 2..3, and 5..5
     * is cleared after the loop.
     */
    void syncTableWithSelection() {
        int index0 = -1, index1 = -1;
        m_maxSelectable = m_minSelectable = -1;
        Set<Selectable> selectionSet = m_selection.getSelectionSet();
        for (int i = 0; i < m_table.getRowCount(); i++) {
            Object o = m_table.getObject(i);
            if (o instanceof Selectable) {
                if (selectionSet.contains(o)) {
                    if (m_minSelectable < 0) {
                        m_minSelectable = i;
                    }
                    m_maxSelectable = i;
                } else if (super.isSelectedIndex(i)) {
                    if (index0 == -1) {
                        index0 = index1 = i;
                    } else if (index1 == i - 1) {
                        index1 = i;
                    } else {
                        // The run broke, so the finished run is cleared and a new one starts at i.
                        super.removeSelectionInterval(index0, index1);
                        if (m_table.m_mainTable.getRowCount() > 0) {
                            // The main table's model is called directly, because this model's own
                            // override would push the change on to the manager.
                            m_table.m_mainTable.getSelectionModel().removeSelectionInterval(index0, index1);
                        }
                        index0 = index1 = i;
                    }
                }
            }
        }
        // Clears the last run, which no later row closed.
        if (index0 != -1) {
            super.removeSelectionInterval(index0, index1);
            if (m_table.m_mainTable.getRowCount() > 0) {
                m_table.m_mainTable.getSelectionModel().removeSelectionInterval(index0, index1);
            }
        }
    }
}
