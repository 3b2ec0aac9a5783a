package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

/**
 * This object is used to inform the RowSpanTableUI and RowSpanCellRenderer
 * which cells are span and what are the number of span.
 * 
 */

public interface PsPmcCellSpan {
	/**
	 * Index constants for the arrays exchanged through getSpan and setSpan. span[ROW] is rows and
	 * span[COLUMN] is columns.
	 */
	public static final int ROW = 0;
	public static final int COLUMN = 1;

	/**
	 * 
	 * Return an array with a row/column index pair of the master of the
	 * spanned cell. For non spanned cell row/column span would be {1,1}
	 * 
	 */
	public int[] getSpan(int row, int column);

	/**
	 * @param span
	 *            span[ROW] should return the number of rows cell span for given
	 *            cell, span[COLUMN] should return the number of columns
	 */
	public void setSpan(int[] span, int row, int column);

	/**
	 * 
	 * Test whether cell is visible or invisible in renderer.
	 */
	public boolean isVisible(int row, int column);

	/**
	 * This combines the given cells. After calling this method,
	 * getSpan(subcells) must return {target_row - original_row,
	 * target_column - original_column }.
	 * 
	 * @param rows
	 *            an array determines a block of cell with boundary rows
	 *            1.row[0] 2.row[last] and all rows in between.
	 * @param columns
	 */
	public void combine(final int[] rows, final int[] columns);

	/**
	 * split the cell back to single cell.after calling this method,
	 * getSpan(subcells) must return {1,1}
	 */
	public void split(int row, int column);

}
