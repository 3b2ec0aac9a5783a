/*
 * Provides the table model for the DDR tree tables, serving one of two fixed column sets chosen by
 * a constructor flag: Column for the configuration table or DelayColumn for the delay calculation
 * table. Each enum numbers its constants in declaration order in a static block and keeps them in
 * a list. The column count and the column names both come from that list. Every column reports
 * String as its class. The enums can also find a view's TableColumn by matching its header text
 * against a column's display name.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

@SuppressWarnings("rawtypes")
class DDRConfigTreeModel extends HTreeTableModel {
	/**
	 * This flag is fixed at construction and decides, on every call, which enum supplies the count
	 * and the names.
	 */
	private boolean m_delayCalcTable;

	public enum Column {

		NAME("Name"), PARAM("Select"), DESC("Description");

		private static final List<Column> ALL_COLS;

		private int m_columnIndex = -1;
		private String m_name;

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
		 * Returns the model index of the view column whose header matches, or -1 when no header
		 * matches, which is independent of the position set by the static block.
		 */
		public int index(TableColumnModel model) {
			TableColumn column = getTableColumn(model);
			return column != null ? column.getModelIndex() : -1;
		}

		public TableColumn getTableColumn(TableColumnModel model) {
			Enumeration<TableColumn> i = model.getColumns();
			while (i.hasMoreElements()) {
				TableColumn column = i.nextElement();
				Object name = column.getHeaderValue();
				// A header matches only if it is a String equal to the display name, so a header
				// renamed in the view is not found.
				if ((name instanceof String) && (((String) name).toString().equals(getName()))) {
					return column;
				}
			}
			return null;
		}

		public int columnIndex() {
			return m_columnIndex;
		}

		public boolean isValid() {
			return columnIndex() != -1;
		}

		public static List<Column> getColumns() {
			return ALL_COLS;
		}
	}
	
	public enum DelayColumn {

		PINGRP("Pin Group"),
		LENGTH("Length (mm)"),
		PKG_LENGTH("Package Delay (ps)"),
		PROP_DELAY("Propagation Delay (ps/inch)"),
		DQS2CLK_DELAY("DQS to CLK Delay (ns)"),
		BOARD_DELAY("Board Delay (ns)");

		private static final List<DelayColumn> ALL_COLS;

		private int m_columnIndex = -1;
		private String m_name;

		static {
			int index = 0;
			List<DelayColumn> columns = new ArrayList<DelayColumn>();
			for (DelayColumn col : values()) {
				columns.add(col);
				col.m_columnIndex = index++;
			}
			ALL_COLS = columns;
		}
		
		DelayColumn(String name) {
			m_name = name;
		}

		public String getName() {
			return m_name;
		}

		public int index(TableColumnModel model) {
			TableColumn column = getTableColumn(model);
			return column != null ? column.getModelIndex() : -1;
		}

		public TableColumn getTableColumn(TableColumnModel model) {
			Enumeration<TableColumn> i = model.getColumns();
			while (i.hasMoreElements()) {
				TableColumn column = i.nextElement();
				Object name = column.getHeaderValue();
				if ((name instanceof String) && (((String) name).toString().equals(getName()))) {
					return column;
				}
			}
			return null;
		}

		public int columnIndex() {
			return m_columnIndex;
		}

		public boolean isValid() {
			return columnIndex() != -1;
		}

		public static List<DelayColumn> getColumns() {
			return ALL_COLS;
		}
	}

	public DDRConfigTreeModel(List<DDRConfigTreeTableRow> rows, boolean delayCalcTable) {
		super(rows);
		m_delayCalcTable = delayCalcTable;
	}
	
	@SuppressWarnings("unchecked")
	public static List<Column> getColumns() {
		return Column.getColumns();
	}

	@SuppressWarnings("unchecked")
	public static List<DelayColumn> getDelayColumns() {
		return DelayColumn.getColumns();
	}
	
	@Override
	public int getColumnCount() {
		if (m_delayCalcTable) {
			return DelayColumn.getColumns().size();
		} else {
			return Column.getColumns().size();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String getColumnName(int col) {
		if (m_delayCalcTable) {
			// An index outside the list yields an empty name instead of throwing; for the delay
			// table, 5 gives "Board Delay (ns)" and 6 gives "".
			boolean inRange = col >= 0 && col < DelayColumn.getColumns().size();
			return inRange ? DelayColumn.getColumns().get(col).getName() : ""; //$NON-NLS-1$
		} else {
			boolean inRange = col >= 0 && col < Column.getColumns().size();
			return inRange ? Column.getColumns().get(col).getName() : ""; //$NON-NLS-1$
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass(int col) {
		return String.class;
	}	
	
	boolean isDelayTableModel() {
		return m_delayCalcTable;
	}
}
