/*
 * Supplies the bus skew tree table's columns: names, classes and the mapping from view index to
 * column ID all come from a TimingItemTableColumnInfoMgr that is filled once in the constructor.
 * BusSkewPathTreeRow and the panel's cell renderers key on these same column IDs.
 */
package ui.views.timing.busskew;

import com.jidesoft.comparator.ObjectComparatorManager;

import java.util.List;

import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTreeTableModel;
import ui.views.timing.TimingComparatorContextProvider;
import ui.views.timing.reporttiming.common.TimingItemTableColumnInfoMgr;

public class BusSkewPathTreeTableModel extends HTreeTableModel
{
	// Variables
	//----------------------------------------------------------------------
	protected TimingItemTableColumnInfoMgr m_colnInfoMgr;

	public BusSkewPathTreeTableModel(List<BusSkewPathTreeRow> rows)
	{
		super(rows);
		m_colnInfoMgr = new TimingItemTableColumnInfoMgr();
		initColumnInfo();
		// Registers the natural string comparator for String under the timing natural-order
		// context so String cells can sort naturally; this runs once for each model constructed.
		ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(), TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
	}

	protected void initColumnInfo()
	{
		// Column "Name" is computed differently -- it contains the tree rows
		ColumnInfo nameColumnInfo = TimingItemTableColumnInfoMgr.createColumnInfo(1);
		// The class is BusSkewPathTreeRow because a row returns itself as the value for column ID
		// 1.
		nameColumnInfo.setColumnClass(BusSkewPathTreeRow.class);
		m_colnInfoMgr.addColumnInfo(nameColumnInfo);		

		// Init given columns
		m_colnInfoMgr.initColumnInfo(5);
		m_colnInfoMgr.initColumnInfo(13);
		m_colnInfoMgr.initColumnInfo(14);
		m_colnInfoMgr.initColumnInfo(6);
		m_colnInfoMgr.initColumnInfo(7);
		m_colnInfoMgr.initColumnInfo(8);
		m_colnInfoMgr.initColumnInfo(9);
		m_colnInfoMgr.initColumnInfo(10);
		m_colnInfoMgr.initColumnInfo(11);
		m_colnInfoMgr.initColumnInfo(12);
		m_colnInfoMgr.initColumnInfo(19);
		m_colnInfoMgr.initColumnInfo(15);
		m_colnInfoMgr.initColumnInfo(16);
		m_colnInfoMgr.initColumnInfo(22);
		m_colnInfoMgr.initColumnInfo(23);
		m_colnInfoMgr.initColumnInfo(21);
	}

	public int getColumnId(int col)
	{
		// Maps a view column index to its column ID; getColumnNumber does the reverse lookup.
		return m_colnInfoMgr.getColumnId(col);
	}

	public int getColumnNumber(int columnId)
	{
		return m_colnInfoMgr.getColumn(columnId);
	}

	@Override
	public int getColumnCount()
	{
		// total number of columns the user can see...
		return m_colnInfoMgr.getColumnCount();
	}

	@Override
	public String getColumnName(int col)
	{
		return m_colnInfoMgr.getColumnName(col);
	}

	@Override
	public Class getColumnClass(int col)
	{
		return m_colnInfoMgr.getColumnClass(col);
	}
}
