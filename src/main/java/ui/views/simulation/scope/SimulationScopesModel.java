/*
 * Table model for a tree of simulation scopes, defining three column indexes and passing its rows,
 * panel and tree message to the shared tree-window model. findRow searches the tree for the row
 * whose scope selectable carries a given ID.
 */
package ui.views.simulation.scope;

import com.jidesoft.grid.ExpandableRow;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import ui.data.Selectable;
import ui.data.simulation.SimulationScopeSelectable;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.simulation.tree.SimulationTreeTableRow;
import ui.views.simulation.tree.SimulationTreeWindowModel;
import ui.views.simulation.tree.SimulationTreeWindowPanel;
import ui.views.waveform.executive.protobuf.WVTree;

public class SimulationScopesModel extends SimulationTreeWindowModel {
	public static final int INSTANCE_NAME_COL = 0;
	public static final int DESIGN_UNIT_COL = 1;
	public static final int BLOCK_TYPE_COL = 2;

	public SimulationScopesModel(ArrayList<SimulationTreeTableRow> objectRows,
			SimulationTreeWindowPanel simulationTreeWindowPanel, WVTree.WVTreeMessage wvTreeMessage) {
		super(objectRows, simulationTreeWindowPanel, wvTreeMessage);
	}

	@Override
	public ExpandableRow getRoot() {
		// Narrows the return type to ExpandableRow so findRow can read the root's children without
		// a cast; a root of any other type throws ClassCastException here.
		return (ExpandableRow) super.getRoot();
	}

	public SimulationTreeTableRow findRow(long scope) {
		// Despite the name, pop takes from the head and addAll appends at the tail, so rows are
		// visited level by level and the shallowest match wins.
		Deque<HTreeTableRow> stack = new ArrayDeque<>(getRoot().getChildren());
		while (!stack.isEmpty()) {
			HTreeTableRow treeTableRow = stack.pop();
			// Dummy rows are skipped without queuing their children.
			if (treeTableRow instanceof SimulationTreeTableRow.DummyTableRow) {
				continue;
			}

			SimulationTreeTableRow row = (SimulationTreeTableRow) treeTableRow;
			Selectable selectable = row.getSelectable();
			if (selectable instanceof SimulationScopeSelectable && ((SimulationScopeSelectable) selectable).getID() == scope) {
				return row;
			}

			stack.addAll(row.getChildren());
		}

		// Reached when no scope row has this ID, including when the root has no children.
		return null;
	}
}
