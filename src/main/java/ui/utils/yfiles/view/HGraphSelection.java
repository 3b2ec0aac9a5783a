/*
 * Supplies a HyFilesDefaultSelectionModel for each of the five selectable item types (ports,
 * bends, labels, nodes and edges), so the graph selection is built from these models.
 */
package ui.utils.yfiles.view;

import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.DefaultSelectionModel;
import com.yworks.yfiles.view.GraphSelection;

//-- The selection model contains utils regarding selected items, the GraphSelection connects these items with the graph.
public class HGraphSelection extends GraphSelection
{
	//---- Init
	public HGraphSelection()
	{
		// Starts with a null graph.
		this(null);
	}

	public HGraphSelection(IGraph graph)
	{
		// The graph passed here is the one whose items the per-type models select.
		super(graph);
	}
	//---- Actions
	protected DefaultSelectionModel<IPort> createPortSelectionModel() {
		return new HyFilesDefaultSelectionModel<IPort>();
	}

	protected DefaultSelectionModel<IBend> createBendSelectionModel() {
		return new HyFilesDefaultSelectionModel<IBend>();
	}

	protected DefaultSelectionModel<ILabel> createLabelSelectionModel() {
		return new HyFilesDefaultSelectionModel<ILabel>();
	}

	protected DefaultSelectionModel<INode> createNodeSelectionModel() {
		  return new HyFilesDefaultSelectionModel<INode>();
	}

	protected DefaultSelectionModel<IEdge> createEdgeSelectionModel() {
		return new HyFilesDefaultSelectionModel<IEdge>();
	}
}
