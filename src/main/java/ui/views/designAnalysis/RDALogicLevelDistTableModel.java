package ui.views.designAnalysis;

import java.util.ArrayList;

/**
 * Logic level distribution table model. Each cell is its {@link RDALogicLevelDistCellInfo}, which
 * the panel's renderers show as text or as a link to the cell's paths.
 */
public class RDALogicLevelDistTableModel extends RDASelectableTableModel {

	public RDALogicLevelDistTableModel(ArrayList<RDALogicLevelDistTableRow> rows) {
		super(rows);
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Returns the unconverted row value, so renderers receive the cell object itself.
		return ((RDALogicLevelDistTableRow) m_rows.get(row)).getActualRowValueAt(col);
	}
}
