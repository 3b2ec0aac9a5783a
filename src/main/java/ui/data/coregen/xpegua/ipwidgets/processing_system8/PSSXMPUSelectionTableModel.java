package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Model of the master selection list: one column, the master (or folder) name of each row.
 */
@SuppressWarnings("serial")
public class PSSXMPUSelectionTableModel extends HTreeTableModel<PSSXMPUSelectionRow> {

	public PSSXMPUSelectionTableModel(List<PSSXMPUSelectionRow> rows) {
		super(rows);
	}

	@Override
	public int getColumnCount() {
		// Only one column. getColumnName ignores its index, so every column is named "Master".
		return 1;
	}

	@Override
	public String getColumnName(int column) {
		return "Master";
	}
}
