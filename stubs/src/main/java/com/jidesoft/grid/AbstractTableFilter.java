// Stand-in for the outside grid library: a filter that knows the row and column it is asked about.
package com.jidesoft.grid;

import com.jidesoft.filter.AbstractFilter;

/** A filter of table cells; the filtering model sets the row and column before each question. */
public abstract class AbstractTableFilter<T> extends AbstractFilter<T> {
    private int m_rowIndex = -1;
    private int m_columnIndex = -1;

    public AbstractTableFilter() {
    }

    public AbstractTableFilter(String name) {
        super(name);
    }

    /** @return the row (of the model that filters) being asked about */
    public int getRowIndex() {
        return m_rowIndex;
    }

    public int getColumnIndex() {
        return m_columnIndex;
    }

    void setCell(int row, int column) {
        m_rowIndex = row;
        m_columnIndex = column;
    }
}
