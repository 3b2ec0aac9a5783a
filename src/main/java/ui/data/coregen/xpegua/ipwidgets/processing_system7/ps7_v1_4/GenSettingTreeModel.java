/*
 * Column model for the general-settings tree table. The nested Column enum fixes the columns and
 * their captions and gives each one its position in declaration order. It can also find a column's
 * model index in a live TableColumnModel by matching header text. Every column reports String as
 * its class.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

class GenSettingTreeModel extends HTreeTableModel {
	public static enum Column {
		NAME("Name"), PARAM("Select"), DESC("Description");

		private static final List<Column> ALL_COLS;

		static {
			int index = 0;
			List<Column> columns = new ArrayList<Column>();
			for (Column col : values()) {
				columns.add(col);
				col.m_columnIndex = index++;
			}
			ALL_COLS = columns;
		}

		Column(String name) {
			m_name = name;
		}

		public String getName() {
			return m_name;
		}

		/**
		 * Matches the header text against getName and returns that column's model index, so
		 * reordering columns in the view does not change the result. It returns -1 when no header
		 * matches.
		 */
		public int index(final TableColumnModel model) {
			TableColumn column = getTableColumn(model);
			return column != null ? column.getModelIndex() : -1;
		}

		public TableColumn getTableColumn(TableColumnModel model) {
			Enumeration<TableColumn> i = model.getColumns();
			while (i.hasMoreElements()) {
				TableColumn column = i.nextElement();
				Object name = column.getHeaderValue();
				if (name instanceof String && name.toString().equals(getName())) {
					return column;
				}
			}
			return null;
		}

		public int columnIndex() {
			return m_columnIndex;
		}

		/**
		 * True once the static block has run, since it gives every constant an index of 0 or more.
		 */
		public boolean isValid() {
			return (columnIndex() != -1);
		}

		public static List<Column> getColumns() {
			return ALL_COLS;
		}

		private String m_name;

		private int m_columnIndex = -1;
	}

	public GenSettingTreeModel(final List<GenSettingTreeTableRow> rows) {
		super(rows);
	}

	public static List<Column> getColumns() {
		return Column.getColumns();
	}

	public int getColumnCount() {
		return Column.getColumns().size();
	}

	/**
	 * Out-of-range indexes return an empty string instead of throwing.
	 */
	public String getColumnName(int col) {
		boolean inRange = (col >= 0) && (col < Column.getColumns().size());
		return inRange ? ((Column) Column.getColumns().get(col)).getName() : "";
	}

	// Force all columns to be of type String
	public Class getColumnClass(int col) {
		return String.class;
	}
}
