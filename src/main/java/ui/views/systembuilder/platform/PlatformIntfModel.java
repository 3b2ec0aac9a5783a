/*
 * Gives the platform interfaces tree table its column count, names, classes, tooltips and PICol
 * ids. Each of these is read from a ColumnInfoMgr that the constructor fills with one column per
 * PICol constant, in declaration order. The panel shares this manager and hides or shows columns
 * through it.
 */
package ui.views.systembuilder.platform;

import com.jidesoft.grid.ToolTipSupport;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

/**
 * Table model for the platform interfaces table. Columns are built from the PICol values.
 */
public class PlatformIntfModel extends HTreeTableModel<PlatformRow> implements ToolTipSupport
{
	private ColumnInfoMgr m_colnInfoMgr;

	public PlatformIntfModel(ColumnInfoMgr colnInfoMgr)
	{
		m_colnInfoMgr = colnInfoMgr;

		initColumns();
	}

	private void initColumns()
	{
		int i = 0;
		// Clearing first means the manager holds only these columns. Each column's index follows
		// PICol order and its identifier is the constant name, which getColumnId turns back into
		// the constant with valueOf.
		m_colnInfoMgr.getColumnInfoList().clear();
		for (PICol col : PICol.values())
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(i++, col.getColumnClass(), col.getName(), col.name(), col.getTooltip()));
	}

	@Override
	public int getColumnCount()
	{
		return m_colnInfoMgr.getColumnCount();
	}

	@Override
	public String getColumnName(int column)
	{
		return m_colnInfoMgr.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		return m_colnInfoMgr.getColumnClass(column);
	}

	public PICol getColumnId(int column)
	{
		return PICol.valueOf((String) m_colnInfoMgr.getColumnIdentifier(column));
	}

	@Override
	public String getToolTipText(int column)
	{
		return m_colnInfoMgr.getColumnTooltipText(column);
	}
}
