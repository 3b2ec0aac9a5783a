package ui.views.simulation.protocolinstances;

import java.util.ArrayList;

import ui.views.simulation.tree.SimulationTreeTableRow;
import ui.views.simulation.tree.SimulationTreeWindowModel;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * 
 * Model for PA Simulation Protocol Instances tree.
 *
 */
public class SimulationProtocolInstancesModel extends SimulationTreeWindowModel {
	
	// The columns.
	public static final int NAME_COL = 0;
	/**
	 * Model column indices; the panel maps them through TableModelWrapperUtils.getActualColumnAt
	 * because sorting or hiding can change view positions.
	 */
	public static final int VALUE_COL = 1;
	public static final int DATA_TYPE_COL = 2;
	
	/**
	 * Constructor
	 * 
	 * @param rows rows of the tree
	 * @param treeTablePanel Panel of the tree window.
	 * @param treeMsg tree message the model is built from.
	 */
	public SimulationProtocolInstancesModel (ArrayList <SimulationTreeTableRow> rows, 
			SimulationProtocolInstancesPanel treeTablePanel, WVTree.WVTreeMessage treeMsg) {
		
		// Rows start as given; the panel calls init() right after construction to fill them from
		// treeMsg.
		super(rows, treeTablePanel, treeMsg);
	}

}
