// Stand-in for the outside grid library: a default table model that keeps cell spans.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;

/** A default table model with a list of cell blocks. */
public class DefaultSpanTableModel extends DefaultTableModel {
    private final List<CellSpan> m_spans = new ArrayList<>();

    public void addCellSpan(CellSpan span) {
        m_spans.add(span);
        fireTableDataChanged();
    }

    public void removeAllCellSpans() {
        m_spans.clear();
        fireTableDataChanged();
    }

    /** @return the block that covers the cell, or null */
    public CellSpan getCellSpanAt(int rowIndex, int columnIndex) {
        for (CellSpan s : m_spans) {
            if (s.contains(rowIndex, columnIndex)) {
                return s;
            }
        }
        return null;
    }

    public boolean isCellSpanOn() {
        return !m_spans.isEmpty();
    }
}
