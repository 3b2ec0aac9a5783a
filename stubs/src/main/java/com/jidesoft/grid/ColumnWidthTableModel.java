// Stand-in for the outside grid library: a table model that gives column widths.
package com.jidesoft.grid;

/** Gives the preferred, minimum and maximum widths of the columns (0 or less: no wish). */
public interface ColumnWidthTableModel {
    int getPreferredWidth(int column);

    int getMinimumWidth(int column);

    int getMaximumWidth(int column);
}
