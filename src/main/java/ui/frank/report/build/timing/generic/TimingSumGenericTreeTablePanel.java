package ui.frank.report.build.timing.generic;

import com.jidesoft.grid.SortableTable;

import ui.frmwork.resource.HResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;

/**
 * Panel class for Timing Summary generic tree table.
 * 
 */
public class TimingSumGenericTreeTablePanel extends HGenericTreeTablePanel {

	/**
	 * Constructor.
	 * 
	 * @param view
	 *            view holding this table panel
	 * @param mainWindow
	 *            MI main window this table panel is displayed in
	 * @param treeTableData
	 *            data for this table
	 * @param hasScrollPane
	 *            true if view has scroll panel
	 * @param resource
	 *            resources
	 */
	public TimingSumGenericTreeTablePanel(HGenericTreeTableView view, MainDockableBarHolder mainWindow,
			HGenericTreeTableData.GenericTreeTableData treeTableData, boolean hasScrollPane, HResource resource) {
		super(view, mainWindow, treeTableData, hasScrollPane, resource);
	}

	@Override
	protected void createTableModel() {
		// The superclass calls this factory so the panel uses the Timing Summary model, whose
		// column names drive hideEmptyColumns.
		m_treeTableModel = new TimingSumGenericTreeTableModel(this, m_treeTableData);
	}

	@Override
	protected SortableTable createTable() {
		// The table is stored in the field before it is returned, so the panel and the renderer
		// created later can reach it.
		m_treeTable = new TimingSumGenericTreeTable(getResource(), this);
		// The cast relies on TimingSumGenericTreeTable being a SortableTable through
		// HGenericTreeTable.
		return (SortableTable) m_treeTable;
	}
}
