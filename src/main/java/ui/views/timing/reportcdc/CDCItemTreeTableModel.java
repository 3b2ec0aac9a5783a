/*
 * Supplies a tree table of timing items, where each row is a CDCItemTreeTableRow and the column
 * layout (count, names, classes, and mapping between view index and column id) comes from a column
 * info manager. The manager must be filled before the table asks for columns, so the constructor
 * builds it and calls initColumnInfo right after the superclass gets the rows. Rows read their
 * cell values through getColumnId. A row may ask to span columns from the first one.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.Row;

import java.util.List;

import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.timing.TimingComparatorContextProvider;

public class CDCItemTreeTableModel extends HTreeTableModel implements ColumnDraggableSupport {

	/**
	 * Shared with the rows, which turn a view column index into a column id through getColumnId
	 * before reading a value.
	 */
	protected CDCItemTableColumnInfoMgr m_colnInfoMgr;
	protected String m_timingCheckName;
	
	public CDCItemTreeTableModel(List<CDCItemTreeTableRow> rows, String timingCheckName) {
		super(rows);
		m_timingCheckName = timingCheckName;
		m_colnInfoMgr = new CDCItemTableColumnInfoMgr();
		// Must come after the manager is created, since initColumnInfo adds columns to it.
		initColumnInfo();
		// Registers the natural-order string comparator with the global comparator manager under
		// this context, again on each construction.
		ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(),
				TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
	}
	
	protected void initColumnInfo() {
		// column id 1 is the name column
		ColumnInfo nameColumnInfo = CDCItemTableColumnInfoMgr.createColumnInfo(1);
		// The name column's value is the row object itself, so its class is the row class rather
		// than String.
		nameColumnInfo.setColumnClass(CDCItemTreeTableRow.class);
		m_colnInfoMgr.addColumnInfo(nameColumnInfo);
		m_colnInfoMgr.initColumnInfo(5);
	}
	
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
	public CellSpan getCellSpanAt (int rowIndex, int colIndex) {
        Row row = getRowAt(rowIndex);
        if (row != null && row instanceof CDCItemTreeTableRow) {
        	CDCItemTreeTableRow itemRow = (CDCItemTreeTableRow)row;
        	// A spanning row always spans from column 0, whatever colIndex is asked for; for
        	// example, a span of 3 on row 4 covers columns 0 to 2 of that row.
        	return itemRow.hasColumnSpan()? new CellSpan(rowIndex, 0, 1, itemRow.getColumnSpan()) : null;
        } else return super.getCellSpanAt(rowIndex, colIndex);
    }
	
	@Override
	public boolean isColumnDraggable(int columnIndex) {
		return columnIndex != 0; // Name column cannot be draggable since this is a treetable
	}
	
}
