package ui.views.systembuilder.addressmap;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.PartitionGrid;
import com.yworks.yfiles.layout.PartitionGridData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.yworks.yfiles.layout.PartitionCellId;

import ui.views.systembuilder.addressmap.model.NodeGridData;

/**
 * Puts the nodes of the address map graph into the cells of a partition grid: each node goes to
 * the row (address block) and column (master/slave side) that its grid data names.
 */
public class PartitionGridConfigurator {

	private final IGraph m_graph;
	private final Function<INode, NodeGridData> m_gridDataProvider;

	public PartitionGridConfigurator(IGraph graph, Function<INode, NodeGridData> gridDataProvider) {
		m_graph = graph;
		m_gridDataProvider = gridDataProvider;
	}

	/** A grid of rows x columns with every node placed in its cell (clamped into the grid). */
	public PartitionGridData createPartitionGridData(int rows, int columns) {
		// Math.max(1, …) keeps at least one row and one column, so the clamping below always finds
		// a valid cell, even for zero or negative sizes.
		final PartitionGrid grid = new PartitionGrid(Math.max(1, rows), Math.max(1, columns));
		final Map<INode, PartitionCellId> cells = new HashMap<>();
		for (INode node : m_graph.getNodes()) {
			// The provider must return grid data for every node; a null here fails on the next
			// line.
			final NodeGridData data = m_gridDataProvider.apply(node);
			// Out-of-range indices are clamped to the nearest edge rather than rejected: with 5
			// rows, row 7 lands in row 4 and row -1 in row 0.
			final int row = Math.min(Math.max(0, data.getRowIndex()), grid.getRows().size() - 1);
			final int column = Math.min(Math.max(0, data.getColumnIndex()), grid.getColumns().size() - 1);
			cells.put(node, grid.createCellId(row, column));
		}
		final PartitionGridData gridData = new PartitionGridData();
		gridData.setGrid(grid);
		gridData.setCellIds(cells);
		return gridData;
	}
}
