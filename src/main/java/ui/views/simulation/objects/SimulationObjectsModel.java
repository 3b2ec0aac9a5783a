/*
 * Table model for the simulation objects tree that fixes column indices for name, value and data
 * type and passes rows, panel and tree message to the shared tree window model.
 */
package ui.views.simulation.objects;

import java.util.ArrayList;

import ui.views.simulation.tree.SimulationTreeTableRow;
import ui.views.simulation.tree.SimulationTreeWindowModel;
import ui.views.waveform.executive.protobuf.WVTree;

public class SimulationObjectsModel extends SimulationTreeWindowModel
{
    public static final int NAME_COL = 0;
    public static final int VALUE_COL = 1;
    public static final int DATA_TYPE_COL = 2;


    public SimulationObjectsModel(ArrayList<SimulationTreeTableRow> rows, 
	            			  SimulationObjectsPanel treeTablePanel, WVTree.WVTreeMessage treeMsg)
	{
		super(rows, treeTablePanel, treeMsg);
	}
}
