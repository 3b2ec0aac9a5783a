/*
 * Two-column tree table model (name and severity) for check timing result rows. The column
 * metadata lives in a ColumnInfoMgr, which converts between view column numbers and fixed column
 * ids. Rows that report a column span make their name cell cover several columns. The name column
 * cannot be dragged.
 */
package ui.views.timing.checktiming;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.Row;

import java.util.List;

import ui.data.Floorplan;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.timing.TimingComparatorContextProvider;

public class CheckTimingResultTreeTableModel extends HTreeTableModel implements ColumnDraggableSupport {
	public static final int NAME_COL = 0;
	public static final int SEVERITY_COL = 1;

	protected ColumnInfoMgr m_colnInfoMgr;
	protected String m_checkName;
	protected Floorplan m_floorplan;

	public CheckTimingResultTreeTableModel(Floorplan floorplan, List<CheckTimingResultTreeTableRow> rows, String checkName) {
		super(rows);
		this.m_floorplan = floorplan;
		this.m_checkName = checkName;
		m_colnInfoMgr = new ColumnInfoMgr();
		initColumnInfo();
		// The comparator is registered in the shared ObjectComparatorManager each time a model is
		// built, so String sorting under this context uses natural order (for example "a2" before
		// "a10").
		ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(), TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
	}

	public Floorplan getFloorplan() {
		return m_floorplan;
	}

	protected void initColumnInfo() {
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, CheckTimingResultTreeTableRow.class, "Name", false)); //$NON-NLS-1$
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(SEVERITY_COL, String.class, "Severity", false)); //$NON-NLS-1$
	}

	/**
	 * getColumnId maps a view index to its column id, and getColumnNumber maps an id back to an
	 * index.
	 */
	public int getColumnId(int col) {
		return m_colnInfoMgr.getColumnId(col);
	}

	public int getColumnNumber(int columnId) {
		return m_colnInfoMgr.getColumn(columnId);
	}

	@Override
	public int getColumnCount() {
		return m_colnInfoMgr.getColumnCount();
	}

	@Override
	public String getColumnName(int col) {
		return m_colnInfoMgr.getColumnName(col);
	}

	@Override
	public Class getColumnClass(int col) {
		return m_colnInfoMgr.getColumnClass(col);
	}

	@Override
	public CellSpan getCellSpanAt(int rowIndex, int colIndex) {
		Row row = getRowAt(rowIndex);
		if (row != null && row instanceof CheckTimingResultTreeTableRow) {
			CheckTimingResultTreeTableRow itemRow = (CheckTimingResultTreeTableRow) row;
			// The span always starts at NAME_COL, whatever colIndex is asked for; a span of 2
			// makes the name cell cover both columns. A null result means an ordinary cell, and
			// other row types defer to the superclass.
			return itemRow.hasColumnSpan() ? new CellSpan(rowIndex, NAME_COL, 1, itemRow.getColumnSpan()) : null;
		}
		return super.getCellSpanAt(rowIndex, colIndex);
	}

	@Override
	public boolean isColumnDraggable(int columnIndex) {
		// Only columns other than the name column can be dragged.
		return columnIndex != NAME_COL;
	}
}
