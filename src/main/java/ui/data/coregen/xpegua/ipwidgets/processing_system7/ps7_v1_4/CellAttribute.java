/*
 * Declares operations for growing a cell grid by a column or row and for reading or setting its
 * size.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Dimension;

interface CellAttribute {
    public void addColumn();

    public void addRow();

    public void insertRow(int row);

    public Dimension getSize();

    public void setSize(Dimension size);
}
