package ui.frank.report.build.timing.generic;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.table.generic.HGenericTreeTable;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;

/**
 * Table class for Timing Summary generic tree table report. This is used to
 * customize the table rendering.
 * 
 */
public class TimingSumGenericTreeTable extends HGenericTreeTable {

	/**
	 * Constructor.
	 * 
	 * @param resource
	 *            resources
	 * @param panel
	 *            panel holding this table
	 */
	public TimingSumGenericTreeTable(HResource resource, HGenericTreeTablePanel panel) {
		super(resource, panel);
	}

	@Override
	protected TableCellRenderer createDefaultTableColumnCellRenderer() {
		return new TimingSumGenericTreeTableCellRenderer(m_panel, m_panel.getTreeTableModel());
	}

	/**
	 * Hide empty columns in the table.
	 */
	public void hideEmptyColumns() {
		// The cast assumes the tree table model is an HTreeTableModel; any other model type throws
		// ClassCastException here.
		HTreeTableModel model = (HTreeTableModel) getTreeTableModel();
		if (model == null) {
			return;
		}

		TableColumnModel columnModel = getColumnModel();
		if (columnModel == null) {
			return;
		}

		// Columns are collected first and removed after the scan, so removing one never shifts the
		// indexes the loop still reads from the model.
		List<TableColumn> columnsToHide = new ArrayList<TableColumn>();
		for (int colIdx = 0; colIdx < model.getColumnCount(); colIdx++) {
			String name = model.getColumnName(colIdx);
			// Only columns with an empty header are candidates; a named column stays visible even
			// when every cell is blank.
			if (name.isEmpty()) {
				// search for any non-empty cells
				boolean showColumn = false;
				for (int rowIdx = 0; rowIdx < model.getRowCount(); rowIdx++) {
					Object value = model.getValueAt(rowIdx, colIdx);
					// A cell counts as filled only if it is non-null and its toString() is
					// non-empty, so a column of nulls and empty strings is hidden.
					if (value != null && !value.toString().isEmpty()) {
						showColumn = true;
						break;
					}
				}
				if (!showColumn) {
					// This assumes view column colIdx still matches model column colIdx, which
					// holds only while no column has been moved or removed before this call.
					columnsToHide.add(columnModel.getColumn(colIdx));
				}
			}
		}
		for (TableColumn tc : columnsToHide) {
			removeColumn(tc);
		}
	}
}
