/*
 * Table model for VIO probe rows with five fixed columns, in which every column except Name can be
 * dragged. setupInputsRows records the positions of input rows, so that fireInputCellsUpdate can
 * notify only the Value cells of those rows. Those positions reflect the rows as they stood at the
 * last call. updateRow and updateRows map rows to indices and fire update events; updateRows sends
 * one event covering the whole span.
 */
package ui.views.labtools.dashboard.vio;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.Collection;
import java.util.List;

import ui.data.chipscope.DebugProbe;
import ui.utils.jide.table.HTreeTableModel;

public class VioProbesTreeTableModel extends HTreeTableModel implements ColumnDraggableSupport {
	
	public static final int NAME_COL = 0;
	public static final int VALUE_COL = 1;
	public static final int ACTIVITY_COL = 2;
	public static final int DIRECTION_COL = 3;
	public static final int VIO_COL = 4;

	public static final int NUM_COLUMNS = 5;
	
	
	/**
	 * Null until setupInputsRows runs on a non-empty list; while null or empty,
	 * fireInputCellsUpdate does nothing.
	 */
	private int[] m_inputsRowNums;

	
	public VioProbesTreeTableModel(final List<VioProbesTreeTableRow> rows){
		super(rows);
		
	}

	public void setupInputsRows() {
		List<VioProbesTreeTableRow> probeRows = (List<VioProbesTreeTableRow>)getRows();
		// A null or empty list returns early and leaves any earlier index array unchanged.
		if ((probeRows == null) || probeRows.isEmpty())
			return;

		// Sized for the worst case and then trimmed to the count. Example: rows [input, other,
		// input] give {0, 2}.
		int[] tempInputs = new int[probeRows.size()];
		int count = 0;
		int rowNum = 0;
		for (final VioProbesTreeTableRow row : probeRows) {
			if (row.isInputsRow()) {
				tempInputs[count++] = rowNum;
			}
			++rowNum;
		}

		m_inputsRowNums = new int[count];
		System.arraycopy(tempInputs, 0, m_inputsRowNums, 0, count);
	}

	@Override
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	@Override
	public String getColumnName(final int col) {
		switch (col) {
		case NAME_COL:
			return "Name";
		case VALUE_COL:
			return "Value";
		case ACTIVITY_COL:
			return "Activity";
		case DIRECTION_COL:
			return "Direction";
		case VIO_COL:
			return "VIO";
		}
		// Any index outside 0 to 4 gets this name.
		return "Error";
	}

	@Override
	public Class<?> getColumnClass(final int col) {
		switch (col) {
		case NAME_COL:
			return VioProbesTreeTableRow.class;
		case DIRECTION_COL:
			return String.class;
		case VIO_COL:
			return String.class;
		default:
			// Value and Activity fall through to the base class.
			return super.getColumnClass(col);
		}
	}
	
	/**
	 * The only cells that are dynamically updated are the
	 * cells in the Value column of the Input Probes rows.
	 */
	public void fireInputCellsUpdate() {
		if ((m_inputsRowNums == null) || (m_inputsRowNums.length == 0))
			return;

		
		for (int rowNum : m_inputsRowNums) {
			fireTableCellUpdated(rowNum, VioProbesTreeTableModel.VALUE_COL);
		}
	}

	/**
	 * 
	 * @param row - Row whose data has been changed
	 */
	public void updateRow(final VioProbesTreeTableRow row) {
		int rowIdx = getRowIndex(row);
		if (rowIdx >= 0)
			fireTableRowsUpdated(rowIdx, rowIdx);

	}

	/** Lets the tableModel synchronize changes. Updates complete sequence of rows. 
	 *  Optimization to avoid updating each individual row. */
	public void updateRows(final Collection<VioProbesTreeTableRow> rows) {

		// Optimization
		int rowIdx;
		// Example: rows at indices 3, 7 and 5 give one event spanning 3 to 7, which also covers
		// rows 4 and 6. Rows not found (index below 0) are skipped, and if no row is found, no
		// event fires.
		int minRowIdx = -1;
		int maxRowIdx = -1;

		for (final VioProbesTreeTableRow row : rows) {
			rowIdx = getRowIndex(row);
			if (rowIdx < 0)
				continue;

			if (minRowIdx == -1 || rowIdx < minRowIdx)
				minRowIdx = rowIdx;

			if (maxRowIdx == -1 ||  rowIdx > maxRowIdx)
				maxRowIdx = rowIdx;

		}
		if (minRowIdx >= 0 && maxRowIdx >= 0)
			fireTableRowsUpdated(minRowIdx, maxRowIdx);

	}

	@Override
	public boolean isColumnDraggable(final int columnIndex) {
		return columnIndex != NAME_COL;
	}

	public boolean contains(final DebugProbe probe) {
		for (final Object obj : getRows()) {
			if (obj != null && obj instanceof VioProbesTreeTableRow) {				
				// Matches by equals on each row's selectable; entries that are not VIO rows are
				// skipped.
				if (((VioProbesTreeTableRow)obj).getSelectable().equals(probe)) {
					return true;
				}

			}
		}
		return false;
	}

	public boolean isToggled(int row) {
		// The row at this index must be a VioProbesTreeTableRow, or the cast fails.
		return (((VioProbesTreeTableRow)getRowAt(row)).isToggled());
	}

	public void setToggled(int row, boolean val) {
		((VioProbesTreeTableRow)getRowAt(row)).setToggled(val);
	}

}
