package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

/**
 * A CellRange represents a range of spanned cell.
 * 
 */
class PsPmcCellRange {
	/**
	 * Both ends are stored as given. Nothing checks that min is no greater than max.
	 */
	public int m_min; // start index
	public int m_max; // end index

	/**
	 * Constructor
	 * 
	 * @param min
	 *            start index
	 * @param max
	 *            end index
	 */
	public PsPmcCellRange(int min, int max) {
		m_min = min;
		m_max = max;
	}

}
