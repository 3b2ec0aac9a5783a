/*
 * Holds the rows of a timing tree table and defines its columns through a column info manager that
 * maps table column indexes to column ids. The constructor sets the check name and routable-net
 * flag, creates the manager, then calls the overridable initColumnInfo, so subclasses append their
 * columns after column ids 1 and 5. Rows read their values by asking this model for the column id
 * at an index. Rows that report a column span are drawn as one cell across the row.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.Row;

import java.util.List;

import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.timing.TimingComparatorContextProvider;
import ui.views.timing.reporttiming.common.TimingItemTableColumnInfoMgr;

public class TimingItemTreeTableModel extends HTreeTableModel implements ColumnDraggableSupport {

	protected TimingItemTableColumnInfoMgr m_colnInfoMgr;
	protected String m_timingCheckName;
	protected boolean m_hasRoutableNetCount; 

	public TimingItemTreeTableModel(List<TimingItemTreeTableRow> rows, String timingCheckName) {
		this(rows,timingCheckName,true);
	}	
	
	public TimingItemTreeTableModel(List<TimingItemTreeTableRow> rows, String timingCheckName,boolean hasRoutableNetCount) {
		super(rows);
		// Both fields must be set before initColumnInfo runs, because subclass overrides read them
		// from inside this constructor.
		m_hasRoutableNetCount = hasRoutableNetCount;
		m_timingCheckName = timingCheckName;
		
		m_colnInfoMgr = new TimingItemTableColumnInfoMgr();
		initColumnInfo();
		
		// register comparator
		ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(),
				TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
	}
	
	protected void initColumnInfo() {
		ColumnInfo nameColumnInfo = TimingItemTableColumnInfoMgr.createColumnInfo(1);
		// set the column class to the row class
		nameColumnInfo.setColumnClass(TimingItemTreeTableRow.class);
		
		m_colnInfoMgr.addColumnInfo(nameColumnInfo);
		m_colnInfoMgr.initColumnInfo(5);
	}

	// Ensure we use our model column index, and not the JTable's index
	public int getColumnId(int col) {
		return m_colnInfoMgr.getColumnId(col);
	}

	// Ensure we use our model column index and not the JTable's index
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
		if (row != null && row instanceof TimingItemTreeTableRow) {
			TimingItemTreeTableRow itemRow = (TimingItemTreeTableRow) row;
			// A spanning row gets one span from column 0 across getColumnSpan columns; for
			// example, a folder row in a six-column model gives CellSpan(row, 0, 1, 6). Other
			// timing rows get no span.
			return itemRow.hasColumnSpan() ? new CellSpan(rowIndex, 0, 1, itemRow.getColumnSpan()) : null;
		} else {
			return super.getCellSpanAt(rowIndex, colIndex);
		}
	}
	
	@Override
	public boolean isColumnDraggable(int columnIndex) {		
		// Column 0 is the name column added first, so it stays in place while every other column
		// can be dragged.
		return ( columnIndex != 0 );
	}
}
