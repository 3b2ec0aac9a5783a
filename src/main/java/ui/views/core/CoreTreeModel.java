/*
 * Sets up the columns for a tree table of cores. The nested Column enum numbers its constants in
 * declaration order. The model takes its column count and headers from that list. Every cell is
 * typed as String, and only column 0 cannot be dragged.
 */
package ui.views.core;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.ArrayList;
import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

class CoreTreeModel extends HTreeTableModel implements ColumnDraggableSupport {
	public static enum Column {
		NAME("Name"),
		VERSION("Version"),
		AXI("AXI4"),
		STATUS("Status"),
		LICENSE("License"),
		VENDOR("Vendor"),
		VLNV("VLNV"),
		REPOSITORY("External Repository"),
		DESCIPTION("Description");

		static private final List<Column> ALL_COLS;
		static {
			// Indexes follow position in values(), so NAME gets 0 and DESCIPTION gets 8.
			// Reordering the constants changes both the headers and the cell lookups in
			// CoreTreeRow.
			int index = 0;
			List<Column> columns = new ArrayList<Column>();
			for (Column col : values()) {
				columns.add(col);
				col.m_columnIndex = index++;
			}
			ALL_COLS = columns;
		}

		/**
		 * Starts at -1 and is overwritten by the static initializer, which runs only after every
		 * constant has been constructed.
		 */
		private int m_columnIndex = -1;
		private String m_name;

		private Column(String name) {
			m_name = name;
		}

		public String getName() {
			return m_name;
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

	public CoreTreeModel(List<CoreTreeRow> rows) {
        super(rows);
    }

    // The first (name) column stays fixed
    @Override
    public boolean isColumnDraggable(int columnIndex) {
		return columnIndex != 0;
    }	
	
	@Override
	public int getColumnCount() {
		return Column.getColumns().size();
	}

	@Override
	public String getColumnName(int col) {
		// An index outside the list, such as -1 or 9, yields an empty header instead of an
		// IndexOutOfBoundsException.
		boolean inRange = col >= 0 && col < Column.getColumns().size();
		return inRange ? Column.getColumns().get(col).getName() : "";
	}

	@Override
	public Class getColumnClass(int col) {
		return String.class;
	}
}
