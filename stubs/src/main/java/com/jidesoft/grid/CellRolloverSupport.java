// Stand-in for the outside grid library: a cell renderer/editor that reacts to the mouse over a cell.
package com.jidesoft.grid;

import java.awt.event.MouseEvent;
import javax.swing.JTable;

/** Says whether the mouse over a cell should turn the cell into its (rollover) editor. */
public interface CellRolloverSupport {
    boolean isRollover(JTable table, MouseEvent e, int row, int column);
}
