package ui.frank.report.build.timing.generic;

import ui.frmwork.resource.HResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.views.BaseTab;
import ui.views.View;

/**
 * View class for Timing Summary generic tree table.
 * 
 */
public class TimingSumGenericTreeTableView extends HGenericTreeTableView {

	/**
	 * Constructor.
	 * 
	 * @param viewType
	 *            view type
	 * @param tab
	 *            BaseTab using this side panel
	 * @param protoFilePath
	 *            .dat filepath for protobuf data
	 */
	public TimingSumGenericTreeTableView(View viewType, BaseTab tab, String protoFilePath) {
		super(viewType, tab, protoFilePath);
	}

	@Override
	protected HGenericTreeTablePanel getTreeTablePanel(HGenericTreeTableView viewType, MainDockableBarHolder mainWindow,
			HGenericTreeTableData.GenericTreeTableData treeTablesData, boolean hasScrollPane, HResource resource) {
		// This hook swaps in the Timing Summary panel, which in turn supplies the matching model,
		// table and renderer.
		return new TimingSumGenericTreeTablePanel(viewType, mainWindow, treeTablesData, hasScrollPane, resource);
	}
}
