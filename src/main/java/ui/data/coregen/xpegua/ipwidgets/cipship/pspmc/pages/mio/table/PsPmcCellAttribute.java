/*
 * Declares operations for growing a cell grid by rows and columns and for reading or setting its
 * size.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import java.awt.Dimension;

/**
 * CellAttribute.
 * 
 */
interface PsPmcCellAttribute {

	public void addColumn();

	public void addRow();

	public void insertRow(int row);

	public Dimension getSize();

	public void setSize(Dimension size);

}
