package ui.dlg.packager.widgets;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Tree model of the interface definition chooser: the interface (grouped under its display
 * category when grouping is on) and its description.
 */
public class InterfaceDefinitionTreeModel extends HTreeTableModel<InterfaceDefinitionTreeRow> {
	/**
	 * Its order is the column order. getColumnName indexes it directly, so a column past the end
	 * throws.
	 */
	private static final String[] COLUMN_NAMES = {"Name", "Description"};

	public InterfaceDefinitionTreeModel(List<InterfaceDefinitionTreeRow> rows) {
		setOriginalRows(rows);
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}
}
