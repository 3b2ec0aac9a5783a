/*
 * Five-column tree-table model for IO instances whose checkbox column header shows a checkbox
 * icon. setValueAt keeps type rows and their controller child rows in step. Ticking a type row
 * sets every controller child to the same value, and ticking a controller row recomputes its
 * parent type row, which becomes ticked only when every controller child is ticked. Edits to any
 * other column or row kind change nothing but still fire a data-change event. Preferred widths are
 * fixed for the bank and checkbox columns, and the rest are left to the table.
 */
package ui.dlg.mig.nibblePlanner;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.icons.CheckBoxIcon;

import java.util.List;

import javax.swing.SwingConstants;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class IOInstancesTreeTableModel extends HTreeTableModel implements HeaderStyleModel, ColumnWidthTableModel
{

	public static final int INST_COL = 0;
	public static final int PLACE_CHECKBOX_COL = 1;
	public static final int IO_BANK_COL = 2;
	public static final int STATUS_COL = 3;
	public static final int PERFORMANCE_COL = 4;

	protected ColumnInfoMgr m_colnInfoMgr = new ColumnInfoMgr();

	private CellStyle m_iconStyle;

	public IOInstancesTreeTableModel(List<IOInstancesTreeRow> rows)
	{
		super(rows);
		initColumnInfo();
		createIconStyle();
	}

	protected void initColumnInfo()
	{
		// Ids come from the constants, so id-based checks such as the one in setValueAt line up
		// with them.
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(INST_COL, String.class, "Instance"));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(PLACE_CHECKBOX_COL, Boolean.class, "Select All"));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(IO_BANK_COL, String.class, "IO Bank"));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(STATUS_COL, String.class, "Status"));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(PERFORMANCE_COL, String.class, "Performance"));
	}

	private void createIconStyle()
	{
		m_iconStyle = new CellStyle();
		m_iconStyle.setHorizontalAlignment(SwingConstants.CENTER);
		m_iconStyle.setVerticalAlignment(SwingConstants.CENTER);
		m_iconStyle.setIcon(new CheckBoxIcon());
		m_iconStyle.setText("");
	}

	public int getColumnId(int col)
	{
		return m_colnInfoMgr.getColumnId(col);
	}

	public int getColumnNumber(int columnId)
	{
		return m_colnInfoMgr.getColumn(columnId);
	}

	@Override
	public int getColumnCount()
	{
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

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// The IO bank column is reported editable, but setValueAt acts only on the checkbox
		// column.
		return columnIndex == PLACE_CHECKBOX_COL || columnIndex == IO_BANK_COL;
	}

	@Override
	public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex)
	{
		return getColumnCount() > 0 && columnIndex == PLACE_CHECKBOX_COL ? m_iconStyle : null;
	}

	@Override
	public boolean isHeaderStyleOn()
	{
		return true;
	}

	@Override
	public void setValueAt(Object aValue, int row, int col)
	{
		HTreeTableRow tableRow = getRowAt(row);
		// The check is made on the column id through m_colnInfoMgr rather than on the raw column
		// index.
		if (tableRow instanceof IOInstancesTypeTreeRow typeTreeRow)
		{
			if (m_colnInfoMgr.getColumnId(col) == PLACE_CHECKBOX_COL)
			{
				typeTreeRow.setSelected((Boolean) aValue);
				List<HTreeTableRow> children = typeTreeRow.getChildren();
				for (HTreeTableRow child : children)
				{
					if (child instanceof IOInstancesControllerTreeRow controllerTreeRow)
					{
						// Children take the parent's new value, so the whole group is ticked or
						// unticked together.
						controllerTreeRow.setSelected(typeTreeRow.isSelected());
					}
				}
			}
		}
		else if (tableRow instanceof IOInstancesControllerTreeRow controllerTreeRow)
		{
			if (m_colnInfoMgr.getColumnId(col) == PLACE_CHECKBOX_COL)
			{
				controllerTreeRow.setSelected((Boolean) aValue);

				Expandable parent = controllerTreeRow.getParent();
				if (parent instanceof IOInstancesTypeTreeRow typeTreeRow1)
				{
					updateTypeRowCheckboxState(typeTreeRow1);
				}
			}
		}
		fireTableDataChanged();
	}

	/**
	 * Scans the controller children and stops as soon as both states have been seen. For example,
	 * children [on, off, on] stop after the second, and the parent ends up off. A type row with no
	 * controller children has no unticked child, so it ends up ticked.
	 */
	private void updateTypeRowCheckboxState(IOInstancesTypeTreeRow typeTreeRow)
	{
		List<HTreeTableRow> children = typeTreeRow.getChildren();

		boolean hasUnselected = false;
		boolean hasSelected = false;

		for (HTreeTableRow child : children)
		{
			if (child instanceof IOInstancesControllerTreeRow controllerTreeRow)
			{
				if (controllerTreeRow.isSelected())
				{
					hasSelected = true;
				}
				else
				{
					hasUnselected = true;
				}

				if (hasSelected && hasUnselected)
				{
					break;
				}
			}
		}

		if (hasUnselected)
		{
			// Not all children are selected
			typeTreeRow.setSelected(false);
		}
		else
		{
			// All children are selected
			typeTreeRow.setSelected(true);
		}

	}
	@Override
	public int getMinimumWidth(int column)
	{
		// -1 here and in the other width methods leaves that bound to the table's default.
		return -1;
	}

	@Override
	public int getPreferredWidth(int column)
	{
		// Compares the raw column index with the constants, giving 200 for the bank column and 50
		// for the checkbox column.
		if (column == IO_BANK_COL)
			return 200;
		if (column == PLACE_CHECKBOX_COL)
			return 50;
		return -1;
	}

	@Override
	public int getMaximumWidth(int column)
	{
		return -1;
	}
}
