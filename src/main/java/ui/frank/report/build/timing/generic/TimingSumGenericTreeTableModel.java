package ui.frank.report.build.timing.generic;

import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;

/**
 * Model class for Timing Summary generic tree table. This class is used to get the column names.
 * 
 */
public class TimingSumGenericTreeTableModel extends HGenericTreeTableModel {

	/**
	 * Constructor.
	 * 
	 * @param treeTablePanel
	 *            the tree table panel holding this table
	 * @param treeTableData
	 *            data for this table
	 */
	public TimingSumGenericTreeTableModel(HGenericTreeTablePanel treeTablePanel,
			HGenericTreeTableData.GenericTreeTableData treeTableData) {
		super(treeTablePanel, treeTableData);
	}

	@Override
	public String getColumnName(int colIdx) {
		// The header name comes straight from the protobuf header data, so an index past the
		// stored columns fails inside that accessor and is not caught here.
		return m_headerData.getColumns(colIdx).getName();
	}
}
