package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import java.awt.Dimension;

/**
 * Cell spans of the MIO table. The cell that starts a span holds its size (rows, columns); the
 * other cells of the span hold their negative offset to that cell and are not drawn.
 */
public class PsPmcDefaultCellAttribute implements PsPmcCellAttribute, PsPmcCellSpan {
	private int m_rowSize;
	private int m_columnSize;
	/** [row][column][ROW or COLUMN] */
	private int[][][] m_span;

	public PsPmcDefaultCellAttribute(int numRows, int numColumns) {
		setSize(new Dimension(numColumns, numRows));
	}

	private void initValue() {
		for (int i = 0; i < m_span.length; i++) {
			for (int j = 0; j < m_span[i].length; j++) {
				m_span[i][j][COLUMN] = 1;
				m_span[i][j][ROW] = 1;
			}
		}
	}

	private boolean isOutOfBounds(int row, int column) {
		return row < 0 || row >= m_rowSize || column < 0 || column >= m_columnSize;
	}

	public int[] getSpan(int row, int column) {
		if (isOutOfBounds(row, column)) {
			return new int[] { 1, 1 };
		}
		return m_span[row][column];
	}

	public void setSpan(int[] span, int row, int column) {
		if (isOutOfBounds(row, column)) {
			return;
		}
		m_span[row][column] = span;
	}

	public boolean isVisible(int row, int column) {
		if (isOutOfBounds(row, column)) {
			return false;
		}
		return m_span[row][column][COLUMN] >= 1 && m_span[row][column][ROW] >= 1;
	}

	/**
	 * Joins the cells rows x columns into one, unless one of them is already part of a span.
	 */
	public void combine(int[] rows, int[] columns) {
		if (rows.length == 0 || columns.length == 0 || isOutOfBounds(rows[0], columns[0])) {
			return;
		}
		int rowSpan = rows.length;
		int columnSpan = columns.length;
		int startRow = rows[0];
		int startColumn = columns[0];
		if (isOutOfBounds(startRow + rowSpan - 1, startColumn + columnSpan - 1)) {
			return;
		}
		for (int i = 0; i < rowSpan; i++) {
			for (int j = 0; j < columnSpan; j++) {
				if (m_span[startRow + i][startColumn + j][COLUMN] != 1 || m_span[startRow + i][startColumn + j][ROW] != 1) {
					return;
				}
			}
		}
		for (int i = 0, ii = 0; i < rowSpan; i++, ii--) {
			for (int j = 0, jj = 0; j < columnSpan; j++, jj--) {
				m_span[startRow + i][startColumn + j][COLUMN] = jj;
				m_span[startRow + i][startColumn + j][ROW] = ii;
			}
		}
		m_span[startRow][startColumn][COLUMN] = columnSpan;
		m_span[startRow][startColumn][ROW] = rowSpan;
	}

	/**
	 * Undoes the span that starts at (row, column).
	 */
	public void split(int row, int column) {
		if (isOutOfBounds(row, column)) {
			return;
		}
		int columnSpan = m_span[row][column][COLUMN];
		int rowSpan = m_span[row][column][ROW];
		for (int i = 0; i < rowSpan; i++) {
			for (int j = 0; j < columnSpan; j++) {
				m_span[row + i][column + j][COLUMN] = 1;
				m_span[row + i][column + j][ROW] = 1;
			}
		}
	}

	public void addColumn() {
		int[][][] oldSpan = m_span;
		int numRows = oldSpan.length;
		int numColumns = oldSpan[0].length;
		m_span = new int[numRows][numColumns + 1][2];
		for (int i = 0; i < numRows; i++) {
			System.arraycopy(oldSpan[i], 0, m_span[i], 0, numColumns);
			m_span[i][numColumns][COLUMN] = 1;
			m_span[i][numColumns][ROW] = 1;
		}
		m_columnSize++;
	}

	public void addRow() {
		insertRow(m_rowSize);
	}

	public void insertRow(int row) {
		int[][][] oldSpan = m_span;
		int numRows = oldSpan.length;
		int numColumns = oldSpan[0].length;
		m_span = new int[numRows + 1][numColumns][2];
		if (row > 0) {
			System.arraycopy(oldSpan, 0, m_span, 0, row);
		}
		System.arraycopy(oldSpan, row, m_span, row + 1, numRows - row);
		for (int j = 0; j < numColumns; j++) {
			m_span[row][j][COLUMN] = 1;
			m_span[row][j][ROW] = 1;
		}
		m_rowSize++;
	}

	/**
	 * Width is the number of columns, height the number of rows.
	 */
	public Dimension getSize() {
		return new Dimension(m_columnSize, m_rowSize);
	}

	/**
	 * Resets every cell to an unspanned one.
	 */
	public void setSize(Dimension size) {
		m_columnSize = size.width;
		m_rowSize = size.height;
		m_span = new int[m_rowSize][m_columnSize][2];
		initValue();
	}
}
