package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4.DefaultCellAttribute;

/**
 * Cell spans of the MIO table: the spans of the PS7 MIO table, under this table's interfaces.
 */
public class PsPmcDefaultCellAttribute extends DefaultCellAttribute implements PsPmcCellAttribute, PsPmcCellSpan {
	/**
	 * Adds no behaviour; the sizes go straight to the PS7 cell attribute.
	 */
	public PsPmcDefaultCellAttribute(int numRows, int numColumns) {
		super(numRows, numColumns);
	}
}
