package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

/**
 * A TreeTableModel controls the columns in our Tree Table.
 * The columns has defined in the "Column" enum class
 * and the data is stored and provided by "SMCTreeTableRow" objects in a Tree Like data structure.
 *
 * This Class is also a TableModel and get called to get the correct cell renderers and the rows data are used to render the rows.
 *
 * Data class of a row object has access to other row data, and based on that manipulates the column values.
 */
class SMCTreeModel extends HTreeTableModel
{
	public enum Column
	{
		/*A unique name for the row*/
		NAME(""),CS0("CS0 (ns)"),CS1("CS1 (ns)"),CS0_C("CS0 Cycles"),CS1_C("CS1 Cycles"),
		/*Description for the Row*/
		DESC("Description"),

		;
		/*All the columns in the Ordered list*/
		private static final java.util.List<Column> ALL_COLS;
		/**
		 * Each constant's index is set to its declaration position, so reordering the enum changes
		 * which column each index selects.
		 */
		static
		{
			int index = 0;
			List<Column> columns = new ArrayList<Column>();
			for(Column col : Column.values())
			{
				columns.add(col);
				col.m_columnIndex = index++;
			}
			ALL_COLS = columns;
		}

		private int m_columnIndex = -1;
		private String m_name;

		Column(final String name)
		{
			m_name = name;
		}

		public String getName()
		{
			return m_name;
		}

		public void setName(String name)
		{
			m_name = name;
		}

		public int index(TableColumnModel model)
		{
			TableColumn column = getTableColumn(model);
			// This is -1 when no table column has a header equal to this column's name.
			return (column != null) ? column.getModelIndex() : -1;
		}

		public TableColumn getTableColumn(TableColumnModel model)
		{
			@SuppressWarnings("unchecked")
			Enumeration<TableColumn> i = (Enumeration<TableColumn>) model.getColumns();
			while (i.hasMoreElements())
			{
				TableColumn column = i.nextElement();
				Object name = column.getHeaderValue();
				// Columns are matched by header text, so renaming a column through setName breaks
				// the lookup for table columns built with the old header.
				if (name instanceof String && name.toString().equals(getName()))
					return column;
			}

			return null;
		}

		public int columnIndex()
		{
			return m_columnIndex;
		}

		public boolean isValid()
		{
			return columnIndex() != -1;
		}

		public static List<Column> getColumns()
		{
			return ALL_COLS;
		}
   }

	/**
	 *
	 * @param rows
	 */
	public SMCTreeModel(List<SMCTreeTableRow> rows)
	{
		super(rows);
	}

	public static List<Column> getColumns()
	{
		return Column.getColumns();
	}

	@Override
	public int getColumnCount()
	{
		return Column.getColumns().size();
	}

	/**
	 * @inheritDoc
	 */
	public String getColumnName(int col)
	{
		// An out-of-range index gives an empty header rather than an exception.
		boolean inRange = (col >= 0 && col < Column.getColumns().size());
		return inRange ? Column.getColumns().get(col).getName() : "";
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public Class<?> getColumnClass(final int col)
	{

		// Every column reports String, even NAME, whose value is an SMCData row.
		return String.class;
	}	
}
