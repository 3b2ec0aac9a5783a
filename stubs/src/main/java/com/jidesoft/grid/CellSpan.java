// Stand-in for the outside grid library: a block of cells shown as one cell.
package com.jidesoft.grid;

/** A block of cells: the first row and column and how many rows and columns it covers. */
public class CellSpan {
    private int m_row;
    private int m_column;
    private final int m_rowSpan;
    private final int m_columnSpan;

    public CellSpan(int row, int column, int rowSpan, int columnSpan) {
        m_row = row;
        m_column = column;
        m_rowSpan = rowSpan;
        m_columnSpan = columnSpan;
    }

    public CellSpan(CellSpan span) {
        this(span.m_row, span.m_column, span.m_rowSpan, span.m_columnSpan);
    }

    public int getRow() {
        return m_row;
    }

    public void setRow(int row) {
        m_row = row;
    }

    public int getColumn() {
        return m_column;
    }

    public void setColumn(int column) {
        m_column = column;
    }

    public int getRowSpan() {
        return m_rowSpan;
    }

    public int getColumnSpan() {
        return m_columnSpan;
    }

    /** @return whether the block covers the cell */
    boolean contains(int row, int column) {
        return row >= m_row && row < m_row + m_rowSpan && column >= m_column && column < m_column + m_columnSpan;
    }
}
